package cat.copernic.fp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.Poblacio;

/**
 * Centres d'una població en mode d'1 panell. Rep la població com a extra "param1".
 */
public class CentresActivity extends ActionBarActivity implements CentreFragment.CicleClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // En recrear l'activitat, el fragment ja hi és
        if (savedInstanceState == null) {
            // The population comes in the "param1" extra, the same key SearchableActivity uses
            // when it starts this activity.
            Poblacio poblacio = getIntent().getParcelableExtra("param1");
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CentresViewPagerFragment.newInstance(poblacio))
                    .commit();
        }
    }

    @Override
    public void onCicleClickListener(Cicle cicle) {
        // Els mòduls del cicle s'obren a ModulesActivity
        Intent detailIntent = new Intent(this, ModulesActivity.class);
        // ModulesActivity reads the cicle back from this same "param1" key.
        detailIntent.putExtra("param1", cicle);
        startActivity(detailIntent);
    }

    @Override
    public void onCicleLongClickListener(Cicle cicle) {
        // Es mostra la informació del cicle en un diàleg
        CicleDialogFragment.newInstance(cicle).show(getSupportFragmentManager(), "Cicle info");
    }
}
