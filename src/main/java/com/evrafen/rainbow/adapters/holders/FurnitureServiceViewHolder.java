/*
 * Binds one editable furniture row, made of a free-text furniture list with a length counter and a
 * quantity field. Both fields write into the FurnitureService from the latest fillWithItem and
 * ignore edits while none is bound. The row has no spinner, so no setup is needed between create
 * and fillWithItem. The remove button passes the holder itself as its click handler. validate
 * marks each empty field and fails if any field is empty.
 */
package com.evrafen.rainbow.adapters.holders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.GenericRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.interfaces.Validable;
import com.evrafen.rainbow.models.entity.FurnitureService;
import com.evrafen.rainbow.utils.TextViewLengthWatcher;

public class FurnitureServiceViewHolder extends GenericRecyclerViewAdapter.ItemViewHolder<FurnitureService> implements Validable {

    private EditText _etFurnitureList;
    private EditText _etQuantity;

    private ImageButton _btRemove;

    private FurnitureService _furnitureService;

    /**
     * Returns the base holder type, so callers can use it without knowing this class.
     */
    public static GenericRecyclerViewAdapter.ItemViewHolder<FurnitureService> create(ViewGroup parent, @Nullable OnItemClickListener listener){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.furniture_presta_item, parent, false);
        return new FurnitureServiceViewHolder(view, listener);
    }

    private FurnitureServiceViewHolder(View view, @Nullable OnItemClickListener listener) {
        super(view, listener);

        _btRemove = view.findViewById(R.id.removeItem);
        _etFurnitureList = view.findViewById(R.id.etFurnitureList);
        _etQuantity = view.findViewById(R.id.quantity);

        TextView textLength = view.findViewById(R.id.textLength);
        _etFurnitureList.addTextChangedListener(new TextViewLengthWatcher(textLength,
        view.getContext().getResources().getInteger(R.integer.max_input_length)){
            @Override
            public void afterTextChanged(Editable s) {
                // Calling super first keeps the length watcher's handling of textLength. After
                // that, the whole text is stored as the furniture list.
                super.afterTextChanged(s);

                if (_furnitureService != null){
                    _furnitureService.setFurniture(s.toString());
                }
            }
        });

        _etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (_furnitureService != null){
                    String last = s.toString();
                    // An empty quantity stores 1 rather than null. validate still flags the empty
                    // field. More digits than an int holds keep the stored quantity.
                    try {
                        _furnitureService.setQuantity(last.isEmpty() ? 1 : Integer.valueOf(last));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        _btRemove.setOnClickListener(this);
    }

    @Override
    public void fillWithItem(FurnitureService furnitureService) {
        // The item is assigned before the fields are set, so both watchers write the shown text
        // back into this item. A null quantity is shown as an empty field and is stored as 1.
        _furnitureService = furnitureService;

        _etFurnitureList.setText(furnitureService.getFurniture());
        _etQuantity.setText(furnitureService.getQuantity() != null ? String.valueOf(furnitureService.getQuantity()) : null);
    }

    @Override
    public boolean validate() {
        boolean error = false;

        // Both fields are checked in one pass, so when both are empty each one shows the
        // required-field error.
        for (TextView view: new TextView[]{_etFurnitureList, _etQuantity}){
            if (view.getText().toString().isEmpty()){
                error = true;
                view.setError(view.getContext().getString(R.string.required_field));
            }
        }

        return !error;
    }
}
