package bib.awt;

import java.awt.Color;

/** ColorUtils : calcul des couleurs claire et sombre
 * du relief des panneaux a partir de leur couleur de fond
 **/
public class ColorUtils {

  // Part de blanc ajoutee pour la couleur claire
  private static final double PART_CLAIRE = 0.5 ;
  // Part de la couleur gardee pour la couleur sombre
  private static final double PART_SOMBRE = 0.55 ;


    /**
     * Renvoie une teinte plus claire du fond, pour le bord eclaire
     */
  public static Color calculateHilightColor(Color fond) {

    // Chaque composante se rapproche de 255 de la moitie de l'ecart. Par exemple, 192 donne 223.
    return new Color(
        (int) (fond.getRed() + (255 - fond.getRed()) * PART_CLAIRE),
        (int) (fond.getGreen() + (255 - fond.getGreen()) * PART_CLAIRE),
        (int) (fond.getBlue() + (255 - fond.getBlue()) * PART_CLAIRE)) ;

  }


    /**
     * Renvoie une teinte plus sombre du fond, pour le bord dans l'ombre
     */
  public static Color calculateShadowColor(Color fond) {

    // Chaque composante est reduite a 55 %. Par exemple, 192 donne 105.
    return new Color(
        (int) (fond.getRed() * PART_SOMBRE),
        (int) (fond.getGreen() * PART_SOMBRE),
        (int) (fond.getBlue() * PART_SOMBRE)) ;

  }

}
