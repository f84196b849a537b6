import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A box is the Rectangle it covers, holding four walls, its particles and an optional neighbour
 * box. The int x is a truncated copy of doubleX, and the right edge is doubleX + doubleWidth
 * rounded.
 */
class Boite extends Rectangle {
  public ParoiVerticale paroiG, paroiD;                      // parois 
  public ParoiHorizontale paroiH, paroiB;
  protected Graphics graphic;
  protected Color couleur; 
  public VecteurDeParticules particules;                     // le vecteur des particules contenues dans la boite
  protected int nbChocsEntreParticules = 0;                  // le compteur des chocs entres particules
  protected boolean enabled = true;                          // indique si la boite est active ou non
  protected boolean visible = true;                          // indique si la boite est visible ou non
  public int n1 = 0, n2 = 0;                                 // le nombre de particules de type 1 et de type 2
  public int T = 273;                                        // la temperature
  protected double doubleX;                                  // l'abscisse en double
  protected double doubleWidth;                              // la longueur en double
  protected Boite boiteVoisine;                              // la boite voisine

  // Construction d'un Boite vide
  public Boite () {
    super();
    couleur = null;
    graphic = null;
    setDefaultParois();
    particules = new VecteurDeParticules();
  }

  // Creation d'une particule dans la boite
  // La particule est placee au hasard dans la boite, en respectant
  // les epaisseurs des parois et avec une vitesse dirigee au hasard.
  public void addParticule(Particule p) {
    // The x range starts 4 pixels inside the left wall and spans the inner width minus 10. With x
    // = 0, width 200 and walls 2 wide, x falls in [6, 192).
    p.setPosition(
        (int)( getLocation().x+paroiG.getLargeur()+4+Math.random()*(-10+getSize().width-paroiG.getLargeur()-paroiD.getLargeur())),
        (int)( getLocation().y+paroiH.getHauteur()+4+Math.random()*(-10+getSize().height-paroiH.getHauteur()-paroiB.getHauteur()))
    );
    // Launch direction is a whole number of degrees from 0 to 359.
    p.calcule_vx_vy_Initial((int)(Math.random()*360));
      // Goes through lierParticule so the particle also gets its back-link to this box.
      lierParticule(p);                 
  }

  // Dessin de la boite dans son objet graphic
  public void draw() {
	  // dessin uniquement si on dispose d'un objet graphique (lie au panneau par la methode setGraphics) 
      if (visible && graphic!=null) {
	  	// la boite
	    if (couleur != null) {
	      // The previous colour is restored so the shared Graphics is left as it was found.
	      Color c = graphic.getColor();
	      graphic.setColor(couleur);
	      graphic.fillRect(x, y, width, height);
	      graphic.setColor(c);
	    }
        // les parois
        if (paroiG != null) { paroiG.setLocation (getLocation().x, getLocation().y); paroiG.setHauteur(getSize().height); paroiG.draw();}
        if (paroiD != null) { paroiD.setLocation (getLocation().x+getSize().width-paroiG.getLargeur(), getLocation().y); paroiD.setHauteur(getSize().height); paroiD.draw(); }
        if (paroiH != null) { paroiH.setLocation (getLocation().x, getLocation().y); paroiH.setLargeur(getSize().width); paroiH.draw(); }
        if (paroiB != null) { paroiB.setLocation (getLocation().x, getLocation().y+getSize().height-paroiB.getHauteur()); paroiB.setLargeur(getSize().width); paroiB.draw();}
        // les particules
        for (int i=0; i<particules.size(); i++) {
      	  Particule p = (Particule) particules.elementAt(i);
      	  p.paint(graphic);
    	}
      }
    }

  // Renvoie la boite voisine 
  public Boite getBoiteVoisine() {return boiteVoisine;}
  // Renvoie la valeur en double de la longueur
  public double getDoubleWidth() {return doubleWidth;}
  // Renvoie la valeur en double de l'abscisse
  public double getDoubleX() {return doubleX;}
  // Renvoie vrai si la boite est active
  public boolean getEnabled() {return enabled;}
  // Retourner le nombre de chocs sur la paroi du bas
  public int getNbChocsBas() {return paroiB.getNbChocs();}
  // Retourner le nombre de chocs par unite de surface * 50 sur la paroi du bas
  public int getNbChocsBasParUniteDeSurface() {return (paroiB.getNbChocs()*50/paroiB.getSurface());}
  // Retourner le nombre de chocs sur la paroi de droite
  public int getNbChocsDroit() {return paroiD.getNbChocs();}
  // Retourner le nombre de chocs par unite de surface * 50 sur la paroi de droite
  public int getNbChocsDroitParUniteDeSurface() {return (paroiD.getNbChocs()*50/paroiD.getSurface());}
  // Renvoie le nombre total de chocs entre particules
  public int getNbChocsEntreParticules() {return nbChocsEntreParticules;}
  // Retourner le nombre de chocs sur la paroi de gauche
  public int getNbChocsGauche() {return paroiG.getNbChocs();}
  // Retourner le nombre de chocs par unite de surface * 50 sur la paroi de gauche
  public int getNbChocsGaucheParUniteDeSurface() {return (paroiG.getNbChocs()*50/paroiG.getSurface());}
  // Retourner le nombre de chocs sur la paroi du haut
  public int getNbChocsHaut() {return paroiH.getNbChocs();}
  // Retourner le nombre de chocs par unite de surface * 50 sur la paroi du haut
  public int getNbChocsHautParUniteDeSurface() {return (paroiH.getNbChocs()*50/paroiH.getSurface());}
  // Renvoie vrai si la boite est visible
  public boolean getVisible() {return visible;}
  // Calculer la vitesse moyenne des particules dans la boite
  public double getVitesseMoyen(){
    Particule p ;
	double vmoy=0.0d;
	for (int i=0; i<particules.size();i++) {
		p=(Particule)particules.elementAt(i);
		vmoy=vmoy+Math.sqrt(p.getVx()*p.getVx()+p.getVy()*p.getVy());
	}
	// With no particles this is 0.0/0, which gives NaN.
	return vmoy/particules.size();
  }
  // Decompter un choc entre 2 particules
  public void incNbChocsEntreParticules () {nbChocsEntreParticules++;}
  // Mise en liaison d'une particule avec la boite
  public void lierParticule(Particule p){
  	// The particle is linked to the box before it joins the vector.
  	p.lierBoite(this);
    particules.addElement(p);
  }
  // Liaison avec une boite voisine
  public void linkBoite(Boite b) {boiteVoisine = b;}
  // Liaison des parois avec la boite
  public void linkParois() {
    // Gives each wall its back-link to this box. Call it again after setDefaultParois, because new
    // walls have no link.
    if (paroiG != null) paroiG.linkBoite(this);
    if (paroiD != null) paroiD.linkBoite(this);
    if (paroiH != null) paroiH.linkBoite(this);
    if (paroiB != null) paroiB.linkBoite(this);
  }
  // Deplacement des parois laterales et rebond des particules qu'elles atteignent
  public void nextStepParoi() {
  // A disabled box neither pushes its particles nor moves its walls.
  if (enabled) {
  	double dx, xx;
  	Particule p;
    // 1 - traitement de la paroi droite
    if (paroiD.getVitesse() < 0) {
      // The test uses the wall's next position, rounded down as the wall will land, but the
      // particle is placed 5 pixels left of its current position. Both happen before move().
      xx = Math.floor(paroiD.getNextX());
      for (int i=0; i<particules.size(); i++) {
        p = (Particule) particules.elementAt(i);
  	    dx = p.getX() - xx;
  	    if (dx > 0) {
          p.setPosition(paroiD.getLocation().x-5, p.getY());
          paroiD.faitRebondir(p,"Droite");
        }
      }
    }
    // 2 - traitement de la paroi gauche
    if (paroiG.getVitesse() > 0) {
      // This is the inner (right) edge of the left wall at its next position, rounded up as the
      // wall will land.
      xx = Math.ceil(paroiG.getNextX()) + paroiG.getSize().width;
      for (int i=0; i<particules.size(); i++) {
        p = (Particule) particules.elementAt(i);
  	    dx = p.getX() - xx;
  	    if (dx < 0) {
  	      p.setPosition(paroiG.getLocation().x + paroiG.getSize().width + 5, p.getY());
          paroiG.faitRebondir(p,"Gauche");
        }
      }     
    }
    // Walls move only after the particles have been pushed. Moving them first would let them jump
    // past particles.
    paroiD.move();
    paroiG.move();
  }
  }
  // Reliaison graphique des parois avec la boite
  public void relinkGraphics(){
    // Does nothing until setGraphics has supplied a Graphics.
    if (graphic != null) {
      if (paroiG != null) paroiG.setGraphics(graphic);
      if (paroiD != null) paroiD.setGraphics(graphic);
      if (paroiH != null) paroiH.setGraphics(graphic);
      if (paroiB != null) paroiB.setGraphics(graphic);
    }  
  }
  // Suppression de toutes les particules de la boite
  public void removeAllParticules() {particules.removeAllElements();}
  // Suppression d'une particule de la boite
  public void removeParticule(Particule p) {particules.removeElement(p);}
  // Remise a jour des coordonnees en double de la boite
  public void resetCoordinates() {
    // Rebuilds the double copies from the int bounds, so any fractional part is lost.
    doubleX = x;
    doubleWidth = width;
  }
  // Remise a zero des compteurs de chocs
  public void resetNbChocs() {
    // All four walls must exist here, since there is no null check.
    paroiG.resetNbChocs();
    paroiD.resetNbChocs();
    paroiH.resetNbChocs();
    paroiB.resetNbChocs();
	nbChocsEntreParticules = 0;
  }
  // Initialisation de la couleur de la boite
  public void setColor(Color c) {couleur = c;}
  // Initialisation par defaut des parois
  public void setDefaultParois(){
    // Every wall starts 2 thick. New walls have zero counts and no box or Graphics, so linkParois
    // and setGraphics must be called again.
    paroiB = new ParoiHorizontale(2);
    paroiH = new ParoiHorizontale(2);
    paroiD = new ParoiVerticale(2);
    paroiG = new ParoiVerticale(2);
  }
  // Initialisation de la longueur de la boite en double
  public void setDoubleWidth(double ww) { doubleWidth = ww; super.setSize((int)Math.round(doubleX + ww) - x, getSize().height);}
  // Initialisation de l'abscisse de la boite en double
  public void setDoubleX(double xx) { doubleX = xx; super.setLocation((int)xx, getLocation().y);}
  // Initialisation de l'etat de la boite en actif/inactif
  public void setEnabled(boolean enable) { enabled = enable; }
  // Initialisation du flag d'oscillation des parois
  public void setFlagOscillation(boolean flag){
    // Only the lateral walls take the oscillation flag.
    paroiD.setFlagOscillation(flag);
    paroiG.setFlagOscillation(flag);
  }
  // Initialisation du graphique associe a la boite
  public void setGraphics(Graphics g) {
    graphic = g;
    if (paroiG != null) paroiG.setGraphics(graphic);
    if (paroiD != null) paroiD.setGraphics(graphic);
    if (paroiH != null) paroiH.setGraphics(graphic);
    if (paroiB != null) paroiB.setGraphics(graphic);
  } 
  // Initialisation de la couleur des parois
  public void setParoiColor(Color c){
    paroiB.setColor(c);
    paroiH.setColor(c);
    paroiG.setColor(c);
    paroiD.setColor(c);
  }
  // Initialisation des coordonnees des parois en fonction des dimensions de la boite
  public void setParoisBounds(){ 
    // Walls of a hidden box keep their previous bounds.
    if (visible) {
      if (paroiG != null) { paroiG.setLocation (getLocation().x, getLocation().y); paroiG.setHauteur(getSize().height);}
      if (paroiD != null) { paroiD.setLocation (getLocation().x+getSize().width-paroiG.getLargeur(), getLocation().y); paroiD.setHauteur(getSize().height); }
      if (paroiH != null) { paroiH.setLocation (getLocation().x, getLocation().y); paroiH.setLargeur(getSize().width);}
      if (paroiB != null) { paroiB.setLocation (getLocation().x, getLocation().y+getSize().height-paroiB.getHauteur()); paroiB.setLargeur(getSize().width);}
    }
  }
  // Initialisation de la visibilite de la boite
  public void setVisible(boolean visu) { visible = visu;}
  // Calcul des rebonds entre particules (2 particules peuvent se rentrer dedans)
  public void testeRebondEntreParticules () {
	if (enabled) {
      Particule p, p1;
      // On trie les particules par rapport au coin haut-gauche de leur rectangle d'encombrement,
      // puis chaque particule est testee avec sa suivante dans l'ordre du tri
	  particules.trier("par rapport au coin haut gauche");
	  for (int i=0; i<particules.size(); i++) {
	    p = (Particule) particules.elementAt(i);
	    p1 = null;
	    // The last particle gets null as its partner.
	    if (i<(particules.size()-1))  p1 = (Particule) particules.elementAt(i+1);
	    p.testeRebondEntreParticules (p1);
    }
  }
  }
}
