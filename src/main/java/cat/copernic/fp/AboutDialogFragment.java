/*
 * Builds an alert dialog from an AboutApp passed through the fragment arguments. newInstance
 * stores the AboutApp as a parcelable, and onCreateDialog reads it back to fill the title and a
 * formatted message.
 */
package cat.copernic.fp;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import cat.copernic.fp.xml.AboutApp;

/**
 * Diàleg "Quant a" amb les dades de l'aplicació que CustomXMLProcessor llegeix de assets/about.xml.
 */
public class AboutDialogFragment extends DialogFragment {
    private static final String PARAM_ABOUT_APP = "param1";

    public AboutDialogFragment() {
        // Required empty public constructor
    }

    public static AboutDialogFragment newInstance(AboutApp aboutApp) {
        AboutDialogFragment fragment = new AboutDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_ABOUT_APP, aboutApp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only when the fragment was made through newInstance, because the plain
        // constructor never sets them. The message format receives six values in this order:
        // version, author, partner, email, teacher and date.
        AboutApp about = getArguments().getParcelable(PARAM_ABOUT_APP);
        return new AlertDialog.Builder(getActivity())
                .setTitle(about.getAppName())
                .setMessage(getString(R.string.about_text, about.getAppVersion(), about.getAuthor(),
                        about.getPartner(), about.getEmail(), about.getTeacher(), about.getDate()))
                .setPositiveButton(R.string.tornar, null)
                .create();
    }
}
