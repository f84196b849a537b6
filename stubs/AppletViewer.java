/*
 * Stand-in for the browser's applet host: no browser or applet viewer runs the applet on JDK 17.
 * It is not part of the applet. A Frame holds one Gaz of 640x480 and answers as its AppletStub
 * and AppletContext: the parameters come from the command line as name=value, the document base
 * is the current folder, images load through the Toolkit, and the other members do nothing.
 *
 * Usage : java -cp target/classes stubs/AppletViewer.java oscillation=oui
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletViewer extends Frame implements AppletStub, AppletContext {

	public final Gaz gaz = new Gaz();
	protected Hashtable parametres = new Hashtable();

	public static void main(String[] args) {
		ouvrir(args);
	}

	/**
	 * Ouvre la fenêtre et démarre l'applet comme le fait un navigateur : init(), affichage,
	 * puis start().
	 */
	public static AppletViewer ouvrir(String[] args) {
		AppletViewer viewer = new AppletViewer(args);
		// init() a besoin de la taille et d'un pair graphique (createImage) : pack() d'abord.
		viewer.pack();
		viewer.gaz.init();
		viewer.setVisible(true);
		viewer.gaz.start();
		return viewer;
	}

	protected AppletViewer(String[] args) {
		super("Gaz");
		for (int i = 0; i < args.length; i++) {
			int egal = args[i].indexOf('=');
			if (egal > 0) {
				parametres.put(args[i].substring(0, egal), args[i].substring(egal + 1));
			}
		}
		gaz.setStub(this);
		gaz.setSize(640, 480);
		gaz.setPreferredSize(new Dimension(640, 480));
		add(gaz);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				gaz.stop();
				System.exit(0);
			}
		});
	}

	// AppletStub

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		try {
			return new File(".").getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public URL getCodeBase() {
		return getDocumentBase();
	}

	public String getParameter(String name) {
		return (String) parametres.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		return new Vector().elements();
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return new Vector().iterator();
	}
}
