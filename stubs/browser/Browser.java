// Stand-in for the browser's part in hosting an applet: a window that starts the applet and stops it when closed.
package browser;

import java.applet.Applet;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class Browser {

	/** args[0]: the applet's class name. */
	public static void main(String[] args) throws Exception {
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		JFrame window = new JFrame(args[0]);
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		applet.init();
		applet.setPreferredSize(applet.getSize());
		window.add(applet);
		window.pack();
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		applet.start();
		window.setVisible(true);
	}
}
