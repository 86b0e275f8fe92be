/*
 * Binds one editable building-service row, made of a surface field and three spinners, and writes
 * every edit straight into the BuildingService passed to the latest fillWithItem. initSpinners has
 * to run before fillWithItem, because fillWithItem looks up each stored id in the adapters that
 * initSpinners keeps. Every listener first checks for a bound item, so edits made before the first
 * bind are dropped. The remove button passes the holder itself as its click handler. validate
 * checks only that the surface field is not empty.
 */
package com.evrafen.rainbow.adapters.holders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.GenericRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.LabelAdapter;
import com.evrafen.rainbow.adapters.SpinnerAdapter;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.interfaces.Identifiable;
import com.evrafen.rainbow.interfaces.Validable;
import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.Identification;
import com.evrafen.rainbow.models.entity.Material;
import com.evrafen.rainbow.models.entity.Service;
import com.evrafen.rainbow.utils.OnItemSelectedListener;

import java.util.HashMap;
import java.util.Map;

public class BuildingServiceViewHolder extends GenericRecyclerViewAdapter.ItemViewHolder<BuildingService> implements Validable {

    private ImageButton _btRemove;
    private Spinner _spinnerIdent;
    private Spinner _spinnerMaterials;
    private Spinner _spinnerServices;
    private EditText _etSurface;

    /**
     * The item that the listeners write into. It is replaced on each fillWithItem, so a recycled
     * row edits its new item and never the one it showed before.
     */
    private BuildingService _buildingService;

    private SpinnerAdapter<Identification> _identAdapter;
    private SpinnerAdapter<Material> _materialsAdapter;
    private SpinnerAdapter<Service> _servicesAdapter;

    /**
     * The row is inflated with attachToRoot false because the RecyclerView attaches the row
     * itself.
     */
    public static BuildingServiceViewHolder create(ViewGroup parent, @Nullable OnItemClickListener listener){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.building_presta_item, parent, false);
        return new BuildingServiceViewHolder(view, listener);
    }

    private BuildingServiceViewHolder(View view, @Nullable OnItemClickListener listener) {
        super(view, listener);

        _btRemove = view.findViewById(R.id.removeItem);
        _spinnerIdent = view.findViewById(R.id.spinnerIdentification);
        _spinnerMaterials = view.findViewById(R.id.spinnerMaterials);
        _spinnerServices = view.findViewById(R.id.spinnerServices);
        _etSurface = view.findViewById(R.id.surface);

        _etSurface.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (_buildingService != null){
                    String last = s.toString();

                    // An empty field stores null, not 0. For example, "120" stores 120, and
                    // clearing the field stores null. More digits than an int holds keep the
                    // stored surface.
                    try {
                        _buildingService.setSurface(last.isEmpty() ? null : Integer.valueOf(last));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        _btRemove.setOnClickListener(this);
    }

    /**
     * Stores the adapters for fillWithItem and wires each spinner through the project's
     * OnItemSelectedListener. Its callback writes the chosen entity into the current item, and
     * does nothing while no item is bound.
     */
    public void initSpinners(SpinnerAdapter<Identification> identAdapter,
    SpinnerAdapter<Material> materialsAdapter,
    SpinnerAdapter<Service> servicesAdapter){
        _spinnerIdent.setAdapter(identAdapter);
        _spinnerMaterials.setAdapter(materialsAdapter);
        _spinnerServices.setAdapter(servicesAdapter);

        _identAdapter = identAdapter;
        _materialsAdapter = materialsAdapter;
        _servicesAdapter = servicesAdapter;

        _spinnerIdent.setOnItemSelectedListener(new OnItemSelectedListener<>(identAdapter, identification -> {
            if (_buildingService != null){
                _buildingService.setIdentification(identification);
            }
        }));

        _spinnerMaterials.setOnItemSelectedListener(new OnItemSelectedListener<>(materialsAdapter, material -> {
            if (_buildingService != null){
                _buildingService.setMaterial(material);
            }
        }));

        _spinnerServices.setOnItemSelectedListener(new OnItemSelectedListener<>(servicesAdapter, service -> {
            if (_buildingService != null){
                _buildingService.setService(service);
            }
        }));
    }

    @Override
    public void fillWithItem(BuildingService buildingService) {
       // The item is assigned before the field is set. The surface watcher then fires on setText
       // and writes the parsed text back into this same item, so a stored surface of 120
       // round-trips as 120.
       _buildingService = buildingService;

        _etSurface.setText(buildingService.getSurface() != null ? String.valueOf(buildingService.getSurface()) : null);

        // Each spinner is paired with its adapter and the id stored on the item, so one loop
        // restores all three selections. Each entry is handled on its own, so HashMap iteration
        // order does not matter.
        Map<Spinner, Pair<LabelAdapter<? extends Identifiable<Integer>>, Integer>> spinnerSelections
        = new HashMap<Spinner, Pair<LabelAdapter<? extends Identifiable<Integer>>, Integer>>(){{
            put(_spinnerIdent, new Pair<>(_identAdapter, _buildingService.getIdentificationId()));
            put(_spinnerMaterials, new Pair<>(_materialsAdapter, _buildingService.getMaterialId()));
            put(_spinnerServices, new Pair<>(_servicesAdapter, _buildingService.getServiceId()));
        }};

        for (final Map.Entry<Spinner, Pair<LabelAdapter<? extends Identifiable<Integer>>, Integer>> entry: spinnerSelections.entrySet()){
            // An id of 0 means nothing is chosen yet. In that case the spinner keeps the position
            // it already shows.
            if (entry.getValue().second != 0){
                // The adapter position is found by matching getId with equals. For example, a
                // material id of 7 that sits at position 3 gives 3, and an id missing from the
                // adapter gives -1, which leaves the spinner as it is.
                int index = entry.getValue().first.indexOf(obj -> obj.getId().equals(entry.getValue().second));

                if (index != -1){
                    // Changing the selection can fire the listener set in initSpinners, which
                    // writes the entity at that position back into the item.
                    entry.getKey().setSelection(index);
                }
            }
        }
    }

    @Override
    public boolean validate() {
        if (_etSurface.getText().toString().isEmpty()){
            _etSurface.setError(_etSurface.getContext().getString(R.string.required_field));
            return false;
        }

        return true;
    }
}
