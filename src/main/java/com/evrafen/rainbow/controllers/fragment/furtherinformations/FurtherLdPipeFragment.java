/*
 * Displays the FurtherInfoCanalisation data of an intervention's affair as read-only text views.
 * onCreate gets the model by casting the affair's further information, which relies on the base
 * onCreate having already read the intervention from the fragment arguments. initView is run by
 * the base onCreateView once mRootView exists, and it pushes each flag and text value into the
 * view with the matching id. Distance, diameter and coating are shown as stored, or as "-" when
 * empty.
 */
package com.evrafen.rainbow.controllers.fragment.furtherinformations;

import android.os.Bundle;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoCanalisation;

public class FurtherLdPipeFragment extends FutherInformationFragment {
	
	FurtherInfoCanalisation mFurtherInfo;
	
	@Override
	protected int getLayoutId() {
		return R.layout.further_info_pipe_fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (mIntervention != null) {
			// The cast assumes the affair carries a FurtherInfoCanalisation; any other subtype
			// throws ClassCastException here.
			mFurtherInfo = (FurtherInfoCanalisation)mIntervention.getAffair().getFurtherInformation();
		}
	}
	
	@Override
	protected void initView() {
		setTextOfTextView(mFurtherInfo.getComment(), R.id.txtCommentFurther);
		setBooleanTextViewValue(mFurtherInfo.isInternalPowerSupply(), R.id.txtAlimInterieure);
		setBooleanTextViewValue(mFurtherInfo.isExternalPowerSupply(), R.id.txtAlimExterieure);
		setBooleanTextViewValue(mFurtherInfo.isInsideEvacuation(), R.id.txtEvacuationInterieure);
		setBooleanTextViewValue(mFurtherInfo.isOutsideEvacuation(), R.id.txtEvacuationExterieure);
		setBooleanTextViewValue(mFurtherInfo.isHouseCounter(), R.id.txtHouseCounter);
		setTextOfTextView(mFurtherInfo.getDistance(), R.id.txtDistance);
		setTextOfTextView(mFurtherInfo.getDiameter(), R.id.txtDiametre);
		setTextOfTextView(mFurtherInfo.getCoating(), R.id.txtCoating);
		setBooleanTextViewValue(mFurtherInfo.isGasHeating(), R.id.txtGasHeating);
		setBooleanTextViewValue(mFurtherInfo.isHydraulicHeating(), R.id.txtHydraulicHeating);
		setBooleanTextViewValue(mFurtherInfo.isLossOfPressure(), R.id.txtLossPressure);
		setBooleanTextViewValue(mFurtherInfo.isRunning(), R.id.txtRunning);
		setBooleanTextViewValue(mFurtherInfo.isHeatingFloor(), R.id.txtHeatingFloor);
		setBooleanTextViewValue(mFurtherInfo.isLeakyCrownSpottedAndIsolated(), R.id.txtCrown);
	}
}
