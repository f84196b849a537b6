/*
 * Sorts the vector in place by quicksort, ordering elements through the subclass's compare on
 * indices, with a sort-method string passed unchanged into every recursive call.
 */
package bib.util;

import java.util.Vector;

public abstract class VectorTriable extends Vector {

    public VectorTriable() {
    }

    public VectorTriable(int initialCapacity) {
        super(initialCapacity);
    }

    public VectorTriable(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    //une comparaison doit renvoyer un nombre positif si l'élément i doit être placé après l'élément j,
    //négatif s'il doit être placé avant, 0 s'ils sont équivalents
    abstract public double compare(int i, int j, String methodeDeTri);

    //Tri par quickSort
    public void qSort(int premier, int dernier) {
        // When no method is given, "default" is passed to compare.
        qSort(premier, dernier, "default");
    }

    //Tri par quickSort
    public void qSort(int premier, int dernier, String methodeDeTri) {
        int deb = premier, fin = dernier;
        Object piv, temp;
        // Ranges of fewer than two elements are left alone, including the 0..-1 range an empty
        // vector gives.
        if (deb < fin) {
            // Two elements out of order are swapped directly; two in order fall through to the
            // general partition.
            if ((fin - deb == 1) && (compare(deb, fin, methodeDeTri) > 0)) {
                temp = elementAt(deb);
                piv = elementAt(fin);
                setElementAt(piv, deb);
                setElementAt(temp, fin);
                return;
            }

            // The last element is the pivot, and it stays at dernier until the final swap.
            int piv_pointer = dernier;
            while (deb < fin) {
                while ((deb < fin) && (compare(deb, piv_pointer, methodeDeTri) <= 0)) {
                    deb++;
                }
                // fin starts on the pivot itself, which compares as 0, so it moves left first.
                while ((deb < fin) && (compare(fin, piv_pointer, methodeDeTri) >= 0)) {
                    fin--;
                }
                if (deb < fin) {
                    temp = elementAt(deb);
                    piv = elementAt(fin);
                    setElementAt(piv, deb);
                    setElementAt(temp, fin);
                }
            }
            // deb and fin have met, and this swap places the pivot there; for example, [3,1,2]
            // becomes [1,3,2], then [1,2,3] with pivot 2 at index 1.
            temp = elementAt(deb);
            piv = elementAt(piv_pointer);
            setElementAt(piv, deb);
            setElementAt(temp, piv_pointer);

            // Both recursive calls leave out the pivot's final index.
            if (deb < dernier) {
                qSort(deb + 1, dernier, methodeDeTri);
            }
            if (premier < fin) {
                qSort(premier, deb - 1, methodeDeTri);
            }
        }
    }

    //Trier les éléments du vecteur
    public void trier() {
        qSort(0, size() - 1);
    }

    //Trier les éléments du vecteur
    public void trier(String methodeDeTri) {
        qSort(0, size() - 1, methodeDeTri);
    }
}
