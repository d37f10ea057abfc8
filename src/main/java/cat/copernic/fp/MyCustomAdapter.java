package cat.copernic.fp;

import android.content.Context;
import android.widget.ArrayAdapter;

import cat.copernic.fp.model.Cicle;

import java.util.ArrayList;

/**
 * Adaptador de la llista de cicles d'un centre: una fila per cicle, en l'ordre de la llista, amb
 * el nom del cicle (Cicle.toString).
 */
public class MyCustomAdapter extends ArrayAdapter<Cicle> {

    /**
     * Each row uses the stock one-line layout, and ArrayAdapter fills its text with the cicle's
     * toString.
     */
    public MyCustomAdapter(ArrayList<Cicle> cicles, Context context) {
        super(context, android.R.layout.simple_list_item_1, cicles);
    }
}
