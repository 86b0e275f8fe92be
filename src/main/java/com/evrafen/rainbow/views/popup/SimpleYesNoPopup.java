/*
 * A two-button confirmation dialog: close only dismisses, while the action button runs
 * UtilsTools.logoutAction() with the activity and then dismisses.
 */
package com.evrafen.rainbow.views.popup;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.utils.UtilsTools;

public class SimpleYesNoPopup extends SimplePopup {

    protected Button mActionButton;
    private String mActionText;

    public SimpleYesNoPopup(Activity act, String title, String messagePopup, String closeText, String actionText) {
        super(act, title, messagePopup, closeText);
        mActionText = actionText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate() has already run both overridden methods once; this second pass inflates
        // popup_yes_no_view again and binds the listeners to the newly found buttons.
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.popup_yes_no_view);

        mTvTitle = this.findViewById(R.id.tvPopupTitle);
        mTvPopupMessage = this.findViewById(R.id.tvPopupMessage);
        mBtClose = this.findViewById(R.id.btPopupClose);

        mTvTitle.setText(mTitle);
        mTvPopupMessage.setText(mMessagePopup);
        // Unlike the base class, the close text is set even when it is null or empty.
        mBtClose.setText(mBtCloseText);

        mActionButton = findViewById(R.id.btPopupAction);
        if (!UtilsTools.stringIsNullOrEmpty(mActionText))
            mActionButton.setText(mActionText);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mActionButton.setOnClickListener(v -> {
            UtilsTools.logoutAction(mActivity);
            dismiss();
        });

    }
}
