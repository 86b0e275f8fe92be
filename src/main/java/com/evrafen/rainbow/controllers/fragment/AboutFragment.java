/*
 * Shows the about screen: the app's installed version name in a text view, and a logo button that
 * opens a web page in whatever app handles view intents.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrafen.rainbow.R;

public class AboutFragment extends MainFragment {

    private TextView version_number;
    private ImageButton imageButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Numero de version
        version_number = view.findViewById(R.id.version_number);
        imageButton = view.findViewById(R.id.btLogo);
        // setTitle, provided by MainFragment, names the screen after the about menu entry.
        setTitle(getResources().getString(R.string.menu_about));

        try {
            // The version name is read from the package manager for this app's own package and
            // shown as "Version " followed by that name. Any failure is recorded with Crashlytics
            // and the text is left as the layout set it.
            String versionNumber = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            version_number.setText(String.format("Version %s", versionNumber));
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        //Pour aller sur le site web
        View.OnClickListener listener = v -> {
            // The listener switches on the clicked view's id, but only the logo button is wired to
            // it. If no activity can handle the view intent, the click has no effect.
            switch (v.getId()) {
                case R.id.btLogo:
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    break;

            }
        };
        imageButton.setOnClickListener(listener);
    }
}
