import java.awt.Checkbox;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.function.BooleanSupplier;

import org.junit.After;

/**
 * Ouvre Gaz par le lanceur de stubs/, comme le programme, et le pilote par ses propres
 * gestionnaires, comme le ferait un clic.
 */
public abstract class GazTestCase {
	protected AppletViewer viewer;
	protected Gaz gaz;

	protected void ouvrir(String... parametres) {
		viewer = AppletViewer.ouvrir(parametres);
		gaz = viewer.gaz;
	}

	// Arrête le fil de l'applet, pour avancer la simulation soi-même
	protected void arreterFil() throws InterruptedException {
		Thread fil = gaz.thread;
		gaz.stop();
		fil.join();
	}

	protected void clic(String commande) {
		gaz.actionPerformed(new ActionEvent(gaz, ActionEvent.ACTION_PERFORMED, commande));
	}

	protected void choisir(Checkbox cb) {
		cb.setState(true);
		gaz.itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb, ItemEvent.SELECTED));
	}

	// Un tour comme dans run() : nextStep(), puis le dessin des boites, qui place les parois
	protected void tour() {
		gaz.nextStep();
		gaz.boite1.draw();
		gaz.boite2.draw();
	}

	// Attend au plus 20 s que la condition soit vraie
	protected boolean attendre(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		return condition.getAsBoolean();
	}

	@After
	public void fermer() {
		// Les tests qui n'ouvrent pas l'applet n'ont rien a fermer
		if (viewer != null) {
			gaz.stop();
			gaz.mb.dispose();
			viewer.dispose();
		}
	}
}
