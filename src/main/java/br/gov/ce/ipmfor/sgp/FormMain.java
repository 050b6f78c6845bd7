/*
 * An applet that shows a captured fingerprint image above a scrolling, read-only log. init builds
 * the panels before it creates the Util helper, because Util's constructor writes to the log at
 * once, and destroy hands shutdown to that helper. Util calls showImage to store and repaint the
 * image. It calls writeLog to append a line and scroll to the bottom, and the typed variant also
 * tints the log background, which one shared 2-second timer later resets to white.
 */
package br.gov.ce.ipmfor.sgp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class FormMain extends JApplet{

	private static final long serialVersionUID = 1L;
	
	private JPanel contentPane;

	private JTextArea logTextArea;

	private JScrollPane logScrollPane;
	
	/**
	 * Holds the last image passed to showImage, and is null until the first capture, in which case
	 * the view panel paints only its background.
	 */
	private BufferedImage fingerprintImage;
	private JPanel fingerprintViewPanel;
	
	/**
	 * Created in init once the UI exists and closed in destroy.
	 */
	private Util fingerprintSDK;
	
	// Um único temporizador, reiniciado a cada mensagem; restaura o fundo na thread de eventos
	private final Timer resetTimer = new Timer(2000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			logTextArea.setBackground(Color.WHITE);
		}
	});
	
	 @Override
	  public void init() {
		 // Usa a aparência do sistema operacional
             try {
                 // A failure to load the system look and feel is only printed, and Swing keeps its
                 // default look.
                 UIManager.setLookAndFeel(  
                     UIManager.getSystemLookAndFeelClassName());  
             } catch(Exception e) {e.printStackTrace();}
             
             // Configura o tamanho da tela de leitura 
		setSize(480, 500);
		// The content pane must exist before Util is created below, since Util's constructor logs
		// through logTextArea, which would still be null otherwise.
		setContentPane(createContentPane());
		// Non-repeating, so each restart fires once, 2 seconds after the latest coloured message.
		resetTimer.setRepeats(false);
		// Inicializa as tarefas relacionadas ao leitor de digitais 
		fingerprintSDK = new Util(this);
		System.out.println("SGP - Método Init() chamado");
	  }
	 
	 @Override
	  public void start() {
	    super.start();
	    System.out.println("SGP - Método Start() chamado");
	  }
	 
	 @Override
	  public void stop() {
	    super.stop();
	    System.out.println("SGP - Método Stop() chamado");
	  }
	 
	 @Override
	  public void destroy() {
	    super.destroy();
	    // Stops capture and drops the SDK objects, and relies on init having run, since
	    // fingerprintSDK is only set there.
	    fingerprintSDK.close();
	    System.out.println("SGP - Método Destroy() chamado");
	  }
	
	
	
	private Container createContentPane() {
		// The image view takes the centre and grows with the applet, while the log keeps its
		// preferred height at the bottom.
		contentPane = new JPanel(new BorderLayout());
  		contentPane.add(createFingerprintViewPanel(), BorderLayout.CENTER);
		contentPane.add(createLogArea(), BorderLayout.SOUTH);
		return contentPane;
	}

	private Component createLogArea() {
		logTextArea = new JTextArea();
		logTextArea.setEditable(false);
		logTextArea.setLineWrap(true);
		logTextArea.setFont(Font.decode("arial-13"));
		
		logScrollPane = new JScrollPane(logTextArea
				, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
				, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// BorderLayout.SOUTH stretches the log to the full width, so only the 130-pixel height
		// matters here.
		logScrollPane.setPreferredSize(new Dimension(0, 130));
		logScrollPane.setAutoscrolls(true);
		logScrollPane.setBorder(
				new CompoundBorder(
						new EmptyBorder(2, 2, 2, 2)
						, new BevelBorder(BevelBorder.LOWERED)
						)
				);
		return logScrollPane;
	}
	
	
	/**
	 * Used for neutral messages, so it leaves the background colour as it is and does not restart
	 * the reset timer.
	 */
	public void writeLog(String text) {
        logTextArea.append(text + "\n");
        // Scrolling is queued on the event thread so it runs after the appended line has been laid
        // out and the scroll bar maximum covers it.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                   JScrollBar vbar = logScrollPane.getVerticalScrollBar();
                   vbar.setValue(vbar.getMaximum());
                }
        });
    }
	
    /**
     * The background is picked by type (nothing gives white, success green, alert yellow, warning
     * red), and any other value, including null, keeps the current colour while the timer below
     * still restarts.
     */
    public void writeLog(String text, MessageType type) {
    	
        if (type == MessageType.nothing){
            logTextArea.setBackground(Color.WHITE);
        }else if (type == MessageType.success){
            logTextArea.setBackground(Color.green);
        }else if (type == MessageType.alert){
            logTextArea.setBackground(Color.YELLOW);
        }else if (type == MessageType.warning){
            logTextArea.setBackground(Color.RED);
        }
        
    	logTextArea.append(text + "\n");
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			JScrollBar vbar = logScrollPane.getVerticalScrollBar();
    			vbar.setValue(vbar.getMaximum());
    		}
    	});

    	// Restaura o fundo branco após 2 segundos
    	resetTimer.restart();
    }
	
	public void showImage(BufferedImage image) {
		// Only stores the reference, and the panel's paintComponent draws it on the next paint.
		fingerprintImage = image;
		repaint();
	}

	protected JComponent createFingerprintViewPanel() {
		fingerprintViewPanel = new JPanel() {
                    
                private static final long serialVersionUID = 1L;

                @Override
                        public void paintComponent(Graphics g) {
                        super.paintComponent(g);
                        if(fingerprintImage != null) {
                                Insets insets = getInsets();
                                // The image is stretched to the area inside the border without
                                // keeping its aspect ratio, so a 400x300 panel with insets of 4 on
                                // each side gives a 392x292 drawing area.
                                int width = getWidth() - insets.right - insets.left;
                                int height = getHeight() - insets.bottom - insets.top;
                                g.drawImage(fingerprintImage, insets.left, insets.top, width, height, null);
                        }
                }
		};
		fingerprintViewPanel.setBorder(new CompoundBorder(new EmptyBorder(2, 2, 2, 2),
				new BevelBorder(BevelBorder.LOWERED)));
		return fingerprintViewPanel;
	}
}
