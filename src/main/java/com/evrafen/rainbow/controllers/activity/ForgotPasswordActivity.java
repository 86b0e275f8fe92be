/*
 * Lets the user request a password reset by e-mail. A text watcher revalidates the address on each
 * change, stores the result in mIsEmailOk and shows a check or cross icon. The send button first
 * checks connectivity and then reads that flag. A valid click shows the shared loader and starts
 * RequestLogin.resetPassword with the activity as callback, and callbackResetPasswordSuccess hides
 * the loader and picks the popup to show.
 */
package com.evrafen.rainbow.controllers.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.request.RequestLogin;
import com.evrafen.rainbow.request.callback.IRequestReturnLogin;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.views.popup.LoaderPopup;
import com.evrafen.rainbow.views.popup.SimplePopup;

import org.json.JSONObject;

/**
 * Activité pour gérer le renvoi de mot de passe
 */

public class ForgotPasswordActivity extends BaseActivity implements IRequestReturnLogin
{
    // Graphical composants
    private EditText mEtEmail;
    private TextView mTvEmail;
    private Button mBtSendEmail;
    private ImageView mIvCheckEmail;
    private RelativeLayout mUnderLineMail;

    // Others
    private LoaderPopup mLoader;
    /**
     * Starts false, so a click before anything is typed shakes the field instead of sending.
     */
    private  boolean mIsEmailOk = false;

    /**
     * On Create method
     * @param savedInstanceState    Bundle data
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Parent create
        super.onCreate(savedInstanceState);
        // BaseActivity overrides setContentView to inflate into its main_content container, which
        // exists only after super.onCreate has set the base layout.
        setContentView(R.layout.forgot_password_activity);
        setTitle(R.string.forgotten_password);
        // One loader is reused for every send and is hidden in callbackResetPasswordSuccess.
        this.mLoader = new LoaderPopup(this);

        // Init layout
        this.initView();
        // initListener uses the views found by initView, so it must run second.
        this.initListener();
    }

    /**
     * Init layout
     */
    private void initView()
    {
        this.mBtSendEmail = findViewById(R.id.btSendEmail);
        this.mTvEmail = findViewById(R.id.tvEnterEmail);
        this.mEtEmail = findViewById(R.id.etEmail);
        this.mIvCheckEmail = findViewById(R.id.ivCheckEmail);
        this.mUnderLineMail = findViewById(R.id.idUnderLineEmail);
    }

    /**
     * Init listener
     */
    private void initListener()
    {
        // Add email listener
        mEtEmail.addTextChangedListener(new TextWatcher()
        {
            // Only onTextChanged is needed; the other TextWatcher methods stay empty.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Check email value
                mIsEmailOk = UtilsTools.checkEmailAddress(charSequence.toString());
                // The icon changes only after the first edit, so before any typing it keeps
                // whatever the layout sets.
                if(mIsEmailOk) mIvCheckEmail.setImageDrawable(getDrawable(R.drawable.ic_check_ok));
                else mIvCheckEmail.setImageDrawable(getDrawable(R.drawable.ic_check_ko));
            }

            @Override
            public void afterTextChanged(Editable editable)  { }
        });

        // Add button listener
        this.mBtSendEmail.setOnClickListener(view ->
        {
            // Check internet
            if(!UtilsTools.isDeviceOnline(getApplicationContext()))
            {
                // Connectivity is checked first, so an offline user gets this popup even with a
                // valid address, and no request is sent.
                new SimplePopup(ForgotPasswordActivity.this, getString(R.string.app_name),
                        getString(R.string.only_when_connected), getString(R.string.close)).show();
            }
            // Mail ko
            else if(!(mIsEmailOk))
            {
                // Both the field and its underline run the shake, and focus moves to the field so
                // the user can correct it.
                Animation shakeAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(),
                        R.anim.shake_animation);
                mEtEmail.startAnimation(shakeAnimation);
                mUnderLineMail.startAnimation(shakeAnimation);
                mEtEmail.requestFocus();
            }
            else
            {
                // Show loader
                mLoader.show();

                // Send e-mail
                RequestLogin requestLogin = new RequestLogin(this);
                // The text is sent as typed; the answer comes back through
                // callbackResetPasswordSuccess.
                requestLogin.resetPassword(mEtEmail.getText().toString());
            }
        });
    }

    @Override
    public void callbackAuthentificationSuccess(boolean success, JSONObject result, boolean connectionError)
    {
        // Nothing to do on this screen
    }

    /**
     * A non-empty message from the request wins in both outcomes. Otherwise success shows
     * pwd_reinit, a connection failure shows the retry text, and any other failure shows
     * id_or_password_wrong. For example, success false with an empty message and connectionError
     * true gives error_occurred_please_try_again.
     */
    @Override
    public void callbackResetPasswordSuccess(boolean success, String message, boolean connectionError)
    {
        // Hide loader
        mLoader.hide();

        // Success
        if(success)
        {
            // Custom message
            if (!UtilsTools.stringIsNullOrEmpty(message))
                new SimplePopup(ForgotPasswordActivity.this, getString(R.string.app_name),
                        message, getString(R.string.close)).show();

            // Default message
            else new SimplePopup(ForgotPasswordActivity.this, getString(R.string.app_name),
                        getString(R.string.pwd_reinit), getString(R.string.close)).show();

        }

        // Error
        else
        {
            // Custom error message
            if(!UtilsTools.stringIsNullOrEmpty(message))
                new SimplePopup(ForgotPasswordActivity.this, getString(R.string.app_name),
                        message, getString(R.string.close)).show();

            // Error message
            else
            {
                // Default
                if (connectionError)
                    new SimplePopup(ForgotPasswordActivity.this, getString(R.string.app_name),
                            getString(R.string.error_occurred_please_try_again),
                            getString(R.string.close)).show();
                // Login default
                else
                    new SimplePopup(ForgotPasswordActivity.this, getString(R.string.app_name),
                            getString(R.string.id_or_password_wrong), getString(R.string.close)).show();
            }
        }
    }
}
