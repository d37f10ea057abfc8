/*
 * Shows one Modul and its Uf list. newInstance packs both into the arguments, and onCreate unpacks
 * them into fields. onViewCreated then writes the name, hours and description into text views and
 * lists the units with an ArrayAdapter.
 */
package cat.copernic.fp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cat.copernic.fp.model.Modul;
import cat.copernic.fp.model.Uf;

import java.util.ArrayList;
import java.util.List;

/**
 * Pàgina d'un mòdul: el seu nom, les hores, la descripció i les seves unitats formatives.
 */
public class ModulFragment extends Fragment {
    private static final String ARG_MODUL = "param1";
    private static final String ARG_ARRAY_UFS = "param2";

    private Modul mModul;
    private ArrayList<Uf> mUfsArray;

    public ModulFragment() {
    }

    public static ModulFragment newInstance(Modul modul, List<Uf> ufs) {
        ModulFragment fragment = new ModulFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODUL, modul);
        // The list is copied into an ArrayList because Bundle stores parcelable lists only as
        // ArrayList. A null ufs throws NullPointerException here.
        args.putParcelableArrayList(ARG_ARRAY_UFS, new ArrayList<Uf>(ufs));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment recreation, so reading them here restores both fields each
        // time the fragment is created.
        mModul = getArguments().getParcelable(ARG_MODUL);
        mUfsArray = getArguments().getParcelableArrayList(ARG_ARRAY_UFS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modul, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.modul_nom)).setText(mModul.getNom());
        ((TextView) view.findViewById(R.id.modul_durada)).setText(mModul.getDurada() + " " + getString(R.string.hores));
        ((TextView) view.findViewById(R.id.modul_desc)).setText(mModul.getDescripcio());

        // Cada UF es mostra amb el seu toString: "UF1, (33 h.)"
        ((ListView) view.findViewById(R.id.ufsListView)).setAdapter(
                new ArrayAdapter<Uf>(view.getContext(), android.R.layout.simple_list_item_1, mUfsArray));
    }
}
