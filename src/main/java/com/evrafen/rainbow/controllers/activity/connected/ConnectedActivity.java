/*
 * Hosts the signed-in screen: a navigation drawer and a toolbar around one content fragment at a
 * time, starting with the planning view. onCreate first checks that a technician is stored in the
 * shared session. If none is, it opens the login screen and finishes, and only otherwise builds
 * the view model and the views. Drawer entries and the two toolbar actions all go through the
 * changeTo methods, which swap the fragment held in mFragment, set which toolbar shortcut is
 * visible and check the matching drawer entry. Each resume, and the drawer's synchronise entry,
 * sends validated interventions and refreshes the current ones when the send reports success.
 * Permission answers are forwarded to whichever fragment is current.
 */
package com.evrafen.rainbow.controllers.activity.connected;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.controllers.activity.LoginActivity;
import com.evrafen.rainbow.controllers.fragment.AboutFragment;
import com.evrafen.rainbow.controllers.fragment.MainFragment;
import com.evrafen.rainbow.controllers.fragment.MapFragment;
import com.evrafen.rainbow.controllers.fragment.PlanningFragment;
import com.evrafen.rainbow.controllers.fragment.ScanMachineFragment;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionsViewModel;
import com.evrafen.rainbow.views.popup.SimpleYesNoPopup;

/**
 * The activity is its own drawer listener, so initView registers this instance on the navigation
 * view.
 */
public class ConnectedActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = ConnectedActivity.class.getSimpleName();

    //Propriété :
    protected InterventionsViewModel _interventionsViewModel;

    //Menu :
    protected DrawerLayout mDrawer;
    protected Toolbar mToolbar;
    protected NavigationView mNavigationView;
    protected ActionBarDrawerToggle mToggle;
    /**
     * Fragment currently shown. Each changeTo method tests its runtime class to avoid reloading
     * the same screen, and permission results are forwarded to it.
     */
    protected MainFragment mFragment;
    /**
     * Toolbar menu captured in onCreateOptionsMenu. It stays null until the options menu exists,
     * which is why the hide helpers check for null.
     */
    protected Menu mMenu;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                     INITIALISATION                                                ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //L'utilisateur n'existe pas !
        if (!checkUserLogged()) {
            // Returning here leaves the view model and the views unset, because checkUserLogged
            // has already started the login screen and finished this activity.
            return;
        }

        // The provider is scoped to this activity, so the same view model instance is returned
        // across configuration changes.
        _interventionsViewModel = new ViewModelProvider(this).get(InterventionsViewModel.class);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after the first creation, so
        // pending validated interventions are pushed without any user action.
        synchronizeInterventions();
    }

    private void synchronizeInterventions(){
        // The refresh sits inside the callback, so the current list is reloaded only after the
        // send reports true. On false, only the log line is written.
        _interventionsViewModel.sendValidatedInterventions((result) -> {
            Log.d(TAG,"send interventions result : "+result);
            if (result) {_interventionsViewModel.refreshCurrentInterventions();}
        });
    }

    protected void initView() {
        mNavigationView = findViewById(R.id.nav_menu_view);
        mDrawer = findViewById(R.id.drawer_layout);
        mToolbar = findViewById(R.id.toolbarConnected);
        setSupportActionBar(mToolbar);
        // The toggle links the toolbar's navigation button to the drawer. Calling syncState after
        // adding it as a listener makes the icon match the drawer's current open or closed state.
        mToggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(mToggle);
        mToggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);

        //Appels des fragments
        mFragment = new PlanningFragment();
        // Planning is the start screen. mFragment is set before any changeTo call, so a later
        // planning selection finds a PlanningFragment and is skipped.
        UtilsTools.changeFragmentMain(this, mFragment);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                          MENU                                                     ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        //Si le menu est ouvert on le ferme, sinon on propose la déconnexion
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, back never leaves the screen directly. It asks for logout
            // confirmation with cancel and logout buttons.
            SimpleYesNoPopup logoutPopUp = new SimpleYesNoPopup(
                    this,
                    getString(R.string.menu_logout),
                    getString(R.string.you_will_be_disconnected),
                    getString(R.string.cancel),
                    getString(R.string.menu_logout)
            );
            logoutPopUp.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        // Kept so later fragment switches can toggle the toolbar shortcuts. Because the start
        // screen is planning, its own shortcut is hidden straight away.
        mMenu = menu;
        //On essaie de cacher le bouton du menu qui appelle l'intervention
        //Car on est sur l'intervention
        hideInterventionMenuItem(mMenu);
        //ajout les informations de la navigation sur le tech
        setNavigationInfo(UtilsShared.getInstance().getCurrentTechnician());
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // A change method returns false when that screen is already showing, and that case is only
        // logged. The drawer is closed in every case, including ids not listed here.
        int id = menuItem.getItemId();
        if (id == R.id.nav_planning) {
            if (!changeToInterventionFragment()) {
                Log.e("ChangeToIntervention", "Le changement n'a pas \u00e9t\u00e9 fait");
            }
        } else if (id == R.id.nav_map) {
            if (!changeToMapFragment()) {
                Log.e("ChangeToMap", "Le changement n'a pas \u00e9t\u00e9 fait");
            }
        } else if (id == R.id.nav_machines) {
            if (!changeToScanFragment()) {
                Log.e("ChangeToScanMachines", "Le changement n'a pas \u00e9t\u00e9 fait");
            }
         } else if (id == R.id.nav_about) {
            if (!changeToAboutFragment()) {
                Log.e("ChangeToAbout", "Le changement n'a pas \u00e9t\u00e9 fait");
            }
        } else if (id == R.id.nav_synchronise) {
            synchronizeInterventions();
         } else if (id == R.id.nav_logout) {
            UtilsTools.logoutAction(this);
        }

        // The drawer is looked up again by the same id that initView used for mDrawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                            MENU                                                   ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    //On cache et afficher le bouton Intervention
    private void hideInterventionMenuItem(Menu menu) {
        // Used when planning becomes current: its own shortcut is hidden and the map shortcut
        // shown, so the toolbar only offers the other screen.
        if (menu == null) {
            Log.e("hideIntervMenuItem", "le menu est null");
            return;
        }
        //On cache intervention
        menu.findItem(R.id.intervention_action).setVisible(false);
        //On affiche MAP
        menu.findItem(R.id.map_action).setVisible(true);
    }

    /**
     * The counterpart for the map screen: the intervention shortcut is shown and the map shortcut
     * hidden.
     */
    private void hideMapMenuItem(Menu menu) {
        if (menu == null) {
            Log.e("hideIntervMenuItem", "le menu est null");
            return;
        }
        //On cache MAP et on affiche Intervention
        menu.findItem(R.id.intervention_action).setVisible(true);
        menu.findItem(R.id.map_action).setVisible(false);
    }

    /**
     * Used by the scan and about screens, which show neither toolbar shortcut.
     */
    private void hideBothMenuItem(Menu menu) {
        if (menu == null) {
            Log.e("hideBothMenuItem", "le menu est null");
            return;
        }
        //On cache les deux
        menu.findItem(R.id.intervention_action).setVisible(false);
        menu.findItem(R.id.map_action).setVisible(false);
    }

    //Changement de Fragment
    public boolean changeToInterventionFragment() {

        // Selecting planning while it is already current does nothing and returns false. Otherwise
        // the toolbar, the current fragment, the drawer check and the displayed fragment are
        // updated in that order.
        if (!(mFragment instanceof PlanningFragment)) {
            //On cache le menu intervention
            hideInterventionMenuItem(mMenu);
            mFragment = new PlanningFragment();
            (mNavigationView.getMenu().findItem(R.id.nav_planning)).setChecked(true);
            UtilsTools.changeFragmentMain(this, mFragment);
            return true;
        }
        return false;
    }

    public boolean changeToMapFragment() {

        if (!(mFragment instanceof MapFragment)) {
            hideMapMenuItem(mMenu);
            mFragment = new MapFragment();
            (mNavigationView.getMenu().findItem(R.id.nav_map)).setChecked(true);
            UtilsTools.changeFragmentMain(this, mFragment);
            return true;
        }
        return false;
    }

    public boolean changeToScanFragment() {

        if (!(mFragment instanceof ScanMachineFragment)) {
            hideBothMenuItem(mMenu);
            ScanMachineFragment scannerFragment = new ScanMachineFragment();

            // Whatever the scan result, the callback ignores its argument and always switches back
            // to the planning screen.
            scannerFragment.setIOnScanFinished((result) ->
            {
                changeToInterventionFragment();
            });

            mFragment = scannerFragment;
            (mNavigationView.getMenu().findItem(R.id.nav_machines)).setChecked(true);
            UtilsTools.changeFragmentMain(this, mFragment);
            return true;
        }
        return false;
    }

    public boolean changeToAboutFragment() {

        if (!(mFragment instanceof AboutFragment)) {
            hideBothMenuItem(mMenu);
            mFragment = new AboutFragment();
            (mNavigationView.getMenu().findItem(R.id.nav_about)).setChecked(true);
            UtilsTools.changeFragmentMain(this, mFragment);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //Capte les appels sur les buttons
        int id = item.getItemId();
        // The toolbar shortcuts reuse the same switch methods as the drawer, so the visible
        // shortcut and the checked drawer entry stay in step. The item is then passed to the
        // superclass either way.
        if (id == R.id.intervention_action) {
            if (!changeToInterventionFragment()) {
                Log.e("ChangeToIntervention", "Le changement n'a pas \u00e9t\u00e9 fait");
            }
            //Map button
        } else if (id == R.id.map_action) {
            if (!changeToMapFragment()) {
                Log.e("ChangeToMap", "Le changement n'a pas \u00e9t\u00e9 fait");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the drawer header with the technician's full name and mail. The login check runs
     * first, so with no session technician the activity redirects to login instead of reading the
     * argument.
     */
    public void setNavigationInfo(Technician tech) {
        //L'utilisateur n'existe pas !
        if (!checkUserLogged()) {
            return;
        }

        // Both header views are looked up under the navigation view that contains the header
        // layout.
        TextView userMailTextView = mNavigationView.findViewById(R.id.tvUserMail);
        TextView userNameTextView = mNavigationView.findViewById(R.id.tvUserName);

        //Afficher
        userNameTextView.setText(tech.getFirstname() + " " + tech.getLastname());
        userMailTextView.setText(tech.getMail());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Gère les données de validation de permission
        //Demande d'accès à la géolocalisation
        if (requestCode == UtilsConstant.REQUEST_PERMISSION_GEOLOC) {
            //redirige la réponse vers le fragment courant
            // The flag stays true only if every permission was granted. The loop stops at the
            // first refusal. An interrupted request answers with no result, which grants nothing.
            boolean isRequestedAuthorizationValidate = grantResults.length > 0;
            // Worked case: with grantResults of granted then denied, the flag is true after the
            // first entry and false after the second, so false is forwarded.
            for (int grantResult : grantResults) {
                if (isRequestedAuthorizationValidate) {
                    isRequestedAuthorizationValidate = (grantResult == PackageManager.PERMISSION_GRANTED);
                } else {
                    break;
                }
            }
            mFragment.initFromAuthorisationValidation(isRequestedAuthorizationValidate);
        }
        //Demande d'accès à la caméra
        else if (requestCode == UtilsConstant.REQUEST_PERMISSION_SCAN) {
            // Camera answers are combined the same way. The fragment receives only the combined
            // flag and is not told which permission was answered.
            boolean isRequestedAuthorizationValidate = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (isRequestedAuthorizationValidate) {
                    isRequestedAuthorizationValidate = (grantResult == PackageManager.PERMISSION_GRANTED);
                } else {
                    break;
                }
            }
            mFragment.initFromAuthorisationValidation(isRequestedAuthorizationValidate);
        } else {
            // Any other request code is only logged, and no fragment is notified.
            Log.e("Connected Activity","onRequestPermissionsResult : Ce type de permission n'est pas pris en charge : requestCode = "+requestCode);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                          GENERAL                                                  ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean checkUserLogged() {
        // A null technician in the shared session means nobody is signed in. The login screen is
        // opened and this activity finished, so back does not return here.
        if (UtilsShared.getInstance().getCurrentTechnician() == null) {
            //Sinon on revient au LoginActivity
            UtilsTools.navigateTo(this, LoginActivity.class);
            this.finish();
            return false;
        } else {
            return true;
        }
    }
}
