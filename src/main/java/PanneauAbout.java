import bib.awt.BorderPanel;
import bib.awt.CanvasImage;

import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/**
 * About panel with absolute positions. Each logo falls back to a text label when its image fails
 * the pixel check.
 */
class PanneauAbout extends BorderPanel {

	public PanneauAbout (Image logoSEMM, Image logoUSTL) {

		// With a null layout, every component must be placed with setBounds.
		super(null);
		int deltay = 40;
		int ydata = 50;

		Label titre = new Label ("ATELIER THEORIE CINETIQUE DES GAZ");
		titre.setFont(new Font("HELVITICA", Font.BOLD,20));
		titre.setBounds(100,ydata,400,20);
		add(titre);
		// The title is followed by a double gap, so rows sit at y = 50, 130, 170 and 210.
		ydata = ydata+(2*deltay);

		Label conception = new Label ("Conception : J. Martin, P. Durand   R" +  '\u00e9' + "alisation : L. Bernard");
		conception.setFont(new Font("HELVITICA", Font.PLAIN,15));
		conception.setBounds(20,ydata,600,20);
		add(conception);
		ydata = ydata+(deltay);

		Label adaptation = new Label ("(Adaptation d'une simulation de A. Dupont, B. Lefevre , C. Moreau, D. Petit)");
		adaptation.setFont(new Font("HELVITICA", Font.PLAIN,15));
		adaptation.setBounds(20,ydata,600,20);
		add(adaptation);
		ydata = ydata+(deltay);

		Label copyright = new Label ("SEMM   Universit" +  '\u00e9' + " des Sciences et Technologies de Lille 1");
		copyright.setFont(new Font("HELVITICA", Font.PLAIN,15));
		copyright.setBounds(20,ydata,600,20);
		add(copyright);

		// Si le controle des pixels de l'image donne -88817966210,
		// c'est que le logo SEMM a bien ete charge
		if (controle(logoSEMM) == -88817966210L) {
			// The logo is shown only when its pixel sum equals the expected constant. Otherwise a
			// large text label takes its place.
			CanvasImage c = new CanvasImage(logoSEMM);
			c.setBounds(10,280,200,150);
			add(c);
		} else {
			Label semm = new Label("SEMM");
			semm.setFont(new Font("HELVITICA", Font.BOLD, 50));
			semm.setBounds(10,280,200,50);
			add(semm);
		}
		// Si le controle des pixels de l'image donne 27009851931,
		// c'est que le logo USTL a bien ete charge
		if (controle(logoUSTL) == 27009851931L) {
			CanvasImage c = new CanvasImage(logoUSTL);
			c.setBounds(400,255,200,150);
			add(c);
		} else {
			Label ustl = new Label ("USTL");
			ustl.setFont(new Font("HELVITICA", Font.BOLD, 50));
			ustl.setBounds(400,280,400,50);
			add(ustl);
		}
	}

	// Calcul d'un code de controle en sommant la valeur
	// de tous les pixels de l'image.
	public long controle (Image im) {
		// Null input, interruption and an aborted grab all return -1.
		if (im == null) return -1;
		// The image must already be loaded, since these calls return -1 while the size is unknown.
		int w = im.getWidth(this);
		int h = im.getHeight(this);
		int pixels[] = new int[w*h];
		PixelGrabber pg = new PixelGrabber(im, 0, 0, w, h, pixels, 0, w);
		try {
			pg.grabPixels();
		}
		catch (InterruptedException e) {
			return -1;
		}
		if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
			return -1;
		}
	    long control = 0L;
		for (int i=0; i<(h*w); i++) {
			// Pixels are signed ARGB ints, so the sum can be negative. A long keeps it from
			// overflowing an int.
			control = control + pixels[i];
		}
		return control;
  }

}
