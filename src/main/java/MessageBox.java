import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One window is reused. nb records whether it is currently shown.
 */
public class MessageBox extends Frame implements ActionListener {
	int nb = 0;
	public Label l;
	// Construction de la MessageBox avec le message donne
	public MessageBox(String message) {
		super("Erreur");
		setLayout(null);
		l=new Label(message);
		l.setBounds(10, 20, 400,20);
		add(l);
		setBounds(100, 100, 450, 100);
		Button ok = new Button("OK");
		ok.setBounds(200, 50, 70, 26);
		ok.addActionListener(this);
		add(ok);
	}

	// Action sur le bouton OK ==> on ferme la MessageBox
	public void actionPerformed(ActionEvent e) {
		quitter();
	}

	// On affiche la MessageBox,si elle n'est pas deja affichee
	void lancer() {
		// A second call while it is open brings it to the front instead of showing it again.
		if (nb == 0) {
			nb++;
			setVisible(true);
		} else {
			toFront();
		}
	}
	
	// Fermeture de la MessageBox
	void quitter() {
		setVisible(false);
		// Lowering nb lets the next lancer show the window again.
		nb--;
	}
	
	// Initialisation du texte affiche par la MessageBox
	public void setText(String s) { l.setText(s);}
}
