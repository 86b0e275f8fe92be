/*
 * Forwards a selection in an AdapterView to a setter. When an item is chosen in a view backed by
 * the given ArrayAdapter, the item at that position goes to the Consumer. When the selection is
 * cleared, the Consumer gets null.
 */
package com.evrafen.rainbow.utils;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public class OnItemSelectedListener<T> implements AdapterView.OnItemSelectedListener {

    private ArrayAdapter<T>         _adapter;
    private Consumer<T>             _setter;

    public OnItemSelectedListener(final ArrayAdapter<T> adapter, final Consumer<T> setter) {
        _adapter = adapter;
        _setter = setter;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        Adapter adapter = parent.getAdapter();
        // Compares adapters by identity, so selections in a view with any other adapter are
        // ignored.
        if (adapter == _adapter) {
            _setter.accept(_adapter.getItem(position));
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // Setters must accept null.
        _setter.accept(null);
    }

    public interface Consumer<T> {
        void accept(final T item);
    }

}
