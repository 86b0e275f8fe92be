/*
 * A loading dialog that shows the popup_loader_view layout and cannot be dismissed by touching
 * outside it; it skips the base popup's own views and listeners.
 */
package com.evrafen.rainbow.views.popup;

import android.app.Activity;
import android.os.Bundle;

import com.evrafen.rainbow.R;

public class LoaderPopup extends SimplePopup {


    public LoaderPopup(Activity act) {
        super(act, "", "", "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_loader_view);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Bypasses SimplePopup.show(), which would never display this dialog because its message
        // is the empty string.
        classicShow();
    }


    @Override
    protected void initView() {
        // Rien
    }

    @Override
    protected void initListener() {
        // Rien
    }
}
