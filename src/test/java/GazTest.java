/*
 * Drives the applet the way a user would, then checks what the user would see: the visible
 * TabPanel card, label and field texts, the message box, step and shock counters, and where the
 * particles and walls are. Each test opens a fresh applet with ouvrir, and GazTestCase.fermer
 * closes it afterwards. Some tests let the applet's own thread run and poll with attendre. Others
 * stop that thread with arreterFil and advance with tour, so the outcome depends only on the
 * number of steps. Cards are found by their index in mainPanel: 0 is the about card, 1
 * initialisation, 2 visualisation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import bib.awt.TabPanel;
import org.junit.Test;

/** Un test par travail de l'applet, fait comme par un utilisateur. */
public class GazTest extends GazTestCase {

	/**
	 * Checks every card, not only n: card n must be visible and each other card hidden, as
	 * TabPanel.setSelectedTabNum and addImpl leave them.
	 */
	private void assertCarteMontree(int n) {
		for (int i = 0; i < gaz.mainPanel.getComponentCount(); i++) {
			assertEquals("carte " + i, i == n, gaz.mainPanel.getComponent(i).isVisible());
		}
	}

	// Le panneau des compteurs de la case de gauche, tel que l'applet l'a place
	private PanneauResultat resultat1() {
		// Depends on the nesting that the applet builds: the visualisation card's first child
		// holds the left result panel as its own first child. Any other layout makes one of these
		// casts throw ClassCastException.
		Container visualisation = (Container) gaz.mainPanel.getComponent(2);
		return (PanneauResultat) ((Container) visualisation.getComponent(0)).getComponent(0);
	}

	/**
	 * Only direct Label children are read, so labels inside nested containers are missed, and
	 * equal texts collapse into one entry.
	 */
	private Set<String> textes(Component[] composants) {
		Set<String> textes = new HashSet<String>();
		for (Component c : composants) {
			if (c instanceof Label) {
				textes.add(((Label) c).getText());
			}
		}
		return textes;
	}

	@Test
	public void demarrageMontreLesOngletsEtAPropos() throws Exception {
		ouvrir();
		// textes is protected in TabPanel and has no getter, so it is read by reflection; it is a
		// Vector, which implements List.
		Field f = TabPanel.class.getDeclaredField("textes");
		f.setAccessible(true);
		List<?> onglets = (List<?>) f.get(gaz.mainPanel);
		// Only the first three texts are compared, because setTabText can grow the vector past the
		// number of cards.
		assertEquals(List.of("A Propos", "Initialisation", "Visualisation"), onglets.subList(0, 3));
		// "Résultats" a un texte mais pas de carte, donc pas d'onglet
		assertEquals(3, gaz.mainPanel.getComponentCount());
		// selectedTabNum starts at 0, so addImpl left only the first card added visible.
		assertCarteMontree(0);
		assertSame(gaz.panneauAbout, gaz.mainPanel.getComponent(0));
		// containsAll lets the about card hold other labels besides these two.
		assertTrue(textes(gaz.panneauAbout.getComponents()).containsAll(List.of("SEMM", "USTL")));
		assertTrue(viewer.isShowing());
	}

	@Test
	public void clicSurUnOngletMontreSaCarte() {
		ouvrir();
		// The listener computes (122 - 2) / 110 = 1 by integer division, and y = 12 is under
		// HAUTEUR_ONGLET, so tab 1 is hit.
		int x = TabPanel.MARGE + TabPanel.LARGEUR_ONGLET + 10;
		// dispatchEvent runs the mouse listener on the calling thread, so the check can follow at
		// once.
		gaz.mainPanel.dispatchEvent(new MouseEvent(gaz.mainPanel, MouseEvent.MOUSE_PRESSED, 0, 0,
				x, TabPanel.HAUTEUR_ONGLET / 2, 1, false, MouseEvent.BUTTON1));
		assertCarteMontree(1);
		assertSame(gaz.pInit, gaz.mainPanel.getComponent(1));
		// Un clic sous la rangee d'onglets ne change pas de carte
		gaz.mainPanel.dispatchEvent(new MouseEvent(gaz.mainPanel, MouseEvent.MOUSE_PRESSED, 0, 0,
				TabPanel.MARGE + 10, TabPanel.HAUTEUR_ONGLET + 5, 1, false, MouseEvent.BUTTON1));
		// The second press has y = 29, which is not below 24, so the listener's guard ignores it.
		assertCarteMontree(1);
	}

	@Test
	public void typeDeSimulationMontreLaCaseDeDroite() {
		ouvrir();
		// choisir sets the state and then calls itemStateChanged directly, as a click on the box
		// would.
		choisir(gaz.cbParoiMobile);
		assertTrue(gaz.panneauInit2.isVisible());
		assertTrue(gaz.tfPositionParoiInterieure.isVisible());
		assertEquals("0.5", gaz.tfPositionParoiInterieure.getText());
		assertEquals("Paramètres de la case de gauche", gaz.panneauInit1.titre.getText());
		assertEquals("Paramètres de la case de droite", gaz.panneauInit2.titre.getText());
		// Switching back hides the right panel together with its position field and label, and the
		// left title loses "de gauche".
		choisir(gaz.cbSansParoi);
		assertFalse(gaz.panneauInit2.isVisible());
		assertFalse(gaz.tfPositionParoiInterieure.isVisible());
		assertFalse(gaz.lPositionParoiInterieure.isVisible());
		assertEquals("Paramètres de la case", gaz.panneauInit1.titre.getText());
	}

	@Test
	public void deuxTypesDeParticules() {
		ouvrir();
		PanneauInit p = gaz.panneauInit1;
		// The second-type choice and its count field are enabled only once two types are chosen.
		choisir(p.cb2Particules);
		assertTrue(p.cTypeParticule2.isEnabled());
		assertTrue(p.tfNombre2.isEnabled());
		p.tfNombre1.setText("30");
		p.cTypeParticule2.select("dioxygène");
		p.tfNombre2.setText("20");
		clic("Valider");
		int diazote = 0, dioxygene = 0;
		// The two kinds are told apart only by mass: 0.014 is counted as diazote and 0.016 as
		// dioxygène.
		for (Object o : gaz.boite1.particules) {
			double m = ((Particule) o).getMasse();
			diazote += (m == 0.014) ? 1 : 0;
			dioxygene += (m == 0.016) ? 1 : 0;
		}
		assertEquals(30, diazote);
		assertEquals(20, dioxygene);
		// A total of 50 shows that no particle of any other mass was added.
		assertEquals(50, gaz.boite1.particules.size());
	}

	@Test
	public void validerRemplitLaBoiteEtMontreLaVisualisation() {
		ouvrir();
		clic("Valider");
		// With the default settings, Valider fills only the left box and switches to the
		// visualisation card.
		assertEquals(1, gaz.typeAnimation);
		assertEquals(50, gaz.boite1.particules.size());
		assertEquals(0, gaz.boite2.particules.size());
		assertCarteMontree(2);
		assertEquals("0", gaz.compteurTour.getText());
		PanneauResultat r = resultat1();
		// All four wall counters of the left box start at "0".
		for (Label l : new Label[] { r.compteurChocParoiBasParUniteDeSurface, r.compteurChocParoiHautParUniteDeSurface,
				r.compteurChocParoiGaucheParUniteDeSurface, r.compteurChocParoiDroiteParUniteDeSurface }) {
			assertEquals("0", l.getText());
		}
		// Repeint, le panneau des compteurs remplit ses marges de son fond
		BufferedImage image = new BufferedImage(r.getWidth(), r.getHeight(), BufferedImage.TYPE_INT_RGB);
		// update paints into an offscreen image; the pixel at x = 2, halfway down, lies in the
		// margin and must match the background.
		r.update(image.getGraphics());
		assertEquals(r.getBackground().getRGB(), image.getRGB(2, r.getHeight() / 2));
	}

	@Test
	public void validerRefuseLesEntreesInvalides() {
		ouvrir();
		PanneauInit p = gaz.panneauInit1;
		p.tfTemperature.setText("0");
		clic("Valider");
		assertTrue(gaz.mb.isVisible());
		assertEquals("Erreur", gaz.mb.getTitle());
		assertEquals("Veuillez entrer une température supérieure à 0K", gaz.mb.l.getText());
		// The box's handler is called with a null event, and the test expects it to close the box.
		gaz.mb.actionPerformed(null);
		assertFalse(gaz.mb.isVisible());

		p.tfTemperature.setText("300");
		p.tfNombre1.setText("-3");
		clic("Valider");
		assertTrue(gaz.mb.isVisible());
		assertEquals("Veuillez entrer un nombre de particules supérieure à 0", gaz.mb.l.getText());
		gaz.mb.actionPerformed(null);

		// Une position hors de ]0,1[ ne change rien
		p.tfNombre1.setText("50");
		// A valid Valider runs first, so the rejected one has a state to compare against.
		clic("Valider");
		Paroi paroiD = gaz.boite1.paroiD;
		// The particles are copied before the rejected Valider, so any refill of the original
		// vector would show up as a difference.
		Vector<?> particules = new Vector<Object>(gaz.boite1.particules);
		choisir(gaz.cbParoiMobile);
		gaz.tfPositionParoiInterieure.setText("2");
		clic("Valider");
		// The out-of-range position leaves the mode, the right wall object and the particles as
		// they were, and opens no message box.
		assertEquals(1, gaz.typeAnimation);
		assertSame(paroiD, gaz.boite1.paroiD);
		assertEquals(particules, gaz.boite1.particules);
		assertFalse(gaz.mb.isVisible());

		// 0 K dans la case de droite apres une case : le message, sans exception
		gaz.tfPositionParoiInterieure.setText("0.5");
		// Only the right box gets 0 K, after the left box was already valid.
		gaz.panneauInit2.tfTemperature.setText("0");
		clic("Valider");
		assertTrue(gaz.mb.isVisible());
		assertEquals("Veuillez entrer une température supérieure à 0K", gaz.mb.l.getText());
	}

	@Test
	public void lancerCompteEtPauseArrete() throws Exception {
		ouvrir();
		clic("Valider");
		clic("Lancer");
		assertEquals("Pause", gaz.boutonLancer.getLabel());
		// Waits up to 20 s for the applet thread to reach 150 steps.
		assertTrue(attendre(() -> gaz.nbTour >= 150));
		clic("Lancer");
		assertEquals("Lancer", gaz.boutonLancer.getLabel());
		// The pause lets the thread finish its current step before nbTour is read.
		Thread.sleep(200);
		int tours = gaz.nbTour;
		Boite b = gaz.boite1;
		assertTrue(b.getNbChocsBas() + b.getNbChocsHaut() + b.getNbChocsGauche() + b.getNbChocsDroit() > 0);
		// The expected text is built with the same expression, so it matches whatever numeric type
		// getSurface returns.
		assertEquals("" + b.getNbChocsBas() * 50 / b.paroiB.getSurface(),
				resultat1().compteurChocParoiBasParUniteDeSurface.getText());
		Thread.sleep(300);
		// 300 ms later the count has not moved, so the pause holds.
		assertEquals(tours, gaz.nbTour);
		assertEquals("" + tours, gaz.compteurTour.getText());
	}

	@Test
	public void pauseAutomatique() throws Exception {
		ouvrir();
		// A limit of 20 steps in tfarret makes the run stop by itself.
		gaz.tfarret.setText("20");
		clic("Valider");
		clic("Lancer");
		// The wait ends once at least one step has run and flagMAJ has gone false; the assertions
		// below expect exactly 20 steps.
		assertTrue(attendre(() -> gaz.nbTour > 0 && !gaz.flagMAJ));
		Thread.sleep(200);
		assertEquals(20, gaz.nbTour);
		assertEquals("20", gaz.compteurTour.getText());
		assertEquals("Lancer", gaz.boutonLancer.getLabel());
	}

	@Test
	public void remiseAZero() throws Exception {
		ouvrir();
		arreterFil();
		clic("Valider");
		for (int i = 0; i < 200; i++) {
			// 200 manual steps leave non-zero counters for the reset to clear.
			tour();
		}
		assertNotEquals("0", gaz.compteurTour.getText());
		clic("Remise à zéro");
		assertEquals(0, gaz.nbTour);
		assertEquals("0", gaz.compteurTour.getText());
		assertEquals(0, gaz.boite1.getNbChocsBas() + gaz.boite1.getNbChocsHaut()
				+ gaz.boite1.getNbChocsGauche() + gaz.boite1.getNbChocsDroit());
		assertEquals("0", resultat1().compteurChocParoiDroiteParUniteDeSurface.getText());
	}

	@Test
	public void paroiMobileVaVersLEquilibre() throws Exception {
		ouvrir();
		arreterFil();
		choisir(gaz.cbParoiMobile);
		// The left box is set to 900 K with equal counts, so the common wall is expected to settle
		// more than 100 pixels to the right of where it starts.
		gaz.panneauInit1.tfTemperature.setText("900");
		clic("Valider");
		clic("Lancer");
		// The Liberer button appears only after Lancer in moving-wall mode, and each click toggles
		// its label between Liberer and Bloquer.
		assertTrue(gaz.boutonLiberer.isVisible());
		clic("Liberer");
		assertEquals("Bloquer", gaz.boutonLiberer.getLabel());
		int depart = gaz.boite1.paroiD.x;
		assertTrue(gaz.positionEquilibre > depart + 100);
		int i = 0;
		// The loop is capped at 2000 steps and stops once the wall has moved 50 pixels.
		while (i++ < 2000 && gaz.boite1.paroiD.x < depart + 50) {
			tour();
		}
		// Bloquer la tient ou elle est
		clic("Liberer");
		int x = gaz.boite1.paroiD.x;
		assertTrue(x >= depart + 50);
		// While blocked, 100 steps must not move the wall at all.
		for (i = 0; i < 100; i++) {
			tour();
		}
		assertEquals(x, gaz.boite1.paroiD.x);
		// Liberee de nouveau, elle s'arrete pres de l'equilibre et y reste
		clic("Liberer");
		// Of 1100 steps, only the last 100 are checked: the shared wall, seen as box1's right wall
		// and box2's left wall, must stay within 3 pixels of equilibrium.
		for (i = 0; i < 1100; i++) {
			tour();
			if (i >= 1000) {
				assertEquals(gaz.positionEquilibre, gaz.boite1.paroiD.x, 3);
				assertEquals(gaz.positionEquilibre, gaz.boite2.paroiG.x, 3);
			}
		}
	}

	@Test
	public void oscillationDepasseLEquilibreEtRevient() throws Exception {
		// The oscillation=oui parameter reaches the applet through AppletViewer and makes the
		// oscillation choices appear.
		ouvrir("oscillation=oui");
		arreterFil();
		choisir(gaz.cbParoiMobile);
		gaz.panneauInit1.tfTemperature.setText("900");
		clic("Valider");
		assertTrue(gaz.cbAvecOscillation.isVisible());
		assertTrue(gaz.cbSansOscillation.isVisible());
		choisir(gaz.cbAvecOscillation);
		clic("Lancer");
		clic("Liberer");
		int i = 0;
		// First the wall must overshoot equilibrium by 20 pixels, then come back to it. Each loop
		// is capped at 3000 steps, so a failure ends on the assertion and does not hang.
		while (i++ < 3000 && gaz.boite1.paroiD.x < gaz.positionEquilibre + 20) {
			tour();
		}
		assertTrue(gaz.boite1.paroiD.x >= gaz.positionEquilibre + 20);
		i = 0;
		while (i++ < 3000 && gaz.boite1.paroiD.x > gaz.positionEquilibre) {
			tour();
		}
		assertTrue(gaz.boite1.paroiD.x <= gaz.positionEquilibre);
	}

	@Test
	public void paroiTroueeLaissePasserLesParticules() throws Exception {
		ouvrir();
		arreterFil();
		choisir(gaz.cbParoiTrouee);
		clic("Valider");
		// Keeps the starting left population, to check at the end that some particles crossed to
		// the right.
		Set<Object> aGauche = new HashSet<Object>(gaz.boite1.particules);
		assertEquals(50, gaz.boite2.particules.size());
		for (int i = 0; i < 3000; i++) {
			tour();
			// Chaque particule reste dans la boite qui la tient
			for (Boite b : new Boite[] { gaz.boite1, gaz.boite2 }) {
				// After every step, each particle must lie inside the box whose list holds it.
				for (Object o : b.particules) {
					Particule p = (Particule) o;
					assertTrue("tour " + i + " " + p, b.contains(p.getX(), p.getY()));
				}
			}
		}
		// Crossings move particles between the boxes but never create or drop one.
		assertEquals(100, gaz.boite1.particules.size() + gaz.boite2.particules.size());
		// Le trou est au milieu de la paroi commune, qui ne commence pas en haut de l'applet
		ParoiTrouee t = (ParoiTrouee) gaz.boite1.paroiD;
		// The hole is centred on the wall: the space above it equals the space below it, within 1
		// pixel.
		assertEquals(t.yTrou - t.y, t.y + t.height - t.yTrou - t.hTrou, 1);
		// retainAll keeps the particles that started on the left and now sit on the right; a
		// non-empty set proves that crossings happened.
		aGauche.retainAll(gaz.boite2.particules);
		assertFalse(aGauche.isEmpty());
	}
}
