/**
 * Horizontal wall. hauteur is kept equal to the rectangle height.
 */
class ParoiHorizontale extends Paroi {
  protected int hauteur;
  
  /**
   * Starts with size 0 x 0.
   */
  public ParoiHorizontale() {}
  public ParoiHorizontale(int height) {
    this();
    setHauteur(height);
  }
  
  // Calcul de la position eventuelle d'un impact sur la paroi horizontale.
  // Le choc sur un coin est calcule (derivation de la methode abstraite de la classe Paroi)
  public double estTraverseEntre(double x1, double y1, double x2, double y2) {
    // Largeur d'un coin en pixels
    int largeurCoin = 5; 
    double rapporty;
    double xImpact;
    // Handles a move that crosses the top edge going down.
    if (y1<getLocation().y && y2>=getLocation().y) {
      // This is the fraction of the move at which the edge is reached. From y 90 to 110 with the
      // edge at 100, it is 0.5, and x from 0 to 20 then gives xImpact 10.
      rapporty = (getLocation().y-y1)/(y2-y1);
      if (rapporty==0) return pasDeCollision;   // deplacement nul
      xImpact = x1 + (x2-x1)*rapporty;    // abscisse correspondant a la collision
      // Corners take 5 pixels on each side of each end. They are checked first, so they win over a
      // plain hit.
      if (xImpact>=getLocation().x+getSize().width-largeurCoin && xImpact<=getLocation().x+getSize().width+largeurCoin)
        return collisionCoinBasDroit;
      if (xImpact>=getLocation().x-largeurCoin && xImpact<=getLocation().x+largeurCoin)
        return collisionCoinBasGauche;
      if (xImpact>=getLocation().x && xImpact<=getLocation().x+getSize().width)
        return rapporty;
      else 
        return pasDeCollision;
    } else if (y1>getLocation().y+getSize().height && y2<=getLocation().y+getSize().height) {
      // Same test for a move crossing the bottom edge going up.
      rapporty = ((getLocation().y+getSize().height)-y1)/(y2-y1);
      if (rapporty==0) return pasDeCollision;   // deplacement nul
      xImpact = x1 + (x2-x1)*rapporty;    // abscisse correspondant a la collision
      if (xImpact>=getLocation().x+getSize().width-largeurCoin && xImpact<=getLocation().x+getSize().width+largeurCoin)
        return collisionCoinHautDroit;
      if (xImpact>=getLocation().x-largeurCoin && xImpact<=getLocation().x+largeurCoin)
        return collisionCoinHautGauche;
      if (xImpact>=getLocation().x && xImpact<=getLocation().x+getSize().width)
        return rapporty;
      else 
        return pasDeCollision;
    }
    return pasDeCollision; 
  }    
      
  // Changement du signe de la vitesse verticale si collision
  public void faitRebondir(Particule p, String direction) {
    // vy flips only while the particle still moves toward the wall, so one hit is neither counted
    // nor reversed twice.
    if ( ((direction=="Haut") && (p.getIntY()>=y) && p.getVy()<0) ||
         ((direction=="Bas") && (p.getIntY()<=(y+height)) && p.getVy()>0)) {
      p.inversevy();
      incNbChocs();
    }
  }
  // Renvoie la hauteur de la paroi 
  public int getHauteur() { return hauteur; } 
  // Renvoie la surface de la paroi horizontale (sa longueur)
  public int getSurface() { return getSize().width;}
  // Initialisation de la hauteur de la paroi
  public void setHauteur(int height) { 
    hauteur = height;
    // Width is reset to 0, so setLargeur must follow setHauteur.
    setSize(0,hauteur);
  } 
  // Initialisation de la largeur de la paroi
  public void setLargeur(int width) { setSize(width, (hauteur) );}
  // Initialisation des dimensions de la paroi
  public void setSize(int width, int height) { 
    // Every resize goes through here, which keeps hauteur in step with the height.
    hauteur = height;
    super.setSize(width, height);
  }
}
