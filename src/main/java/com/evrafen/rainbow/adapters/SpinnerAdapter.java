package com.evrafen.rainbow.adapters;

import android.content.Context;

import com.evrafen.rainbow.interfaces.Nameable;

import java.util.List;

/**
 * A generic Adapter for Spinner containing labels
 *
 * @param <T> The type of Objects to use
 */
public class SpinnerAdapter<T extends Nameable> extends LabelAdapter<T> {
    private static final String TAG = SpinnerAdapter.class.getSimpleName();

    /**
     * Construct a new SpinnerAdapter with custom objects
     *
     * @param context The context
     * @param objects The objects
     */
    public SpinnerAdapter(Context context, List<T> objects) {
        // An item's label is its getName().
        super(context, objects, Nameable::getName);
    }
}
