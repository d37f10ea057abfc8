package cat.copernic.fp.model;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilitats d'accels a la base de dades per ORMLite
 */
public class UtilDAOImpl {

    /**
     * Clau del nom de grup del ExpandableList
     */
    public static final String GROUP_KEY = "GROUP";

    /**
     * Clau del primer element de linia del ExpandableList
     */
    public static final String ITEM_FIRST_LINE_KEY = "ITEM1";

    /**
     * Clau del segon element de linia del ExpandableList
     */
    public static final String ITEM_SECOND_LINE_KEY = "ITEM2";

    /**
     * All DAOs come from a single helper obtained through OpenHelperManager, which counts its
     * users; each instance must call onDestroy to release its share.
     */
    DatabaseHelper mDatabaseHelper;
    Context mContext;
    Dao<Cicle, Integer> mCicleDao;
    Dao<Centre, Integer> mCentreDao;
    Dao<Familia, Integer> mFamiliaDao;
    Dao<Modul, Integer> mModulDao;
    Dao<Poblacio, Integer> mPoblacioDao;
    Dao<Provincia, Integer> mProvinciaDao;
    Dao<Comarca, Integer> mComarcaDao;
    Dao<Uf, Integer> mUfDao;

    Dao<CicleCentre, Integer> mCicleCentreDao;
    Dao<CiclePoblacio, Integer> mCiclePoblacioDao;
    Dao<ModulCicle, Integer> mModulCicleDao;

    /**
     * The DAOs are ready once the constructor returns; if setup failed, the SQLException is only
     * printed and the DAO fields that were not reached stay null.
     */
    public UtilDAOImpl(Context ctx) {
        mContext = ctx;
        setup();
    }

    public void setup() {
        mDatabaseHelper = getHelper();
        try {
            mCicleDao = mDatabaseHelper.getCicleDao();
            mCentreDao = mDatabaseHelper.getCentreDao();
            mFamiliaDao = mDatabaseHelper.getFamiliaDao();
            mModulDao = mDatabaseHelper.getModulDao();
            mPoblacioDao = mDatabaseHelper.getPoblacioDao();
            mProvinciaDao = mDatabaseHelper.getProvinciaDao();
            mComarcaDao = mDatabaseHelper.getComarcaDao();
            mUfDao = mDatabaseHelper.getUfDao();

            mCicleCentreDao = mDatabaseHelper.getCicleCentreDao();
            mCiclePoblacioDao = mDatabaseHelper.getCiclePoblacioDao();
            mModulCicleDao = mDatabaseHelper.getModulCicleDao();
        } catch (SQLException e) {
            // The error is not rethrown, so a failure here only shows up later as a
            // NullPointerException when a query uses a DAO that was never set.
            e.printStackTrace();
        }
    }

    private DatabaseHelper getHelper() {
        // Only the first call gets a helper; later calls reuse it, so the reference count rises
        // just once for each instance.
        if (mDatabaseHelper == null) {
            mDatabaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        }
        return mDatabaseHelper;
    }

    public void onDestroy() {
        if (mDatabaseHelper != null) {
            // The helper is released once and the field cleared, so a second onDestroy does
            // nothing; setup after this gets a new helper.
            OpenHelperManager.releaseHelper();
            mDatabaseHelper = null;
        }
    }

    /**
     * Retorna el centre amb un nom concret
     *
     * @param nomCentre Nom del centre a cercar
     * @return El centre cercat
     * @throws SQLException Excepcions de base de dades
     */
    public Centre lookupCentreByName(String nomCentre) throws SQLException {
        QueryBuilder < Centre, Integer > qb = mCentreDao.queryBuilder();
        // A SelectArg sends the name as a bound parameter, so quotes in the name do not change the
        // SQL.
        SelectArg selectArg = new SelectArg();
        selectArg.setValue(nomCentre);
        qb.where().eq("nom", selectArg);
        // Gives null when there is no match; with duplicate names only the first row found is
        // returned.
        Centre centre = qb.queryForFirst();
        return centre;
    }

    /**
     * Retorna la poblacio amb un id concret
     *
     * @param poblacioId id de la poblacio a cercar
     * @return La poblacio amb aquest id
     * @throws SQLException Execepcions de base de dades
     */
    public Poblacio lookupPoblacioById(int poblacioId) throws SQLException {
        return mPoblacioDao.queryForId(poblacioId);
    }

    /**
     * Retorna la poblacio amb un nom concret. Els noms han de ser unics
     *
     * @param nomPoblacio nom de la poblacio a cercar
     * @return la poblacio amb aquest mom
     * @throws SQLException Execepcions de base de dades
     */
    public Poblacio lookupPoblacioByName(String nomPoblacio) throws SQLException {
        QueryBuilder < Poblacio, Integer > qb = mPoblacioDao.queryBuilder();
        SelectArg selectArg = new SelectArg();
        selectArg.setValue(nomPoblacio);
        qb.where().eq("nom", selectArg);
        Poblacio poblacio = qb.queryForFirst();
        return poblacio;
    }

    /**
     * Retorna el cicle amb un nom concret. Els noms han de ser unics
     *
     * @param nomCicle nom del cicle a cercar
     * @return El cicle amb aquest nom
     * @throws SQLException Execepcions de base de dades
     */
    public Cicle lookupCicleByName(String nomCicle) throws SQLException {
        QueryBuilder < Cicle, Integer > qb = mCicleDao.queryBuilder();
        // A SelectArg binds the name as a parameter: ORMLite writes a plain value into the SQL
        // unescaped, so a name such as "Desenvolupament d'aplicacions" would break the query.
        qb.where().eq("nom", new SelectArg(nomCicle));
        Cicle cicle = qb.queryForFirst();
        return cicle;
    }

    /**
     * Retorna el modul amb un nom concret. Els noms han de ser unics
     *
     * @param nomModul nom del modul a cercar
     * @return El modul amb aquest nom
     * @throws SQLException Execepcions de base de dades
     */
    public Modul lookupModulByName(String nomModul) throws SQLException {
        QueryBuilder < Modul, Integer > qb = mModulDao.queryBuilder();
        qb.where().eq("nom", nomModul);
        Modul modul = qb.queryForFirst();
        return modul;
    }

    /**
     * Retorna la familia amb un nom concret. Els noms han de ser unics
     *
     * @param nomFamilia nom de la familia a cercar
     * @return La familia amb aquest nom
     * @throws SQLException Execepcions de base de dades
     */
    public Familia lookupFamiliaByName(String nomFamilia) throws SQLException {
        QueryBuilder < Familia, Integer > qb = mFamiliaDao.queryBuilder();
        qb.where().eq("nom", nomFamilia);
        Familia familia = qb.queryForFirst();
        return familia;
    }

    /**
     * Retorna els cicles relacionats amb un centre
     *
     * @param centre Centre a relacionar
     * @return Coleccio de cicles del centre
     * @throws SQLException Execepcions de base de dades
     */
    public List < Cicle > lookupCiclesForCentre(Centre centre) throws SQLException {

        QueryBuilder < CicleCentre, Integer > joinQueryBuilder = mCicleCentreDao.queryBuilder();
        // The subquery may return only one column, because IN needs a single-column list of ids.
        joinQueryBuilder.selectColumns("cicle_id");
        SelectArg centreSelectArg = new SelectArg();
        joinQueryBuilder.where().eq("centre_id", centreSelectArg);

        QueryBuilder < Cicle, Integer > cicleQueryBuilder = mCicleDao.queryBuilder();

        cicleQueryBuilder.where().in("_id", joinQueryBuilder);
        cicleQueryBuilder.orderBy("nom", true);

        PreparedQuery < Cicle > preparedQuery = cicleQueryBuilder.prepare();
        // Index 0 is the only argument holder, the SelectArg in the subquery. ORMLite takes the
        // foreign id from the centre object, and an unsaved centre with id 0 gives an empty list.
        preparedQuery.setArgumentHolderValue(0, centre);

        List < Cicle > results = mCicleDao.query(preparedQuery);

        return results;
    }

    /**
     * Retorna els centres relacionats amb un cicle
     *
     * @param cicle Cicle a relacionar
     * @return Coleccio de centres del cicle
     * @throws SQLException Execepcions de base de dades
     */
    public List < Centre > lookupCentresForCicle(Cicle cicle) throws SQLException {

        QueryBuilder < CicleCentre, Integer > joinQueryBuilder = mCicleCentreDao.queryBuilder();
        joinQueryBuilder.selectColumns("centre_id");
        SelectArg cicleSelectArg = new SelectArg();
        joinQueryBuilder.where().eq("cicle_id", cicleSelectArg);

        QueryBuilder < Centre, Integer > centreQueryBuilder = mCentreDao.queryBuilder();

        centreQueryBuilder.where().in("_id", joinQueryBuilder);
        centreQueryBuilder.orderBy("nom", true);

        PreparedQuery < Centre > preparedQuery = centreQueryBuilder.prepare();
        // Sets the only holder, the cicle_id of the subquery; the cicle must have its id.
        preparedQuery.setArgumentHolderValue(0, cicle);

        List < Centre > results = mCentreDao.query(preparedQuery);

        return results;
    }

    /**
     * Retorna els cicles relacionats amb una poblacio
     *
     * @param poblacio Poblacio a relacionar
     * @return Coleccio de cicles de la poblacio
     * @throws SQLException Execepcions de base de dades
     */
    public List < Cicle > lookupCiclesForPoblacio(Poblacio poblacio) throws SQLException {

        QueryBuilder < CiclePoblacio, Integer > joinQueryBuilder = mCiclePoblacioDao.queryBuilder();
        joinQueryBuilder.selectColumns("cicle_id");
        SelectArg poblacioSelectArg = new SelectArg();
        joinQueryBuilder.where().eq("poblacio_id", poblacioSelectArg);

        QueryBuilder < Cicle, Integer > cicleQueryBuilder = mCicleDao.queryBuilder();

        cicleQueryBuilder.where().in("_id", joinQueryBuilder);
        cicleQueryBuilder.orderBy("nom", true);

        PreparedQuery < Cicle > preparedQuery = cicleQueryBuilder.prepare();
        // Fills the poblacio_id of the subquery. A cicle linked twice to the same poblacio still
        // appears once, because IN removes repeats.
        preparedQuery.setArgumentHolderValue(0, poblacio);

        List < Cicle > results = mCicleDao.query(preparedQuery);

        return results;
    }

    /**
     * Retorna els mudols relacionats amb un cicle
     *
     * @param cicle Cicle a relacionar
     * @return Coleccio de moduls del cicle
     * @throws SQLException Execepcions de base de dades
     */
    public List < Modul > lookupModulsForCicle(Cicle cicle) throws SQLException {

        QueryBuilder < ModulCicle, Integer > joinQueryBuilder = mModulCicleDao.queryBuilder();
        joinQueryBuilder.selectColumns(ModulCicle.MODUL_ID_FIELD_NAME);
        SelectArg cicleSelectArg = new SelectArg();
        joinQueryBuilder.where().eq(ModulCicle.CICLE_ID_FIELD_NAME, cicleSelectArg);

        QueryBuilder < Modul, Integer > modulQueryBuilder = mModulDao.queryBuilder();

        modulQueryBuilder.where().in("_id", joinQueryBuilder);
        // Moduls are sorted by id, that is the order they were inserted, and not by name as in the
        // other lookups.
        modulQueryBuilder.orderBy("_id", true);

        PreparedQuery < Modul > preparedQuery = modulQueryBuilder.prepare();
        preparedQuery.setArgumentHolderValue(0, cicle);

        List < Modul > results = mModulDao.query(preparedQuery);

        return results;
    }

    public List < Centre > lookupCentresForPoblacio(Poblacio poblacio) throws SQLException {
        // Only the id is used; a null poblacio throws NullPointerException before any query runs.
        int id = poblacio.getId();
        QueryBuilder < Centre, Integer > qb = mCentreDao.queryBuilder();
        qb.where().eq("poblacio_id", id);
        qb.orderBy("nom", true);
        return qb.query();
    }

    public List < Uf > lookupUfsForModul(Modul modul) throws SQLException {
        int id = modul.getId();
        QueryBuilder < Uf, Integer > qb = mUfDao.queryBuilder();
        // Ufs are sorted as text by name, so "UF10" comes before "UF2".
        qb.where().eq(Uf.MODUL_ID_FIELD_NAME, id);
        qb.orderBy(Uf.NOM_FIELD_NAME, true);
        return qb.query();
    }

    public List < Cicle > lookupCiclesForFamilia(Familia familia) throws SQLException {
        int id = familia.getId();
        QueryBuilder < Cicle, Integer > qb = mCicleDao.queryBuilder();
        qb.where().eq("familia_id", id);
        qb.orderBy("nom", true);
        return qb.query();
    }

    public List < Poblacio > lookupPoblacionsForComarca(Comarca comarca) throws SQLException {
        int comarcaId = comarca.getId();
        QueryBuilder < Poblacio, Integer > qb = mPoblacioDao.queryBuilder();
        qb.where().eq(Poblacio.COMARCA_ID_FIELD_NAME, comarcaId);
        qb.orderBy(Poblacio.NOM_FIELD_NAME, true);
        return qb.query();
    }

    public List < Map < String, String >> lookupFamilias() throws SQLException {
        List < Map < String, String >> familiesGroups = new ArrayList < Map < String, String >> ();
        QueryBuilder < Familia, Integer > builder = mFamiliaDao.queryBuilder();
        builder.orderBy("nom", true);
        List < Familia > families = builder.query();
        for (Familia familia : families) {
            Map < String, String > map = new HashMap < String, String > ();
            map.put(GROUP_KEY, familia.getNom());
            familiesGroups.add(map);
        }
        return familiesGroups;
    }

    public List < List < Map < String, String >>> lookupCiclos() throws SQLException {
        // The outer list follows the same name order as lookupFamilias, so index i here belongs to
        // group i there; both must sort the same way.
        List < List < Map < String, String >>> ciclesItems = new ArrayList < List < Map < String, String >>> ();
        QueryBuilder < Familia, Integer > builder = mFamiliaDao.queryBuilder();
        builder.orderBy("nom", true);
        List < Familia > families = builder.query();
        // One query for each familia; a familia without cicles still adds an empty list so the
        // indexes stay lined up.
        for (Familia familia : families) {
            List < Map < String, String >> subItemList = new ArrayList < Map < String, String >> ();
            List < Cicle > cicles = lookupCiclesForFamilia(familia);
            for (Cicle cicle : cicles) {
                Map < String, String > map = new HashMap < String, String > ();
                map.put(ITEM_FIRST_LINE_KEY, cicle.getNom());
                map.put(ITEM_SECOND_LINE_KEY, cicle.getDescripcio());
                subItemList.add(map);
            }
            ciclesItems.add(subItemList);
        }
        return ciclesItems;
    }

    public List < Map < String, String >> lookupComarcas() throws SQLException {
        List < Map < String, String >> comarcasGroups = new ArrayList < Map < String, String >> ();
        QueryBuilder < Comarca, Integer > builder = mComarcaDao.queryBuilder();
        builder.orderBy("nom", true);
        List < Comarca > comarques = builder.query();
        for (Comarca comarca : comarques) {
            Map < String, String > map = new HashMap < String, String > ();
            map.put(GROUP_KEY, comarca.getNom());
            comarcasGroups.add(map);
        }
        return comarcasGroups;
    }

    public List < List < Map < String, String >>> lookupPoblaciones() throws SQLException {
        // The outer list must line up with lookupComarcas: both order comarques by name, and every
        // comarca adds a list, empty or not.
        List < List < Map < String, String >>> poblacionesItems = new ArrayList < List < Map < String, String >>> ();
        QueryBuilder < Comarca, Integer > builder = mComarcaDao.queryBuilder();
        builder.orderBy("nom", true);
        List < Comarca > comarques = builder.query();
        for (Comarca comarca : comarques) {
            List < Map < String, String >> subItemList = new ArrayList < Map < String, String >> ();
            List < Poblacio > poblacions = lookupPoblacionsForComarca(comarca);
            for (Poblacio poblacio : poblacions) {
                Map < String, String > map = new HashMap < String, String > ();
                map.put(ITEM_FIRST_LINE_KEY, poblacio.getNom());
                subItemList.add(map);
            }
            poblacionesItems.add(subItemList);
        }
        return poblacionesItems;
    }

    /**
     * Retorna tots els cicles en forma de cursor
     *
     * @return cursor amb tot el contingut de la taula
     * @throws SQLException Execepcions de base de dades
     */
    public Cursor lookupAllCiclesAsCursor() throws SQLException {
        QueryBuilder < Cicle, Integer > qb = mCicleDao.queryBuilder();
        // The iterator is never closed; the returned Cursor holds the open result and the caller
        // must close it.
        CloseableIterator < Cicle > iterator = mCicleDao.iterator(qb.prepare());
        AndroidDatabaseResults results = (AndroidDatabaseResults) iterator.getRawResults();
        Cursor cursor = results.getRawCursor();
        return cursor;
    }

    /**
     * Retorna tots els cicles en forma de cursor
     *
     * @param projection         Camps
     * @param selection          Clausula WHERE
     * @param selectionArgs      Arguments del WHERE
     * @param sortOrder          Criteri d'ordre
     * @return cursor amb tot el contingut de la taula
     * @throws SQLException Execepcions de base de dades
     */
    public Cursor lookupAllCiclesAsCursor(String[] projection, String selection,
                                          String[] selectionArgs, String sortOrder) throws SQLException {
        QueryBuilder < Cicle, Integer > qb = mCicleDao.queryBuilder();
        // The projection must include _id if the cursor goes into a CursorAdapter. Selection and
        // selectionArgs are not used, so every row is returned.
        qb.selectColumns(projection);
        // sortOrder goes into ORDER BY as raw SQL text without binding.
        qb.orderByRaw(sortOrder);
        CloseableIterator < Cicle > iterator = mCicleDao.iterator(qb.prepare());
        AndroidDatabaseResults results = (AndroidDatabaseResults) iterator.getRawResults();
        Cursor cursor = results.getRawCursor();
        return cursor;
    }

    /**
     * Consulta el cicle amb id concret
     *
     * @param id identificador del cicle
     * @return cursor amb el cicle cercat
     * @throws SQLException Execepcions de base de dades
     */
    public Cursor lookupCicleByIdAsCursor(int id) throws SQLException {
        QueryBuilder < Cicle, Integer > qb = mCicleDao.queryBuilder();
        // At most one row, because _id is the generated primary key; an unknown id gives an empty
        // cursor.
        qb.where().eq("_id", id);
        CloseableIterator < Cicle > iterator = mCicleDao.iterator(qb.prepare());
        AndroidDatabaseResults results = (AndroidDatabaseResults) iterator.getRawResults();
        Cursor cursor = results.getRawCursor();
        return cursor;
    }

    /**
     * Retorna el cicle que tingui el id requerit
     *
     * @param id id del cicle buscat
     * @return el cicle amb aquest id
     * @throws SQLException Execepcions de base de dades
     */
    public Cicle lookupCicleById(int id) throws SQLException {
        // Gives null when no cicle has this id.
        Cicle cicle = mCicleDao.queryForId(id);
        return cicle;
    }
}
