/*
 * Robolectric tests for the main, familia-first screen. They cover the expandable list of families
 * and cicles, and the disclaimer that returns until it is accepted. A tapped cicle opens
 * ModulesActivity, with one module per page and its UFs, or in large landscape it opens a
 * ModulesViewPagerFragment beside the list. The tests also cover the cicle detail dialog on long
 * press and the menu's comarques, about, help and exit items. The static helpers are shared with
 * the other tests in the package. tap expands group 1 before turning a flat position into a child
 * click, disclaimer and click drive dialog fragments, and the text overloads read a TextView by
 * id.
 */
package cat.copernic.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cat.copernic.fp.model.Cicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FamiliesMainActivityTest extends FpTestCase {

    /** Flat positions with the second familia (Informàtica i comunicacions) expanded. */
    private static final int DAM = 2, SMX = 3;

    /**
     * With group 1 expanded, flat 0 is Administració i gestió and flat 1 is Informàtica i
     * comunicacions. Flat 2 (DAM) is child (1,0) and flat 3 (SMX) is child (1,1).
     */
    @Test
    public void startListsEachFamiliaWithItsCicles() {
        FamiliesMainActivity activity = Robolectric.setupActivity(FamiliesMainActivity.class);

        ExpandableListAdapter adapter = list(activity).getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("{GROUP=Administració i gestió}", adapter.getGroup(0).toString());
        assertEquals("{GROUP=Informàtica i comunicacions}", adapter.getGroup(1).toString());
        assertEquals(2, adapter.getChildrenCount(1));
        // Uses contains rather than equals because a child map may hold more keys than ITEM1.
        assertTrue(adapter.getChild(1, 0).toString().contains("ITEM1=Desenvolupament d'aplicacions multiplataforma"));
        assertTrue(adapter.getChild(1, 1).toString().contains("ITEM1=Sistemes microinformàtics i xarxes"));
    }

    @Test
    public void disclaimerShowsUntilAccepted() {
        // Rejected: the activity closes and the disclaimer comes back on the next start
        FamiliesMainActivity activity = Robolectric.setupActivity(FamiliesMainActivity.class);
        // Rejecting finishes the activity. The next setupActivity shows that the rejection was not
        // remembered, since the dialog appears again.
        click(disclaimer(activity), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(FamiliesMainActivity.class);
        click(disclaimer(activity), DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());

        // Once accepted, the choice outlives the activity. idle makes sure any posted show would
        // already have added the fragment before the null check.
        activity = Robolectric.setupActivity(FamiliesMainActivity.class);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("disclaimer"));
    }

    @Test
    public void tappingACicleOpensItsModules() {
        FamiliesMainActivity activity = Robolectric.setupActivity(FamiliesMainActivity.class);
        tap(list(activity), DAM);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModulesActivity.class.getName(), intent.getComponent().getClassName());
        // The cicle travels as a Parcelable under "param1" and is read back from the same intent.
        Cicle cicle = intent.getParcelableExtra("param1");
        assertEquals("ICB0", cicle.getCodi());
        // No CONTENTS_FILE_DESCRIPTOR bit, or the platform refuses the Intent
        assertEquals(0, cicle.describeContents());

        ModulesActivity modules = Robolectric.buildActivity(ModulesActivity.class, intent).setup().get();
        idle();
        ViewPager pager = (ViewPager) modules.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("M01. Sistemes informàtics", pager.getAdapter().getPageTitle(0));
        assertEquals("M03. Programació", pager.getAdapter().getPageTitle(1));

        // findViewById on the activity returns the first match in the view tree. The test expects
        // this to be page 0's module, M01, rather than a preloaded neighbour page.
        assertEquals("M01. Sistemes informàtics", text(modules, R.id.modul_nom));
        assertEquals("198 hores", text(modules, R.id.modul_durada));
        assertEquals("Instal·lació, configuració i explotació de sistemes informàtics i xarxes.", text(modules, R.id.modul_desc));
        ListView ufs = (ListView) modules.findViewById(R.id.ufsListView);
        assertEquals(2, ufs.getAdapter().getCount());
        // Each UF's toString is its name followed by its hours, as in "UF1, (99 h.)".
        assertEquals("UF1, (99 h.)", ufs.getAdapter().getItem(0).toString());
        assertEquals("UF2, (99 h.)", ufs.getAdapter().getItem(1).toString());
    }

    @Test
    @Config(qualifiers = "large-land")
    public void twoPanesShowTheModulesBesideTheList() {
        FamiliesMainActivity activity = Robolectric.setupActivity(FamiliesMainActivity.class);
        // SMX is flat 3, the second child of group 1.
        tap(list(activity), SMX);
        idle();

        // In two panes no activity is started, and the modules land in modules_detail_container.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.modules_detail_container);
        assertTrue(detail instanceof ModulesViewPagerFragment);
        ViewPager pager = (ViewPager) detail.getView().findViewById(R.id.pager);
        assertEquals("M01. Muntatge i manteniment d'equips", pager.getAdapter().getPageTitle(0));
        assertEquals("M05. Xarxes locals", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void longPressOnACicleShowsItsDetails() {
        FamiliesMainActivity activity = Robolectric.setupActivity(FamiliesMainActivity.class);
        ExpandableListView list = list(activity);
        list.expandGroup(1);
        // Group 1 must be expanded so that flat position DAM (2) is child (1,0). Its packed
        // position goes in as the item id.
        long packed = ExpandableListView.getPackedPositionForChild(1, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, DAM, packed);
        idle();

        CicleDialogFragment dialog = (CicleDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Cicle info");
        assertEquals("Desenvolupament d'aplicacions multiplataforma", text(dialog, R.id.cicle_nom));
        assertEquals("Grau superior", text(dialog, R.id.cicle_tipus_grau));
        assertEquals("2 cursos", text(dialog, R.id.cicle_cursos));
        // %,d groups digits by the default locale, so the expected text follows the device. For
        // example, it is "2,000 hores" in English or "2.000 hores" in Catalan.
        assertEquals(String.format("%,d hores", 2000), text(dialog, R.id.cicle_durada));
        assertEquals("350 hores", text(dialog, R.id.cicle_durada_empresa));
        assertEquals("LOE", text(dialog, R.id.cicle_tipus));

        // The dialog's own button dismisses it, and idle commits the removal so the tag lookup
        // returns null.
        dialog.getView().findViewById(R.id.btnCicleDialog).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Cicle info"));
    }

    @Test
    public void menuOpensComarquesAboutHelpAndExits() {
        ActivityController<FamiliesMainActivity> controller = Robolectric.buildActivity(FamiliesMainActivity.class).setup();
        FamiliesMainActivity activity = controller.get();

        // true means the activity handled the item itself.
        assertTrue(activity.onOptionsItemSelected(menuItem(activity, R.id.action_geographic_criteria)));
        assertEquals(ComarquesMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // About shows assets/about.xml as CustomXMLProcessor parses it
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_about));
        idle();
        AboutDialogFragment about = (AboutDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("about");
        // alertTitle is the title view of the AppCompat AlertDialog layout, which holds the app
        // name from about.xml.
        assertEquals("Guia FP", ((TextView) about.getDialog().findViewById(R.id.alertTitle)).getText().toString());
        // The message joins the remaining about.xml fields, one per line, in this fixed order.
        assertEquals("Versió: 1.0\nAutor: Anna Exemple Prova\nCol·laborador: Joan Exemple Mostra\n"
                        + "Correu: guiafp@example.cat\nProfessor: Marta Professora Exemple\nData: 15/05/2015",
                ((TextView) about.getDialog().findViewById(android.R.id.message)).getText().toString());

        activity.onOptionsItemSelected(menuItem(activity, R.id.action_help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertTrue(text(helpActivity, R.id.help_text).contains("Per comarques:"));

        // Exit finishes the activity, just as rejecting the disclaimer does.
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_exit));
        assertTrue(activity.isFinishing());
    }

    static ExpandableListView list(FamiliesMainActivity activity) {
        return (ExpandableListView) activity.findViewById(R.id.familiesExpandableListView);
    }

    /** Taps the child at a flat position of the list, with the second group expanded. */
    static void tap(ExpandableListView list, int flatPosition) {
        // Expanding group 1 first makes the flat position map to its children. For example, flat 3
        // gives a packed position with group 1 and child 1.
        list.expandGroup(1);
        long packed = list.getExpandableListPosition(flatPosition);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        // getChildView with a null convertView builds a fresh row to pass as the clicked view. The
        // id comes from the adapter, as a real tap would supply it.
        list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list),
                flatPosition, list.getExpandableListAdapter().getChildId(group, child));
    }

    static DisclaimerDialogFragment disclaimer(FamiliesMainActivity activity) {
        // idle lets a posted dialog show complete. The result is null when no disclaimer was
        // shown.
        idle();
        return (DisclaimerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("disclaimer");
    }

    /**
     * Assumes the fragment's dialog is a support AlertDialog. idle afterwards runs what the button
     * posts, such as dismissing or finishing.
     */
    static void click(android.support.v4.app.DialogFragment dialog, int which) {
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        idle();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Needs the fragment to have a view. The id must name a TextView.
     */
    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
