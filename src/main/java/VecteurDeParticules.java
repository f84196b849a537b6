import bib.util.VectorTriable;

/**
 * Class VecteurDeParticules
 */
class VecteurDeParticules extends VectorTriable {
	/**
	 * Constructeurs
	 */

	public VecteurDeParticules() {
		super();
	}

	public VecteurDeParticules(int initialCapacity) {
		super(initialCapacity);
	}

	public VecteurDeParticules(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}

	/**
	 * Tri par ordre de succession si l'on balayait en x et y
	 * de l'écran les points de chacune des particules
	 * (fonction de couplage de Cantor), ou par temps d'arrivée
	 * sur la paroi mobile.
	 *
	 * @param indiceElement1 indice du premier élément à comparer
	 * @param indiceElement2 indice du deuxième élément à comparer
	 * @param methodeDeTri méthode de tri choisie
	 * @return double numéro.
	 */
	public double compare(int indiceElement1,
			int indiceElement2,
			String methodeDeTri) {
		// Elements must be Particule, or the cast throws.
		Particule p1 = (Particule) elementAt(indiceElement1);
		Particule p2 = (Particule) elementAt(indiceElement2);
		// Returns the key difference, negative when the first element has the smaller key. In
		// Cantor order, x 3 and y 2 give 17. Unknown method names give 0.
		if (methodeDeTri.equals("par rapport au coin haut gauche"))
			return (p1.getPositionOrder() - p2.getPositionOrder());
		else
		if (methodeDeTri.equals("par rapport à la paroi mobile")) {
			// The wall type is read from p1's box alone, and the time to reach that mobile wall is
			// the key.
			if (p1.getBoite().paroiG instanceof ParoiMobile)
				return (p1.getTimeToReachParoiG() - p2.getTimeToReachParoiG());
			else
			if (p1.getBoite().paroiD instanceof ParoiMobile)
				return (p1.getTimeToReachParoiD() - p2.getTimeToReachParoiD());
			else
				return 0;
		}
		else
			return 0;
	}
}
