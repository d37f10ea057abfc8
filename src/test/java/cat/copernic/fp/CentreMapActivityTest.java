/*
 * Robolectric tests for the map screen opened from a centre page. Each test clicks the first
 * centre's map button for a poblacio, then builds the started CentreMapActivity and inspects its
 * text, toasts, back handling and action bar. Helpers from ComarquesMainActivityTest open the
 * centres screen, and database() gives the DAOs used to alter a centre's coordinates.
 */
package cat.copernic.fp;

import static cat.copernic.fp.ComarquesMainActivityTest.centrePage;
import static cat.copernic.fp.ComarquesMainActivityTest.poblacio;
import static cat.copernic.fp.ComarquesMainActivityTest.startCentres;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.widget.TextView;

import cat.copernic.fp.model.Centre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CentreMapActivityTest extends FpTestCase {

    @Test
    public void mapButtonShowsTheCentreWithAMarker() {
        Intent intent = clickMapButton("Sabadell");
        assertEquals(CentreMapActivity.class.getName(), intent.getComponent().getClassName());

        CentreMapActivity map = Robolectric.buildActivity(CentreMapActivity.class, intent).setup().get();
        // Under the test setup the map view is a TextView describing the map type, the camera and
        // one line per marker. The camera position expected here equals the centre's marker, at
        // zoom 14.
        assertEquals("type 4, camera (41.546300, 2.108600), zoom 14.0\n"
                        + "Escola Professional del Ripoll (41.546300, 2.108600)",
                ((TextView) map.findViewById(R.id.map)).getText().toString());
    }

    @Test
    public void coordinatesThatAreNotNumbersGiveAddressNotFound() throws Exception {
        // Replaces the stored latitude with text that cannot parse as a number, so the click
        // should show a toast instead of starting the map.
        Centre centre = database().getCentreDao().queryForEq("nom", "Escola Professional del Ripoll").get(0);
        centre.setLatitud("desconeguda");
        database().getCentreDao().update(centre);

        // null means the click started no activity.
        assertNull(clickMapButton("Sabadell"));
        assertEquals("No s'ha trobat l'adreça del centre", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "land")
    public void backInLandscapeAndUpReturnToFamilies() {
        Intent intent = clickMapButton("Terrassa");

        CentreMapActivity map = Robolectric.buildActivity(CentreMapActivity.class, intent).setup().get();
        // In landscape, back is expected to start FamiliesMainActivity with CLEAR_TOP and finish
        // the map, rather than return to the centres screen.
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(map).getNextStartedActivity();
        assertEquals(FamiliesMainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(map.isFinishing());

        // The up arrow shows and leads to the parent that the manifest names
        map = Robolectric.buildActivity(CentreMapActivity.class, intent).setup().get();
        // Checks a new instance, because the first one is finishing after back. DISPLAY_HOME_AS_UP
        // must be among the display option bits.
        assertTrue((map.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(FamiliesMainActivity.class.getName(),
                map.getSupportParentActivityIntent().getComponent().getClassName());
    }

    /** Clicks the map button of the poblacio's first centre; gives the activity it starts, if any. */
    private static Intent clickMapButton(String poblacio) {
        CentresActivity centres = startCentres(poblacio(poblacio));
        // Page 0 is the first centre in the adapter order. getNextStartedActivity returns null
        // when the click started nothing.
        centrePage(centres, 0).getView().findViewById(R.id.showMapButton).performClick();
        return shadowOf(centres).getNextStartedActivity();
    }
}
