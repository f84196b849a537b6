package bib.awt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/** TabPanel : Un composant Container a onglets.
 * Chaque fils ajoute est une carte, designee par un onglet
 * de la rangee du haut ; seule la carte choisie est visible.
 *
 * Includes : ColorUtils
 **/
public class TabPanel extends Panel {

  // Hauteur de la rangee d'onglets ; les cartes commencent dessous
  public static final int HAUTEUR_ONGLET = 24 ;
  public static final int LARGEUR_ONGLET = 110 ;
  // Marge autour des cartes et avant le premier onglet
  public static final int MARGE = 2 ;
  // Un onglet non choisi est dessine plus bas que l'onglet choisi
  private static final int RETRAIT = 3 ;
  protected Vector textes = new Vector() ;
  protected int selectedTabNum = 0 ;


  public TabPanel() {
    super (null) ;
    // Un clic sur un onglet montre sa carte.
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        int n = (e.getX() - MARGE) / LARGEUR_ONGLET ;
        if (e.getY() < HAUTEUR_ONGLET && e.getX() >= MARGE && n < getComponentCount()) {
          setSelectedTabNum(n) ;
        }
      }
    }) ;
  }


    /**
     * La premiere carte ajoutee est montree, les suivantes sont cachees
     */
  protected void addImpl(Component comp, Object constraints, int index) {

    comp.setVisible(getComponentCount() == selectedTabNum) ;
    super.addImpl(comp, constraints, index) ;

  }


    /**
     * Chaque carte remplit la place sous la rangee d'onglets
     */
  public void doLayout() {

    for (int i = 0; i < getComponentCount(); i++) {
      getComponent(i).setBounds(MARGE, HAUTEUR_ONGLET,
          getSize().width - 2 * MARGE, getSize().height - HAUTEUR_ONGLET - MARGE) ;
    }

  }


  public void paint(Graphics g) {

    g.setColor(ColorUtils.calculateHilightColor(getBackground())) ;
    g.drawLine(0, HAUTEUR_ONGLET - 1, getSize().width - 1, HAUTEUR_ONGLET - 1) ;
    // Un onglet par carte : un index sans carte n'a pas d'onglet.
    for (int i = 0; i < getComponentCount(); i++) {
      int x = MARGE + i * LARGEUR_ONGLET ;
      int y = (i == selectedTabNum) ? 0 : RETRAIT ;
      int w = LARGEUR_ONGLET - 1 ;
      int h = HAUTEUR_ONGLET - 1 - y ;
      // L'onglet choisi est en relief et s'ouvre sur sa carte : son bas n'est pas trace.
      g.setColor(getBackground()) ;
      g.fillRect(x, y, w, h + 1) ;
      g.setColor(ColorUtils.calculateHilightColor(getBackground())) ;
      g.drawLine(x, y, x + w, y) ;
      g.drawLine(x, y, x, y + h) ;
      g.setColor(ColorUtils.calculateShadowColor(getBackground())) ;
      g.drawLine(x + w, y, x + w, y + h) ;
      if (i != selectedTabNum) {
        g.drawLine(x, y + h, x + w, y + h) ;
      }
      g.setColor(getForeground()) ;
      String texte = (i < textes.size() && textes.elementAt(i) != null) ? (String) textes.elementAt(i) : "" ;
      g.drawString(texte, x + 8, HAUTEUR_ONGLET - 7) ;
    }
    super.paint(g) ;

  }


    /**
     * Montre la carte n et cache les autres
     */
  public void setSelectedTabNum(int n) {

    selectedTabNum = n ;
    for (int i = 0; i < getComponentCount(); i++) {
      getComponent(i).setVisible(i == n) ;
    }
    repaint() ;

  }


  public void setTabText(int n, String texte) {

    // L'index peut preceder l'ajout de sa carte.
    if (n >= textes.size()) {
      textes.setSize(n + 1) ;
    }
    textes.setElementAt(texte, n) ;

  }

}
