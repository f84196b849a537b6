import bib.awt.BorderPanel;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.TextField;

/**
 * Form panel for the initial parameters. The fields are public so the entered values can be read
 * from them.
 */
class PanneauInit extends BorderPanel {

  public Label titre;                            // titre du panneau
  public TextField tfTemperature;                // la valeur de la temperature 
  public Checkbox cb1Particule;                  // la case a cocher "un type de particule"
  public Checkbox cb2Particules;                 // la case a cocher "deux types de particules"
  public TextField tfNombre1;                    // le nombre de particules pour le premier type
  public TextField tfNombre2;                    // le nombre de particules pour le deuxieme type
  public int nombreDeTypes = 1;                  // le nombre de types de particules
  public Choice cTypeParticule1;                 // le menu deroulant pour le premier type de particules
  public String typeParticule1;                  // la valeur de l'item selectionne dans le menu deroulant TypeParticules1
  public Choice cTypeParticule2;                 // le menu deroulant pour le deuxieme type de particules
  public String typeParticule2;                  // la valeur de l'item selectionne dans le menu deroulant TypeParticules2
  
  // creation du panneau avec un gestionnaire de mise en forme par defaut : layout=null 
  public PanneauInit () {this(null);}  
  
  // creation du panneau et de ses composants graphiques 
  public PanneauInit (LayoutManager layout) {
    // A null layout means every component is placed with setBounds below.
    super(layout);
    int deltay = 25;
    int ydata = 1;
    
    // creation de composants 
    titre = new Label ("Param" + '\u00e8' + "tres de la case");
    titre.setBounds(10,ydata,250,20);
    add(titre);
    // The title gets a double gap. Every other row advances by deltay = 25.
    ydata = ydata+(2*deltay);
    //---------------------------------------------	  
    Label lTemperature = new Label ("Temp" +  '\u00e9' + "rature (en K) :");
    lTemperature.setBounds(10,ydata,120,20);
    add(lTemperature);
    // The default is 300 K. The text is not validated here.
    tfTemperature = new TextField("300");
    tfTemperature.setBounds(150,ydata,50,20);
    add(tfTemperature);
    ydata = ydata+(deltay);
	//---------------------------------------------  
    Label lnParticules = new Label ("Nombre de types de particules :");
    lnParticules.setBounds(10,ydata,180,20);
    add(lnParticules);
	// The group makes the two boxes exclusive. "un type" starts checked, matching nombreDeTypes =
	// 1.
	CheckboxGroup cbg = new CheckboxGroup();
	cb1Particule = new Checkbox ("un type", cbg, true);
	cb1Particule.setBounds(200,ydata,80,20);
	// The row advances between the two boxes so they stack vertically.
	ydata = ydata+(deltay);
	cb2Particules = new Checkbox ("deux types", cbg, false);
	cb2Particules.setBounds(200,ydata,80,20);
	add(cb1Particule);
	add(cb2Particules);
    ydata = ydata+(deltay);
    //---------------------------------------------
    Label lType1 = new Label ("Nature des particules de type 1 :");
    lType1.setBounds(10,ydata,180,20);
    add(lType1);
    cTypeParticule1 = new Choice();
    cTypeParticule1.setBounds(200,ydata,90,20);
    // Both menus list the same four items in the same order.
    cTypeParticule1.add("diazote");
    cTypeParticule1.add("dioxyg" +  '\u00e8' + "ne");
    cTypeParticule1.add("dihydrog" +  '\u00e8' + "ne");
    cTypeParticule1.add("Autre");
    add(cTypeParticule1);
    ydata = ydata+(deltay);
    //---------------------------------------------
    Label lNombre1 = new Label ("Nombre de particules de type 1 :");
    lNombre1.setBounds(10,ydata,180,20);
    add(lNombre1);
    tfNombre1 = new TextField("50");
    tfNombre1.setBounds(200,ydata,50,20);
    add(tfNombre1);
    ydata = ydata+(deltay);
    //---------------------------------------------
    Label lType2 = new Label ("Nature des particules de type 2 :");
    lType2.setBounds(10,ydata,180,20);
    add(lType2);
    cTypeParticule2 = new Choice();
    cTypeParticule2.setBounds(200,ydata,90,20);
    cTypeParticule2.add("diazote");
    cTypeParticule2.add("dioxyg" +  '\u00e8' + "ne");
    cTypeParticule2.add("dihydrog" +  '\u00e8' + "ne");
    cTypeParticule2.add("Autre");
    // Type 2 controls start disabled to match the initial single-type choice.
    cTypeParticule2.setEnabled(false);
    add(cTypeParticule2);
    ydata = ydata+(deltay);
    //---------------------------------------------
    Label lNombre2 = new Label ("Nombre de particules de type 2 :");
    lNombre2.setBounds(10,ydata,180,20);
    add(lNombre2);
    tfNombre2 = new TextField("50");
    tfNombre2.setBounds(200,ydata,50,20);
    // Disabled for the same single-type start.
    tfNombre2.setEnabled(false);
    add(tfNombre2);
  }
  
  // Initialisation du titre du panneau
  public void setTitle(String s) {titre.setText(s);}
}
