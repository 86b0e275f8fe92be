/*
 * Drives the sign-in path with Robolectric against the stub server. It covers field feedback on
 * the login form, the answers to good, wrong and offline credentials, and local checks that stop a
 * request before it is sent. It also covers the forgotten-password screen and the splash screen's
 * choice of next activity. Server answers arrive asynchronously, so tests wait for a condition,
 * such as the answer popup replacing the loader or the activity finishing, before asserting.
 * Results are read from the shared technician, the stay-connected preference, the dialogs shown
 * and the next started activity.
 */
package com.evrafen.rainbow.controllers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsPreferences;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.views.popup.LoaderPopup;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @ClassRule
    public static StubServer server = new StubServer();

    private static final String JULIE = "julie.martin@rainbow.example";

    /**
     * Clears the shared technician and the preference before each test, so what a test finds
     * afterwards comes from its own steps.
     */
    @Before
    public void forgetTechnician() {
        UtilsShared.getInstance().setCurrentTechnician(null);
        UtilsPreferences.getInstance().saveStayConnected(false);
    }

    /**
     * Builds a fresh login screen, fills both fields and presses the connect button; it returns at
     * once without waiting for any answer.
     */
    private static LoginActivity login(String mail, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.eTMail)).setText(mail);
        ((EditText) activity.findViewById(R.id.eTPassword)).setText(password);
        activity.findViewById(R.id.btValidationConnection).performClick();
        return activity;
    }

    /** The message of the popup that follows the loader. */
    private static String popupMessage() throws InterruptedException {
        // A loader popup is up while a request runs; waiting until the latest dialog exists and is
        // not a loader means the answer popup has taken its place.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof LoaderPopup));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupMessage)).getText().toString();
    }

    /**
     * Gives the resource id Robolectric recorded when the check icon's drawable was loaded, so
     * tests can compare it with R.drawable ids.
     */
    private static int shownIcon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.ivCheckEmail)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Robolectric removes the intent from its queue as it returns it, so each call yields the next
     * start rather than the same one again.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginFieldsAnswerAsTheyAreTouched() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mail = activity.findViewById(R.id.eTMail);
        // An address cut off after the at sign gets the failure icon, and the full address
        // switches it to the success icon as the text changes, with no button pressed.
        mail.setText("julie.martin@");
        assertEquals(R.drawable.ic_check_ko, shownIcon(activity));
        mail.setText(JULIE);
        assertEquals(R.drawable.ic_check_ok, shownIcon(activity));

        EditText password = activity.findViewById(R.id.eTPassword);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on the show label toggles the password between hidden and plain text, starting
        // hidden.
        activity.findViewById(R.id.tvShowPassword).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.tvShowPassword).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        RadioButton stay = activity.findViewById(R.id.radioBtStayConnected);
        // The label toggles the radio button as well, so a second tap unchecks it.
        activity.findViewById(R.id.tvStayConnected).performClick();
        assertTrue(stay.isChecked());
        activity.findViewById(R.id.tvStayConnected).performClick();
        assertFalse(stay.isChecked());
    }

    @Test
    public void goodCredentialsOpenTheConnectedScreenWithTheTechnicianSaved() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the label before connecting is what makes the saved preference true after
        // success.
        activity.findViewById(R.id.tvStayConnected).performClick();
        ((EditText) activity.findViewById(R.id.eTMail)).setText(JULIE);
        ((EditText) activity.findViewById(R.id.eTPassword)).setText("rainbow");
        activity.findViewById(R.id.btValidationConnection).performClick();
        // The activity finishing is the sign that the answer arrived and the connected screen was
        // started.
        StubServer.waitFor(activity::isFinishing);
        assertEquals(ConnectedActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("Martin", UtilsShared.getInstance().getCurrentTechnician().getLastname());
        assertTrue(UtilsPreferences.getInstance().getStayConnected());
    }

    @Test
    public void wrongPasswordShowsTheServerError() throws Exception {
        LoginActivity activity = login(JULIE, "wrong");
        // The text comes from the server's reply, not from the app's strings; the activity stays
        // open and no technician is stored.
        assertEquals("Identifiant ou mot de passe incorrect", popupMessage());
        assertFalse(activity.isFinishing());
        assertNull(UtilsShared.getInstance().getCurrentTechnician());
    }

    @Test
    public void offlineLoginOnlySaysSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity service report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login(JULIE, "rainbow");
        assertEquals(context.getString(R.string.only_when_connected), popupMessage());
        // Exactly one dialog shows the request never started: no loader popup came before the
        // message.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void malformedEmailOrEmptyPasswordShakesTheFieldAndSendsNothing() {
        // The address has no dot after the at sign, so only the mail field is shaken and the
        // password field has no animation.
        LoginActivity activity = login("julie.martin@rainbow", "rainbow");
        assertNotNull(activity.findViewById(R.id.eTMail).getAnimation());
        assertNull(activity.findViewById(R.id.eTPassword).getAnimation());

        activity = login(JULIE, "");
        assertNotNull(activity.findViewById(R.id.eTPassword).getAnimation());
        // An empty password is caught locally too, and no dialog appears in this test at all,
        // neither loader nor answer.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgottenPasswordSendsTheResetAndShowsTheAnswer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.idTxtForgotenPassword).performClick();
        // The intent started by the link is used to build the forgot-password screen, so it
        // receives whatever extras the app passed.
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, next(login)).setup().get();
        EditText mail = activity.findViewById(R.id.etEmail);
        View send = activity.findViewById(R.id.btSendEmail);

        mail.setText("karim.bernard@");
        assertEquals(R.drawable.ic_check_ko, shownIcon(activity));
        send.performClick();
        // As on the login form, a malformed address shakes the field and sends nothing.
        assertNotNull(mail.getAnimation());
        assertNull(ShadowDialog.getLatestDialog());

        mail.setText("nobody@rainbow.example");
        send.performClick();
        assertEquals("Aucun compte ne correspond à cet identifiant", popupMessage());
        // Each answer popup is dismissed before the next send.
        ShadowDialog.getLatestDialog().dismiss();

        mail.setText("karim.bernard@rainbow.example");
        send.performClick();
        assertEquals("Un e-mail de réinitialisation a été envoyé à karim.bernard@rainbow.example", popupMessage());
        ShadowDialog.getLatestDialog().dismiss();

        Toolbar toolbar = activity.findViewById(R.id.toolbarConnected);
        // Clicks each image button among the toolbar's children, which reaches the toolbar's
        // navigation button; pressing it must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashOpensTheConnectedScreenOnlyForAStayConnectedTechnician() {
        UtilsShared.getInstance().setCurrentTechnician(new Technician(1, "Martin", "Julie", JULIE));
        // A stored technician alone is not enough: without stay-connected the splash leads to
        // login.
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
        UtilsPreferences.getInstance().saveStayConnected(true);
        assertEquals(ConnectedActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    private static Intent afterSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs the main looper's tasks posted up to three seconds ahead, so any start the splash
        // delays within that time has happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash);
    }
}
