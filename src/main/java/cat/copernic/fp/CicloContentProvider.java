package cat.copernic.fp;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;

/**
 * Content provider que dona accés als cicles de la base de dades
 */
public class CicloContentProvider extends ContentProvider {
    /**
     * VARIABLES
     */
    private static final int CICLO_ALL = 30;
    private static final int CICLO_ID = 40;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String BASE_PATH_CICLO = "ciclo";
    /**
     * The provider's AUTHORITY is used here before its own declaration, which is allowed because
     * it is a compile-time constant.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + CicloContentProvider.AUTHORITY + "/" + BASE_PATH_CICLO);
    /**
     * Tipus MIME del resultat de la query
     */
    public static final String CONTENT_ALL_MIME_TYPE  = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.cat.copernic.provider.ciclo";
    public static final String CONTENT_ITEM_MIME_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.cat.copernic.provider.ciclo";

    /**
     * De quina manera s'accedeix al Content Provider (nom del paquet + .provider)
     */
    private static final String AUTHORITY = "cat.copernic.fp" + ".provider";

    /**
     * Objecte per accedir a la base de dades
     */
    UtilDAOImpl mDao;

    /**
     * Defineixo totes les possibles URIs. Aquest codi determinarà el tipus de la consulta.
     *
     * UriMatcher.addURI(String authority, String path, int codi):
     *
     * - authority: En quina autoritat s'obre el Content Provider
     * - path: Template Path a partir del qual es construeixen les URIs.
     * Semblant a una ruta Web.
     * - codi: retorna el mateix codi sempre que el resultat de la comparació sigui satisfactori
     */

    static {
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_CICLO, CICLO_ALL);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_CICLO + "/#", CICLO_ID);
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Retorna el tipus MIME que correspon a la URI, o null si no la reconeix.
     */
    @Override
    public String getType(Uri uri) {
        String type = null;
        switch (sURIMatcher.match(uri)) {
            case CICLO_ALL:
                type = CONTENT_ALL_MIME_TYPE;
                break;
            case CICLO_ID:
                type = CONTENT_ITEM_MIME_TYPE;
                break;
        }
        // Unmatched URIs give null, the usual answer for an unknown type.
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        // Returning true means the provider loaded; the DAO is built here so it is ready before
        // the first query.
        mDao = new UtilDAOImpl(getContext());
        // Returns true: amb èxit
        return true;
    }

    /**
     * Retorna un cursor amb tots els cicles o amb el cicle de l'ID indicat a la URI.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Null comes back for an unknown URI and for any failed lookup, so callers must check for
        // it.
        Cursor result = null;

        switch (sURIMatcher.match(uri)) {
            case CICLO_ALL:
                try {
                    result = mDao.lookupAllCiclesAsCursor();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
                break;
            case CICLO_ID:
                try {
                    //Dona el segment de la URI per obtenir l'ID
                    String ciclID = uri.getLastPathSegment();
                    //Fem les consultes a la base de dades
                    result = mDao.lookupCicleByIdAsCursor(Integer.parseInt(ciclID));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
                break;
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
