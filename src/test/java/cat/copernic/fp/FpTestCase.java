package cat.copernic.fp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cat.copernic.fp.model.DatabaseHelper;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests. Each test gets a new database: ORMLite keeps one static helper that
 * UtilDAOImpl never releases, so it is closed and dropped after every test.
 */
public abstract class FpTestCase {

    @After
    public void releaseDatabase() {
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).close();
        // Dropping the static instance makes the next getHelper build a fresh helper instead of
        // returning the closed one.
        OpenHelperManager.setHelper(null);
    }

    /** Runs what the main looper has posted: fragment transactions, dialogs, menus. */
    static void idle() {
        // Runs only tasks already due on the main looper. Delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item of the activity's action bar menu, as the user would pick it. */
    static MenuItem menuItem(AppCompatActivity activity, int id) {
        idle();
        // The menu is read from the toolbar after idling. The result is null if the id is not in
        // it.
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(id);
    }

    static DatabaseHelper database() {
        return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
    }
}
