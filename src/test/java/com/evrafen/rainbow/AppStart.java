package com.evrafen.rainbow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evrafen.rainbow.controllers.activity.SplashScreenActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (README): runs the stand-in server and the app from its launcher, lets each screen open the
 * next one and saves a PNG of each under target/screens. The first start has no saved technician and shows the
 * login screen; it signs in with -Dlogin/-Dpassword (a technician of stubs/server/data.json) and "stay
 * connected", and a second start then opens straight on the connected screen with the day's planning.
 * Run it with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @ClassRule
    public static final StubServer SERVER = new StubServer();

    private int _screens;

    @Test
    public void start() throws Exception {
        Activity login = followFromLauncher();
        ((EditText) login.findViewById(R.id.eTMail)).setText(System.getProperty("login", "julie.martin@rainbow.example"));
        ((EditText) login.findViewById(R.id.eTPassword)).setText(System.getProperty("password", "rainbow"));
        login.findViewById(R.id.tvStayConnected).performClick();
        login.findViewById(R.id.btValidationConnection).performClick();
        StubServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        show(shadowOf(login).getNextStartedActivity());
        followFromLauncher();
    }

    /** Starts the launcher activity, saves it, lets its delay run out and shows the screen it opens. */
    private Activity followFromLauncher() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        save(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return show(shadowOf(splash).getNextStartedActivity());
    }

    private Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        save(activity);
        return activity;
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++_screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
