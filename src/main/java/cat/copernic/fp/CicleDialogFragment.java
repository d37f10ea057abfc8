/*
 * Shows the full details of one Cicle in a dialog. The Cicle is passed in as a Parcelable through
 * newInstance, restored into mCicle by onCreate and written into the layout's text views by
 * onViewCreated, and the back button only dismisses the dialog.
 */
package cat.copernic.fp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cat.copernic.fp.model.Cicle;

public class CicleDialogFragment extends DialogFragment {
    private static final String PARAM_CICLE_ENTITY = "param1";
    Cicle mCicle;

    public CicleDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the Cicle in the arguments lets it be restored if the dialog is recreated.
     */
    public static CicleDialogFragment newInstance(Cicle cicle) {
        CicleDialogFragment fragment = new CicleDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_CICLE_ENTITY, cicle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mCicle = getArguments().getParcelable(PARAM_CICLE_ENTITY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cicle_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String tipusCicle;
        // Any tipus other than "S", including an empty one, is shown as Grau mig; a null tipus
        // throws here, and mCicle itself is null if no arguments were given.
        if (mCicle.getTipus().equals("S")) {
            tipusCicle = "Grau superior";
        } else
            tipusCicle = "Grau mig";

        TextView nomCicleTextView, grauCicleTextView, descripcioCicleTextView, cursosTextView, duradaCicleTextView, duradaCicleEnEmpresaTextView, sistemaTextView;
        Button tornarButton;

        nomCicleTextView = (TextView) view.findViewById(R.id.cicle_nom);
        grauCicleTextView = (TextView) view.findViewById(R.id.cicle_tipus_grau);
        descripcioCicleTextView = (TextView) view.findViewById(R.id.cicle_desc);
        // Lets a long description scroll inside its own TextView.
        descripcioCicleTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cursosTextView = (TextView) view.findViewById(R.id.cicle_cursos);
        duradaCicleTextView = (TextView) view.findViewById(R.id.cicle_durada);
        duradaCicleEnEmpresaTextView = (TextView) view.findViewById(R.id.cicle_durada_empresa);
        sistemaTextView = (TextView) view.findViewById(R.id.cicle_tipus);
        tornarButton = (Button) view.findViewById(R.id.btnCicleDialog);

        /**
         * Afegim la informació del parcelable de la entitat Cicle passat com a paràmetre
         */
        nomCicleTextView.setText(mCicle.getNom());
        grauCicleTextView.setText(tipusCicle);
        descripcioCicleTextView.setText(mCicle.getDescripcio());
        cursosTextView.setText(mCicle.getCursos());
        // Both durations must be integer strings or parseInt throws; %,d groups digits by the
        // default locale, so "2000" becomes "2,000" or "2.000", followed by the hores string.
        duradaCicleTextView.setText(String.format("%,d %s", Integer.parseInt(mCicle.getDurada_formacio()), getString(R.string.hores)));
        duradaCicleEnEmpresaTextView.setText(String.format("%,d %s", Integer.parseInt(mCicle.getDurada_practiques()), getString(R.string.hores)));
        sistemaTextView.setText(mCicle.getSistema());

        tornarButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CicleDialogFragment.this.dismiss();
            }
        });

        // Removes the dialog's title bar; requestFeature must come before the dialog window gets
        // its content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); //per treure el titol del dialog

    }
}
