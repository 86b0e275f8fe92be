/*
 * Displays a decontamination affair's FurtherInfoDecontamination data as read-only text. onCreate
 * takes the intervention that the base fragment read from its arguments and casts the affair's
 * further information to that type. initView is called by the base onCreateView once the layout is
 * inflated, and it copies each field into its view. Text values go through setTextOfTextView,
 * which shows "-" when a value is empty; flags go through setBooleanTextViewValue.
 */
package com.evrafen.rainbow.controllers.fragment.furtherinformations;

import android.os.Bundle;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoDecontamination;

public class FurtherFdrDecontaminationFragment extends FutherInformationFragment {
	
	/**
	 * Set only in onCreate and read in initView with no null check, so the fragment has to be
	 * built through newInstance with an intervention.
	 */
	FurtherInfoDecontamination mFurtherInfo;
	
	@Override
	protected int getLayoutId() {
		return R.layout.further_info_decontamination_fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// super.onCreate must run first because it fills mIntervention. The cast throws
		// ClassCastException if the affair holds another kind of further information.
		if (mIntervention != null) {
			mFurtherInfo = (FurtherInfoDecontamination)mIntervention.getAffair().getFurtherInformation();
		}
	}
	
	@Override
	protected void initView() {
		setTextOfTextView(mFurtherInfo.getComment(), R.id.txtCommentFurther);
		setBooleanTextViewValue(mFurtherInfo.isElectricPower(), R.id.txtElectricPower);
		setBooleanTextViewValue(mFurtherInfo.isWater(), R.id.txtWater);
		setTextOfTextView(mFurtherInfo.getNbPieceSinistre(), R.id.txtNbPiece);
		setTextOfTextView(mFurtherInfo.getSinisterOrigin(), R.id.txtOriginSinister);
		setTextOfTextView(mFurtherInfo.getTypeSoot(), R.id.txtSootType);
		setBooleanTextViewValue(mFurtherInfo.isPainting(), R.id.txtPainting);
		setBooleanTextViewValue(mFurtherInfo.isPlaster(), R.id.txtPlaster);
		setBooleanTextViewValue(mFurtherInfo.isCoating(), R.id.txtCoatingDecontamination);
		setBooleanTextViewValue(mFurtherInfo.isTapestry(), R.id.txtTapestry);
		setBooleanTextViewValue(mFurtherInfo.isTiles(), R.id.txtTiles);
		setBooleanTextViewValue(mFurtherInfo.isConcrete(), R.id.txtConcrete);
		setBooleanTextViewValue(mFurtherInfo.isLino(), R.id.txtLino);
		setBooleanTextViewValue(mFurtherInfo.isCarpet(), R.id.txtCarpet);
		setBooleanTextViewValue(mFurtherInfo.isSkip(), R.id.txtSkip);
		setBooleanTextViewValue(mFurtherInfo.isGenerator(), R.id.txtGenerator);
		setBooleanTextViewValue(mFurtherInfo.isNacelle(), R.id.txtNacelle);
		setBooleanTextViewValue(mFurtherInfo.isScaffolding(), R.id.txtScaffolding);
		setBooleanTextViewValue(mFurtherInfo.isStepladder(), R.id.txtStepladder);
	}


}
