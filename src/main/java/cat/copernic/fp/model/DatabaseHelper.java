/*
 * Creates and upgrades the app's SQLite database through ORMLite and seeds it from a text asset.
 * onCreate builds each table in TABLES and then calls loadData. loadData reads the asset line by
 * line and inserts each record, linking it to the most recently inserted parent. onUpgrade drops
 * all those tables and reruns onCreate, so an upgrade discards existing rows and reloads the
 * asset.
 */
package cat.copernic.fp.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper d'ORMLite de la base de dades de l'aplicació. En crear-la, fa les taules a partir de les
 * anotacions dels models i les omple amb el catàleg de assets/dades.txt.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "cat.copernic.fp";
    private static final String DATABASE_NAME = "fp.db";
    /**
     * Raising this number makes SQLite call onUpgrade on existing databases, which rebuilds and
     * reloads everything.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATA_FILE = "dades.txt";

    /**
     * Taules de la base de dades, en l'ordre en què es creen.
     */
    private static final Class<?>[] TABLES = {Familia.class, Cicle.class, Modul.class, Uf.class,
            ModulCicle.class, Provincia.class, Comarca.class, Poblacio.class, Centre.class,
            CicleCentre.class, CiclePoblacio.class};

    private final Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Tables are created in TABLES order, with each entity table before the link tables
            // that refer to it.
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
            loadData();
        } catch (SQLException | IOException e) {
            Log.e(TAG, "No s'ha pogut crear la base de dades", e);
            // Rethrowing unchecked lets the failure leave the open-helper callback, which declares
            // no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag makes ORMLite ignore errors such as a missing table, so the loop
                // still reaches onCreate.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            Log.e(TAG, "No s'ha pogut esborrar la base de dades", e);
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * Omple les taules amb el catàleg de assets/dades.txt, on cada línia és un registre: el seu
     * tipus i els seus camps separats per '|'. Cada registre penja del darrer registre del tipus
     * pare (un CICLE de la darrera FAMILIA, una UF del darrer MODUL...). Els cicles d'una població
     * són els dels seus centres.
     */
    private void loadData() throws IOException, SQLException {
        // Maps each cicle by its codi, so CENTRE lines can resolve their comma-separated codes to
        // rows created earlier.
        Map<String, Cicle> cicles = new HashMap<String, Cicle>();
        // Holds the codes already linked to the current poblacio. It prevents duplicate
        // CiclePoblacio rows when several centres of one poblacio offer the same cicle.
        Set<String> ciclesPoblacio = new HashSet<String>();
        Familia familia = null;
        Cicle cicle = null;
        Modul modul = null;
        Provincia provincia = null;
        Comarca comarca = null;
        Poblacio poblacio = null;

        BufferedReader reader = new BufferedReader(
                new InputStreamReader(mContext.getAssets().open(DATA_FILE), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // split takes a regex, so the bar is escaped. split also drops trailing empty
                // fields, so a line ending in empty fields yields a shorter array, and indexing
                // those fields throws ArrayIndexOutOfBoundsException.
                String[] f = line.split("\\|");
                switch (f[0]) {
                    case "FAMILIA":
                        familia = new Familia(f[1]);
                        getFamiliaDao().create(familia);
                        break;
                    case "CICLE":
                        // Uses the familia from the nearest FAMILIA line above. A CICLE before any
                        // FAMILIA gets null.
                        cicle = new Cicle(familia, f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
                        getCicleDao().create(cicle);
                        cicles.put(cicle.getCodi(), cicle);
                        break;
                    case "MODUL":
                        modul = new Modul(f[1], f[2], f[3], f[4]);
                        getModulDao().create(modul);
                        // The ModulCicle row links the module to the latest CICLE, so module lines
                        // must follow their cicle.
                        getModulCicleDao().create(new ModulCicle(modul, cicle));
                        break;
                    case "UF":
                        getUfDao().create(new Uf(modul, f[1], f[2], f[3]));
                        break;
                    case "PROVINCIA":
                        provincia = new Provincia(f[1]);
                        getProvinciaDao().create(provincia);
                        break;
                    case "COMARCA":
                        comarca = new Comarca(provincia, f[1]);
                        getComarcaDao().create(comarca);
                        break;
                    case "POBLACIO":
                        poblacio = new Poblacio(comarca, f[1]);
                        getPoblacioDao().create(poblacio);
                        // Reset here so the duplicate check covers only the centres of this
                        // poblacio.
                        ciclesPoblacio.clear();
                        break;
                    case "CENTRE":
                        Centre centre = new Centre(poblacio, f[1], f[2], f[3], f[4], f[5], f[6], f[7],
                                f[8], f[9], f[10], f[11]);
                        getCentreDao().create(centre);
                        // Field 12 holds cicle codes separated by commas; for example, "A,B"
                        // creates two CicleCentre rows. A code not seen on an earlier CICLE line
                        // makes cicles.get return null, which is passed to the constructor as is.
                        for (String codi : f[12].split(",")) {
                            getCicleCentreDao().create(new CicleCentre(cicles.get(codi), centre));
                            // add returns true only the first time a code appears in this
                            // poblacio. For example, centres listing "A,B" and then "B,C" create
                            // CiclePoblacio rows for A, B and C once each.
                            if (ciclesPoblacio.add(codi)) {
                                getCiclePoblacioDao().create(new CiclePoblacio(cicles.get(codi), poblacio));
                            }
                        }
                        break;
                    default:
                        // An unknown record type stops loading, and onCreate turns the failure
                        // into a RuntimeException.
                        throw new IOException("Registre desconegut a " + DATA_FILE + ": " + line);
                }
            }
        } finally {
            // Closed in finally so the asset stream is released even when a line throws.
            reader.close();
        }
    }

    public Dao<Cicle, Integer> getCicleDao() throws SQLException {
        return getDao(Cicle.class);
    }

    public Dao<Centre, Integer> getCentreDao() throws SQLException {
        return getDao(Centre.class);
    }

    public Dao<Familia, Integer> getFamiliaDao() throws SQLException {
        return getDao(Familia.class);
    }

    public Dao<Modul, Integer> getModulDao() throws SQLException {
        return getDao(Modul.class);
    }

    public Dao<Poblacio, Integer> getPoblacioDao() throws SQLException {
        return getDao(Poblacio.class);
    }

    public Dao<Provincia, Integer> getProvinciaDao() throws SQLException {
        return getDao(Provincia.class);
    }

    public Dao<Comarca, Integer> getComarcaDao() throws SQLException {
        return getDao(Comarca.class);
    }

    public Dao<Uf, Integer> getUfDao() throws SQLException {
        return getDao(Uf.class);
    }

    public Dao<CicleCentre, Integer> getCicleCentreDao() throws SQLException {
        return getDao(CicleCentre.class);
    }

    public Dao<CiclePoblacio, Integer> getCiclePoblacioDao() throws SQLException {
        return getDao(CiclePoblacio.class);
    }

    public Dao<ModulCicle, Integer> getModulCicleDao() throws SQLException {
        return getDao(ModulCicle.class);
    }
}
