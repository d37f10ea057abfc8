package cat.copernic.fp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cat.copernic.fp.model.Modul;
import cat.copernic.fp.model.Uf;
import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;
import java.util.List;

/**
 * Adaptador de pàgines de mòduls, amb el suport de la llibreria Android v4
 */
public class ModulesPagerAdapter extends FragmentStatePagerAdapter {

    Context mContext;
    List<Modul> mModuls;

    public ModulesPagerAdapter(FragmentManager fm, Context context, List<Modul> moduls) {
        // FragmentStatePagerAdapter destroys page fragments that go off screen and keeps only
        // their state, so getItem can run again for the same position.
        super(fm);
        mContext = context;
        mModuls = moduls;
    }

    /**
     * Omple cada una de les pàgines amb el fragment amb els detalls del mòdul
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Each call opens a new DAO and queries the module's UFs again.
        UtilDAOImpl utilDao = new UtilDAOImpl(mContext);

        try {
            Modul modul = mModuls.get(position);
            List<Uf> ufs = utilDao.lookupUfsForModul(modul);

            // Crea un nou ModulFragment per a la pàgina i li passem el mòdul i les seves UF
            fragment = ModulFragment.newInstance(modul, ufs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Retorna el nombre de pàgines (mòduls)
     */
    @Override
    public int getCount() {
        // With no module list there are no pages.
        return (mModuls != null) ? mModuls.size() : 0;
    }

    /**
     * Retorna el títol de la pestanya en funció de la posició
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the same list as the pages, so each title matches its page.
        return mModuls.get(position).getNom();
    }
}
