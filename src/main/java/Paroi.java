import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A wall is a rectangle that counts the particle hits made on it. Subclasses detect crossings and
 * bounce particles.
 */
abstract class Paroi extends Rectangle {
  public int nbChocs;
  public Color couleur;                                // la couleur
  protected Graphics graphic;                          // le graphique lie au panneau
  protected Boite boite;                               // La boite a laquelle est associee la paroi
  
  /**
   * These negative codes cannot be mistaken for the crossing fraction that estTraverseEntre
   * otherwise returns.
   */
  public static final double pasDeCollision      = -10.0;
  public static final double collisionCoinHautGauche = -20.0;
  public static final double collisionCoinHautDroit  = -30.0;
  public static final double collisionCoinBasGauche  = -40.0;
  public static final double collisionCoinBasDroit   = -50.0;
  
  public Paroi()   {this(0,0); }
  public Paroi(int width, int height) {
    super(width, height);
    // Walls are black unless setColor is called.
    setColor(Color.black);
  }
  
  // Dessin de la paroi dans son objet graphic
  public void draw(){
    // setGraphics must have been called first.
    graphic.setColor(couleur);
    graphic.fillRect(x,y,width,height);
  }
  
  // Calcul de l'eventuel impact sur la paroi d'un deplacement entre deux points
  abstract public double estTraverseEntre(double x1, double y1, double x2, double y2);
  // Changement de sens de vitesse si la particule a traverse la paroi
  abstract public void faitRebondir(Particule p, String paroi);    
  // Renvoie le nombre de chocs entre particule et paroi 
  public int getNbChocs(){ return nbChocs;}                
  /** Abscisse de la prochaine position de la paroi.
  *   Vaut zero pour une paroi fixe.
  */
  public double getNextX(){return 0;}
  // Renvoie la surface de la paroi 
  abstract public int getSurface();                   
  // Renvoie la vitesse de la paroi en abscisse
  public double getVitesse() { return 0.0;}         
  // Incremente le nombre de chocs
  public void incNbChocs(){ nbChocs++;}
  // Liaison avec la boite associee
  public void linkBoite(Boite b){ boite = b;}
  // Deplacement de la paroi (sans effet pour une paroi fixe)
  public void move(){}
  // Reaffichage de la paroi sur son objet graphique
  public void paint(Graphics g){
    // Unlike draw, this paints on the Graphics passed in.
    g.setColor(couleur);
    g.fillRect(x,y,width,height);
  }
  // Remise a 0 du compteurs de chocs
  public void resetNbChocs() { nbChocs = 0;}
  // Initialisation de la couleur
  public void setColor(Color c) {     couleur = c;  }
  // Initialisation du graphique associe a la paroi
  public void setGraphics(Graphics g) { graphic = g; }
}
