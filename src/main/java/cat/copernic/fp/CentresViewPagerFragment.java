/*
 * Shows a Poblacio's centres in a ViewPager. newInstance puts the Poblacio in the arguments,
 * onCreateView inflates the shared pager layout, and onViewCreated looks up the centres through
 * UtilDAOImpl and hands them to a CentresPagerAdapter.
 */
package cat.copernic.fp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.copernic.fp.model.Poblacio;
import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;

/**
 * Mostra els centres d'una població, un per pàgina (CentresPagerAdapter).
 */
public class CentresViewPagerFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onViewCreated.
     */
    private static final String ARG_POBLACIO = "param1";

    public CentresViewPagerFragment() {
    }

    public static CentresViewPagerFragment newInstance(Poblacio poblacio) {
        CentresViewPagerFragment fragment = new CentresViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_POBLACIO, poblacio);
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
        // Reads the Poblacio stored by newInstance, so the fragment must be created through that
        // factory and not through the bare constructor.
        Poblacio poblacio = getArguments().getParcelable(ARG_POBLACIO);
        UtilDAOImpl dao = new UtilDAOImpl(getActivity());
        try {
            // Les pàgines són fragments dins d'aquest fragment: les gestiona el seu child fragment manager
            ((ViewPager) view.findViewById(R.id.pager)).setAdapter(new CentresPagerAdapter(
                    getChildFragmentManager(), getActivity(), dao.lookupCentresForPoblacio(poblacio)));
        } catch (SQLException e) {
            // If the lookup throws, only the stack trace is printed and setAdapter is never
            // reached, so the pager stays empty.
            e.printStackTrace();
        }
    }
}
