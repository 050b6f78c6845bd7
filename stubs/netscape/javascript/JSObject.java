// Stand-in for the browser's JavaScript bridge: the page's script prints each call it gets, name(arg, ...), on standard output.
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

	private JSObject() {
	}

	/** The window of the page that holds the applet. */
	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	public Object call(String name, Object[] args) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			line.append(i == 0 ? "" : ", ").append(args[i]);
		}
		System.out.println(line.append(')'));
		return null;
	}
}
