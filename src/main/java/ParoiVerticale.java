class ParoiVerticale extends Paroi {

    protected int largeur;
    protected double yImpact;
    private boolean flagOscillation;

    public ParoiVerticale() {
    }

    public ParoiVerticale(int width) {
	this();
	setLargeur(width);

    }

    /**
     * Returns the fraction of the segment travelled before reaching a face, or a code:
     * pasDeCollision for no crossing, collisionCoinHautDroit or collisionCoinBasDroit for the top or
     * bottom corner on the left face, and collisionCoinHautGauche or collisionCoinBasGauche on the
     * right face. Corners span 5 pixels either side. Also sets yImpact.
     */
    public double estTraverseEntre(double x1, double y1, double x2, double y2)
    {
        double rapportx;
	int largeurCoin = 5;

	yImpact = pasDeCollision;
	// Crossing the left face going right. For example, x1 90, x2 110 and a face at 100 give 0.5.
	if (x1 < getLocation().x && x2 >= getLocation().x) {
	    rapportx = (getLocation().x - x1)/(x2-x1);
            if (rapportx == 0) return pasDeCollision;
            yImpact = y1 + (y2-y1)*rapportx;
            if (yImpact >= (getLocation().y + getSize().height-largeurCoin) &&
                yImpact <= (getLocation().y + getSize().height+largeurCoin))
                return collisionCoinBasDroit;
            else
            if (yImpact >= (getLocation().y-largeurCoin) &&
                yImpact <= (getLocation().y+largeurCoin))
                return collisionCoinHautDroit;
            else
            if (yImpact >= getLocation().y &&
                yImpact <= (getLocation().y + getSize().height))
                return rapportx;
            else
                return pasDeCollision;
        }
        else
        if (x1 > (getLocation().x + getSize().width) &&
            x2 <= (getLocation().x + getSize().width)) {
            // Crossing the right face going left; the ratio is positive because both terms are
            // negative.
            rapportx = (getLocation().x + getSize().width - x1)/(x2-x1);
            if (rapportx == 0) return pasDeCollision;
            yImpact = y1 + (y2-y1)*rapportx;
            if (yImpact >= (getLocation().y + getSize().height-largeurCoin) &&
                yImpact <= (getLocation().y + getSize().height+largeurCoin))
                return collisionCoinBasGauche;
            else
            if (yImpact >= (getLocation().y-largeurCoin) &&
                yImpact <= (getLocation().y+largeurCoin))
                return collisionCoinHautGauche;
            else
            if (yImpact >= getLocation().y &&
                yImpact <= (getLocation().y + getSize().height))
                return rapportx;
            else
                return pasDeCollision;
        }
        else
	    return pasDeCollision;

    }

    public void faitRebondir(Particule p, String direction) {
	if ((direction=="Gauche" && p.getIntX() >= x && p.getVx() < 0) ||
	    (direction=="Droite" && p.getIntX() <= x+width && p.getVx() > 0)) {
            p.inversevx();
            incNbChocs();
	}
    }

    public int getLargeur() {
        return largeur;
    }

    /**
     * @return int
     */
    public int getSurface() {
	return getSize().height - largeur;
    }

    /**
     * @return boolean
     */
    public boolean isFlagOscillation() {
	return flagOscillation;
    }

    /**
     * Sets the flagOscillation.
     * @param flagOscillation The flagOscillation to set
     */
    public void setFlagOscillation(boolean flagOscillation) {
	this.flagOscillation = flagOscillation;
    }

    /**
     * Sets the hauteur.
     * @param height The hauteur to set
     */
    public void setHauteur(int height) {
	setSize(largeur, height);
    }

    /**
     * Sets the largeur.
     * @param width The largeur to set
     */
    public void setLargeur(int width) {
	largeur = width;
    	// Height stays 0 until setHauteur is called.
    	setSize(largeur,0);
    }

    /* (non-Javadoc)
     * @see Paroi#setSize(int, int)
     */
    public void setSize(int width, int height) {
	// Keeps largeur in step with every size change.
	largeur = width;
	super.setSize(width, height);
    }
}
