/*
 * Checks the physical rules that the applet's behaviour rests on, mostly without opening the
 * applet. boite builds a Boite that draws into an offscreen image, and particule adds a placed
 * particle to a box. Walls and particles are then called directly. The tests cover the mean speed
 * produced by calcule, conservation in particle collisions, the return values of estTraverseEntre,
 * single counting of a bounce, crossing through a hole, moving walls, and the VectorTriable sort.
 * Only the first test opens the applet, so fermer closes it only there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import bib.util.VectorTriable;
import org.junit.Test;

/** Les regles sur lesquelles reposent les travaux : vitesses, chocs, parois, tri. */
public class SimulationTest extends GazTestCase {

	// Une boite placee et reliee comme le fait Gaz.valider, a ses parois par defaut
	private static Boite boite(int x, int largeur) {
		Boite b = new Boite();
		b.setBounds(x, 5, largeur, 305);
		// The offscreen Graphics gives draw somewhere to paint without a window on screen.
		b.setGraphics(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).getGraphics());
		b.linkParois();
		b.resetCoordinates();
		b.setParoisBounds();
		return b;
	}

	private static Particule particule(Boite b, double x, double y, double vx, double vy) {
		Particule p = new Particule("diazote");
		p.setPosition(x, y);
		p.setVitesse(vx, vy);
		// lierParticule puts the particle into b.particules, which the tests inspect afterwards.
		b.lierParticule(p);
		return p;
	}

	@Test
	public void calculeDonneLaVitesseMoyenneDeMaxwell() {
		ouvrir();
		Boite b = gaz.boite1;
		b.T = 300;
		// v0 is the Maxwell mean speed sqrt(8RT/(πM)) for M = 0.014 at 300 K, about 673.5.
		double v0 = 2 / Math.sqrt(Math.PI * 0.014 / (2 * 8.314 * 300));
		// n = 0 must give an empty box, and its mean is skipped. Even 1, 2 or 3 particles must
		// average v0 within 0.1 %, so the speeds cannot be drawn at random.
		for (int n : new int[] { 0, 1, 2, 3, 5, 20, 100 }) {
			b.removeAllParticules();
			gaz.calcule(n, "diazote", b);
			assertEquals("nombre pour " + n, n, b.particules.size());
			if (n > 0) {
				assertEquals("moyenne pour " + n, v0, b.getVitesseMoyen(), v0 * 0.001);
			}
		}
		// Paroi mobile : toutes a v0, et a nombres et temperatures egaux la paroi commune
		// part de son equilibre
		choisir(gaz.cbParoiMobile);
		clic("Valider");
		for (Object o : gaz.particules) {
			assertEquals(v0, ((Particule) o).vitesseInitiale, 1e-9);
		}
		// With equal counts and temperatures, the equilibrium is the right edge of box1 as first
		// placed.
		assertEquals(gaz.boite1.x + gaz.boite1.width, gaz.positionEquilibre, 0);
	}

	@Test
	public void chocEntreParticulesConserveQuantiteDeMouvementEtEnergie() {
		Boite b = boite(0, 308);
		Particule p = particule(b, 100, 100, 300, -200);
		// q belongs to no box; the collision is counted in p's box.
		Particule q = new Particule("dihydrogène");
		q.setVitesse(-500, 100);
		double m1 = p.getMasse(), m2 = q.getMasse();
		double px = m1 * p.getVx() + m2 * q.getVx(), py = m1 * p.getVy() + m2 * q.getVy();
		// e is twice the kinetic energy; the factor 1/2 is dropped on both sides.
		double e = m1 * (p.getVx() * p.getVx() + p.getVy() * p.getVy()) + m2 * (q.getVx() * q.getVx() + q.getVy() * q.getVy());
		p.rebonditSur(q);
		assertEquals(px, m1 * p.getVx() + m2 * q.getVx(), 1e-9);
		assertEquals(py, m1 * p.getVy() + m2 * q.getVy(), 1e-9);
		// The energy tolerance is looser because squares of speeds in the hundreds reach far
		// larger magnitudes than momenta do.
		assertEquals(e, m1 * (p.getVx() * p.getVx() + p.getVy() * p.getVy()) + m2 * (q.getVx() * q.getVx() + q.getVy() * q.getVy()), 1e-6);
		assertEquals(1, b.getNbChocsEntreParticules());
		// Deux particules de meme vitesse gardent leur vitesse
		for (int angle = 0; angle < 360; angle++) {
			Particule r = particule(b, 100, 100, 0, 0);
			Particule s = particule(b, 102, 100, 0, 0);
			r.setVitesse(673.4);
			s.setVitesse(673.4);
			r.calcule_vx_vy_Initial(angle);
			s.calcule_vx_vy_Initial(angle);
			r.rebonditSur(s);
			assertEquals(673.4, Math.hypot(r.getVx(), r.getVy()), 1e-6);
			assertEquals(673.4, Math.hypot(s.getVx(), s.getVy()), 1e-6);
		}
	}

	@Test
	public void traverseeDUneParoiHorizontale() {
		ParoiHorizontale h = new ParoiHorizontale(2);
		h.setLocation(0, 100);
		h.setLargeur(200);
		// The result is the fraction of the move done when the first face is reached: (100 - 90) /
		// 20 = 0.5 going down and (112 - 102) / 20 = 0.5 going up, which puts the lower face at
		// 102.
		assertEquals(0.5, h.estTraverseEntre(50, 90, 70, 110), 1e-9);
		assertEquals(0.5, h.estTraverseEntre(50, 112, 70, 92), 1e-9);
		// Near the ends, at x = 198 or x = 3, a corner code replaces the fraction, one code for
		// each corner and direction.
		assertEquals(Paroi.collisionCoinBasDroit, h.estTraverseEntre(198, 90, 198, 110), 0);
		assertEquals(Paroi.collisionCoinBasGauche, h.estTraverseEntre(3, 90, 3, 110), 0);
		assertEquals(Paroi.collisionCoinHautDroit, h.estTraverseEntre(198, 112, 198, 92), 0);
		assertEquals(Paroi.collisionCoinHautGauche, h.estTraverseEntre(3, 112, 3, 92), 0);
		// A move beside the wall, or one that stops short of it or starts past it, gives
		// pasDeCollision.
		assertEquals(Paroi.pasDeCollision, h.estTraverseEntre(250, 90, 250, 110), 0);
		assertEquals(Paroi.pasDeCollision, h.estTraverseEntre(50, 80, 50, 95), 0);
		assertEquals(Paroi.pasDeCollision, h.estTraverseEntre(50, 110, 50, 120), 0);

		Particule p = new Particule("diazote");
		p.setPosition(50, 100);
		p.setVitesse(0, 300);
		// A second call on a particle already moving away neither flips vy again nor counts
		// another shock.
		h.faitRebondir(p, "Bas");
		assertEquals(-300, p.getVy(), 0);
		assertEquals(1, h.getNbChocs());
		h.faitRebondir(p, "Bas");
		assertEquals(-300, p.getVy(), 0);
		assertEquals(1, h.getNbChocs());
	}

	@Test
	public void traverseeDUneParoiVerticale() {
		ParoiVerticale v = new ParoiVerticale(2);
		v.setLocation(100, 0);
		v.setHauteur(200);
		// The same cases as the horizontal wall with x and y swapped; here the expected codes are
		// written as plain numbers.
		assertEquals(0.5, v.estTraverseEntre(90, 50, 110, 50), 1e-9);
		assertEquals(0.5, v.estTraverseEntre(112, 50, 92, 50), 1e-9);
		assertEquals(-50, v.estTraverseEntre(90, 198, 110, 198), 0);
		assertEquals(-30, v.estTraverseEntre(90, 3, 110, 3), 0);
		assertEquals(-40, v.estTraverseEntre(112, 198, 92, 198), 0);
		assertEquals(-20, v.estTraverseEntre(112, 3, 92, 3), 0);
		assertEquals(-10, v.estTraverseEntre(90, 250, 110, 250), 0);
		assertEquals(-10, v.estTraverseEntre(80, 50, 95, 50), 0);
		assertEquals(-10, v.estTraverseEntre(110, 50, 120, 50), 0);

		Particule p = new Particule("diazote");
		p.setPosition(102, 50);
		p.setVitesse(-300, 0);
		v.faitRebondir(p, "Gauche");
		assertEquals(300, p.getVx(), 0);
		assertEquals(1, v.getNbChocs());
		v.faitRebondir(p, "Gauche");
		assertEquals(300, p.getVx(), 0);
		assertEquals(1, v.getNbChocs());
	}

	@Test
	public void paroiTroueeLaissePasserParLeTrouSeulement() {
		// The two boxes overlap by 2 px, from 306 to 308, where the shared wall stands.
		Boite b1 = boite(0, 308), b2 = boite(306, 308);
		ParoiTrouee t1 = new ParoiTrouee(2), t2 = new ParoiTrouee(2);
		t1.setTrouSize(50);
		t2.setTrouSize(50);
		b1.paroiD = t1;
		b2.paroiG = t2;
		for (Boite b : new Boite[] { b1, b2 }) {
			// After the walls are replaced, they are relinked and redrawn, since draw is what
			// places them.
			b.linkParois();
			b.relinkGraphics();
			b.setParoisBounds();
			b.draw();
		}
		// The boxes are linked both ways, so a particle can be handed from one to the other.
		b1.linkBoite(b2);
		b2.linkBoite(b1);
		// Trou de 132 a 182 : la particule passe dans b2, sur la face de l'autre cote de la paroi
		Particule p = particule(b1, 300, 155, 1000, 0);
		p.testRebondAvecParoi();
		assertTrue(b2.particules.contains(p));
		assertFalse(b1.particules.contains(p));
		// The particle lands at 312, 4 px past the far face, and keeps its speed.
		assertEquals(308 + 4, p.getX(), 1e-9);
		assertEquals(1000, p.getVx(), 0);
		// Un rebond de coin qui suit, sans test de traversee, ne fait pas passer
		Particule r = particule(b1, 306, 300, 1000, 0);
		// A direct faitRebondir does no crossing test, so even this particle bounces back.
		t1.faitRebondir(r, "Droite");
		assertTrue(b1.particules.contains(r));
		assertEquals(-1000, r.getVx(), 0);
		// Hors du trou elle rebondit
		Particule q = particule(b1, 300, 50, 1000, 0);
		q.testRebondAvecParoi();
		assertTrue(b1.particules.contains(q));
		assertEquals(-1000, q.getVx(), 0);
		// 302 mirrors the crossing case: 4 px before the near face.
		assertEquals(306 - 4, q.getX(), 1e-9);
		// Two shocks are counted: r's bounce and q's; p's passage through the hole adds none.
		assertEquals(2, t1.getNbChocs());
	}

	@Test
	public void paroiMobileLibreEchangeSaVitesse() {
		ParoiMobileDroite d = new ParoiMobileDroite(2);
		ParoiMobileGauche g = new ParoiMobileGauche(2);
		d.linkParoi(g);
		g.linkParoi(d);
		d.setLocation(306, 5);
		d.setHauteur(305);
		d.setPositionEquilibre(460, 1, 1, 615);
		Particule p = new Particule("diazote");
		p.setPosition(305, 100);
		p.setVitesse(600, 0);
		// While the wall is not movable, the particle bounces and the wall stays still.
		d.faitRebondir(p, "Droite");
		assertEquals(-600, p.getVx(), 0);
		assertEquals(0, d.getVitesse(), 0);
		d.setMoveable(true);
		p.setVitesse(600, 0);
		d.faitRebondir(p, "Droite");
		assertEquals(-600, p.getVx(), 0);
		assertTrue(d.getVitesse() > 0);
		// Linked walls share one speed, so g moves with d.
		assertEquals(d.getVitesse(), g.getVitesse(), 0);
		assertEquals(2, d.getNbChocs());
	}

	@Test
	public void paroiQuiBougeRepousseLesParticulesQuElleVaPasser() {
		// Paroi droite vers la gauche : elle arrivera a 405, la particule a 405.08 est repoussee
		Boite b = boite(0, 408);
		ParoiMobileDroite d = new ParoiMobileDroite(2);
		b.paroiD = d;
		b.linkParois();
		d.setMoveable(true);
		d.setVitesse(-5);
		d.setPositionEquilibre(200, 1, 1, 615);
		b.setDoubleWidth(407.52);
		b.setParoisBounds();
		Particule p = particule(b, 405.08, 100, 0, 0);
		b.nextStepParoi();
		b.setParoisBounds();
		assertEquals(405, d.x);
		assertTrue(p.getX() < d.x);
		// Paroi gauche vers la droite : elle arrivera a 307, la particule a 308.5 est repoussee
		b = boite(306, 308);
		ParoiMobileGauche g = new ParoiMobileGauche(2);
		b.paroiG = g;
		b.linkParois();
		g.setMoveable(true);
		g.setVitesse(5);
		g.setPositionEquilibre(500, 1, 1, 615);
		// Truncating x and width separately would give 306 + 307 = 613, while the double edge is
		// 306.97 + 307.03 = 614.
		b.setDoubleX(306.97);
		b.setDoubleWidth(307.03);
		b.setParoisBounds();
		p = particule(b, 308.5, 100, 0, 0);
		b.nextStepParoi();
		b.setParoisBounds();
		assertEquals(307, g.x);
		assertTrue(p.getX() > g.x + g.width);
		// Le bord droit de la boite suit le bord en double arrondi, pas deux troncatures
		assertEquals(614, b.x + b.width);
	}

	@Test
	public void vectorTriableTrieSelonSaComparaison() {
		// A fixed seed makes the runs repeatable. Sizes 0 to 39 include empty and one-element
		// vectors, and values 0 to 9 give many duplicates.
		Random hasard = new Random(7);
		for (int n = 0; n < 40; n++) {
			VectorTriable v = new VectorTriable() {
				public double compare(int i, int j, String methodeDeTri) {
					// A negative result puts element i before element j.
					return (Integer) elementAt(i) - (Integer) elementAt(j);
				}
			};
			List<Integer> attendu = new ArrayList<Integer>();
			for (int i = 0; i < n; i++) {
				Integer k = hasard.nextInt(10);
				v.addElement(k);
				attendu.add(k);
			}
			Collections.sort(attendu);
			v.trier();
			// ArrayList.equals compares element by element with any List, so order and duplicates
			// must both match.
			assertEquals(attendu, v);
		}
	}
}
