/*
 * Renders a roofing affair's FurtherInfoToiture details as read-only text. The base fragment
 * supplies the intervention in onCreate, this class casts the affair's further information, and
 * initView fills the inflated layout field by field. Most values go straight to setTextOfTextView
 * or setBooleanTextViewValue. Only the total roof area is formatted first, by adding a
 * square-metre unit.
 */
package com.evrafen.rainbow.controllers.fragment.furtherinformations;

import android.os.Bundle;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoToiture;
import com.evrafen.rainbow.utils.UtilsTools;

public class FurtherLdRoofingFragment extends FutherInformationFragment {
	
	FurtherInfoToiture mFurtherInfo;
	
	@Override
	protected int getLayoutId() {
		return R.layout.further_info_roofing_fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This runs after super.onCreate, so mIntervention has already been read from the
		// arguments. If there is no intervention, mFurtherInfo stays null.
		if (mIntervention != null) {
			mFurtherInfo = (FurtherInfoToiture)mIntervention.getAffair().getFurtherInformation();
		}
	}
	
	@Override
	protected void initView() {
		setTextOfTextView(mFurtherInfo.getComment(), R.id.txtCommentFurther);
		setBooleanTextViewValue(mFurtherInfo.isExpertiseInProgress(), R.id.txtExpertiseInProgress);
		setBooleanTextViewValue(mFurtherInfo.isDamageToWork(), R.id.txtDamageToWork);
		setBooleanTextViewValue(mFurtherInfo.isDecennial(), R.id.txtDecennial);
		setBooleanTextViewValue(mFurtherInfo.isDamageToProperty(), R.id.txtDamageToProperty);
		setBooleanTextViewValue(mFurtherInfo.isJudicial(), R.id.txtJudicial);
		// The unit is appended only to a non-empty area, so "85" becomes "85 m2". A null or ""
		// value is passed on unchanged, so setTextOfTextView shows "-" instead of a bare " m2".
		String area = mFurtherInfo.getTotalAreaRoof();
		setTextOfTextView(!UtilsTools.stringIsNullOrEmpty(area) ? area + " m2" : area, R.id.txtTotalAreaRoof);
		setTextOfTextView(mFurtherInfo.getAgeSealingComplex(), R.id.txtAgeSealingComplex);
		setTextOfTextView(mFurtherInfo.getRoofAccess(), R.id.txtRoofAccess);
		setTextOfTextView(mFurtherInfo.getOtherAccess(), R.id.txtOtherAccess);
		setBooleanTextViewValue(mFurtherInfo.isThermalInsulation(), R.id.txtThermalInsulation);
		setTextOfTextView(mFurtherInfo.getLocationThermalInsulation(), R.id.txtLocationThermalInsulation);
		setTextOfTextView(mFurtherInfo.getProtectMembrane(), R.id.txtProtectMembrane);
		setTextOfTextView(mFurtherInfo.getOtherProtect(), R.id.txtOtherProtect);
		setTextOfTextView(mFurtherInfo.getThicknessProtect(), R.id.txtThicknessProtect);
		setTextOfTextView(mFurtherInfo.getControl(), R.id.txtControl);
		setTextOfTextView(mFurtherInfo.getSupport(), R.id.txtSupport);
		setTextOfTextView(mFurtherInfo.getNatureMembrane(), R.id.txtNatureMembrane);
		setBooleanTextViewValue(mFurtherInfo.isNewMembrane(), R.id.txtNewMembrane);
		setBooleanTextViewValue(mFurtherInfo.isWater(), R.id.txtWater);
		setBooleanTextViewValue(mFurtherInfo.isElectricPower(), R.id.txtElectricPower);
	}
	
	
}
