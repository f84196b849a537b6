/**
 * Moves a left-hand movable wall by shifting its box's x and shrinking its width by the same step,
 * vitesse/diviseurVitesse, so the box's right edge stays put. Outside oscillation mode, once
 * within 2 pixels of xEquilibre the speed is zeroed, the box starts at xEquilibre - width, and its
 * width becomes largeurDeuxBoites - xEquilibre + 1.
 */
class ParoiMobileGauche extends ParoiMobile {
    
    public ParoiMobileGauche() {
    }
    
    public ParoiMobileGauche(int width) {
        super(width);
    }
    
    public void move() {
        if (moveable && vitesse != 0) {
            if (isFlagOscillation()) {
                boite.setDoubleX(boite.getDoubleX() + vitesse / diviseurVitesse);
                boite.setDoubleWidth(boite.getDoubleWidth() - vitesse /
                                     diviseurVitesse);
            }
            else
                if (Math.abs(x - xEquilibre) <= 2) {
                    setVitesse(0);
                    boite.setDoubleX(xEquilibre - width);
                    boite.setDoubleWidth(largeurDeuxBoites - xEquilibre + 1);
                }
                else {
                    boite.setDoubleX(boite.getDoubleX() + vitesse / diviseurVitesse);
                    boite.setDoubleWidth(boite.getDoubleWidth() - vitesse /
                                         diviseurVitesse);
                }
        }
    }
}
