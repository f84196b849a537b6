package bib.awt;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

/**
 *  Canevas for images with modes
 **/

public class CanvasImage extends Canvas {

  protected Image image ;

 /**
  * <code>NORESISING</code> : image dessinée sans redimensionnement
  */
  public static final int NORESISING = 0 ;

 /**
  * <code>AUTORESIZEIMAGE</code> : Canvas fixe, largeur/taille optimal, image centré
  */
  public static final int AUTORESIZEIMAGE = 1 ;

 /**
  * <code>AUTORESIZECANVAS</code> : Canva redimensionné à la taille de l'image
  */
  public static final int AUTORESIZECANVAS = 2 ;

  protected int mode=NORESISING ;


    /**
     * Construit un canevas d'image
     */
  public CanvasImage() {
    image=null ;
  }


    /**
     * Construit un canevas d'image de mode aMode
     */
  public CanvasImage(int aMode) {
    this();
    setMode(aMode) ;
  }


    /**
     * Construit un canevas d'image avec l'imgage picture
     */
  public CanvasImage(Image picture) {
    this() ;
    lierA(picture) ;
  }


    /**
     * Construit un canevas d'image de mode aMode avec l'imgage picture
     */
  public CanvasImage(Image picture, int aMode) {
    this(picture) ;
    setMode(aMode) ;
  }


  public int getMode() {
    return mode ;

  }


    /**
     * Associe l'image picture au canevas
     */
  public void lierA(Image picture) {
    image=picture ;
    repaint() ;

  }


  public void paint(Graphics g) {

       int w,h,imw,imh ;
       super.paint(g) ;

       if(image != null) {

        w=getSize().width ;
        h=getSize().height ;
        // Because this canvas is the observer, it is repainted once the image reports its size.
        imw=image.getWidth(this) ;
        imh=image.getHeight(this) ;
        float rap ;
        switch(mode) {
          case NORESISING:
            g.drawImage(image,0,0,this) ;
            break ;
          case AUTORESIZEIMAGE:

            // The smaller ratio lets the whole image fit while keeping its aspect ratio. For a
            // 200x100 canvas and a 400x100 image, rap=min(0.5, 1.0)=0.5, so the image is drawn at
            // 200x50, at (0,25).
            rap=Math.min( ((float) w/imw), ((float)h/imh) ) ;

            g.drawImage(image,
                        Math.round( (w-imw*rap)/2),
                        Math.round( (h-imh*rap)/2),
                        Math.round( imw*rap),
                        Math.round( imh*rap) , this
                       ) ;

            break ;

          case AUTORESIZECANVAS:
            if ( (w!=imw) || (h!=imh) ) {
                 // The canvas is resized only when its size differs from the image. This avoids a
                 // resize on every paint.
                 super.setSize(imw,imh) ;
            }

            g.drawImage(image,0,0,this) ;

            break ;

          // setMode stores any int, so unknown modes draw like NORESISING.
          default:  // NORESISING
            g.drawImage(image,0,0,this) ;

        } // switch
      } // if

  }


  public void setMode(int aMode) {
    mode=aMode ;
    repaint();
  }

} // end class
