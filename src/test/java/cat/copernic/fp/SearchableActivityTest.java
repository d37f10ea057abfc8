/*
 * Robolectric tests of search. Each main screen's SearchView listener passes a submitted query on
 * to the search only when it names something of that screen's kind. SearchableActivity turns the
 * query into ModulesActivity for a cicle or CentresActivity for a poblacio, then finishes. Each
 * search is kept as a recent suggestion in AppSuggestionContentProvider, which is read here
 * through a ContentResolver query.
 */
package cat.copernic.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;

import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.Poblacio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SearchableActivityTest extends FpTestCase {

    @Test
    public void searchBarsLetThroughOnlyAnExistingName() throws Exception {
        SearchView.OnQueryTextListener families = queryListener(Robolectric.setupActivity(FamiliesMainActivity.class));
        // onQueryTextSubmit returning false lets the SearchView run its search, and true stops it.
        // So the families bar passes a cicle name and stops a poblacio, and the comarques bar does
        // the reverse.
        assertFalse(families.onQueryTextSubmit("Gestió administrativa"));
        assertTrue(families.onQueryTextSubmit("Terrassa"));

        SearchView.OnQueryTextListener comarques = queryListener(Robolectric.setupActivity(ComarquesMainActivity.class));
        assertFalse(comarques.onQueryTextSubmit("Terrassa"));
        assertTrue(comarques.onQueryTextSubmit("Gestió administrativa"));
    }

    @Test
    public void searchOpensWhatItFindsAndIsOfferedAsARecentSuggestion() throws Exception {
        Intent found = search("Desenvolupament d'aplicacions multiplataforma");
        assertEquals(ModulesActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("ICB0", ((Cicle) found.getParcelableExtra("param1")).getCodi());

        found = search("Sant Boi de Llobregat");
        assertEquals(CentresActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("Sant Boi de Llobregat", ((Poblacio) found.getParcelableExtra("param1")).getNom());

        // Each search is saved in the background
        for (int i = 0; i < 100 && suggestions("").split("\n").length < 2; i++) {
            // Polls up to 100 times at 50 ms, about 5 seconds, until both searches appear as
            // suggestions.
            Thread.sleep(50);
        }
        // Typing "Sant" filters the history down to the one matching search.
        assertEquals("Sant Boi de Llobregat", suggestions("Sant"));

        // Pausing a main screen clears the history
        Robolectric.buildActivity(ComarquesMainActivity.class).setup().pause();
        // After ComarquesMainActivity is paused, even an empty filter returns nothing.
        assertEquals("", suggestions(""));
    }

    /** The listener that the activity gave its action bar's SearchView. */
    private static SearchView.OnQueryTextListener queryListener(AppCompatActivity activity) throws Exception {
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem(activity, R.id.action_search));
        // The support SearchView has no getter for its query listener, so the private field is
        // read by reflection. If the field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        return (SearchView.OnQueryTextListener) listener.get(searchView);
    }

    /** Sends the search as Android does once the SearchView lets it through. */
    private static Intent search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH)
                .setClass(RuntimeEnvironment.getApplication(), SearchableActivity.class)
                .putExtra(SearchManager.QUERY, query);
        // Only create() is run, because SearchableActivity starts its target and finishes within
        // onCreate.
        Activity activity = Robolectric.buildActivity(SearchableActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The recent searches that the SearchView offers for what is typed, one a line. */
    private static String suggestions(String typed) {
        // The URI targets the provider's standard search-suggestion path. The typed text goes in
        // as the selection argument.
        Uri uri = Uri.parse("content://" + AppSuggestionContentProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, " ?", new String[]{typed}, null);
        StringBuilder text = new StringBuilder();
        // Joins column SUGGEST_COLUMN_TEXT_1 of each row with newlines, so an empty cursor gives
        // "".
        while (cursor.moveToNext()) {
            text.append(text.length() > 0 ? "\n" : "")
                    .append(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
        cursor.close();
        return text.toString();
    }
}
