package com.evrafen.rainbow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.interfaces.Predicate;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.List;

/**
 * A generic Adapter for Spinner containing labels
 */
public class LabelAdapter<T> extends ArrayAdapter<T> {

    private static final String TAG = LabelAdapter.class.getSimpleName();
    private List<T> _objects;
    private LabelProviderStrategy<T> _labelProviderStrategy;

    /**
     * Construct a new LabelAdapter with custom objects
     *
     * @param context                The context
     * @param objects                The objects to represent in the ListView.
     * @param labelProviderStrategy  The LabelProviderStrategy
     */
    public LabelAdapter(Context context, List<T> objects, LabelProviderStrategy<T> labelProviderStrategy) {
        // indicate the layout to use for the selected item
        super(context, android.R.layout.simple_spinner_item, objects);
        // The same list instance is handed to ArrayAdapter, so clear() and addAll() change it and
        // both indexOf methods see the current items. It must therefore be a mutable list.
        _objects = objects;
        _labelProviderStrategy = labelProviderStrategy;
        // use a custom layout for the drop-down items
        setDropDownViewResource(R.layout.custom_spinner_item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only while android.R.layout.simple_spinner_item has a TextView as its
        // root view; the base class inflates it and fills in toString() text, which is replaced
        // here by the strategy's label.
        TextView selected = (TextView) super.getView(position, convertView, parent);
        selected.setText(_labelProviderStrategy.onRequestLabel(getItem(position)));
        return selected;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // R.layout.custom_spinner_item must also have a TextView root, or this cast throws
        // ClassCastException.
        TextView dropDown = (TextView) super.getDropDownView(position, convertView, parent);
        dropDown.setText(_labelProviderStrategy.onRequestLabel(getItem(position)));
        // Posted to the view's queue so it runs after this method returns, letting long labels
        // wrap onto several lines in the drop-down.
        dropDown.post(() -> dropDown.setSingleLine(false));
        return dropDown;
    }


    /**
     * Returns the index of an object
     *
     * @param object The object
     * @return the index, -1 if not found
     */
    public int indexOf(T object) {
        return _objects.indexOf(object);
    }

    /**
     * Find the first object matching the predicate
     * @param filter the predicate to use
     * @return the index of the first matching object
     */
    public int indexOf(Predicate<? super T> filter) {
        return UtilsTools.findFirstIndexInList(_objects, filter);
    }

    /**
     * Set the new items to display in the Spinner
     *
     * @param objects The new items as a list
     */
    public void setObjectsList(List<T> objects) {
        // Passing this adapter's own list empties it here, so addAll then adds nothing.
        clear();
        addAll(objects);
    }


    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Maps an item to the text shown for it in both the closed spinner and the drop-down.
     */
    public interface LabelProviderStrategy<T> {
        /**
         * Returns the displayed label of first arg
         */
        String onRequestLabel(T e);
    }
}
