import bib.awt.BorderPanel;

import java.awt.Label;
import java.awt.LayoutManager;

/**
 * Results panel showing the hits per unit of surface for each wall.
 */
class PanneauResultat extends BorderPanel {
  // Les compteurs de chocs affiches dans le panneau
  public Label compteurChocParoiGauche;
  public Label compteurChocParoiDroite;
  public Label compteurChocParoiHaut;
  public Label compteurChocParoiBas;
  public Label compteurChocParoiGaucheParUniteDeSurface;
  public Label tCompteurChocParoiGaucheParUniteDeSurface;
  public Label compteurChocParoiDroiteParUniteDeSurface;
  public Label tCompteurChocParoiDroiteParUniteDeSurface;
  public Label compteurChocParoiHautParUniteDeSurface;
  public Label tCompteurChocParoiHautParUniteDeSurface;
  public Label compteurChocParoiBasParUniteDeSurface;
  public Label tCompteurChocParoiBasParUniteDeSurface;
  public Label compteurChocParticules;
  public Label titre;

  // creation du panneau avec un gestionnaire de mise en forme par defaut : layout=null 
  public PanneauResultat () {this(null);}  
  
  // creation du panneau et de ses composants graphiques 
  public PanneauResultat (LayoutManager layout) {
    super(layout);
    // Rows are 17 pixels apart. The title row takes 30.
    int deltay = 17;
    int ydata = 1;
    
    // les composants graphiques
    titre = new Label("Chocs par unit" + '\u00e9' + " de surface");
    titre.setBounds(1,ydata,180,20);
    add(titre);
    ydata = ydata+(30);
    // le nombre de chocs par unite de surface sur chaque paroi
    addLabel(compteurChocParoiBasParUniteDeSurface = new Label(), tCompteurChocParoiBasParUniteDeSurface = new Label ("paroi basse :"), ydata);
    ydata = ydata + deltay;
    addLabel(compteurChocParoiHautParUniteDeSurface = new Label(), tCompteurChocParoiHautParUniteDeSurface = new Label ("paroi haute :"), ydata);
    ydata = ydata + deltay;
    addLabel(compteurChocParoiGaucheParUniteDeSurface = new Label(), tCompteurChocParoiGaucheParUniteDeSurface = new Label ("paroi gauche :"), ydata);
    ydata = ydata + deltay;
    addLabel(compteurChocParoiDroiteParUniteDeSurface = new Label(), tCompteurChocParoiDroiteParUniteDeSurface = new Label ("paroi droite :"), ydata);
    ydata = ydata + deltay;
  }
  
  // methode utilitaire pour la mise en page
  public void addLabel(Label compteur, Label text, int ydata) {
    // The value label sits at x = 120, right of its 100-pixel caption.
    text.setBounds(1,ydata,100,15);
    add(text);
    compteur.setBounds(120,ydata,70,15);
    add(compteur);
  }
  /**
   * This variant makes its own caption and uses a wider layout, with the value at x = 210.
   */
  public void addLabel(Label compteur, String titre, int ydata) {
    Label l = new Label(titre);
    l.setBounds(1,ydata,210,15);
    add(l);
    compteur.setBounds(210,ydata,50,15);
    add(compteur);
  }
  
  // Initialisation de la visibilite des compteurs des parois haute et basse
  public void setHautBasVisible(boolean visible){
    // Hides or shows the top and bottom value labels together with their captions.
    compteurChocParoiBasParUniteDeSurface.setVisible(visible);
    compteurChocParoiHautParUniteDeSurface.setVisible(visible);
    tCompteurChocParoiBasParUniteDeSurface.setVisible(visible);
    tCompteurChocParoiHautParUniteDeSurface.setVisible(visible);
  }
  // Initialisation du titre du panneau
  public void setTitle(String s) {titre.setText(s);}
}
