/*
 * Builds a two-button alert dialog titled with the string passed to newInstance. Each button calls
 * back into the hosting activity, cast to FamiliesMainActivity, so the dialog has to be shown from
 * that activity.
 */
package cat.copernic.fp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Avís legal que FamiliesMainActivity mostra mentre no s'ha acceptat: acceptar-lo crida
 * doPositiveClick i rebutjar-lo doNegativeClick.
 */
public class DisclaimerDialogFragment extends DialogFragment {
    private static final String PARAM_TITLE = "param1";

    public DisclaimerDialogFragment() {
        // Required empty public constructor
    }

    public static DisclaimerDialogFragment newInstance(String title) {
        DisclaimerDialogFragment fragment = new DisclaimerDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(PARAM_TITLE))
                .setMessage(R.string.disclaimer_text)
                .setPositiveButton(R.string.acceptar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((FamiliesMainActivity) getActivity()).doPositiveClick();
                    }
                })
                .setNegativeButton(R.string.rebutjar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((FamiliesMainActivity) getActivity()).doNegativeClick();
                    }
                })
                .create();
    }
}
