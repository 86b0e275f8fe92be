/*
 * Base fragment for the read-only further-information screens. newInstance builds any subclass by
 * reflection and stores the intervention in its arguments, and onCreate reads it back into
 * mIntervention. onCreateView inflates the subclass layout and then calls initView to fill it. The
 * helper setters search mRootView, so they work only from initView onward.
 */
package com.evrafen.rainbow.controllers.fragment.furtherinformations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.utils.UtilsTools;

public class FutherInformationFragment extends Fragment {
	
	protected Intervention 	mIntervention;
	protected View 			mRootView;

	/**
	 * The subclass needs a public no-argument constructor for Class.newInstance. The intervention
	 * travels as a Serializable under the "INTERVENTION" key, which onCreate reads back with the
	 * same key.
	 */
	public static <T extends FutherInformationFragment> FutherInformationFragment newInstance(
			Class<T> fragmentClass, Intervention intervention) throws java.lang.InstantiationException, IllegalAccessException {
		FutherInformationFragment fragment = fragmentClass.newInstance();
		Bundle args = new Bundle();
		args.putSerializable("INTERVENTION", intervention);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mIntervention = (Intervention)getArguments().get("INTERVENTION");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mRootView is assigned before initView because both helpers call findViewById on it.
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		mRootView =  inflater.inflate(getLayoutId(), container, false);
		initView();
		return mRootView;
	}

	protected int getLayoutId() {
		return R.layout.further_info_base_fragment;
	}

	protected void initView() {
	}
	
	protected void setTextOfTextView(String value, int idview) {
		TextView tv = mRootView.findViewById(idview);
		if (UtilsTools.stringIsNullOrEmpty(value))
			tv.setText("-");
		else
			tv.setText(value);
	}
	
	protected void setBooleanTextViewValue(boolean value, int idview) {
		TextView tv = mRootView.findViewById(idview);
		UtilsTools.setBooleanTextViewValue(tv, value);
	}
	
	

}
