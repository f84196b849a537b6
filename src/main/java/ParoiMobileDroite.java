/**
 * Moves a right-hand movable wall by growing its box's width by vitesse/diviseurVitesse each call.
 * Outside oscillation mode, once within 2 pixels of xEquilibre it stops and snaps the box edge to
 * xEquilibre. It does nothing unless moveable and moving.
 */
class ParoiMobileDroite extends ParoiMobile {
    
    public ParoiMobileDroite() {
    }
    
    public ParoiMobileDroite(int width) {
        super(width);
    }
    
    public void move() {
        if (moveable && vitesse != 0) {
            if (isFlagOscillation())
                boite.setDoubleWidth(boite.getDoubleWidth() + vitesse /
                                     diviseurVitesse);
            else
                if (Math.abs(x - xEquilibre) <= 2) {
                    setVitesse(0);
                    boite.setDoubleWidth(xEquilibre - boite.getLocation().x);
                }
                else
                    boite.setDoubleWidth(boite.getDoubleWidth() + vitesse /
                                         diviseurVitesse);
        }
    }
}
