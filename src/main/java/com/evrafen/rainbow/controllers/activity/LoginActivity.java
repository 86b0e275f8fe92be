/*
 * Runs the login screen: it checks the email format as the user types and checks that a password
 * was entered, then sends the credentials through RequestLogin and handles the reply in
 * callbackAuthentificationSuccess. The text watcher sets mIsEmailOk, and the validate button reads
 * it, so the button never re-checks the email itself. mLoader is shown just before the request and
 * is dismissed at the start of the callback, before any branch runs. A successful reply that
 * carries a user stores a Technician in UtilsShared, saves the "stay connected" choice and opens
 * ConnectedActivity. Each failure path clears that choice and shows a popup, except a failure
 * flagged as an error that arrives without a user.
 */
package com.evrafen.rainbow.controllers.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.controllers.activity.connected.ConnectedActivity;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.request.RequestLogin;
import com.evrafen.rainbow.request.callback.IRequestReturnLogin;
import com.evrafen.rainbow.utils.UtilsPreferences;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.views.popup.LoaderPopup;
import com.evrafen.rainbow.views.popup.SimplePopup;

import org.json.JSONObject;

/**
 * RequestLogin is built with this activity as its IRequestReturnLogin, so both callbacks below
 * receive the login replies.
 */
public class LoginActivity extends AppCompatActivity implements IRequestReturnLogin {

    private TextView mTvEmail;
    private EditText mEtEmail;
    /**
     * Starts false and changes only in the text watcher, so pressing the button before typing
     * anything in the email field shakes that field.
     */
    private boolean mIsEmailOk;
    private TextView mTvPassword;
    private EditText mEtPassword;
    private Button mButtonValidationConnection;
    /**
     * Starts false to match the masked input type; each tap on the show-password text flips it
     * together with the input type.
     */
    private boolean mPasswordShown = false;
    private ImageView mIvLogo;
    private ImageView mIvCheckEmail;
    private TextView mTvShowPassword;
    private TextView mTvStayConnected;
    private RadioButton mRadioBtnStayConnected;

    private TextView mTvForgottenPwd;
    private RelativeLayout mUnderLinePwd;
    private RelativeLayout mUnderLineMail;
    /**
     * Created before any click can happen, because the button handler shows it and the callback
     * dismisses it.
     */
    private LoaderPopup mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that findViewById finds the views, and
        // initView must run before initListener, which attaches listeners to those fields.
        setContentView(R.layout.login_activity);
        mLoader = new LoaderPopup(this);
        initView();
        initListener();
    }

    private void initView() {
        mIvLogo = findViewById(R.id.iVLogo);

        mIvCheckEmail = findViewById(R.id.ivCheckEmail);
        mTvEmail = findViewById(R.id.tvMail);
        mEtEmail = findViewById(R.id.eTMail);
        mTvPassword = findViewById(R.id.tvPassword);
        mTvShowPassword = findViewById(R.id.tvShowPassword);
        mEtPassword = findViewById(R.id.eTPassword);
        mButtonValidationConnection = findViewById(R.id.btValidationConnection);
        mTvStayConnected = findViewById(R.id.tvStayConnected);
        mRadioBtnStayConnected = findViewById(R.id.radioBtStayConnected);

        mTvForgottenPwd = findViewById(R.id.idTxtForgotenPassword);
        mUnderLinePwd = findViewById(R.id.underLinePwd);
        mUnderLineMail = findViewById(R.id.underLineEmail);
    }
    
    private void initListener() {
        
        // Ligne d'email qui change de couleur quand le focus est lancé
        mEtEmail.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mUnderLineMail.setBackgroundColor(getResources().getColor(R.color.blue_main_polygon));
            } else {
                mUnderLineMail.setBackgroundColor(getResources().getColor(R.color.gray_polygon));
            }
        });

        // Vérification du format de l'email à chaque saisie
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including paste and delete, so the flag and the check icon
                // always reflect the current text.
                mIsEmailOk = UtilsTools.checkEmailAddress(charSequence.toString());
                if (mIsEmailOk) {
                    mIvCheckEmail.setImageDrawable(getDrawable(R.drawable.ic_check_ok));
                } else {
                    mIvCheckEmail.setImageDrawable(getDrawable(R.drawable.ic_check_ko));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mTvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mPasswordShown) {
                    // setInputType replaces the whole type, so each branch sets both the text
                    // class and the password variation.
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    mPasswordShown = true;
                } else {
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    mPasswordShown = false;
                }
            }
        });

        // Ligne du password qui change de couleur quand le focus et lancé;
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mUnderLinePwd.setBackgroundColor(getResources().getColor(R.color.blue_main_polygon));
                } else {
                    mUnderLinePwd.setBackgroundColor(getResources().getColor(R.color.gray_polygon));
                }
            }
        });

        mTvStayConnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the label toggles the radio button; a RadioButton cannot be unchecked by
                // tapping the button itself, so the label is the only way to clear it.
                if (mRadioBtnStayConnected.isChecked()) {
                    mRadioBtnStayConnected.setChecked(false);
                } else {
                    mRadioBtnStayConnected.setChecked(true);
                }
            }
        });
        
        // au clic sur le texte je navigue vers la page pour renouveler son mot de passe
        mTvForgottenPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsTools.navigateTo(LoginActivity.this, ForgotPasswordActivity.class);
            }
        });

        mButtonValidationConnection.setOnClickListener(v -> {
            // The checks run in order and stop at the first failure: network, then email format,
            // then a non-empty password. With no network, the fields are not checked at all.
            if (!UtilsTools.isConnexionAvailabe(getApplicationContext())) {
                new SimplePopup(this,
                        getString(R.string.app_name),
                        getString(R.string.only_when_connected),
                        getString(R.string.close)).show();
            } else if (!mIsEmailOk) {
                // The same Animation instance shakes both the field and its underline, and focus
                // then moves to the faulty field.
                Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_animation);
                mEtEmail.startAnimation(animShake);
                mUnderLineMail.startAnimation(animShake);
                mEtEmail.requestFocus();
            } else if (UtilsTools.stringIsNullOrEmpty(mEtPassword.getText().toString())) {
                Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_animation);
                mUnderLinePwd.startAnimation(animShake);
                mEtPassword.startAnimation(animShake);
                mEtPassword.requestFocus();
            } else {
                RequestLogin rl = new RequestLogin(this);
                // Only the hashed password goes to RequestLogin; the text typed into the field is
                // not passed on.
                String pwd = UtilsTools.hashStringToMd5(mEtPassword.getText().toString());
                // The loader stays up until the callback dismisses it, which keeps it covering the
                // screen while the request is in flight.
                mLoader.show();
                rl.callAuthentification(mEtEmail.getText().toString(), pwd);
            }
        });
    }

    @Override
    public void callbackAuthentificationSuccess(boolean success, JSONObject user, boolean isError) {

        FirebaseCrashlytics.getInstance().log("user = " + user);
        mLoader.dismiss();
        // The branches are: success with a user logs in; success without a user shows a generic
        // error; failure flagged isError reads the "error" key from user; any other failure shows
        // a generic error.
        if (success) {
            if (user != null) {
                try {
                    // Parsing or storing the technician can throw; the catch keeps the user on
                    // this screen and leaves the stay-connected preference unchanged.
                    Technician jsonTechnician = UtilsTools.fromJson(user.toString(), Technician.class);
                    UtilsShared.getInstance().setCurrentTechnician(jsonTechnician);

                    // The preference is saved only after the technician is stored, so
                    // SplashScreenActivity, which needs both, can skip the login screen next time.
                    UtilsPreferences.getInstance().saveStayConnected(mRadioBtnStayConnected.isChecked());
                    UtilsTools.navigateTo(this, ConnectedActivity.class);
                    // Finishing here removes the login screen, so Back from ConnectedActivity does
                    // not return to it.
                    finish();

                } catch (Exception e) {
                    Log.e("callbackAuthSuccess","Probleme dans la sauvegarde de l'id de l'utilisateur",e);
                    new SimplePopup(this,
                            getString(R.string.app_name),
                            getString(R.string.error_occurred_please_try_again),
                            getString(R.string.close)).show();
                }
            } else {
                // Clearing the flag makes the next launch go through the login screen.
                UtilsPreferences.getInstance().saveStayConnected(false);
                FirebaseCrashlytics.getInstance().log("success = "+success+" isError = "+isError);
                // A finishing activity gets no popup.
                if (!isFinishing())
                    new SimplePopup(this,
                        getString(R.string.app_name),
                        getString(R.string.error_occurred_please_try_again),
                        getString(R.string.close)).show();
            }
        } else {
            UtilsPreferences.getInstance().saveStayConnected(false);
            if (isError) {
                // With isError set but a null user, no popup appears and only the loader dismissal
                // is visible.
                if (user != null) {
                    try {
                        // For example, {"error":"Bad credentials"} shows "Bad credentials"; if the
                        // "error" key is missing, getString throws and the catch shows the generic
                        // message.
                        String message = user.getString("error");
                        new SimplePopup(this,
                                getString(R.string.app_name),
                                message,
                                getString(R.string.close)).show();
                    } catch (Exception e) {
                        Log.e("callbackAuthSuccess","Probleme lors de la récupération du message d'erreur", e);
                        new SimplePopup(this,
                                getString(R.string.app_name),
                                getString(R.string.error_occurred_please_try_again),
                                getString(R.string.close)).show();
                    }
                }
            } else {
                FirebaseCrashlytics.getInstance().log("isError = "+isError);
                new SimplePopup(this,
                        getString(R.string.app_name),
                        getString(R.string.error_occurred_please_try_again),
                        getString(R.string.close)).show();
            }
        }
    }

    @Override
    public void callbackResetPasswordSuccess(boolean success, String message, boolean isError) {

    }
}
