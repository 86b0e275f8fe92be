package com.evrafen.rainbow.controllers.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.utils.UtilsPreferences;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.utils.UtilsTools;

/**
 * Shows the app version for SPLASH_TIME_OUT milliseconds, then opens ConnectedActivity when "stay
 * connected" is saved and a current technician exists, and LoginActivity otherwise. It then
 * finishes itself so that Back does not return to the splash screen.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the next screen opens.
     */
    private static int SPLASH_TIME_OUT = 2000;
    private TextView appVersion;
    private Rainbow polygonApp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        polygonApp = (Rainbow) getApplication();
        setContentView(R.layout.splash_activity);

        appVersion = findViewById(R.id.txtAppVersion);
        // getPackageInfo can throw when the package is not found; the version text then keeps its
        // layout value.
        try {
            appVersion.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The runnable runs on the thread that created the Handler, after the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left with Back meanwhile: no screen opens.
                if (isFinishing()) {
                    return;
                }
                // Stay connected and a technician already saved?
                if (UtilsPreferences.getInstance().getStayConnected() && UtilsShared.getInstance().getCurrentTechnician() != null) {
                    UtilsTools.navigateTo(SplashScreenActivity.this, ConnectedActivity.class);
                }else {
                    // Activity de connexion
                    UtilsTools.navigateTo(SplashScreenActivity.this, LoginActivity.class);
                }
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

}
