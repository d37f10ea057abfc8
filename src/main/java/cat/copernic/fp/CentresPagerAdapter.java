package cat.copernic.fp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cat.copernic.fp.model.Centre;
import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;
import java.util.List;

/**
 * Adaptador de pàgines de centres, amb el suport de la llibreria Android v4
 */
public class CentresPagerAdapter extends FragmentStatePagerAdapter {

    Context mContext;
    List<Centre> mCentres;

    public CentresPagerAdapter(FragmentManager fm, Context context, List<Centre> centres) {
        super(fm);
        mContext = context;
        mCentres = centres;
    }

    /**
     * Omple cada una de les pàgines amb el fragment amb els detalls del centre
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A new DAO is made for each page; FragmentStatePagerAdapter calls getItem again when a
        // destroyed page is rebuilt.
        UtilDAOImpl utilDao = new UtilDAOImpl(mContext);

        try {
            List<Cicle> cicles = utilDao.lookupCiclesForCentre(mCentres.get(position));
            Centre centre = mCentres.get(position);

            // Crea un nou CentreFragment per a la pàgina i li passem el centre i els seus cicles
            fragment = CentreFragment.newInstance(centre, cicles);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Retorna el nombre de pagines (centres)
     */
    @Override
    public int getCount() {
        // A null list counts as zero pages, yet getItem and getPageTitle still assume it is not
        // null.
        return (mCentres != null) ? mCentres.size() : 0;
    }

    /**
     * Retorna el titol de la pestanya en funció de la posicio
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mCentres.get(position).getNom();
    }
}
