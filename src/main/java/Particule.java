import java.awt.Color;
import java.awt.Graphics;

/**
 * A disc moving in a Boite, in pixels. Each tick moves it by velocity times deltaT divided by
 * diviseurVitesse.
 */
public class Particule {
	public double vitesseInitiale;
	protected Color couleur;
	public double masse;
	public int rayon = 2;
	public double x, y;
	protected int[] traceX;
	protected int[] traceY;
	public int traceSize = 0;
	protected double vx, vy;
	protected double diviseurVitesse = 100;
	protected Boite boite;
	protected int noIdentifiant;
	/**
	 * Shared by all instances, so each new particle gets the next identifier.
	 */
	protected static int count = 0;

	public Particule() {
		setTrace(0);
		noIdentifiant = count++;
	}

	/**
	 * An unrecognised type keeps rayon 2, masse 0 and no colour.
	 */
	public Particule(String type) {
		// appelle au constructeur de base
		this();
		/*
		 * Identifier les espèces de molécules
		 *
		 *   espèce         couleur    rayon   masse
		 *   ---------------------------------------
		 *   dihydrogène    bleu        2      0.001 kg
		 *   diazote        vert foncé  3      0.014 kg
		 *   dioxygène      rouge       3      0.016 kg
		 *   autres         jaune       5      0.1   kg
		 */
		if (type.equals("dihydrogène")) {
			rayon = 2;
			setColor(Color.blue);
			setMasse(0.001); // masse en kg
		} else if (type.equals("diazote")) {
			rayon = 3;
			setColor(new Color(0, 128, 0));
			setMasse(0.014); // masse en kg
		} else if (type.equals("dioxygène")) {
			rayon = 3;
			setColor(Color.red);
			setMasse(0.016); // masse en kg
		} else if (type.equals("Autre")) {
			rayon = 5;
			setColor(new Color(192, 192, 0));
			setMasse(0.1); // masse en kg
		}
	}

	/*
	 * Calculer les composantes initiales de la vitesse selon un angle
	 * donné en degrés (converti en radians).
	 */
	public void calcule_vx_vy_Initial(double angle) {
		// The angle is in degrees, and vitesseInitiale must be set first. For example, 90 gives vx
		// near 0 and vy equal to vitesseInitiale.
		vx = Math.cos(angle * Math.PI / 180) * vitesseInitiale;
		vy = Math.sin(angle * Math.PI / 180) * vitesseInitiale;
	}

	/**
	 * Retourne la distance entre this et p.
	 * 
	 * @param p
	 *            Particule
	 * @return double
	 */
	public double distanceTo(Particule p) {
		// A null partner counts as very far away, so it never collides.
		if (p == null)
			return 100000000; // infini
		else
			return Math.sqrt((getX() - p.getX()) * (getX() - p.getX()) + (getY() - p.getY()) * (getY() - p.getY()));
	}

	/** *********************************************************************** */
	public double entreEnCollisionAvec(Paroi p, double deltaT, String direction) {
		// End point if nothing is hit; vx 200 over deltaT 1 moves 2 pixels.
		double xx = x + vx * deltaT / diviseurVitesse;
		double yy = y + vy * deltaT / diviseurVitesse;

		// Retourner à un point entre la position initial de l'intervalle
		// et celui qu'elle traverse la paroi
		double deltaT2 = p.estTraverseEntre(x, y, xx, yy);
		// Negative codes pass through unchanged; the caller handles corners.
		if (deltaT2 == Paroi.pasDeCollision)
			return Paroi.pasDeCollision;
		if (deltaT2 == Paroi.collisionCoinBasDroit)
			return Paroi.collisionCoinBasDroit;
		if (deltaT2 == Paroi.collisionCoinBasGauche)
			return Paroi.collisionCoinBasGauche;
		if (deltaT2 == Paroi.collisionCoinHautDroit)
			return Paroi.collisionCoinHautDroit;
		if (deltaT2 == Paroi.collisionCoinHautGauche)
			return Paroi.collisionCoinHautGauche;
		else {
			// Otherwise move to the contact point, bounce, and return the time left. For example,
			// deltaT 1 and fraction 0.25 return 0.75.
			rebonditSur(p, deltaT2 * deltaT, direction);
			return deltaT - deltaT2 * deltaT;
		}
	}

	/**
	 * Teste si les deux particules entrent en collision.
	 * 
	 * @param p
	 *            Particule
	 * @return boolean
	 */
	public boolean entreEnCollisionAvec(Particule p) {
		if (p == null)
			return false;
		// Overlap counts only when strictly closer than the sum of the radii.
		if (distanceTo(p) < rayon + p.getRayon())
			return true;
		else
			return false;
	}

	/**
	 * Retourne boite.
	 * 
	 * @return Boite
	 */
	public Boite getBoite() {
		return boite;
	}

	/**
	 * Retourne x en entier.
	 * 
	 * @return int
	 */
	public int getIntX() {
		return (int) x;
	}

	/**
	 * Retourne y en entier.
	 * 
	 * @return int
	 */
	public int getIntY() {
		return (int) y;
	}

	/**
	 * Retourne masse.
	 * 
	 * @return double
	 */
	public double getMasse() {
		return masse;
	}

	/**
	 * Retourne noIdentifiant.
	 * 
	 * @return int
	 */
	public int getNoIdentifiant() {
		return noIdentifiant;
	}

	/**
	 * Retourne positionOrder.
	 * 
	 * @return int
	 */
	public int getPositionOrder() {
		// fonction de couplage de Cantor
		return (getIntX() + getIntY()) * (getIntX() + getIntY() + 1) / 2 + getIntY();
	}

	/**
	 * Retourne rayon.
	 * 
	 * @return int
	 */
	public int getRayon() {
		return rayon;
	}

	/**
	 * Retourne le temps qu'il faut pour que la particule atteigne la paroi
	 * droite.
	 * 
	 * @return int
	 */
	public int getTimeToReachParoiD() {
		// Time is scaled by 1000 and truncated. Moving left adds the trip to the left wall plus a
		// full width back; vx 0 gives 0.
		Paroi pg = boite.paroiG;
		Paroi pd = boite.paroiD;
		double time = 0;
		double mult = 1000;
		// si la vitesse est négative vers la paroi gauche
		if (getVx() < 0) {
			// temps pour la paroi gauche
			time = time + mult * Math.abs((getX() - pg.getLocation().x) / getVx());
			// temps de la vitesse en négatif vers la paroi droite
			time = time + mult * Math.abs((pd.getLocation().x - pg.getLocation().x) / getVx());
		}
		// si la vitesse est positive vers la paroi droite
		if (getVx() > 0) {
			// temps pour la particule atteindre la paroi droite
			time += mult * Math.abs((pd.getLocation().x - getX()) / getVx());
		}
		return (int) time;
	}

	/**
	 * Retourne le temps qu'il faut pour que la particule atteigne la paroi
	 * gauche.
	 * 
	 * @return int
	 */
	public int getTimeToReachParoiG() {
		// Mirror of getTimeToReachParoiD: moving right adds the trip to the right wall plus a full
		// width back.
		Paroi pg = boite.paroiG;
		Paroi pd = boite.paroiD;
		double time = 0;
		double mult = 1000;
		// si la vitesse est positive vers la paroi droite
		if (getVx() > 0) {
			// temps pour la particule atteindre la paroi droite
			time += mult * Math.abs((pd.getLocation().x - getX()) / getVx());
			// temps pour la particule atteindre la paroi gauche
			time += mult * Math.abs((pd.getLocation().x - pg.getLocation().x) / getVx());
		}
		// si la vitesse est négative vers la paroi gauche
		if (getVx() < 0) {
			// temps pour la particule atteindre la paroi gauche
			time += mult * Math.abs((pg.getLocation().x - getX()) / getVx());
		}
		return (int) time;
	}

	/**
	 * Retourne vx.
	 * 
	 * @return double
	 */
	public double getVx() {
		return vx;
	}

	/**
	 * Retourne vy.
	 * 
	 * @return double
	 */
	public double getVy() {
		return vy;
	}

	/**
	 * Retourne x.
	 * 
	 * @return double
	 */
	public double getX() {
		return x;
	}

	/**
	 * Retourne y.
	 * 
	 * @return double
	 */
	public double getY() {
		return y;
	}

	/**
	 * Inverse vx.
	 */
	public void inversevx() {
		vx = -vx;
	}

	/**
	 * Inverse vy.
	 */
	public void inversevy() {
		vy = -vy;
	}

	/**
	 * Initialise boite.
	 * 
	 * @param b
	 *            Boite
	 */
	public void lierBoite(Boite b) {
		boite = b;
	}

	/**
	 * Donner l'ordre pour dessiner les particules.
	 * 
	 * @param g
	 *            Object Graphics.
	 */
	public void paint(Graphics g) {
		g.setColor(couleur);
		if (rayon < 2)
			g.drawRect(getIntX() - 1, getIntY() - 1, 2, 2);
		else
			g.fillOval(getIntX() - rayon, getIntY() - rayon, 2 * rayon, 2 * rayon);

		// Dessiner la trace des molécules (si activée)
		if (traceSize > 0) {
			// traceSize points give traceSize - 1 segments.
			for (int i = 0; i < traceSize - 1; i++)
				g.drawLine(traceX[i], traceY[i], traceX[i + 1], traceY[i + 1]);
		}
	}

	/**
	 * Faire rebondir la particule sur la paroi.
	 * 
	 * @param p
	 *            paroi sur laquelle rebondir
	 */
	public void rebonditSur(Paroi p, double deltaT, String direction) {
		// Move to the contact point first, so the wall judges the bounce from there.
		double xx = x + vx * deltaT / diviseurVitesse;
		double yy = y + vy * deltaT / diviseurVitesse;
		setPosition(xx, yy);
		p.faitRebondir(this, direction);
	}

	/**
	 * La particule rebondit sur une autre particule.
	 * 
	 * @param par
	 *            la seconde particule sur laquelle rebondir.
	 */
	public void rebonditSur(Particule par) {
		double v1x = getVx();
		double v1y = getVy();
		double v2x = par.getVx();
		double v2y = par.getVy();
		double m1 = getMasse();
		double m2 = par.getMasse();
		// mu1 and mu2 sum to 1, and mu1 v1 + mu2 v2 is the centre-of-mass velocity.
		double mu1 = m1 / (m1 + m2);
		double mu2 = m2 / (m1 + m2);

		// (-(b - a*Cos(angle + phi)) ^ 2 + a^2 + b^2 +
		// 2*a*b*cos(angle+phi-theta)= 1
		double P = mu1 * m2 * Math.sqrt((v1x - v2x) * (v1x - v2x) + (v1y - v2y) * (v1y - v2y));
		// P is the reduced mass times the relative speed. In the centre-of-mass frame both
		// particles keep momentum P, in opposite directions at the random angle theta in [0, PI).
		// Total momentum and kinetic energy are therefore conserved. Two zero masses give NaN.
		double theta = Math.random() * Math.PI; // compris entre 0 et PI
		double v3x = P / m1 * Math.cos(theta) + mu1 * v1x + mu2 * v2x;
		double v3y = P / m1 * Math.sin(theta) + mu1 * v1y + mu2 * v2y;
		double v4x = P / m2 * Math.cos(Math.PI + theta) + mu1 * v1x + mu2 * v2x;
		double v4y = P / m2 * Math.sin(Math.PI + theta) + mu1 * v1y + mu2 * v2y;

		setVitesse(v3x, v3y);
		par.setVitesse(v4x, v4y);
		// Counted on the box of this particle, not of par.
		boite.incNbChocsEntreParticules();
	}

	/**
	 * Faire rebondir la particule dans le coin bas droit sur les deux parois
	 * B et D.
	 */
	public void rebonditSurCoinBasDroit() {
		// Corner: the particle is placed on the corner point, then each wall applies its own
		// bounce.
		setPosition(boite.paroiD.getLocation().x, boite.paroiB.getLocation().y);
		boite.paroiB.faitRebondir(this, "Bas");
		boite.paroiD.faitRebondir(this, "Droite");
	}

	/**
	 * Faire rebondir la particule dans le coin bas gauche sur les deux parois
	 * B et G.
	 */
	public void rebonditSurCoinBasGauche() {
		setPosition(boite.paroiG.getLocation().x + boite.paroiG.getSize().width, boite.paroiB.getLocation().y);
		boite.paroiB.faitRebondir(this, "Bas");
		boite.paroiG.faitRebondir(this, "Gauche");
	}

	/**
	 * Faire rebondir la particule dans le coin haut droit sur les deux parois
	 * H et D.
	 */
	public void rebonditSurCoinHautDroit() {
		setPosition(boite.paroiD.getLocation().x, boite.paroiH.getLocation().y + boite.paroiH.getSize().height);
		boite.paroiH.faitRebondir(this, "Haut");
		boite.paroiD.faitRebondir(this, "Droite");
	}

	/**
	 * Faire rebondir la particule dans le coin haut gauche sur les deux
	 * parois H et G.
	 */
	public void rebonditSurCoinHautGauche() {
		setPosition(boite.paroiG.getLocation().x + boite.paroiG.getSize().width,
				boite.paroiH.getLocation().y + boite.paroiH.getSize().height);
		boite.paroiH.faitRebondir(this, "Haut");
		boite.paroiG.faitRebondir(this, "Gauche");
	}

	/**
	 * Initialise couleur.
	 * 
	 * @param c
	 *            La couleur à définir
	 */
	public void setColor(Color c) {
		couleur = c;
	}

	/**
	 * Initialise masse.
	 * 
	 * @param Masse
	 *            La masse à définir
	 */
	public void setMasse(double Masse) {
		masse = Masse;
	}

	/**
	 * Sets the position.
	 * 
	 * @param x
	 * @param y
	 */
	public void setPosition(double x, double y) {
		this.x = x;
		this.y = y;
		// Sauver la position des particules
		if (traceSize > 0) {
			// The arrays hold traceSize + 1 entries so the shift can write index traceSize; the
			// oldest point drops off.
			for (int i = traceSize; i > 0; i--) {
				traceX[i] = traceX[i - 1];
				traceY[i] = traceY[i - 1];
			}
			traceX[0] = (int) x;
			traceY[0] = (int) y;
		}
	}

	/**
	 * Sets the traceSize.
	 * 
	 * @param n
	 *            The traceSize to set
	 */
	public void setTrace(int n) {
		// An n of 0 or less turns the trace off.
		traceSize = 0;
		traceX = null;
		traceY = null;
		if (n > 0) {
			traceSize = n;
			traceX = new int[n + 1];
			traceY = new int[n + 1];
			for (int i = 0; i < traceSize; i++) {
				// Every point starts at the current position, so the trace grows from there.
				traceX[i] = getIntX();
				traceY[i] = getIntY();
			}
		}
	}

	/**
	 * Sets the vitesseInitiale.
	 * 
	 * @param vitesse
	 *            The vitesseInitiale to set
	 */
	public void setVitesse(double vitesse) {
		// Sets only the initial speed; vx and vy change when calcule_vx_vy_Initial is called.
		vitesseInitiale = vitesse;
	}

	/**
	 * Sets the vx and vy.
	 * 
	 * @param VX
	 *            et VY
	 */
	public void setVitesse(double VX, double VY) {
		vx = VX;
		vy = VY;
	}

	/**
	 * The Particle bounce between themselves.
	 * 
	 * @param par
	 *            Particule.
	 */
	public void testeRebondEntreParticules(Particule par) {
		if (entreEnCollisionAvec(par))
			rebonditSur(par);
	}

	/**
	 * Tester si la particule entre en collision avec une des quatre paroi.
	 */
	public void testRebondAvecParoi() {
		// deltaT is the part of the tick still to travel, starting at 1. Each wall hit replaces it
		// with the time left after the bounce. The loop ends on a pass with no hit.
		double deltaT = 1;
		double deltaTD, deltaTG, deltaTH, deltaTB;
		int collision;
		double rapporty, rapportx;

		do {
			collision = 0;
			deltaTD = Paroi.pasDeCollision;
			deltaTG = Paroi.pasDeCollision;
			deltaTH = Paroi.pasDeCollision;
			deltaTB = Paroi.pasDeCollision;

			// Tester la collision avec la paroi Bas
			deltaTB = entreEnCollisionAvec(boite.paroiB, deltaT, "Bas");
			if (deltaTB == Paroi.collisionCoinBasGauche) { // collision avec le coin bas/gauche
				// For a corner the fraction is taken from the vertical distance to the wall, since
				// the code carries none; the time left after the bounce follows from it.
				rapporty = (boite.paroiB.getLocation().y - y)
						/ (vy * deltaT / diviseurVitesse);
				deltaTB = deltaT - rapporty * deltaT;
				deltaT = deltaTB;
				rebonditSurCoinBasGauche();
				collision++;
			} else if (deltaTB == Paroi.collisionCoinBasDroit) { // collision avec le coin bas/droit
				rapporty = (boite.paroiB.getLocation().y - y)
						/ (vy * deltaT / diviseurVitesse);
				deltaTB = deltaT - rapporty * deltaT;
				deltaT = deltaTB;
				rebonditSurCoinBasDroit();
				collision++;
			} else if (deltaTB != Paroi.pasDeCollision) { // collision avec la paroi Bas
				deltaT = deltaTB;
				collision++;
			}

			// Tester la collision avec la paroi Haut
			deltaTH = entreEnCollisionAvec(boite.paroiH, deltaT, "Haut");
			if (deltaTH == Paroi.collisionCoinHautGauche) { // collision avec le coin haut/gauche
				rapporty = (boite.paroiH.getLocation().y
						+ boite.paroiH.getSize().height - y)
						/ (vy * deltaT / diviseurVitesse);
				deltaTH = deltaT - rapporty * deltaT;
				deltaT = deltaTH;
				rebonditSurCoinHautGauche();
				collision++;
			} else if (deltaTH == Paroi.collisionCoinHautDroit) { // collision avec le coin haut/droit
				rapporty = (boite.paroiH.getLocation().y
						+ boite.paroiH.getSize().height - y)
						/ (vy * deltaT / diviseurVitesse);
				deltaTH = deltaT - rapporty * deltaT;
				deltaT = deltaTH;
				rebonditSurCoinHautDroit();
				collision++;
			} else if (deltaTH != Paroi.pasDeCollision) { // collision avec la paroi Haut
				deltaT = deltaTH;
				collision++;
			}

			// Tester la collision avec la paroi Gauche
			deltaTG = entreEnCollisionAvec(boite.paroiG, deltaT, "Gauche");
			if (deltaTG == Paroi.collisionCoinBasGauche) { // collision avec le coin bas/gauche
				// Corners on the side walls work the same way, using horizontal distance.
				rapportx = (boite.paroiG.getLocation().x
						+ boite.paroiG.getSize().width - x)
						/ (vx * deltaT / diviseurVitesse);
				deltaTG = deltaT - rapportx * deltaT;
				deltaT = deltaTG;
				rebonditSurCoinBasGauche();
				collision++;
			} else if (deltaTG == Paroi.collisionCoinHautGauche) { // collision avec le coin haut/gauche
				rapportx = (boite.paroiG.getLocation().x
						+ boite.paroiG.getSize().width - x)
						/ (vx * deltaT / diviseurVitesse);
				deltaTG = deltaT - rapportx * deltaT;
				deltaT = deltaTG;
				rebonditSurCoinHautGauche();
				collision++;
			} else if (deltaTG != Paroi.pasDeCollision) { // collision avec la paroi Gauche
				deltaT = deltaTG;
				collision++;
			}

			// Tester la collision avec la paroi Droite
			deltaTD = entreEnCollisionAvec(boite.paroiD, deltaT, "Droite");
			if (deltaTD == Paroi.collisionCoinBasDroit) { // collision avec le coin bas/droit
				rapportx = (boite.paroiD.getLocation().x - x)
						/ (vx * deltaT / diviseurVitesse);
				deltaTD = deltaT - rapportx * deltaT;
				deltaT = deltaTD;
				rebonditSurCoinBasDroit();
				collision++;
			} else if (deltaTD == Paroi.collisionCoinHautDroit) { // collision avec le coin haut/droit
				rapportx = (boite.paroiD.getLocation().x - x)
						/ (vx * deltaT / diviseurVitesse);
				deltaTD = deltaT - rapportx * deltaT;
				deltaT = deltaTD;
				rebonditSurCoinHautDroit();
				collision++;
			} else if (deltaTD != Paroi.pasDeCollision) { // collision avec la paroi Droite
				deltaT = deltaTD;
				collision++;
			}
		} while (collision > 0);

		// Travel whatever time remains.
		double xx = x + vx * deltaT / diviseurVitesse;
		double yy = y + vy * deltaT / diviseurVitesse;
		setPosition(xx, yy);
	}

	public void testRebondAvecParoiOldVersion() {
	}

	/**
	 * Donner une description de la particule.
	 * 
	 * @return String
	 */
	public String toString() {
		return getClass().getName() + "[n°=" + noIdentifiant + ",x=" + x + ",y=" + y + ",vx=" + vx + ",vy=" + vy
				+ "]";
	}
}
