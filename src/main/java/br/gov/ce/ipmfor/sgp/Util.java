/*
 * Connects the first attached fingerprint reader to the applet and pushes each capture to the
 * hosting web page. The constructor lists the readers, registers itself as sensor, status and data
 * listener on a capture bound to reader 0, and starts it. With no reader it only logs a warning
 * and capture stays null. On each sample, dataAcquired pauses capture, shows the image, extracts
 * verification features, sends them Base64-encoded to the page's JavaScript function fingerprint,
 * and then resumes capture, while close stops capture and clears the SDK references.
 */
package br.gov.ce.ipmfor.sgp;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.capture.DPFPCapturePriority;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPDataListener;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusListener;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorListener;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;
import com.digitalpersona.onetouch.processing.DPFPSampleConversion;
import com.digitalpersona.onetouch.readers.DPFPReadersCollection;

import java.awt.image.BufferedImage;

import netscape.javascript.JSObject;

import java.util.Base64;

public class Util implements DPFPReaderStatusListener, DPFPSensorListener, DPFPDataListener {
	
	/**
	 * The owning applet, used both for log output and as the handle to the browser window that
	 * hosts it.
	 */
	private FormMain ui;

	private DPFPCapture capture;
	private DPFPReadersCollection readers;
	
	/**
	 * The most recent sample, set in dataAcquired just before verify reads it.
	 */
	private DPFPSample sample;
	private DPFPSampleConversion conversor;
	private DPFPFeatureExtraction featureExtraction;
	
	public Util(FormMain ui) {

            try {
                
                // Obtém a referência para a tela de captura
                this.ui = ui;

                // Obtém a lista de leitores
                readers = DPFPGlobal.getReadersFactory().getReaders();

                // Cria o objeto de extração de features
                featureExtraction = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();

                // Verifica se existe algum leitor biométrico conectado
                if(readers.size() > 0) {
                    // Only the first reader in the list is used, even when several are connected.
                    ui.writeLog("O leitor " + readers.get(0).getProductName() + " está conectado!", MessageType.alert);
                    capture = DPFPGlobal.getCaptureFactory().createCapture();
                    capture.setReaderSerialNumber(readers.get(0).getSerialNumber());
                    capture.setPriority(DPFPCapturePriority.CAPTURE_PRIORITY_LOW);
                    // This object receives sensor, reader-status and data events, and of these
                    // only dataAcquired drives the capture flow.
                    capture.addSensorListener(this);
                    capture.addReaderStatusListener(this);
                    capture.addDataListener(this);
                    capture.startCapture();
                }else{
                    ui.writeLog("Conecte um leitor biométrico compatível e reinicie a aplicação.", MessageType.warning);
                }
            } catch (Exception e) {
                // Any exception during setup lands here, which can leave capture null, a case that
                // close checks for.
                ui.writeLog("Ocorreu um erro ao inicar a aplicação", MessageType.warning);
                e.printStackTrace();
            }
	}

        /**
        * Evento chamado quando o leitor biométrico é conectado
        * @param event - Objeto com as informações do leitor
        */
        public void readerConnected(DPFPReaderStatusEvent event) {
            // The literal newline plus the one writeLog adds leaves a blank line after the
            // message.
            ui.writeLog("Aguardando leitura...\n");
	}

        /**
        * Evento chamado quando o leitor biométrico é desconectado
        * @param event - Objeto com as informações do leitor
        */
	public void readerDisconnected(DPFPReaderStatusEvent event) {
            // Names the reader from the list built in the constructor, the same one capture was
            // bound to.
            ui.writeLog("O sensor " + readers.get(0).getProductName() + " foi desconectado deste computador.\n", MessageType.warning);
	}

        /**
        * Evento chamado quando nenhum dedo está posicionado no leitor
        * @param event
        */
	public void fingerGone(DPFPSensorEvent event) {
	}

        /**
        * Evento chamado quando um dedo está posicionado no leitor
        * @param event
        */
	public void fingerTouched(DPFPSensorEvent event) {
	}

        /**
        * Evento chamado quando o sensor adquire uma imagem
        * @param event
        */
	public void imageAcquired(DPFPSensorEvent event) {
	}

        @Override
        public void dataAcquired(DPFPDataEvent e) {
            // Capture is paused while this sample is shown, extracted and sent, and it resumes
            // only at the end of the method.
            capture.stopCapture();
            sample = e.getSample();
            // Converte a amostra em imagem
            conversor = DPFPGlobal.getSampleConversionFactory();
            // createImage is declared to return an Image, which is cast to the BufferedImage that
            // showImage takes.
            ui.showImage((BufferedImage) conversor.createImage(sample));
            ui.writeLog("Imagem capturada!");
            verify();
            capture.startCapture();
        }
        
        private void verify(){
            try {
                // A sample of too low quality throws DPFPImageQualityException, which is only
                // printed, so no success message is logged and nothing is sent to the page.
                DPFPFeatureSet featureSet = featureExtraction.createFeatureSet(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION);
                ui.writeLog("Leitura da digital efetuada com sucesso!", MessageType.success);
                sendEncodedTemplate(featureSet);
            } catch (DPFPImageQualityException e) {
                e.printStackTrace();
            }
        }
        
        private void sendEncodedTemplate(DPFPFeatureSet template){
            // MIME Base64 splits output into lines of at most 76 characters separated by CRLF, so
            // a 400-byte template becomes 536 characters spread over 8 lines.
            String encoded = Base64.getMimeEncoder().encodeToString(template.serialize());
            // Looks up the browser window that hosts the applet and calls its global JavaScript
            // function fingerprint with the encoded string as the only argument.
            JSObject window = JSObject.getWindow(ui); 
            window.call("fingerprint",new Object[]{encoded});
        }
	
	public void close(){
            // capture is null when no reader was found or setup failed, so it is checked before
            // stopping.
            if (capture != null && capture.isStarted()) { capture.stopCapture(); }
            capture = null;
            readers = null;
            sample = null;
            conversor = null;
            featureExtraction = null;
            // Only requests a collection once the references are dropped, and the JVM may ignore
            // the request.
            System.gc();
	}
}
