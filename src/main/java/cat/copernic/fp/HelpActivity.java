/*
 * Displays the static help layout. The activity reads no extras and keeps no state of its own.
 */
package cat.copernic.fp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Mostra el text d'ajuda de l'aplicació.
 */
public class HelpActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
