class ParoiTrouee extends ParoiVerticale {
    
    protected int hTrou = 0;
    protected int yTrou;
    
    public ParoiTrouee() {
    }
    
    public ParoiTrouee(int width) {
        super(width);
    }

    public void draw() {
	graphic.setColor(couleur);
        // For example, y 0, height 200 and hTrou 40 give yTrou 80, a hole from 80 to 120.
        yTrou = y+(height-hTrou)/2;
	graphic.fillRect(x, y, width, yTrou-y);
      	graphic.fillRect(x, yTrou+hTrou, width, y+height-yTrou-hTrou);
    }

    public void faitRebondir(Particule p, String direction) {
        // yImpact comes from the last estTraverseEntre. A hit inside the hole moves the particle
        // to the neighbouring box, onto the far face of the wall, instead of bouncing it; yImpact
        // is then cleared, so a corner bounce that comes without a crossing test never reads it.
        if (yImpact >= yTrou && yImpact <= yTrou+hTrou) {
              Boite bVoisine = boite.getBoiteVoisine();
              boite.removeParticule(p);
              bVoisine.lierParticule(p);
              p.setPosition(direction == "Droite" ? x + width : x, p.getY());
              yImpact = pasDeCollision;
	}
   	else
        if ((direction=="Gauche" && p.getIntX() >= x && p.getVx() < 0) ||
            (direction=="Droite" && p.getIntX() <= x+width && p.getVx() > 0)) {
            p.inversevx();
            incNbChocs();
        }
    }
    
    public int getSurface() {
        return getSize().height - hTrou;
    }
    
    public void setTrouSize(int trousize) {
        hTrou = trousize;
        yTrou = y+(height-hTrou)/2;
    }
}
