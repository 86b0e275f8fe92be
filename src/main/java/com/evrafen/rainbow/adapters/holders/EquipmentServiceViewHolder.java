/*
 * Binds one editable equipment row: quantity, estimated time, an on-site switch, an equipment
 * spinner, and a free-text field for a custom equipment whose container appears only when
 * Equipment.OTHER is chosen. Each listener writes into the EquipmentService from the latest
 * fillWithItem and ignores edits while none is bound. initSpinner has to run before fillWithItem,
 * because fillWithItem looks up the spinner position in _equipAdapter. validate always requires
 * quantity and time, and also requires the custom text when the item's equipment is OTHER.
 */
package com.evrafen.rainbow.adapters.holders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.GenericRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.SpinnerAdapter;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.interfaces.Validable;
import com.evrafen.rainbow.models.entity.Equipment;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.utils.TextViewLengthWatcher;

import java.util.ArrayList;

public class EquipmentServiceViewHolder extends GenericRecyclerViewAdapter.ItemViewHolder<EquipmentService> implements Validable {

    private EditText _etQuantity;
    private EditText _etEstimatedTime;
    private ImageButton _btRemove;
    private Spinner _spinnerEquipment;
    private Switch _switchOnSite;
    private ViewGroup _customEquipContainer;
    private EditText _etCustomEquip;

    private EquipmentService _equipmentService;

    /**
     * Kept so that both the selection listener and fillWithItem can map between spinner positions
     * and Equipment entities.
     */
    private SpinnerAdapter<Equipment> _equipAdapter;

    public static EquipmentServiceViewHolder create(ViewGroup parent, @Nullable OnItemClickListener listener){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.equipment_presta_item, parent, false);
        return new EquipmentServiceViewHolder(view, listener);
    }

    private EquipmentServiceViewHolder(View view, @Nullable OnItemClickListener listener) {
        super(view, listener);

        _btRemove = view.findViewById(R.id.removeItem);
        _switchOnSite = view.findViewById(R.id.switchOnSite);
        _spinnerEquipment = view.findViewById(R.id.spinnerEquipment);
        _customEquipContainer = view.findViewById(R.id.equipOtherContainer);
        _etCustomEquip = view.findViewById(R.id.etEquipOther);

        _etQuantity = view.findViewById(R.id.quantity);
        _etEstimatedTime = view.findViewById(R.id.estimatedTime);

        TextView textLength = view.findViewById(R.id.textLength);
        // Calling super first keeps the length watcher's own handling of textLength and
        // max_input_length. After that, the text is stored as the custom equipment name.
        _etCustomEquip.addTextChangedListener(new TextViewLengthWatcher(textLength,
        view.getContext().getResources().getInteger(R.integer.max_input_length)){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                if (_equipmentService != null){
                    _equipmentService.setOtherEquipment(s.toString());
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
                if (_equipmentService != null){
                    String last = s.toString();
                    // An empty quantity stores 1 rather than null, so the item holds one unit
                    // while the field is blank. validate still flags the empty field. More digits
                    // than an int holds keep the stored quantity.
                    try {
                        _equipmentService.setQuantity(last.isEmpty() ? 1 : Integer.valueOf(last));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        _etEstimatedTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same null check as the other watchers, so the setText calls in fillWithItem
                // write into the item that was just bound.
                if (_equipmentService != null){
                    String last = s.toString();

                    // An empty field stores null. Text is parsed as a double, so "1.5" stores 1.5.
                    // Text that is no number yet, such as a lone "." or "-", keeps the stored
                    // time.
                    try {
                        _equipmentService.setEstimatedTime(last.isEmpty() ? null : Double.valueOf(last));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        // Mirrors the switch into the item. fillWithItem sets the switch after binding, so that
        // stored value is written back unchanged.
        _switchOnSite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (_equipmentService != null){
                _equipmentService.setOnSite(isChecked);
            }
        });
        _btRemove.setOnClickListener(this);
    }

    public void initSpinner(SpinnerAdapter<Equipment> equipAdapter){
        _spinnerEquipment.setAdapter(equipAdapter);

        _equipAdapter = equipAdapter;

        // The project's OnItemSelectedListener is not used here. Besides storing the id, this
        // selection also shows or hides the custom-equipment container.
        _spinnerEquipment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getItem may return null for a position. The else branch below handles that case
                // by storing 0.
                Equipment equipment = _equipAdapter.getItem(position);

                if (_equipmentService != null){
                    if (equipment != null){
                        _equipmentService.setEquipmentId(equipment.getId());

                        // Choosing OTHER shows the free-text container. Any other choice hides it
                        // and clears both the stored custom name and the field, so that a listed
                        // equipment never keeps a custom name left over from an earlier choice.
                        if (equipment.getId() == Equipment.OTHER){
                            _customEquipContainer.setVisibility(View.VISIBLE);
                        }else{
                            _customEquipContainer.setVisibility(View.GONE);
                            _equipmentService.setOtherEquipment(null);
                            _etCustomEquip.setText(null);
                        }
                    }else{
                        // 0 is the same "nothing chosen" value that fillWithItem skips when it
                        // restores the selection.
                        _equipmentService.setEquipmentId(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void fillWithItem(EquipmentService equipmentService) {
        // The item is assigned before the fields are set, so the watchers fire on these setText
        // calls and write into this item. A null quantity is shown as an empty field, and the
        // quantity watcher therefore stores 1.
        _equipmentService = equipmentService;

        _switchOnSite.setChecked(equipmentService.isOnSite());
        _etQuantity.setText(equipmentService.getQuantity() != null ? String.valueOf(equipmentService.getQuantity()) : null);
        _etEstimatedTime.setText(_equipmentService.getEstimatedTime() != null ? String.valueOf(_equipmentService.getEstimatedTime()) : null);

        int eqpmntId = _equipmentService.getEquipmentId();

        // The custom name is restored only for OTHER. The spinner selection restored below decides
        // whether its container is shown.
        if (eqpmntId == Equipment.OTHER){
            _etCustomEquip.setText(_equipmentService.getOtherEquipment());
        }

        // An id of 0 leaves the spinner where it is. For example, id 4 found at position 2 selects
        // position 2, and an unknown id gives -1, which changes nothing.
        if (eqpmntId != 0){
            int index = _equipAdapter.indexOf(obj -> obj.getId().equals(eqpmntId));

            if (index != -1){
                _spinnerEquipment.setSelection(index);
            }
        }
    }

    @Override
    public boolean validate() {
        // All fields are checked, not just the first empty one, so every empty field shows its own
        // error in one pass.
        boolean error = false;

        // The custom field is required only when the bound item's equipment is OTHER. This reads
        // _equipmentService, so validate needs an item to be bound first.
        ArrayList<TextView> toValidate = new ArrayList<TextView>(){{
            add(_etQuantity);
            add(_etEstimatedTime);

            if (_equipmentService.getEquipmentId() == Equipment.OTHER){
                add(_etCustomEquip);
            }
        }};

        for (TextView view : toValidate){
            if (view.getText().toString().isEmpty()){
                error = true;
                view.setError(view.getContext().getString(R.string.required_field));
            }
        }

        return !error;
    }
}
