/**
 * Vertical wall that, when moveable, trades momentum with each particle that hits it, using the
 * one-dimensional elastic collision formula, and stores the new wall speed on itself and on any
 * linked wall. Subclasses turn that speed into box motion, so setPositionEquilibre should be
 * called first: its xEquilibre and largeurDeuxBoites feed the damping coefficient. When it is not
 * moveable it only reflects particles, like a fixed wall.
 */
class ParoiMobile extends ParoiVerticale {
    
    protected ParoiMobile paroiLiee;
    protected double masse = 5;
    protected double vitesse;
    protected boolean moveable = false;
    protected double diviseurVitesse = 100;
    protected double xEquilibre;
    protected double nRT_gauche;
    protected double nRT_droit;
    protected double largeurDeuxBoites;
    
    public ParoiMobile() {
    }
    
    public ParoiMobile(int width) {
        super(width);
    }

    /* (non-Javadoc)
     * @see Paroi#draw()
     */
    public void draw() {
	graphic.setColor(couleur);
        // A moveable wall is drawn narrower, with two short crossbars two pixels wider on each
        // side.
        if (moveable) {
            graphic.fillRect(x, y+4, width, height-8);
            graphic.fillRect(x-2, y+4, width+4, 2);
            graphic.fillRect(x-2,y+height-6, width+4, 2);
        }
	else graphic.fillRect(x, y, width, height);
    }

    /* (non-Javadoc)
     * @see Paroi#faitRebondir()
     */
    public void faitRebondir(Particule p, String direction) {
        if (moveable) {
            // Particle to wall mass ratio. For example, 0.016 against 5 gives 0.0032, so one hit
            // barely changes the wall speed.
            double mu = p.getMasse()/masse;

            double v1x = p.getVx();
            // Distance from equilibrium as a fraction of largeurDeuxBoites, bucketed into three
            // factors. Example: x=300, xEquilibre=250 and largeur 400 give 0.125, which is above
            // 0.1, so the factor is 1. A gap under 0.001 gives 0, which stops the wall.
            double coefCorrectionVitesse =
                    Math.abs((x - xEquilibre)/largeurDeuxBoites);
            if (coefCorrectionVitesse < 0.001)
                coefCorrectionVitesse = 0;
            else
                if (coefCorrectionVitesse > 0.1)
                    coefCorrectionVitesse = 1;
                else
                    coefCorrectionVitesse = 0.99;
            // In oscillation mode the wall is never damped or stopped.
            if (isFlagOscillation())
                coefCorrectionVitesse = 1;

            // New wall speed. Example: mu=0.0032, vitesse=0 and v1x=-100 give vprime ≈ -0.638.
            double vprime = (1-mu) / (1+mu) * vitesse + 2d* mu / (1+mu) * v1x;
            vprime = coefCorrectionVitesse * vprime;
            double d = v1x + (vitesse - vprime) / mu;

            // The particle is only reflected when it is at the face and moving into it; its vx is
            // reversed, not taken from the momentum formula.
            if ((direction=="Gauche" && p.getIntX() >= x && p.getVx() < 0) ||
                    (direction=="Droite" && p.getIntX() <= x+width &&
                    p.getVx() > 0)) {
                p.inversevx();
                incNbChocs();
            }
	    // The wall speed changes even when the particle is not reflected; the linked wall gets the
	    // same speed.
	    setVitesse(vprime);
            if (paroiLiee != null) paroiLiee.setVitesse(vprime);
        } else {
            if ((direction=="Gauche" && p.getIntX() >= x && p.getVx() < 0) ||
                    (direction=="Droite" && p.getIntX() <= x+width &&
                    p.getVx() > 0)) {
                p.inversevx();
                incNbChocs();
            }
        }
    }
    
    /* (non-Javadoc)
     * @see Paroi#getNextX()
     */
    public double getNextX() {
        // Example: x=200, vitesse=50 and divisor 100 give 200.5.
        return getLocation().x + vitesse / diviseurVitesse;
    }
    
    /**
     * Retourne vitesse.
     * @return double
     */
    public double getVitesse() {
        return vitesse;
    }
        
    /* (non-Javadoc)
     * @see Paroi#linkParoi()
     */
     public void linkParoi(ParoiMobile p) {
         paroiLiee = p;
    }
    
    /**
     * Initialise masse.
     * @param masse La masse à définir
     */
    public void setMasse(double masse) {
        this.masse = masse;
    }
    
    /**
     * Initialise moveable.
     */
    public void setMoveable(boolean move) {
        moveable = move;
    }
   
    public void setPositionEquilibre(double xequ, double nRT1,
                                     double nRT2, double largeur) {
        xEquilibre = xequ;
        nRT_gauche = nRT1;
        nRT_droit = nRT2;
	largeurDeuxBoites = largeur;
    }

    /**
     * Initialise vitesse.
     * @param v La vitesse à définir
     */
    public void setVitesse(double v) {
        vitesse = v;
    }

}
