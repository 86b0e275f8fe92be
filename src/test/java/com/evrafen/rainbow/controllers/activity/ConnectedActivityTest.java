/*
 * Checks the signed-in screen end to end under Robolectric. Each test starts with a technician
 * placed in the shared state and stay-connected saved. It then drives the drawer menu, the toolbar
 * actions and the back key, and reads back three things: which fragment fills the main container,
 * which menu item is checked and which activity was started next. Logging out, from the drawer or
 * by confirming the back-key popup, must start the login screen and clear the stored technician.
 */
package com.evrafen.rainbow.controllers.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.controllers.fragment.AboutFragment;
import com.evrafen.rainbow.controllers.fragment.MapFragment;
import com.evrafen.rainbow.controllers.fragment.PlanningFragment;
import com.evrafen.rainbow.controllers.fragment.ScanMachineFragment;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsPreferences;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.views.popup.SimpleYesNoPopup;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ConnectedActivityTest {

    /**
     * JUnit applies a class rule once around all tests of the class, so every test here shares
     * this one stub server instance.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    private ConnectedActivity _activity;
    private NavigationView _drawer;

    /**
     * The technician and the stay-connected flag are set before setup() runs, because the drawer
     * header checked in the first test is filled from them while the activity is created; setup()
     * takes the activity through create, start and resume.
     */
    @Before
    public void openAsJulie() {
        UtilsShared.getInstance().setCurrentTechnician(new Technician(1, "Martin", "Julie", "julie.martin@rainbow.example"));
        UtilsPreferences.getInstance().saveStayConnected(true);
        _activity = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
        _drawer = _activity.findViewById(R.id.nav_menu_view);
    }

    /**
     * Fragment changes made by a tap are queued on the main looper; idling it first runs them,
     * otherwise the lookup would still return the previous fragment.
     */
    private Fragment screen() {
        shadowOf(getMainLooper()).idle();
        return _activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Runs the item's action as if it were chosen in the drawer, with no flags, without the drawer
     * having to be open or drawn.
     */
    private void tap(int item) {
        _drawer.getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Checks both halves of a navigation: the fragment now in the container and the drawer item
     * marked as checked.
     */
    private void assertOn(Class<? extends Fragment> screen, int item) {
        assertEquals(screen, screen().getClass());
        assertTrue(_drawer.getMenu().findItem(item).isChecked());
    }

    private String text(int id) {
        return ((TextView) _activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShowsTheTechnicianAndOpensEachScreen() {
        // The header shows the first name before the last name, although the technician was built
        // with the last name first.
        assertEquals("Julie Martin", text(R.id.tvUserName));
        assertEquals("julie.martin@rainbow.example", text(R.id.tvUserMail));
        assertOn(PlanningFragment.class, R.id.nav_planning);
        tap(R.id.nav_map);
        assertOn(MapFragment.class, R.id.nav_map);
        tap(R.id.nav_machines);
        assertOn(ScanMachineFragment.class, R.id.nav_machines);
        tap(R.id.nav_about);
        assertOn(AboutFragment.class, R.id.nav_about);
        tap(R.id.nav_planning);
        assertOn(PlanningFragment.class, R.id.nav_planning);

        // Logout comes last because it leaves for the login screen and empties the shared
        // technician.
        tap(R.id.nav_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(UtilsShared.getInstance().getCurrentTechnician());
    }

    @Test
    public void toolbarButtonsSwitchBetweenPlanningAndMap() {
        Menu menu = ((Toolbar) _activity.findViewById(R.id.toolbarConnected)).getMenu();
        // On the planning screen only the map action is offered; after each switch the two toolbar
        // actions trade visibility.
        assertFalse(menu.findItem(R.id.intervention_action).isVisible());
        menu.performIdentifierAction(R.id.map_action, 0);
        assertOn(MapFragment.class, R.id.nav_map);
        assertTrue(menu.findItem(R.id.intervention_action).isVisible());
        assertFalse(menu.findItem(R.id.map_action).isVisible());
        menu.performIdentifierAction(R.id.intervention_action, 0);
        assertOn(PlanningFragment.class, R.id.nav_planning);
        assertTrue(menu.findItem(R.id.map_action).isVisible());
    }

    @Test
    public void backClosesTheDrawerThenAsksToLogOut() {
        DrawerLayout drawerLayout = _activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer count as open at once, so the first back
        // press is taken by the drawer rather than by the logout question.
        drawerLayout.openDrawer(GravityCompat.START, false);
        _activity.onBackPressed();
        // No dialog yet shows the first press only closed the drawer.
        assertNull(ShadowDialog.getLatestDialog());
        // Back started the drawer's closing slide, which Robolectric never draws: end it at once
        drawerLayout.closeDrawer(GravityCompat.START, false);

        _activity.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof SimpleYesNoPopup);
        // The popup's action button confirms the logout.
        popup.findViewById(R.id.btPopupAction).performClick();
        Intent login = shadowOf(_activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flag is tested as one bit of the mask, since other launch flags may be set as well;
        // clearing the task keeps back from returning to the signed-in screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(UtilsShared.getInstance().getCurrentTechnician());
        assertFalse(UtilsPreferences.getInstance().getStayConnected());
    }

    @Test
    public void aboutShowsTheVersionAndItsLogoOpensTheSite() {
        tap(R.id.nav_about);
        // Each screen() call idles the looper again before the about fragment's view is read.
        assertEquals("Version 1.0.24", ((TextView) screen().getView().findViewById(R.id.version_number)).getText().toString());
        screen().getView().findViewById(R.id.btLogo).performClick();
        Intent site = shadowOf(_activity).getNextStartedActivity();
        // The logo hands the site address to a view intent rather than opening a screen of the
        // app.
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.company.example/", site.getDataString());
    }
}
