/*
 * A dialog shown after a machine scan: it displays the machine name and serial number, lets the
 * user pick a state from a spinner, and sends the machine to RequestSaveMachine from either
 * button. The save answer comes back through callbackSaveSuccess(), which closes the dialog and
 * then either tells the scan fragment the scan is finished or opens a SimplePopup with the server
 * message. In onCreate the base class already runs initView() and initListener() once, before this
 * class runs initMessage() and both of them again.
 */
package com.evrafen.rainbow.views.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.controllers.fragment.ScanMachineFragment;
import com.evrafen.rainbow.models.request.MachineRequest;
import com.evrafen.rainbow.request.RequestSaveMachine;
import com.evrafen.rainbow.request.callback.IRequestSaveMachine;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.ArrayList;

public class ScanMachinePopup extends SimplePopup implements IRequestSaveMachine {

    private ScanMachineFragment.IOnScanFinished mIOnScanFinished;
    protected Spinner mSpinner;

    private RequestSaveMachine mRequestSaveMachine;
    private MachineRequest mInfoMachine;
    protected Button mActionButton;
    private String mActionText;
    private ArrayList<String> mStateList;
    private String mMachineName;

    /**
     * messagePopup doubles as the machine name and must be non-empty, since the inherited show()
     * checks the message before onCreate rebuilds it.
     */
    public ScanMachinePopup(Activity act, ScanMachineFragment.IOnScanFinished ionScanFinished, String title, String messagePopup, String closeText, String actionText, MachineRequest infoMachine, ArrayList<String> stateList) {
        super(act, title, messagePopup, closeText);
        mActionText = actionText;
        mStateList = stateList;
        this.setCanceledOnTouchOutside(false);
        mInfoMachine = infoMachine;
        mRequestSaveMachine = new RequestSaveMachine(this);
        mMachineName = messagePopup;
        mIOnScanFinished = ionScanFinished;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMessage();
        // This second pass inflates the layout again so the text built by initMessage() is
        // displayed, and initListener() must follow so the listeners sit on the newly found
        // buttons.
        initView();
        initListener();
    }

    private void initMessage() {
        if (mInfoMachine != null) {
            // For example, name Pump and serial 123 give the two lines "Nom app. : Pump" and "Num.
            // série :123".
            mMessagePopup = "Nom app. : " + mMachineName + "\nNum. série :" + mInfoMachine.getSeriesNumber();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.popup_scan_machine);

        mTvTitle = this.findViewById(R.id.tvPopupTitle);
        mTvPopupMessage = this.findViewById(R.id.tvPopupMessage);
        mBtClose = this.findViewById(R.id.btPopupClose);

        mTvTitle.setText(mTitle);
        mTvPopupMessage.setText(mMessagePopup);
        if (!UtilsTools.stringIsNullOrEmpty(mBtCloseText))
            mBtClose.setText(mBtCloseText);

        mActionButton = findViewById(R.id.btPopupAction);
        if (!UtilsTools.stringIsNullOrEmpty(mActionText))
            mActionButton.setText(mActionText);

        initSpinner();
    }

    private void initSpinner() {
        mSpinner = findViewById(R.id.spinnerState);
        // With no adapter the spinner has no selection, which the click handlers' null checks rely
        // on.
        if (mStateList != null && mStateList.size() > 0) {
            // initialise un adapter pour le spinner
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity.getApplicationContext(),
                    R.layout.spinner_item,
                    mStateList);
            mSpinner.setAdapter(adapter);
        } else {
            mSpinner.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        // The close button saves with false and does not dismiss itself; callbackSaveSuccess()
        // dismisses once the save answers. Without machine info there is nothing to save and the
        // popup only closes; without states the machine keeps its own.
        mBtClose.setOnClickListener(v -> {
            if (mInfoMachine == null) {
                dismiss();
                return;
            }
            if (mSpinner.getSelectedItem() != null)
                mInfoMachine.setState(UtilsConstant.MachineState.getMachineStateFromString(mSpinner.getSelectedItem().toString()).getName());
            mRequestSaveMachine.callSaveMachine(mInfoMachine, false);
        });

        // Unlike close, the action button dismisses at once, before saving; callbackSaveSuccess()
        // still runs later and calls dismiss() again.
        mActionButton.setOnClickListener(v -> {
            dismiss();
            if (mInfoMachine == null)
                return;
            if (mSpinner.getSelectedItem() != null)
                mInfoMachine.setState(UtilsConstant.MachineState.getMachineStateFromString(mSpinner.getSelectedItem().toString()).getName());
            mRequestSaveMachine.callSaveMachine(mInfoMachine, true);
        });
    }

    @Override
    public void callbackSaveSuccess(boolean isSuccess, boolean isScanFinished, String message, boolean fromAction) {
        if (isSuccess) {
            dismiss();
            if (isScanFinished) {
                mIOnScanFinished.onScanFinished(isScanFinished);
            }
        } else {
            dismiss();
            // The error popup gets an empty close text, so its button keeps the layout's default
            // label, and it only appears if the message is non-empty.
            new SimplePopup(this.mActivity, this.mActivity.getString(R.string.app_name), message, "").show();
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
