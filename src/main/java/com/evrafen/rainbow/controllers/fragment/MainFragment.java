/*
 * Base fragment that keeps the host activity's title in step with mTitle, pushing it on attach, on
 * every resume and on each setTitle call. mTitle starts as the runtime class's simple name until a
 * subclass sets it.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public class MainFragment extends Fragment {
    View mRootView;
    String mTitle = getClass().getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setActivityTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivityTitle();
    }

    protected final void setTitle(String title) {
        mTitle = title;
        setActivityTitle();
    }

    private void setActivityTitle() {
        Activity activity = getActivity();
        // No activity means nothing to title; the stored title is pushed again on the next attach
        // or resume.
        if (activity != null) {
            activity.setTitle(mTitle);
        }
    }

    /**
     * Does nothing here; MapFragment overrides it to load its pins or show an error after a
     * permission answer.
     */
    public void initFromAuthorisationValidation(boolean hasAutorisation) {

    }

}
