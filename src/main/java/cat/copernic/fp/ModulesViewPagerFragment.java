/*
 * Shows a Cicle's modules in a ViewPager. newInstance stores the Cicle in the arguments, and
 * onCreateView inflates the shared pager layout. onViewCreated loads the modules through
 * UtilDAOImpl and gives them to a ModulesPagerAdapter, which builds one page per module.
 */
package cat.copernic.fp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;

/**
 * Mostra els mòduls d'un cicle, un per pàgina.
 */
public class ModulesViewPagerFragment extends Fragment {
    private static final String ARG_CICLE = "param1";

    public ModulesViewPagerFragment() {
    }

    public static ModulesViewPagerFragment newInstance(Cicle cicle) {
        ModulesViewPagerFragment fragment = new ModulesViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CICLE, cicle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the Cicle put there by newInstance. A fragment made with the bare constructor has
        // no arguments.
        Cicle cicle = getArguments().getParcelable(ARG_CICLE);
        UtilDAOImpl dao = new UtilDAOImpl(getActivity());
        try {
            // Les pàgines són fragments dins d'aquest fragment: les gestiona el seu child fragment manager
            ((ViewPager) view.findViewById(R.id.pager)).setAdapter(new ModulesPagerAdapter(
                    getChildFragmentManager(), getActivity(), dao.lookupModulsForCicle(cicle)));
        } catch (SQLException e) {
            // If the lookup fails, only the stack trace is printed and the pager is left without
            // an adapter.
            e.printStackTrace();
        }
    }
}
