/*
 * Robolectric tests for the content provider, queried through the application's ContentResolver.
 * The ciclo path lists all cicles or one by id, each with its own MIME type. Other paths give
 * null, and insert, update and delete throw UnsupportedOperationException. Expected values come
 * from the seeded test data, which holds four cicles.
 */
package cat.copernic.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CicloContentProviderTest extends FpTestCase {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void givesAllTheCiclesOrOneById() throws Exception {
        Uri all = Uri.parse("content://cat.copernic.fp.provider/ciclo");
        Cursor cicles = resolver.query(all, null, null, null, null);
        assertEquals(4, cicles.getCount());
        cicles.close();
        assertEquals("vnd.android.cursor.dir/vnd.cat.copernic.provider.ciclo", resolver.getType(all));

        // The id is looked up by codi rather than written in, because generated ids depend on
        // insertion order.
        int id = database().getCicleDao().queryForEq("codi", "AGB0").get(0).getId();
        Uri one = ContentUris.withAppendedId(all, id);
        Cursor cicle = resolver.query(one, null, null, null, null);
        assertTrue(cicle.moveToFirst());
        assertEquals(1, cicle.getCount());
        assertEquals("Administració i finances", cicle.getString(cicle.getColumnIndexOrThrow("nom")));
        cicle.close();
        assertEquals("vnd.android.cursor.item/vnd.cat.copernic.provider.ciclo", resolver.getType(one));

        // An id with no row still yields a cursor, which is empty rather than null.
        Cursor none = resolver.query(ContentUris.withAppendedId(all, 999), null, null, null, null);
        assertEquals(0, none.getCount());
        none.close();
    }

    @Test
    public void refusesUnknownUrisAndAnyChange() {
        Uri unknown = Uri.parse("content://cat.copernic.fp.provider/centre");
        // Unknown paths get null from both query and getType instead of an exception.
        assertNull(resolver.query(unknown, null, null, null, null));
        assertNull(resolver.getType(unknown));

        // Each write method must throw; fail runs only if the call returns normally.
        Uri all = CicloContentProvider.CONTENT_URI;
        try {
            resolver.insert(all, new ContentValues());
            fail("insert");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            resolver.update(all, new ContentValues(), null, null);
            fail("update");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            resolver.delete(all, null, null);
            fail("delete");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
