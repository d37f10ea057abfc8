/*
 * Robolectric tests for the comarca-first browsing path. The path runs from the expandable list of
 * comarques and their poblacions to a CentresActivity pager with one centre per page, and then to
 * a centre's cicles, which open modules or a detail dialog. The two-pane layout is covered as
 * well, along with the contact buttons on a centre page and the menu. Every expected name, phone
 * or address is a row of the app's seeded database. Its static helpers build centre intents from
 * the database, start CentresActivity, reach a pager page and unwrap chooser intents. It borrows
 * FamiliesMainActivityTest's tap and text.
 */
package cat.copernic.fp;

import static cat.copernic.fp.FamiliesMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.Poblacio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ComarquesMainActivityTest extends FpTestCase {

    /** Flat positions with the second comarca (Vallès Occidental) expanded. */
    private static final int SABADELL = 2, TERRASSA = 3;

    @Test
    public void listsEachComarcaWithItsPoblacions() {
        ComarquesMainActivity activity = Robolectric.setupActivity(ComarquesMainActivity.class);

        // Groups and children are maps, so toString shows their single key: GROUP for a comarca,
        // ITEM1 for a poblacio. The test pins this exact order.
        ExpandableListAdapter adapter = list(activity).getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("{GROUP=Baix Llobregat}", adapter.getGroup(0).toString());
        assertEquals("{GROUP=Vallès Occidental}", adapter.getGroup(1).toString());
        assertEquals("{ITEM1=Cornellà de Llobregat}", adapter.getChild(0, 0).toString());
        assertEquals("{ITEM1=Sant Boi de Llobregat}", adapter.getChild(0, 1).toString());
        assertEquals("{ITEM1=Sabadell}", adapter.getChild(1, 0).toString());
        assertEquals("{ITEM1=Terrassa}", adapter.getChild(1, 1).toString());
    }

    @Test
    public void tappingAPoblacioOpensACentrePerPage() {
        ComarquesMainActivity activity = Robolectric.setupActivity(ComarquesMainActivity.class);
        // tap expands only group 1, so flat 0 is the Baix Llobregat header and flat 1 is the
        // Vallès Occidental header. Flat 2 is child (1,0), Sabadell, and flat 3 (TERRASSA) is
        // child (1,1), Terrassa.
        FamiliesMainActivityTest.tap(list(activity), TERRASSA);

        // getNextStartedActivity removes the intent it returns, so the next call sees only
        // activities started after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CentresActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Terrassa", ((Poblacio) intent.getParcelableExtra("param1")).getNom());

        // Sabadell (id 2): the platform refuses an Intent whose extras claim file descriptors
        FamiliesMainActivityTest.tap(list(activity), SABADELL);
        // The Terrassa intent was already taken at 53, so this call reads the one started by the
        // Sabadell tap.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasFileDescriptors());

        // This starts the Terrassa intent from 53, not the Sabadell one, so the pages are
        // Terrassa's two centres, titled by centre name.
        CentresActivity centres = startCentres(intent);
        ViewPager pager = (ViewPager) centres.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Institut Escola Industrial del Vapor", pager.getAdapter().getPageTitle(0));
        assertEquals("Institut de les Fonts Noves", pager.getAdapter().getPageTitle(1));

        Fragment page = centrePage(centres, 0);
        assertEquals("Institut Escola Industrial del Vapor", text(page, R.id.centre_nom));
        assertEquals("Carrer de la Font Vella, 10", text(page, R.id.centre_direccion));
        assertEquals("937000001", text(page, R.id.centre_telefon));
        assertEquals("Públic", text(page, R.id.centre_tipus));
        // The cicles list belongs to the first Terrassa centre, and each item's toString is the
        // cicle's name.
        ListView cicles = (ListView) page.getView().findViewById(R.id.ciclesListView);
        assertEquals(3, cicles.getAdapter().getCount());
        assertEquals("Desenvolupament d'aplicacions multiplataforma", cicles.getAdapter().getItem(0).toString());
        assertEquals("Gestió administrativa", cicles.getAdapter().getItem(1).toString());
        assertEquals("Sistemes microinformàtics i xarxes", cicles.getAdapter().getItem(2).toString());
    }

    @Test
    public void aCentresCicleOpensItsModulesOrItsDetails() {
        // Builds the intent straight from the database, skipping the comarques list.
        CentresActivity centres = startCentres(poblacio("Sabadell"));
        ListView cicles = (ListView) centrePage(centres, 0).getView().findViewById(R.id.ciclesListView);

        // Position 1 is the second cicle of the first Sabadell centre. The view argument is null
        // because only position and id are wanted.
        cicles.performItemClick(null, 1, 1);
        Intent intent = shadowOf(centres).getNextStartedActivity();
        assertEquals(ModulesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sistemes microinformàtics i xarxes", ((Cicle) intent.getParcelableExtra("param1")).getNom());

        // The long-click listener is called directly on position 0. idle then commits the
        // DialogFragment shown under the tag "Cicle info".
        cicles.getOnItemLongClickListener().onItemLongClick(cicles, null, 0, 0);
        idle();
        Fragment dialog = centres.getSupportFragmentManager().findFragmentByTag("Cicle info");
        assertEquals("Administració i finances", text(dialog, R.id.cicle_nom));
    }

    /**
     * The large-land qualifier loads the large landscape resources, where the centres open beside
     * the list instead of in a new activity.
     */
    @Test
    @Config(qualifiers = "large-land")
    public void twoPanesShowTheCentresAndThenACiclesModulesBesideTheList() {
        ComarquesMainActivity activity = Robolectric.setupActivity(ComarquesMainActivity.class);
        FamiliesMainActivityTest.tap(list(activity), TERRASSA);
        // idle commits the fragment transaction that fills centres_detail_container. Without it
        // the container would still be empty.
        idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.centres_detail_container);
        assertTrue(detail instanceof CentresViewPagerFragment);
        ViewPager pager = (ViewPager) detail.getView().findViewById(R.id.pager);
        assertEquals("Institut de les Fonts Noves", pager.getAdapter().getPageTitle(1));

        // The child fragment manager's first fragment is the pager's page 0 CentreFragment.
        ListView cicles = (ListView) detail.getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.ciclesListView);
        // Tapping a cicle replaces the centres in the same container rather than starting
        // ModulesActivity.
        cicles.performItemClick(null, 0, 0);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.centres_detail_container)
                instanceof ModulesViewPagerFragment);

        // The modules went on the back stack: Back returns to the centres
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.centres_detail_container)
                instanceof CentresViewPagerFragment);
    }

    @Test
    public void centreButtonsCallEmailOpenTheWebAndShare() {
        CentresActivity centres = startCentres(poblacio("Cornellà de Llobregat"));
        Fragment page = centrePage(centres, 0);

        // ACTION_DIAL opens the dialer with the number filled in, without placing the call. The
        // number is the centre's phone in a tel: URI.
        page.getView().findViewById(R.id.callButton).performClick();
        Intent call = shadowOf(centres).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:933000004", call.getDataString());

        page.getView().findViewById(R.id.emailButton).performClick();
        // The email intent comes wrapped in a chooser, and chosen unwraps it.
        Intent email = chosen(shadowOf(centres).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("info@institutdelta.example", email.getData().getSchemeSpecificPart());

        page.getView().findViewById(R.id.webButton).performClick();
        Intent web = shadowOf(centres).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.institutdelta.example", web.getDataString());

        // Sharing also goes through a chooser and sends the centre's web address as plain text.
        page.getView().findViewById(R.id.showSocialSharing).performClick();
        Intent share = chosen(shadowOf(centres).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.institutdelta.example", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuShowsAboutAndOpensHelp() {
        ComarquesMainActivity activity = Robolectric.setupActivity(ComarquesMainActivity.class);

        // onOptionsItemSelected gets the real toolbar MenuItem. idle then lets the about dialog's
        // transaction add the fragment tagged "about".
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_about));
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("about"));

        activity.onOptionsItemSelected(menuItem(activity, R.id.action_help));
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static ExpandableListView list(ComarquesMainActivity activity) {
        return (ExpandableListView) activity.findViewById(R.id.comarquesExpandableListView);
    }

    /**
     * Looks the poblacio up through the ORMLite DAO by its nom column and takes the first match.
     * An unknown name gives an empty list, so get(0) throws IndexOutOfBoundsException.
     * SQLException is rethrown as AssertionError, which fails the test without each caller
     * declaring it.
     */
    static Intent poblacio(String nom) {
        try {
            return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CentresActivity.class)
                    .putExtra("param1", database().getPoblacioDao().queryForEq("nom", nom).get(0));
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    static CentresActivity startCentres(Intent intent) {
        // setup() runs create, start and resume. idle then lets the pager's page fragments be
        // added.
        CentresActivity centres = Robolectric.buildActivity(CentresActivity.class, intent).setup().get();
        idle();
        return centres;
    }

    /** The CentreFragment of a page of the centres pager. */
    static Fragment centrePage(CentresActivity centres, int position) {
        // Moving to the page and idling first lets the pager build that position's fragment before
        // instantiateItem is asked for it. The cast assumes the adapter's pages are fragments.
        ViewPager pager = (ViewPager) centres.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static Intent chosen(Intent chooser) {
        // Fails unless the intent is a chooser, then returns the intent it wraps in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
