// Stand-in for the fingerprint SDK and its reader: the reader is a folder, and each image file put in it is a finger read.
package com.digitalpersona.onetouch.capture;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPDataListener;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusListener;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorListener;

public class DPFPCapture {

	private final List<DPFPReaderStatusListener> readerStatusListeners = new ArrayList<>();
	private final List<DPFPSensorListener> sensorListeners = new ArrayList<>();
	private final List<DPFPDataListener> dataListeners = new ArrayList<>();
	private String readerSerialNumber;
	/** The thread that looks at the folder while the capture is started; a listener may stop and start again on it. */
	private volatile Thread looker;

	public void setReaderSerialNumber(String readerSerialNumber) {
		this.readerSerialNumber = readerSerialNumber;
	}

	/** With one reader in one process there is nobody to share it with. */
	public void setPriority(DPFPCapturePriority priority) {
	}

	public void addReaderStatusListener(DPFPReaderStatusListener listener) {
		readerStatusListeners.add(listener);
	}

	public void addSensorListener(DPFPSensorListener listener) {
		sensorListeners.add(listener);
	}

	public void addDataListener(DPFPDataListener listener) {
		dataListeners.add(listener);
	}

	public synchronized void startCapture() {
		if (looker == null) {
			looker = new Thread(this::look, "DPFPCapture");
			looker.setDaemon(true);
			looker.start();
		}
	}

	public void stopCapture() {
		looker = null;
	}

	public boolean isStarted() {
		return looker != null;
	}

	private void look() {
		File folder = new File(readerSerialNumber);
		boolean connected = false;
		while (looker == Thread.currentThread()) {
			if (folder.isDirectory() != connected) {
				connected = !connected;
				DPFPReaderStatusEvent event = new DPFPReaderStatusEvent();
				for (DPFPReaderStatusListener listener : readerStatusListeners) {
					if (connected) {
						listener.readerConnected(event);
					} else {
						listener.readerDisconnected(event);
					}
				}
			}
			File[] files = folder.listFiles();
			if (files != null) {
				Arrays.sort(files);
				for (File file : files) {
					if (looker != Thread.currentThread()) {
						return;
					}
					DPFPSample sample = read(file);
					if (sample != null && file.delete()) {
						DPFPSensorEvent event = new DPFPSensorEvent();
						sensorListeners.forEach(listener -> listener.fingerTouched(event));
						sensorListeners.forEach(listener -> listener.imageAcquired(event));
						dataListeners.forEach(listener -> listener.dataAcquired(new DPFPDataEvent(sample)));
						sensorListeners.forEach(listener -> listener.fingerGone(event));
					}
				}
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The file as 8-bit grey pixels, or null while it cannot be read as an image (still being copied). */
	private static DPFPSample read(File file) {
		try {
			BufferedImage image = ImageIO.read(file);
			if (image == null) {
				return null;
			}
			BufferedImage grey = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
			grey.getGraphics().drawImage(image, 0, 0, null);
			return new DPFPSample(grey.getWidth(), grey.getHeight(), ((DataBufferByte) grey.getRaster().getDataBuffer()).getData());
		} catch (IOException e) {
			return null;
		}
	}
}
