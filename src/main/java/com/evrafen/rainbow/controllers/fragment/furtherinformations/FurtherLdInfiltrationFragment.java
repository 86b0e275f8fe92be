/*
 * Shows an infiltration affair's FurtherInfoInfiltration data. onCreate casts the affair's further
 * information, taken from the intervention that the base class read from its arguments, and
 * initView writes each field into the inflated layout. Free-text values such as the other details
 * and the ladder height appear as "-" when empty. Yes/no fields are rendered by the shared boolean
 * helper.
 */
package com.evrafen.rainbow.controllers.fragment.furtherinformations;

import android.os.Bundle;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoInfiltration;

public class FurtherLdInfiltrationFragment extends FutherInformationFragment {
	
	private FurtherInfoInfiltration mFurtherInfo;
	
	@Override
	protected int getLayoutId() {
		return R.layout.further_info_infiltration_fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// mFurtherInfo is assigned only when an intervention was passed. initView runs later from
		// onCreateView and depends on it being set.
		if (mIntervention != null) {
			mFurtherInfo = (FurtherInfoInfiltration)mIntervention.getAffair().getFurtherInformation();
		}
	}

	@Override
	protected void initView() {
		setTextOfTextView(mFurtherInfo.getComment(), R.id.txtCommentFurther);
		setBooleanTextViewValue(mFurtherInfo.isCarpentry(), R.id.txtCarpentry);
		setBooleanTextViewValue(mFurtherInfo.isMasonryWall(), R.id.txtMasonryWall);
		setBooleanTextViewValue(mFurtherInfo.isSlateRoof(), R.id.txtSlateRoof);
		setBooleanTextViewValue(mFurtherInfo.isZincRoof(), R.id.txtZincRoof);
		setTextOfTextView(mFurtherInfo.getOther(), R.id.txtOther);
		setBooleanTextViewValue(mFurtherInfo.isDirectAccess(), R.id.txtDirectAccess);
		setBooleanTextViewValue(mFurtherInfo.isLadderAccess(), R.id.txtLadderAccess);
		setTextOfTextView(mFurtherInfo.getLadderHeight(), R.id.txtLadderHeight);
		setBooleanTextViewValue(mFurtherInfo.isDubbingPartition(), R.id.txtDubbingPartition);
		setBooleanTextViewValue(mFurtherInfo.isExteriorCladding(), R.id.txtExteriorCladding);
		setBooleanTextViewValue(mFurtherInfo.isElectricPower(), R.id.txtElectricPower);
		setBooleanTextViewValue(mFurtherInfo.isWater(), R.id.txtWater);
	
	}
	
}
