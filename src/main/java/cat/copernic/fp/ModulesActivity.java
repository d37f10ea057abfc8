package cat.copernic.fp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import cat.copernic.fp.model.Cicle;

/**
 * Mòduls d'un cicle en mode d'1 panell. Rep el cicle com a extra "param1".
 */
public class ModulesActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // En recrear l'activitat, el fragment ja hi és
        if (savedInstanceState == null) {
            // The cicle comes in "param1", the key that CentresActivity and SearchableActivity
            // use.
            Cicle cicle = getIntent().getParcelableExtra("param1");
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ModulesViewPagerFragment.newInstance(cicle))
                    .commit();
        }
    }
}
