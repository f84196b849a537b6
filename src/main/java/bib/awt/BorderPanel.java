/*
 * Draws a one-pixel frame around a panel in one of four styles, with equal margins on every side
 * to make room for it. Each paint works out a light and a dark bevel colour from the current
 * background, clips to the panel, and lets drawBorder pick the drawing routine for the style.
 * update fills only the margin strips with the background and then calls paint. Every instance
 * gets a distinct name from a counter shared by all instances.
 */
package bib.awt;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Window;

/** BorderPanel : Un composant Container
 * permettant de dessiner un bord autour de ses fils qui simule
 * un pannel XWindow (raised, lowered, none)
 * Le BorderPanel peut avoir un layout manager.
 *
 * Includes : ColorUtils
 **/
public class BorderPanel extends Panel {

  private static final String base = "borderPanel" ;
  /**
   * Shared by every instance, so the first panel is named borderPanel0, the next borderPanel1, and
   * so on.
   */
  private static int nameCounter = 0 ;
  /**
   * Used for all four sides by getInsets; 4 pixels until changed.
   */
  private int InsetsSize=4 ;
  public static final int RAISED = 1 ;
  public static final int LOWERED = 2 ;
  public static final int NONE = 3 ;
  public static final int LINE = 4 ;
  protected int style = RAISED ;
  /**
   * Bevel colours stay null until the first paint; only the drawing routines called from paint use
   * them.
   */
  protected Color bevelDarkerColor ;
  protected Color bevelLighterColor ;
  protected Color borderColor ;


  public BorderPanel() {
    this(null) ;
  }


  public BorderPanel (LayoutManager layout) {
    super (layout) ;
    setName(base + (nameCounter++)) ;
    borderColor = Color.black ;
    setBorderStyle(style) ;   //  RAISED
  }


    /**
     * Calcule les couleurs claire et sombre du relief a partir du fond
     */
  protected void calculateHilightColors() {

    // Recomputed on every paint, so a background change shows at the next repaint.
    bevelLighterColor = ColorUtils.calculateHilightColor(getBackground()) ;
    bevelDarkerColor = ColorUtils.calculateShadowColor(getBackground()) ;

  }


  protected void drawBorder(Graphics g) {

    int x = 0 ;
    int y = 0 ;
    // One less than the size so that x+width falls on the last pixel; a 100-pixel-wide panel gets
    // its right edge at x=99.
    int w = getSize().width - 1 ;
    int h = getSize().height - 1 ;

    // NONE matches no branch, so nothing is drawn.
    if(style == RAISED) {
       drawBorderRaised(g, x, y, w, h) ;
    }
    else if(style == LOWERED) {
       drawBorderLowered(g, x, y, w, h) ;
    }
     else if(style == LINE) {
       drawBorderLine(g, x, y, w, h) ;
     }

  }


  protected void drawBorderLine(Graphics g,int x,int y,int width,int height) {

    if(g == null) {
       return ;
    }

    g.setColor(borderColor) ;

    g.drawRect(x, y, width, height) ;

  }

  protected void drawBorderLowered(Graphics g, int x, int y, int width, int height){

    if(g == null) {
       return ;
    }

    // The reverse of the raised bevel: dark top and left, light bottom and right, which makes the
    // panel look sunken.
    g.setColor(bevelDarkerColor) ;
    g.drawLine(x, y, x+width, y) ;
    g.drawLine(x, y, x, y+height) ;

    g.setColor(bevelLighterColor) ;

    g.drawLine(x, y+height, x+width, y+height) ;
    g.drawLine(x+width, y, x+width, y+height) ;

  }


  protected void drawBorderRaised(Graphics g, int x, int y, int width, int height){

    if(g == null) {
       return ;
    }

    g.setColor(bevelLighterColor) ;
    g.drawLine(x, y, x+width, y) ;
    g.drawLine(x, y, x, y+height) ;

    g.setColor(bevelDarkerColor) ;

    g.drawLine(x, y+height, x+width, y+height) ;
    g.drawLine(x+width, y, x+width, y+height) ;

  }


  public Insets getInsets() {

    // A fresh object on each call, so a caller that changes it does not change the panel.
    return new Insets(InsetsSize, InsetsSize, InsetsSize, InsetsSize) ;

  }




  public int getInsetsSize() {

    return InsetsSize ;

  }


    /**
     * Renvoie le conteneur de plus haut niveau, ou l'applet englobante
     * si le sommet n'est pas une fenetre
     */
  public Container getTopContainer() {
    Container lastContainer = this ;
    Container parent, topApplet = null ;

    // Climbs to the root, remembering the last Applet passed, which is the outermost one.
    while ((parent = lastContainer.getParent()) != null) {
      lastContainer = parent ;
      if (parent instanceof Applet) {
          topApplet = parent ;
      }
    }
    // When the root is not a Window, the outermost applet is returned instead of the root.
    if (topApplet != null && ! (lastContainer instanceof Window)) {
        return topApplet ;
    }
    return lastContainer ;
  }


  public void paint(Graphics g) {

    calculateHilightColors() ;
    Dimension s = getSize() ;
    g.clipRect(0, 0, s.width, s.height) ;
    drawBorder(g) ;

  }


    /**
     *  Ignore les styles inconnus
     */
  public void setBorderStyle (int newStyle) {

    // An unknown value leaves the style unchanged and does not repaint.
    if((newStyle != RAISED) &&
       (newStyle != LOWERED)&&
       (newStyle != LINE)&&
       (newStyle != NONE))
      return ;

    style = newStyle ;
    repaint() ;

  }


  public void setBorderWidth(int w) {

     // Negative widths become 0, while setInsetsSize stores its value as given; neither call
     // relays out or repaints.
     if(w < 0) w = 0 ;
     InsetsSize = w ;

  }


  public void setInsetsSize(int newInsetsSize) {

    InsetsSize = newInsetsSize ;

  }


    /**
     * Remplit les marges puis redessine le bord
     */
  public void update(Graphics g) {

     // Only the four margin strips are filled, not the whole panel; for 200x100 with insets of 4,
     // the bottom strip starts at y=96 and the right strip at x=196.
     Dimension s = getSize() ;
     Insets insets = getInsets() ;

     g.setColor(this.getBackground()) ;

     if(insets.left > 0) {
        g.fillRect(0, 0, insets.left, s.height) ;
     }

     if(insets.top > 0) {
        g.fillRect(0, 0, s.width, insets.top) ;
     }

     if(insets.bottom > 0) {
        g.fillRect(0, s.height - insets.bottom, s.width, insets.bottom) ;
     }

     if(insets.right > 0) {
        g.fillRect(s.width - insets.right, 0, insets.right, s.height) ;
     }

     paint(g) ;

  }



}
