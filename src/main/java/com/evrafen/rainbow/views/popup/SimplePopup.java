/*
 * A base dialog with a title, a message and a close button. onCreate runs initView() then
 * initListener(), which subclasses override to swap the layout and buttons, and show() refuses to
 * display an empty message unless classicShow() is used.
 */
package com.evrafen.rainbow.views.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.utils.UtilsTools;

public class SimplePopup extends Dialog {

    protected Activity mActivity;
    protected String mTitle;
    protected String mMessagePopup;
    protected String mBtCloseText;
    protected TextView mTvTitle;
    protected TextView mTvPopupMessage;
    protected Button mBtClose;

    public SimplePopup(Activity act, String title, String messagePopup, String closeText) {
        super(act);
        // The title bar is removed in the constructor because a window feature has to be requested
        // before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = act;
        mTitle = title;
        mMessagePopup = messagePopup;
        mBtCloseText = closeText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    protected void initView() {
        setContentView(R.layout.popup_simple_view);
        mTvTitle = this.findViewById(R.id.tvPopupTitle);
        mTvPopupMessage = this.findViewById(R.id.tvPopupMessage);
        mBtClose = this.findViewById(R.id.btPopupClose);

        mTvTitle.setText(mTitle);
        mTvPopupMessage.setText(mMessagePopup);
        // A null or empty close text keeps the button label from the layout.
        if (!UtilsTools.stringIsNullOrEmpty(mBtCloseText))
            mBtClose.setText(mBtCloseText);
    }

    protected void initListener() {
        mBtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // A null or empty message makes show() do nothing; subclasses that have no message call
        // classicShow() instead.
        if (!UtilsTools.stringIsNullOrEmpty(mMessagePopup))
            super.show();
    }

    protected void classicShow() {
        super.show();
    }
}
