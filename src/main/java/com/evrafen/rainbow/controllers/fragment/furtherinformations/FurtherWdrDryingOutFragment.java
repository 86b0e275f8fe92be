/*
 * Shows the FurtherInfoAssaichement details of an intervention's affair as read-only text.
 * onCreate casts the affair's further information once the base class has read the intervention,
 * and initView, called after the layout is inflated, fills each view. The values cover peak and
 * full hour ranges with 24-hour consumption, room flags plus a free-text other room, the area with
 * its unit, and housing conditions.
 */
package com.evrafen.rainbow.controllers.fragment.furtherinformations;

import android.os.Bundle;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoAssaichement;
import com.evrafen.rainbow.utils.UtilsTools;

public class FurtherWdrDryingOutFragment extends FutherInformationFragment {
	
	FurtherInfoAssaichement mFurtherInfo;
	
	@Override
	protected int getLayoutId() {
		return R.layout.further_info_drying_out_fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This depends on super.onCreate having set mIntervention. With no intervention,
		// mFurtherInfo stays null for initView.
		if (mIntervention != null) {
			mFurtherInfo = (FurtherInfoAssaichement)mIntervention.getAffair().getFurtherInformation();
		}
	}
	
	@Override
	protected void initView() {
		setTextOfTextView(mFurtherInfo.getComment(), R.id.txtCommentFurther);
		setTextOfTextView(mFurtherInfo.getBeginPeakHour(), R.id.txtBeginPeakHour);
		setTextOfTextView(mFurtherInfo.getEndPeakHour(), R.id.txtEndPeakHour);
		setTextOfTextView(mFurtherInfo.getBeginFullHour(), R.id.txtBeginFullHour);
		setTextOfTextView(mFurtherInfo.getEndFullHour(), R.id.txtEndFullHour);
		setTextOfTextView(mFurtherInfo.getConsumption24H(), R.id.txtConsuption24);
		
		setBooleanTextViewValue(mFurtherInfo.isKitchen(), R.id.txtKitchen);
		setBooleanTextViewValue(mFurtherInfo.isBedroom(), R.id.txtBedrooms);
		setBooleanTextViewValue(mFurtherInfo.isWc(), R.id.txtToilet);
		setBooleanTextViewValue(mFurtherInfo.isBathroom(), R.id.txtBathroom);
		setBooleanTextViewValue(mFurtherInfo.isCorridor(), R.id.txtCorridor);
		setBooleanTextViewValue(mFurtherInfo.isEntrance(), R.id.txtEntrance);
		setBooleanTextViewValue(mFurtherInfo.isDgt(), R.id.txtDGT);
		setTextOfTextView(mFurtherInfo.getOtherPiece(), R.id.txtOtherPiece);
		// The area is formatted the same way as the roof area: "40" is shown as "40 m2", while a
		// null or empty area reaches setTextOfTextView unchanged and is displayed as "-".
		String area = mFurtherInfo.getArea();
		setTextOfTextView(!UtilsTools.stringIsNullOrEmpty(area) ? area + " m2" : area, R.id.txtArea);
		setTextOfTextView(mFurtherInfo.getPartition(), R.id.txtPartition);
		setTextOfTextView(mFurtherInfo.getInsulation(), R.id.txtInsulation);
		setBooleanTextViewValue(mFurtherInfo.isOverpressure(), R.id.txtOverPressure);
		setBooleanTextViewValue(mFurtherInfo.isElectricPower(), R.id.txtElectricPower);
		setBooleanTextViewValue(mFurtherInfo.isOccupiedHousing(), R.id.txtOccupedHouse);
	}
	
	
}
