package com.ycuwq.datepicker.date;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the date-picker library's DatePickerDialogFragment (com.ycuwq.datepicker), which
 * no package registry here serves. A dialog fragment whose view, built in code, is an
 * android.widget.DatePicker set to today with Cancel and OK buttons; OK hands the chosen year,
 * month (1 to 12) and day to the listener and closes the dialog.
 */
public class DatePickerDialogFragment extends DialogFragment {

    /** Receives the chosen date; month runs from 1 (January) to 12. */
    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

    private OnDateChooseListener onDateChooseListener;
    private DatePicker datePicker;

    public void setOnDateChooseListener(OnDateChooseListener listener) {
        this.onDateChooseListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        datePicker = new DatePicker(requireContext());
        root.addView(datePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);

        Button cancel = new Button(requireContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);

        Button ok = new Button(requireContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            datePicker.clearFocus();
            if (onDateChooseListener != null) {
                onDateChooseListener.onDateChoose(
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            }
            dismiss();
        });
        buttons.addView(ok);

        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
