/*
 * Lists the disasters of the current intervention on top of ListAndManageFragment and labels each
 * row using reference lists of identifications, services, materials and equipment. The disasters
 * come from the activity-scoped InterventionDetailViewModel, which onInitData fetches while the
 * base class runs onCreate. The reference lists come from the activity-scoped RoomViewModel; each
 * update is copied into a local list and the adapter is told to redraw, so row labels are
 * recomputed with the new names. Add and edit set the view model's current disaster before the
 * base class opens AddDisasterFragment. Delete removes the disaster through the view model and
 * then deletes its media.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.GenericRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.ItemWithMediaRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.holders.DisasterViewHolder;
import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.Equipment;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.models.entity.Identification;
import com.evrafen.rainbow.models.entity.Material;
import com.evrafen.rainbow.models.entity.Service;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;
import com.evrafen.rainbow.viewmodels.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Specialises the generic list screen for Disaster items.
 */
public class DevisFragment extends ListAndManageFragment<Disaster> {
    private static final String TAG = DevisFragment.class.getSimpleName();

    // ViewModel
    private InterventionDetailViewModel _viewModel;
    private RoomViewModel _roomViewModel;

    /**
     * These lists are filled in place rather than replaced, so the label lambdas always read their
     * current contents.
     */
    private List<Identification> _identList = new ArrayList<>();
    private List<Service> _servicesList = new ArrayList<>();
    private List<Material> _materialsList = new ArrayList<>();
    private List<Equipment> _equipList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls onInitData, so _viewModel is already assigned when this call
        // returns.
        super.onCreate(savedInstanceState);

        // Customized confirm delete message in dialog
        _confirmDelMessage = getString(R.string.confirm_delete_estimate);


        RoomViewModel rViewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class);
        rViewModel.getRoomTypes();

        // Both providers use the activity as owner and the same class, so rViewModel and
        // _roomViewModel refer to the same RoomViewModel instance.
        _roomViewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class);

        // Observers are bound to this fragment's lifecycle and refresh a lookup list each time new
        // data arrives.
        _roomViewModel.getIdentifications().observe(this, list -> updateReferenceList(_identList, list));

        _roomViewModel.getServices().observe(this, list -> updateReferenceList(_servicesList, list));

        _roomViewModel.getMaterials().observe(this, list -> updateReferenceList(_materialsList, list));

        _roomViewModel.getEquipments().observe(this, list -> updateReferenceList(_equipList, list));


    }

    /**
     * Called from the base onCreate; it assigns _viewModel, which the add, edit and delete hooks
     * use later.
     */
    @Override
    protected LiveData<List<Disaster>> onInitData() {
        // Get intervention detail viewModel
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);

        return _viewModel.getCurrentInterventionDisasters();

    }

    @Override
    protected GenericRecyclerViewAdapter.ItemViewHolderFactory<ItemWithMediaRecyclerViewAdapter.ItemWithMediaViewHolder<Disaster>> onCreateViewHolderFactory() {
        // Each holder gets a label strategy that turns a disaster into text using the current
        // lookup lists.
        return (parent, listener) -> {
            DisasterViewHolder holder = DisasterViewHolder.create(parent, listener);
            holder.setToStringStrategy(item -> {

                StringBuilder builder = new StringBuilder();

                // Building label order: service name, R.string.on, identification name,
                // R.string.in, material name, " : ", then surface and R.string.square_meters. A
                // lookup with no match drops both its name and its connector.
                if (item instanceof BuildingService) {
                    BuildingService disItem = (BuildingService) item;

                    // findFirstInList returns the first service whose id equals the item's service
                    // id, or null when none does.
                    Service service = UtilsTools.findFirstInList(_servicesList, s -> s.getId() == disItem.getServiceId());
                    if (service != null) {
                        builder.append(service.getName());
                        builder.append(getString(R.string.on));
                    }

                    Identification identification = UtilsTools.findFirstInList(_identList, i -> i.getId()== disItem.getIdentificationId());
                    if (identification != null) {
                        builder.append(identification.getName());
                        builder.append(getString(R.string.in));
                    }

                    Material material = UtilsTools.findFirstInList(_materialsList, m -> m.getId()==disItem.getMaterialId());
                    if (material != null) {
                        builder.append(material.getName());
                        builder.append(" : ");
                    }

                    builder.append(disItem.getSurface());
                    builder.append(getString(R.string.square_meters));

                } else if (item instanceof EquipmentService) {
                    EquipmentService disItem = (EquipmentService) item;

                    builder.append(disItem.getQuantity());
                    builder.append(" ");


                    // An equipment id of OTHER uses the free text from getOtherEquipment() instead
                    // of a lookup. An id not found in _equipList adds nothing.
                    if (disItem.getEquipmentId() == Equipment.OTHER) {
                        builder.append(disItem.getOtherEquipment());
                        builder.append(" ");
                    } else {
                        Equipment equipment = UtilsTools.findFirstInList(_equipList, e -> e.getId() == disItem.getEquipmentId());
                        if (equipment != null) {
                            builder.append(equipment.getName());
                            builder.append(" ");

                        }
                    }

                    // The on-site text appears only when the item is flagged as on site.
                    if (disItem.isOnSite()) {
                        builder.append(getString(R.string.on_site));
                        builder.append(" ");
                    }

                    builder.append(": ");
                    // A null estimated time contributes nothing, but the hours suffix is still
                    // appended.
                    builder.append((disItem.getEstimatedTime() != null) ? disItem.getEstimatedTime() : "");
                    builder.append(getString(R.string.hours));

                }


                // Disasters of any other type get an empty label.
                return builder.toString();
            });
            return holder;
        };
    }



    @Override
    protected void onAddClicked() {
        // Clears the current disaster before the base class opens the add screen, so that screen
        // starts with no disaster selected.
        _viewModel.setCurrentDisaster(null);
    }

    @Override
    protected void onEditClicked(Disaster disaster) {
        // Marks the clicked disaster as current before the base class opens the same add screen.
        _viewModel.setCurrentDisaster(disaster);
    }

    /**
     * Runs only from the confirm dialog's positive button. It deletes the disaster, then removes
     * the media stored for the Disaster class under its id.
     */
    @Override
    protected void onConfirmDelete(Disaster disaster) {
        // Delete in database
        _viewModel.deleteDisaster(disaster);

        // Delete associated medias
        Medias.removeObjectMedia(_mediaBox,Disaster.class, disaster.getId());
    }

    @Override
    protected Fragment onDisplayAddFragment() {
        // A new AddDisasterFragment is created for every add or edit.
        return new AddDisasterFragment();
    }

    /**
     * Null lists on either side are ignored. The target list is cleared and refilled in place, and
     * notifyDataSetChanged rebinds every row so labels pick up the new names.
     */
    private <T> void updateReferenceList(List<T> mainList, List<T> mainListUpdate) {

        if (mainList != null && mainListUpdate != null) {
            mainList.clear();
            mainList.addAll(mainListUpdate);
            _adapter.notifyDataSetChanged();
        }
    }
}
