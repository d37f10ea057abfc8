package cat.copernic.fp;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;

import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.Poblacio;
import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;

/**
 * Activitat de cerca de searchable.xml: rep la cerca de la barra de les pantalles principals, la
 * desa com a suggeriment recent i obre els mòduls del cicle o els centres de la població que té
 * aquest nom.
 */
public class SearchableActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                    AppSuggestionContentProvider.AUTHORITY, AppSuggestionContentProvider.MODE);
            // The query is saved as a recent suggestion even when nothing matches it.
            suggestions.saveRecentQuery(query, null);

            UtilDAOImpl dao = new UtilDAOImpl(this);
            try {
                // A cicle name takes precedence over a population name.
                Cicle cicle = dao.lookupCicleByName(query);
                if (cicle != null) {
                    Intent detailIntent = new Intent(this, ModulesActivity.class);
                    detailIntent.putExtra("param1", cicle);
                    startActivity(detailIntent);
                } else {
                    // Només es cerca la població quan no hi ha cap cicle amb aquest nom
                    Poblacio poblacio = dao.lookupPoblacioByName(query);
                    if (poblacio != null) {
                        Intent detailIntent = new Intent(this, CentresActivity.class);
                        detailIntent.putExtra("param1", poblacio);
                        startActivity(detailIntent);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // The activity finishes on every path, including non-search intents and searches with no
        // match, so it never stays on screen.
        finish();
    }
}
