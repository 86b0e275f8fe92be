/*
 * Keeps a TextView counter in step with the watched text, showing its current length against a
 * fixed maximum, for example "12 / 140" after each change; the before and after callbacks do
 * nothing.
 */
package com.evrafen.rainbow.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextViewLengthWatcher implements TextWatcher {

    private TextView        _lengthIndicator;
    private int             _maxLength;

    public TextViewLengthWatcher(final TextView lengthIndicator, final int maxLength) {
        _lengthIndicator = lengthIndicator;
        _maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (_lengthIndicator != null) {
            // The maximum is only shown; nothing here limits input, so the count can exceed it, as
            // in "150 / 140".
            _lengthIndicator.setText(String.format("%d / %d", s.length(), _maxLength));
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
}
