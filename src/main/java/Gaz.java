/*
 * Simulates gas particles bouncing in one box, or in two boxes separated by a movable or
 * perforated wall, inside a tabbed applet. init builds the tabs and both boxes. Pressing "Valider"
 * runs valider, which reads the form and installs the walls and box bounds for the chosen mode. It
 * then calls calcule to fill the boxes with particles whose speeds follow a Maxwell-shaped spread
 * around a central speed. A thread started by start loops in run, calling nextStep while flagMAJ
 * is set and drawing both boxes into an offscreen image that paint copies onto the visualisation
 * panel. The UI thread and this animation thread share typeAnimation, flagMAJ, nbTour and the
 * particle lists, which is why valider and nextStep are synchronized.
 */
import bib.awt.BorderPanel;
import bib.awt.TabPanel;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Acts as its own listener for every button and checkbox it creates, and as the Runnable of the
 * animation thread.
 */
public class Gaz extends Applet implements Runnable,
		ItemListener, ActionListener {
	/**
	 * Identity of the live animation thread; run keeps looping only while this field still refers
	 * to the running thread.
	 */
	protected Thread thread;
	/**
	 * Offscreen 640 by 480 image the boxes are drawn into; g_travail is its Graphics and is handed
	 * to both boxes.
	 */
	protected Image i_travail;
	protected Graphics g_travail;
	protected Image[] images;
	protected MediaTracker mediaTracker;
	protected String selectedTool = "";
	protected TabPanel mainPanel;
	// Initialisation
	protected Panel pInit;
	protected Checkbox cbSansParoi, cbParoiMobile, cbAvecOscillation,
			cbSansOscillation, cbParoiTrouee;
	// Visualisation
	protected Panel pVisu;
	/**
	 * When true, each pass of run advances the simulation by one nextStep; toggled by "Lancer" and
	 * cleared by valider and by the automatic pause.
	 */
	protected boolean flagMAJ = false;
	// Variables liées à pVisu et Resultat
	protected Label compteurTour;
	/**
	 * Count of nextStep calls since the last reset, shown as the chronometer and tested against
	 * arretTousLes.
	 */
	protected int nbTour;
	// panneauInit
	protected PanneauInit panneauInit1, panneauInit2;
	// boite
	protected Boite boite1, boite2;
	// Type d'animation : 1->une boite; 2->deux boites + paroi mobile; 3->deux
	// boites + paroi trouée
	protected int typeAnimation = 1;
	private PanneauResultat panneauResultat1, panneauResultat2;
	// Nécessaire si typeAnimation = 2
	protected boolean paroiLibre = false;
	/**
	 * Union of the particles of both boxes, rebuilt by calcule; nextStep walks it for the wall
	 * tests.
	 */
	protected VecteurDeParticules particules;
	protected Label lPositionParoiInterieure;
	protected TextField tfPositionParoiInterieure, tfarret;
	protected Button boutonLancer, boutonLiberer, boutonOsciler;
	// Position d'équilibre de la paroi commune. Nécessaire si typeAnimation = 2
	public double positionEquilibre;
	protected PanneauAbout panneauAbout;
	/**
	 * Number of turns between automatic pauses; 0 or a negative value turns the automatic pause
	 * off.
	 */
	protected int arretTousLes;
	public MessageBox mb;
	/**
	 * flagBoutonOscillation comes from the applet parameter and decides whether the oscillation
	 * choice can ever be shown; flagOscillation holds the current choice and is pushed into both
	 * boxes.
	 */
	private boolean flagBoutonOscillation, flagOscillation;

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Valider")) {
			// Effectue toutes les vérifications de cohérence de données
			valider();
			// Runs even when valider returned early on bad input, so the counters are cleared and
			// redisplayed in every case.
			reset();
			refreshResult();
			// The oscillation radio buttons appear only when the page enables them and the two-box
			// movable-wall mode is active.
			cbAvecOscillation.setVisible(flagBoutonOscillation && typeAnimation == 2);
			cbSansOscillation.setVisible(flagBoutonOscillation && typeAnimation == 2);
			if (flagOscillation) {
				cbAvecOscillation.setState(true);
			} else {
				cbSansOscillation.setState(true);
			}
			boite1.setFlagOscillation(flagOscillation);
			boite2.setFlagOscillation(flagOscillation);
		} else if (e.getActionCommand().equals("Lancer")) {
			// The button label doubles as the running state: "Lancer" means stopped, so clicking
			// it starts the run and relabels the button "Pause".
			if (boutonLancer.getLabel().equals("Lancer")) {
				boutonLancer.setLabel("Pause");
				if (typeAnimation == 2) {
					boutonLiberer.setVisible(true);
				}
			} else {
				boutonLancer.setLabel("Lancer");
				if (typeAnimation == 2) {
					boutonLiberer.setVisible(false);
				}
			}
			// The run loop reads this flag on its next pass, so start and pause take effect within
			// one tempo.
			flagMAJ = !flagMAJ;
		} else if (e.getActionCommand().equals("Liberer")) {
			// The button is relabelled below, but its action command stays "Liberer", so this
			// branch still matches after the label changes.
			paroiLibre = !paroiLibre;
			if (paroiLibre) {
				boutonLiberer.setLabel("Bloquer");
			} else {
				boutonLiberer.setLabel("Libérer");
			}
			// This button is only made visible in mode 2, where valider installs ParoiMobile walls
			// on both sides, so both casts hold; each toggle also sets the speed of both linked
			// walls to zero.
			ParoiMobile par = (ParoiMobile) (boite1.paroiD);
			par.setMoveable(paroiLibre);
			par.setVitesse(0);
			par = (ParoiMobile) (boite2.paroiG);
			par.setMoveable(paroiLibre);
			par.setVitesse(0);
		} else if (e.getActionCommand().equals("Remise à zéro")) {
			this.reset();
			this.refreshResult();
		} else if (e.getActionCommand().equals("Osciller")) {
		}
	}

	/*
	 * Calcule "aléatoirement" une répartition en vitesses.
	 * Fixe ces répartitions dans les "boites".
	 * Positionne les paroies mobiles en les reliant aux boites, si typeAnimation==2.
	 * Positionne l'écartement entre les paroies pour que la gaz soit à l'équilibre initialement, si typeAnimation==2.
	 */
	public void calcule() {
		// Emptied first because it is the union of both boxes and would otherwise keep particles
		// from a previous validation.
		particules.removeAllElements();

		calcule(boite1.n1, panneauInit1.typeParticule1, boite1);
		if (panneauInit1.nombreDeTypes == 2) {
			calcule(boite1.n2, panneauInit1.typeParticule2, boite1);
		}
		// Copied after both particle types are added, so the union holds every particle of the
		// left box.
		for (int i = 0; i < boite1.particules.size(); i++) {
			particules.addElement(boite1.particules.elementAt(i));
		}

		if (typeAnimation == 2 || typeAnimation == 3) {
			calcule(boite2.n1, panneauInit2.typeParticule1, boite2);
			if (panneauInit2.nombreDeTypes == 2) {
				calcule(boite2.n2, panneauInit2.typeParticule2, boite2);
			}
			for (int i = 0; i < boite2.particules.size(); i++) {
				particules.addElement(boite2.particules.elementAt(i));
			}
		}
		if (typeAnimation == 2) {
			// positionnement de la paroi commune à la positionEquilibre.
			double ratio = (boite1.n1 + boite1.n2) * boite1.T;
			ratio /= (((boite1.n1 + boite1.n2) * boite1.T)
					+ ((boite2.n1 + boite2.n2) * boite2.T));
			positionEquilibre = ((int) (ratio * (this.getSize().width - 25))) + 1;
			// I) Calcul de nRT (loi des gaz parfaits) ou V est constant
			double nRT_gauche = (boite1.n1 + boite1.n2) * boite1.T; // n*R*Tgauche
			double nRT_droit = (boite2.n1 + boite2.n2) * boite2.T; // n*R*Tdroit
			// Both linked walls get the same equilibrium position, the two n times T products and
			// the usable width.
			ParoiMobile par = (ParoiMobile) (boite1.paroiD);
			par.setPositionEquilibre(positionEquilibre, nRT_gauche,
					nRT_droit, this.getSize().width - 25);
			par = (ParoiMobile) (boite2.paroiG);
			par.setPositionEquilibre(positionEquilibre, nRT_gauche,
					nRT_droit, this.getSize().width - 25);
		}
	}

	/**
	 * Adds about N particles of one type to the box, giving them speeds taken slice by slice from
	 * a distribution proportional to v squared times exp(-B v squared); in mode 2 every particle
	 * gets the central speed v0 instead.
	 */
	public void calcule(int N, String typeParticule, Boite boite) {
		Particule ptemp = new Particule(typeParticule);
		double M = ptemp.getMasse(); // masse molaires en kg/mol
		int nbTranches = 10;
		double R = 8.314; // constante des gaz parfaits
		// variation de la vitesse par tranche
		double alpha = 1.0 / nbTranches;
		double B = M / (2 * R * boite.T); // A*exp(-B*v^2)
		// v le plus représenté
		double v0 = 2d / Math.sqrt(Math.PI * B);
		// ecart de vitesse entre 2 tranches voisines
		double deltav = alpha * v0;
		// A = 4N*B^(3/2)*deltav/racine pi d'après expression intégrale de
		// Gaussienne
		double A = (4 * N * Math.pow(B, 3d / 2d)) * deltav / Math.sqrt(Math.PI);
		// reste du partage des nombres de particules dans les tranches
		double Re = 0;
		// nombre de particules déjà réparties
		double ncum = 0;
		// valeur moyenne de vitesse
		double moy = 0;
		// Count in the v0 slice, kept so the mean correction can leave that slice untouched.
		int n0 = 0;
		// vni and vvi are parallel lists: entry k holds the particle count and the speed of the
		// same slice, with index 0 for v0, 1 to 9 for the slices below it and the rest above.
		Vector vni = new Vector(1, 1);
		// vitesse pour chaque tranche
		Vector vvi = new Vector(1, 1);
		// i inférieur à 0 c'est le domaine inférieur à v0
		int i = 0;
		int ifinal = 0;
		// With the movable wall, all particles share speed v0 and the slicing below is skipped.
		if (typeAnimation == 2) {
			for (i = 0; i < N; i++) {
				Particule p = new Particule(typeParticule);
				p.setVitesse(v0);
				boite.addParticule(p);
			}
			return;
		}

		// First pass covers v0 and the nine slices below it, down to 0.1 v0; slices under that are
		// never filled.
		for (i = 0; i > -nbTranches; i--) {
			// vitesse en étudiant
			double vi = v0 + i * deltav;
			// nombre de particules en cette vitesse
			double P = A * vi * vi * Math.pow(Math.E, (-B) * vi * vi) + Re;
			int ni = (int) Math.round(P);
			if (i == 0) {
				n0 = ni;
			}
			ncum += ni;
			Re = P - ni;
			moy += ni * vi;
			// nombre a mettre dans la tranche
			vni.addElement(new Integer(ni));
			vvi.addElement(new Double(vi));
			ifinal++;
		}
		i = 1;
		// Slices above v0 are then added until the running total reaches N; the last slice is
		// added whole, so the total can end slightly above N.
		while ((ncum < N)) {
			// vitesse en étudiant
			double vi = v0 + i * deltav;
			// nombre de particules en cette vitesse
			double P = A * vi * vi * Math.pow(Math.E, (-B * vi * vi)) + Re;
			int ni = (int) Math.round(P);
			ncum = ncum + ni;
			Re = P - ni;
			moy = moy + ni * vi;
			// nombre a mettre dans la tranche
			vni.addElement(new Integer(ni));
			vvi.addElement(new Double(vi));
			ifinal++;
			i++;
		}

		// With N = 0 every count is 0 and moy becomes 0/0, NaN; the comparison below is then false
		// and no particle is created.
		moy = moy / N;
		double xpourcent = 0.001;
		// A correction is applied only when the mean drifts more than 0.1 percent from v0.
		if (Math.abs((moy - v0) / v0) > xpourcent) {
			// Spread over the N - n0 particles outside the v0 slice, so shifting those alone brings
			// the overall mean back to v0.
			double corvit = ((v0 - moy) * N) / (N - n0); // correction de
															// vitesse
			for (i = 1; i < ifinal; i++) {
				double vi = ((Double) vvi.elementAt(i)).doubleValue()
						+ corvit;
				vvi.setElementAt(new Double(vi), i);
			}
		}
		// Creates ni particles at speed vi for each slice and hands them to the box; the slice
		// speeds may have been shifted by the correction above.
		for (i = 0; i < ifinal; i++) {
			int ni = ((Integer) vni.elementAt(i)).intValue();
			double vi = ((Double) vvi.elementAt(i)).doubleValue();
			for (int j = 0; j < ni; j++) {
				Particule p = new Particule(typeParticule);
				p.setVitesse(vi);
				boite.addParticule(p);
			}
		}
	}

	/**
	 * Draws eleven tick marks over the combined width of both boxes, starting at the left edge of
	 * boite1. With boite1 at x 0 and boite2 at x 306 with width 308, larg is 612 and the ticks
	 * fall at (i * 612) / 10: 0, 61, 122 and so on up to 612.
	 */
	public void drawGraduation() {
		g_travail.setColor(Color.black);
		int larg = boite2.getLocation().x + boite2.getSize().width
				- boite1.getLocation().x - 2;
		for (int i = 0; i <= 10; i++) {
			g_travail.fillRect(boite1.getLocation().x + (i * larg) / 10,
					boite1.getLocation().y - 5, 2, 5);
		}
	}

	/**
	 * Builds the whole interface; the order matters because the boxes made in
	 * initPanelVisualisation receive g_travail, which must already exist.
	 */
	public void init() {
		super.init();
		// The oscillation controls are enabled only when the page passes the parameter oscillation
		// with the value oui, in any letter case.
		flagBoutonOscillation = (getParameter("oscillation") != null)
				&& getParameter("oscillation").equalsIgnoreCase("oui");
		mediaTracker = new MediaTracker(this);
		images = new Image[2];
		images[0] = getImage(getDocumentBase(), "semm.gif");
		images[1] = getImage(getDocumentBase(), "ustl.gif");
		for (int i = 0; i < images.length; i++) {
			mediaTracker.addImage(images[i], 0);
		}
		// Blocks until both logos are loaded, so the about panel is built with ready images; an
		// interrupt just ends the wait early.
		try {
			mediaTracker.waitForAll();
		} catch (InterruptedException e) {
		}
		setLayout(null);
		// Fixed size, independent of the applet size; run clears exactly this area on every pass.
		i_travail = createImage(640, 480);
		g_travail = i_travail.getGraphics();
		particules = new VecteurDeParticules();
		mainPanel = new TabPanel();
		mainPanel.setBounds(0, 0, getSize().width, getSize().height);
		// The three panels below are added in the same order as the tab texts 0 to 2, and valider
		// later selects tab 2 to show the simulation.
		mainPanel.setTabText(0, "A Propos");
		
		mainPanel.setTabText(1, "Initialisation");
		mainPanel.setTabText(2, "Visualisation");
		mainPanel.setTabText(3, "Résultats");
		add(mainPanel);
		panneauAbout = new PanneauAbout(images[0], images[1]);
		panneauAbout.setBounds(50, 50, 300, 200);
		mainPanel.add(panneauAbout);
		initPanelInitialisation();
		initPanelVisualisation();
		mb = new MessageBox("");
	}

	/**
	 * Builds the initialisation tab: mode choice, wall position and pause fields, and one
	 * PanneauInit per box, with the second hidden until a two-box mode is chosen.
	 */
	public void initPanelInitialisation() {
		pInit = new Panel();
		pInit.setLayout(null);
		int ydata = 5;
		int deltay = 25;
		Button boutonValider = new Button("Valider");
		boutonValider.setBounds(540, ydata, 80, 30);
		boutonValider.addActionListener(this);
		boutonValider.setActionCommand("Valider");
		pInit.add(boutonValider);
		Label lchoix = new Label("Choisissez le type de simulation :");
		lchoix.setBounds(10, ydata, 180, 20);
		pInit.add(lchoix);
		ydata += deltay;
		CheckboxGroup cbg0 = new CheckboxGroup();
		cbSansParoi = new Checkbox("Une case", cbg0, true);
		cbSansParoi.setBounds(10, ydata, 130, 20);
		cbParoiMobile = new Checkbox("paroi mobile", cbg0, false);
		cbParoiMobile.setBounds(140, ydata, 150, 20);
		cbParoiTrouee = new Checkbox("paroi trouée", cbg0, false);
		cbParoiTrouee.setBounds(300, ydata, 150, 20);
		pInit.add(cbSansParoi);
		pInit.add(cbParoiMobile);
		pInit.add(cbParoiTrouee);
		cbSansParoi.addItemListener(this);
		cbParoiMobile.addItemListener(this);
		cbParoiTrouee.addItemListener(this);
		ydata += deltay;
		lPositionParoiInterieure = new Label("Position de la paroi commune");
		lPositionParoiInterieure.setBounds(10, ydata, 160, 20);
		pInit.add(lPositionParoiInterieure);
		lPositionParoiInterieure.setVisible(false);
		tfPositionParoiInterieure = new TextField();
		tfPositionParoiInterieure.setBounds(180, ydata, 50, 20);
		pInit.add(tfPositionParoiInterieure);
		tfPositionParoiInterieure.setVisible(false);
		Label larret = new Label("durée avant pause");
		larret.setBounds(280, ydata, 105, 20);
		pInit.add(larret);
		// Read by valider as the number of turns between automatic pauses; an empty or non-numeric
		// entry disables them.
		tfarret = new TextField();
		tfarret.setBounds(390, ydata, 50, 20);
		pInit.add(tfarret);
		panneauInit1 = new PanneauInit();
		panneauInit1.setBounds(5, 100, 300, 250);
		pInit.add(panneauInit1);
		// The one-or-two-types checkboxes of both panels report here, so the second type fields
		// can be enabled or disabled.
		panneauInit1.cb1Particule.addItemListener(this);
		panneauInit1.cb2Particules.addItemListener(this);
		panneauInit2 = new PanneauInit();
		panneauInit2.setBounds(310, 100, 300, 250);
		pInit.add(panneauInit2);
		panneauInit2.cb1Particule.addItemListener(this);
		panneauInit2.cb2Particules.addItemListener(this);
		panneauInit2.setVisible(false);
		mainPanel.add(pInit);
	}

	/**
	 * Builds the visualisation tab: a result strip with the counters and control buttons, and
	 * below it pVisu, onto which paint copies the offscreen image.
	 */
	public void initPanelVisualisation() {
		Panel p1 = new Panel();
		p1.setLayout(null);
		mainPanel.add(p1);
		Panel pResult = new BorderPanel();
		pResult.setBounds(2, 2, getSize().width - 14, 120);
		pResult.setLayout(null);
		p1.add(pResult);
		panneauResultat1 = new PanneauResultat();
		panneauResultat1.setBorderStyle(BorderPanel.LOWERED);
		panneauResultat1.setBounds(4, 4, 200, 110);
		pResult.add(panneauResultat1);
		panneauResultat2 = new PanneauResultat();
		panneauResultat2.setBorderStyle(BorderPanel.LOWERED);
		// Right-aligned to the usable width getSize().width - 25, which is also the total box
		// width.
		panneauResultat2.setBounds(getSize().width - 25 - 200, 4, 200, 110);
		panneauResultat2.setVisible(false);
		pResult.add(panneauResultat2);
		boutonLancer = new Button("Lancer");
		boutonLancer.setBounds((getSize().width / 2) - 60, 0, 90, 30);
		boutonLancer.addActionListener(this);
		boutonLancer.setActionCommand("Lancer");
		pResult.add(boutonLancer);
		boutonLiberer = new Button("Liberer");
		// With oscillation enabled, the radio buttons take the left half of this row, so the
		// free-wall button moves right.
		if (flagBoutonOscillation)
			boutonLiberer.setBounds((getSize().width / 2), 30, 90, 30);
		else
			boutonLiberer.setBounds((getSize().width / 2) - 60, 30, 90, 30);
		boutonLiberer.addActionListener(this);
		boutonLiberer.setVisible(false);
		boutonLiberer.setActionCommand("Liberer");
		pResult.add(boutonLiberer);
		CheckboxGroup cbg0 = new CheckboxGroup();
		cbAvecOscillation = new Checkbox("Avec oscillation", cbg0, false);
		cbAvecOscillation.setBounds((getSize().width / 2) - 110, 30, 105, 15);
		cbAvecOscillation.setVisible(false);
		cbSansOscillation = new Checkbox("Sans oscillation", cbg0, true);
		cbSansOscillation.setBounds((getSize().width / 2) - 110, 45, 105, 15);
		cbSansOscillation.setVisible(false);
		pResult.add(cbAvecOscillation);
		pResult.add(cbSansOscillation);
		cbAvecOscillation.addItemListener(this);
		cbSansOscillation.addItemListener(this);
		Button boutonRaz = new Button("Remise à zéro");
		boutonRaz.setBounds((getSize().width / 2) - 60, 60, 90, 30);
		boutonRaz.addActionListener(this);
		boutonRaz.setActionCommand("Remise à zéro");
		pResult.add(boutonRaz);
		Label lCompteur = new Label("Chronomètre :");
		lCompteur.setBounds((getSize().width / 2) - 60, 90, 100, 20);
		pResult.add(lCompteur);
		compteurTour = new Label();
		compteurTour.setBounds((getSize().width / 2) - 60 + 100, 90, 50, 20);
		pResult.add(compteurTour);
		pVisu = new BorderPanel();
		pVisu.setBounds(2, 125, getSize().width - 14, getSize().height - 160);
		pVisu.setLayout(null);
		p1.add(pVisu);
		// The boxes are not added to any container here; they draw through g_travail, which is set
		// just below.
		boite1 = new Boite();
		Color fond = new Color(255, 250, 255);
		// boite1 starts at the full usable width for the single-box mode; valider resizes both
		// boxes on each validation.
		boite1.setBounds(0, 5, getSize().width - 25, getSize().height - 175);
		boite1.setColor(fond);
		boite1.setGraphics(g_travail);
		boite1.setParoiColor(Color.black);
		boite2 = new Boite();
		boite2.setBounds((getSize().width - 25) / 2, 5,
				(getSize().width - 30) / 2, getSize().height - 175);
		boite2.setColor(fond);
		boite2.setGraphics(g_travail);
		boite2.setParoiColor(Color.black);
		boite2.setVisible(false);
	}

	/**
	 * Handles three groups of sources: the oscillation radio buttons, the mode radio buttons and,
	 * in the last branch, the one-or-two-types checkboxes of either panel.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource().equals(cbAvecOscillation)
				|| (e.getSource().equals(cbSansOscillation))) {
			flagOscillation = e.getSource().equals(cbAvecOscillation);
			boite1.setFlagOscillation(flagOscillation);
			boite2.setFlagOscillation(flagOscillation);
		} else if ((e.getSource().equals(cbSansParoi))
				|| (e.getSource().equals(cbParoiMobile))
				|| (e.getSource().equals(cbParoiTrouee))) {
			if (cbSansParoi.getState()) {
				panneauInit2.setVisible(false);
				panneauInit1.setTitle("Paramètres de la case");
				tfPositionParoiInterieure.setVisible(false);
				lPositionParoiInterieure.setVisible(false);
			} else {
				tfPositionParoiInterieure.setVisible(true);
				lPositionParoiInterieure.setVisible(true);
				// Each switch to a two-box mode resets the wall position field to the middle.
				tfPositionParoiInterieure.setText("0.5");
				panneauInit1.setTitle("Paramètres de la case de gauche");
				panneauInit2.setTitle("Paramètres de la case de droite");
				panneauInit2.setVisible(true);
			}
		} else {
			// Both panels are re-evaluated whichever checkbox fired; nombreDeTypes is raised to 2
			// here but never lowered, and valider recomputes it from cb1Particule.
			if (panneauInit1.cb1Particule.getState()) {
				panneauInit1.cTypeParticule2.setEnabled(false);
				panneauInit1.tfNombre2.setEnabled(false);
			} else {
				panneauInit1.cTypeParticule2.setEnabled(true);
				panneauInit1.tfNombre2.setEnabled(true);
				panneauInit1.nombreDeTypes = 2;
			}
			if (panneauInit2.cb1Particule.getState()) {
				panneauInit2.cTypeParticule2.setEnabled(false);
				panneauInit2.tfNombre2.setEnabled(false);
			} else {
				panneauInit2.cTypeParticule2.setEnabled(true);
				panneauInit2.tfNombre2.setEnabled(true);
				panneauInit2.nombreDeTypes = 2;
			}
		}
	}

	// Synchronized with valider, which empties the particle lists that a turn walks through.
	public synchronized void nextStep() {
		// One turn: collisions between particles in each box, then each particle against the
		// walls, then the wall movement, then the displayed counters.
		nbTour++;
		boite1.testeRebondEntreParticules();
		boite2.testeRebondEntreParticules();
		// Only when the common wall is free is the shared list sorted, using the criterion string,
		// before the particles are tested against the walls.
		if ((typeAnimation == 2) && (paroiLibre == true)) {
			particules.trier("par rapport à la paroi mobile");
		}
		for(int i=0;i<particules.size();i++){
			Particule p = (Particule)particules.elementAt(i);
			p.testRebondAvecParoi();
		}
		boite1.nextStepParoi();
		boite2.nextStepParoi();
		refreshResult();
	}

	public void paint(Graphics g) {
		// Copies the work image onto pVisu rather than onto g, then releases that Graphics.
		Graphics gVisu = pVisu.getGraphics();
		gVisu.drawImage(i_travail, 0, 0, null);
		gVisu.dispose();
	}

	/**
	 * Copies the per-unit-area wall hit counts of each box into its result panel; the second panel
	 * is only updated in the two-box modes.
	 */
	public void refreshResult() {
		panneauResultat1.compteurChocParoiBasParUniteDeSurface.setText(""
				+ boite1.getNbChocsBasParUniteDeSurface());
		panneauResultat1.compteurChocParoiHautParUniteDeSurface.setText(""
				+ boite1.getNbChocsHautParUniteDeSurface());
		panneauResultat1.compteurChocParoiGaucheParUniteDeSurface.setText(""
				+ boite1.getNbChocsGaucheParUniteDeSurface());
		panneauResultat1.compteurChocParoiDroiteParUniteDeSurface.setText(""
				+ boite1.getNbChocsDroitParUniteDeSurface());
		if (typeAnimation != 1) {
			panneauResultat2.compteurChocParoiBasParUniteDeSurface.setText(""
					+ boite2.getNbChocsBasParUniteDeSurface());
			panneauResultat2.compteurChocParoiHautParUniteDeSurface.setText(""
					+ boite2.getNbChocsHautParUniteDeSurface());
			panneauResultat2.compteurChocParoiGaucheParUniteDeSurface.setText(""
					+ boite2.getNbChocsGaucheParUniteDeSurface());
			panneauResultat2.compteurChocParoiDroiteParUniteDeSurface.setText(""
					+ boite2.getNbChocsDroitParUniteDeSurface());
		}
		compteurTour.setText("" + nbTour);
	}

	/**
	 * Clears the turn counter and both boxes' hit counts; the particles themselves are left as
	 * they are.
	 */
	public void reset() {
		nbTour = 0;
		boite1.resetNbChocs();
		boite2.resetNbChocs();
	}

	public void run() {
		// s'arrête dès que stop() a été appelé
		while (thread == Thread.currentThread()) {
			int tempo = 100; // tempo réduit quand une animation est en cours
			if (flagMAJ) {
				nextStep();
				tempo = 10;
			}
			// Pauses after every multiple of arretTousLes turns; with 500 it stops at turns 500,
			// 1000 and so on, and pressing Lancer again goes on to 501 because nextStep runs
			// before this test.
			if ((arretTousLes > 0) && (nbTour % arretTousLes == 0)) {
				flagMAJ = false;
				boutonLancer.setLabel("Lancer");
				if (typeAnimation == 2) {
					boutonLiberer.setVisible(false);
				}
			}
			// Drawing failures are swallowed, so one bad frame does not end the animation thread.
			try {
				g_travail.clearRect(0, 0, 640, 480);
				if (typeAnimation != 1) {
					drawGraduation();
				}
				boite1.draw();
				boite2.draw();
				// repaint leads to update, which calls paint without clearing first.
				repaint();
			} catch (Exception e) {
			}
			try {
				Thread.sleep(tempo);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Creates a thread only when none is running, so repeated start calls do not launch a second
	 * loop.
	 */
	public void start() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Clearing the field makes run leave its loop at its next check; a later start creates a new
	 * thread.
	 */
	public void stop() {
		thread = null;
	}

	/**
	 * Overrides the default update, which clears the applet before painting, so the frame is only
	 * copied over.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Reads and checks the form, rebuilds walls and boxes for the chosen mode and regenerates the
	 * particles; on a bad temperature or particle count it shows a message and returns with the
	 * boxes empty.
	 */
	public synchronized void valider() {
		// Stops stepping first, so the animation thread does not advance the simulation while
		// walls and particles are replaced.
		flagMAJ = false;
		boolean donneevalide = true;
		try {
			arretTousLes = (new Integer(tfarret.getText()))
					.intValue();
		} catch (NumberFormatException e) {
			arretTousLes = 0;
		}
		// Single box: boite1 gets the full usable width, boite2 is hidden and both inner walls
		// become plain vertical walls.
		if (cbSansParoi.getState()) {
			typeAnimation = 1;
			boite1.setBounds(0, 5, getSize().width - 25, getSize().height - 175);
			boite2.setBounds((getSize().width - 25) / 2, 5,
					(getSize().width - 25) / 2, getSize().height - 175);
			boite2.setVisible(false);
			boite2.setEnabled(false);
			boite1.paroiD = new ParoiVerticale(2);
			boite2.paroiG = new ParoiVerticale(2);
			boutonLiberer.setVisible(false);
			panneauResultat2.setVisible(false);
			panneauResultat1.setHautBasVisible(true);
			panneauResultat2.setHautBasVisible(true);
			panneauResultat1.tCompteurChocParoiDroiteParUniteDeSurface
					.setForeground(Color.black);
			panneauResultat2.tCompteurChocParoiGaucheParUniteDeSurface
					.setForeground(Color.black);
			panneauResultat1.tCompteurChocParoiDroiteParUniteDeSurface
					.setText("paroi droite");
			panneauResultat2.tCompteurChocParoiGaucheParUniteDeSurface
					.setText("paroi gauche");
			donneevalide = true;
		} else {
			double positionParoi;
			try {
				positionParoi = (new Double(tfPositionParoiInterieure
						.getText())).doubleValue();
			} catch (NumberFormatException e) {
				positionParoi = 0.5;
			}

			// Position must lie strictly between 0 and 1; otherwise valider returns before the
			// mode, the walls or the particles change.
			donneevalide = ((positionParoi > 0) && (positionParoi < 1));
			if (donneevalide) {
				if (cbParoiMobile.getState()) {
					typeAnimation = 2;
					// Movable mode: the two halves of the common wall are distinct objects linked
					// to each other, and they start blocked.
					boite1.paroiD = new ParoiMobileDroite(2);
					boite2.paroiG = new ParoiMobileGauche(2);
					// mise en corrélation des deux parois...
					((ParoiMobile) boite1.paroiD)
							.linkParoi((ParoiMobile) boite2.paroiG);
					((ParoiMobile) boite2.paroiG)
							.linkParoi((ParoiMobile) boite1.paroiD);
					boutonLiberer.setLabel("Libérer");
					boutonLiberer.setVisible(false);
					paroiLibre = false;
					panneauResultat1.setHautBasVisible(false);
					panneauResultat2.setHautBasVisible(false);
					panneauResultat1.tCompteurChocParoiDroiteParUniteDeSurface
							.setForeground(Color.blue);
					panneauResultat2.tCompteurChocParoiGaucheParUniteDeSurface
							.setForeground(Color.blue);
					panneauResultat1.tCompteurChocParoiDroiteParUniteDeSurface
							.setText("paroi commune");
					panneauResultat2.tCompteurChocParoiGaucheParUniteDeSurface
							.setText("paroi commune");
				} else {
					// Perforated mode: each box gets a wall with a 50-pixel hole, and the boxes
					// are linked to each other.
					typeAnimation = 3;
					boutonLiberer.setVisible(false);
					ParoiTrouee pt1 = new ParoiTrouee(2);
					pt1.setTrouSize(50);
					boite1.paroiD = pt1;
					ParoiTrouee pt2 = new ParoiTrouee(2);
					pt2.setTrouSize(50);
					boite2.paroiG = pt2;
					boite1.linkBoite(boite2);
					boite2.linkBoite(boite1);
					paroiLibre = false;
					panneauResultat1.setHautBasVisible(true);
					panneauResultat2.setHautBasVisible(true);
					panneauResultat1.tCompteurChocParoiDroiteParUniteDeSurface
							.setForeground(Color.black);
					panneauResultat2.tCompteurChocParoiGaucheParUniteDeSurface
							.setForeground(Color.black);
					panneauResultat1.tCompteurChocParoiDroiteParUniteDeSurface
							.setText("paroi droite");
					panneauResultat2.tCompteurChocParoiGaucheParUniteDeSurface
							.setText("paroi gauche");
				}
				// Splits the usable width at positionParoi with a two-pixel overlap; with width
				// 615 and 0.5, boite1 spans 0 to 308 and boite2 starts at 306 with width 308.
				boite1.setBounds(0, 5, (int) (((getSize().width - 25)
						* positionParoi) + 1), getSize().height - 175);
				boite2.setBounds((int) (((getSize().width - 25) * positionParoi) - 1),
						5, (int) (((getSize().width - 25) * (1 - positionParoi)) + 1),
						getSize().height - 175);
				boite2.setVisible(true);
				boite2.setEnabled(true);
				panneauResultat2.setVisible(true);
			}
		}
		if (!donneevalide) {
			return;
		}
		// Runs after the walls are replaced and the bounds set, so each box re-attaches, positions
		// and sizes its current walls.
		boite1.linkParois();
		boite2.linkParois();
		boite1.resetCoordinates();
		boite2.resetCoordinates();
		boite1.relinkGraphics();
		boite2.relinkGraphics();
		boite1.setParoisBounds();
		boite2.setParoisBounds();
		reset();
		// Particles are removed before any count is read, so an early return below leaves both
		// boxes empty.
		boite1.removeAllParticules();
		boite2.removeAllParticules();
		flagMAJ = false;
		boutonLancer.setLabel("Lancer");
		// nombreDeTypes is recomputed from the checkbox, undoing any stale value left by
		// itemStateChanged.
		if (panneauInit1.cb1Particule.getState()) {
			panneauInit1.nombreDeTypes = 1;
		} else {
			panneauInit1.nombreDeTypes = 2;
		}
		// A non-numeric temperature falls back to 273; a value below 1 stops validation with a
		// message.
		try {
			boite1.T = (new Integer(panneauInit1.tfTemperature.getText()))
					.intValue();
		} catch (NumberFormatException e) {
			boite1.T = 273;
		}
		if (boite1.T < 1) {
			mb.setText("Veuillez entrer une température supérieure à 0K");
			mb.lancer();
			return;
		}
		// A non-numeric count counts as 0 and a negative one stops validation; zero is accepted.
		try {
			boite1.n1 = (new Integer(panneauInit1.tfNombre1.getText()))
					.intValue();
			if (boite1.n1 < 0) {
				mb.setText("Veuillez entrer un nombre de particules supérieure à 0");
				mb.lancer();
				return;
			}
		} catch (NumberFormatException e) {
			boite1.n1 = 0;
		}
		panneauInit1.typeParticule1 = panneauInit1.cTypeParticule1
				.getSelectedItem();
		try {
			// With one type the second count is forced to 0, so the n1 + n2 sums in calcule stay
			// correct.
			if (panneauInit1.nombreDeTypes == 1) {
				boite1.n2 = 0;
			} else {
				boite1.n2 = (new Integer(panneauInit1.tfNombre2.getText()))
						.intValue();
				if (boite1.n2 < 0) {
					mb.setText("Veuillez entrer un nombre de particules supérieure à 0");
					mb.lancer();
					return;
				}
			}
		} catch (NumberFormatException e) {
			boite1.n2 = 0;
		}
		panneauInit1.typeParticule2 = panneauInit1.cTypeParticule2
				.getSelectedItem();
		// The right box is read only in the two-box modes; in mode 1 its counts keep earlier
		// values, but calcule does not use them.
		if ((typeAnimation == 2) || (typeAnimation == 3)) {
			if (panneauInit2.cb1Particule.getState()) {
				panneauInit2.nombreDeTypes = 1;
			} else {
				panneauInit2.nombreDeTypes = 2;
			}
			try {
				boite2.T = (new Integer(panneauInit2.tfTemperature.getText()))
						.intValue();
			} catch (NumberFormatException e) {
				boite2.T = 273;
			}
			if (boite2.T < 1) {
				mb.setText("Veuillez entrer une température supérieure à 0K");
				mb.lancer();
				return;
			}
			try {
				if (panneauInit2.nombreDeTypes == 1) {
					boite2.n2 = 0;
				} else {
					boite2.n2 = (new Integer(panneauInit2.tfNombre2.getText()))
							.intValue();
					if (boite2.n2 < 0) {
						mb.setText("Veuillez entrer un nombre de particules supérieure à 0");
						mb.lancer();
						return;
					}
				}
			} catch (NumberFormatException e) {
				boite2.n2 = 0;
			}
			panneauInit2.typeParticule1 = panneauInit2.cTypeParticule1
					.getSelectedItem();
			try {
				boite2.n1 = (new Integer(panneauInit2.tfNombre1.getText()))
						.intValue();
				if (boite2.n1 < 0) {
					mb.setText("Veuillez entrer un nombre de particules supérieure à 0");
					mb.lancer();
					return;
				}
			} catch (NumberFormatException e) {
				boite2.n1 = 0;
			}
			panneauInit2.typeParticule2 = panneauInit2.cTypeParticule2
					.getSelectedItem();
		}
		// Switches to the visualisation tab before the particles are generated for the new
		// settings.
		mainPanel.setSelectedTabNum(2);
		calcule();
	}
}
