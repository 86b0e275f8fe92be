package com.evrafen.rainbow.controllers.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrafen.rainbow.R;

/**
 * Template de la plupart des écrans de l'application
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    protected Toolbar _toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // super.setContentView is needed here because this class redirects setContentView into
        // main_content, which does not exist until activity_base is set.
        super.setContentView(R.layout.activity_base);
        initActionBar();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // Subclass layouts are added inside activity_base, so subclasses must call setContentView
        // after super.onCreate. Only this int overload is redirected.
        ViewGroup mainContent = findViewById(R.id.main_content);
        getLayoutInflater().inflate(layoutResID, mainContent);
    }

    /**
     * Initialise une ActionBar personnalisée.
     */
    private void initActionBar() {
        // Récupère une référence vers la toolbar de l'activité
        _toolbar = findViewById(R.id.toolbarConnected);
        _toolbar.setNavigationOnClickListener((v) ->
        {
            onNavigateUp();
        });
        // Once this is set, getSupportActionBar() returns a bar backed by this toolbar.
        setSupportActionBar(_toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back); // on définit l'icône, ici la flèche pour revenir en arrière
            actionBar.setDisplayHomeAsUpEnabled(true); // on affiche la flèche

            /*
             * Une fois que le bouton parent est visible et activé, la méthode {@link #onSupportNavigateUp()} est
             * automatiquement appelée quand l'utilisateur clique dessus.
             */
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // When no parent activity handles up navigation, it falls back to back behaviour. It
        // always returns true, so the event is consumed.
        if (!super.onSupportNavigateUp())
            onBackPressed();

        return true;
    }



    /**
     * Cache la barre d'action de l'activité.
     */
    protected final void hideActionBar() {
        ActionBar actionBar = this.getSupportActionBar();

        // A missing action bar is logged instead of throwing.
        if (actionBar != null)
            actionBar.hide();
        else
            Log.e(TAG, "On ne peut pas cacher la barre d'action car elle est égale à null");
    }

    /**
     * Affiche la barre d'action de l'activité.
     */
    protected final void showActionBar() {
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null)
            actionBar.show();
        else
            Log.e(TAG, "On ne peut pas afficher la barre d'action car elle est égale à null");
    }
}
