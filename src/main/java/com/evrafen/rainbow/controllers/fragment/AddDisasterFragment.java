/*
 * Form that creates or edits one Disaster belonging to the current intervention. onCreate takes
 * the current disaster from InterventionDetailViewModel and works on its clone(), or builds a new
 * one with id 0. It also subscribes to RoomViewModel lists that feed the spinners. onViewCreated
 * wires three editable service lists and a child MultiPictureFragment for photos and their
 * comment. validateForm checks the inputs, copies them into the disaster, runs the queued service
 * deletes, saves through the view model and pops the back stack. onDestroy without a save-state
 * call or a validation clears the current disaster and removes media added during the edit.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.adapters.GenericRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.SpinnerAdapter;
import com.evrafen.rainbow.adapters.holders.BuildingServiceViewHolder;
import com.evrafen.rainbow.adapters.holders.EquipmentServiceViewHolder;
import com.evrafen.rainbow.adapters.holders.FurnitureServiceViewHolder;
import com.evrafen.rainbow.interfaces.Nameable;
import com.evrafen.rainbow.interfaces.Validable;
import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.Equipment;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.models.entity.FurnitureService;
import com.evrafen.rainbow.models.entity.Identification;
import com.evrafen.rainbow.models.entity.Material;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.RoomLocation;
import com.evrafen.rainbow.models.entity.RoomType;
import com.evrafen.rainbow.models.entity.Service;
import com.evrafen.rainbow.utils.TextViewLengthWatcher;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;
import com.evrafen.rainbow.viewmodels.RoomViewModel;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ModifyListener so the child picture fragment can report its comment edits through
 * onMultiPictureCommentModified.
 */
public class AddDisasterFragment extends MainFragment implements MultiPictureFragment.ModifyListener {

    /**
     * Instance id used to look up media of a disaster that has no id yet; createDisaster gives new
     * disasters id 0, which is also the id handed to the picture fragment.
     */
    private static final int DEFAULT_ID_FOR_MEDIA = 0;

    private RoomViewModel _roomViewModel;

    /**
     * Working disaster the form edits. Each service adapter is built on the list its getter
     * returns, and the add and remove handlers change the list through the same getter before
     * notifying the adapter.
     */
    private Disaster _disaster;

    private Spinner _spinnerLocation;
    private Spinner _spinnerType;
    private TextView _tvLength;
    private TextView _tvWidth;
    private TextView _tvHeight;
    private TextView _tvComment;

    private ImageButton _btnValidate;
    private RecyclerView _rvBuildingPresta, _rvFurniturePresta, _rvEquipmentPresta;
    private ImageButton _btAddBuildingPresta, _btAddFurniturePresta, _btAddEquipmentPresta;

    /**
     * Picture comment, updated by onMultiPictureCommentModified and written into the disaster only
     * on validation.
     */
    private String _picsComment;

    private GenericRecyclerViewAdapter<BuildingService, ? super BuildingServiceViewHolder> _buildingServicesAdapter;
    private GenericRecyclerViewAdapter<FurnitureService, ? super FurnitureServiceViewHolder> _furnitureServicesAdapter;
    private GenericRecyclerViewAdapter<EquipmentService, ? super EquipmentServiceViewHolder> _equipmentServicesAdapter;

    private InterventionDetailViewModel _mainViewModel;
    /**
     * Media linked to an existing disaster when editing started; it stays null for a new disaster,
     * which sends deleteTempMedia to its other branch.
     */
    private List<Media> _previousMedias;

    private SpinnerAdapter<RoomLocation> _spinnerLocationAdapter;
    private SpinnerAdapter<RoomType> _spinnerTypeAdapter;
    private SpinnerAdapter<Identification> _spinnerIdentAdapter;
    private SpinnerAdapter<Material> _spinnerMaterialsAdapter;
    private SpinnerAdapter<Service> _spinnerServicesAdapter;
    private SpinnerAdapter<Equipment> _spinnerEquipAdapter;

    /**
     * Backing lists of the spinner adapters. updateSpinnerAdapter clears and refills them in
     * place, so adapters built on them see new values without being recreated.
     */
    private List<RoomLocation> _locationsList = new ArrayList<>();
    private List<RoomType> _typesList = new ArrayList<>();
    private List<Identification> _identList = new ArrayList<>();
    private List<Service> _servicesList = new ArrayList<>();
    private List<Material> _materialsList = new ArrayList<>();
    private List<Equipment> _equipList = new ArrayList<>();

    /**
     * True only while editing an existing disaster whose saved location or type has not yet been
     * found in the loaded list. Once the saved item is selected the flag is cleared, so later list
     * updates leave the user's choice alone.
     */
    private Boolean _waitingForLocationSpinnerUpdate = false;
    private Boolean _waitingForTypeSpinnerUpdate = false;

    /**
     * True from onSaveInstanceState until the next onResume; onDestroy uses it to tell a state
     * save from leaving the screen.
     */
    private boolean _saveStateCalled = false;
    private boolean _validated = false;
    // Deletes of the service rows removed while editing, sent only on validation.
    private final List<Runnable> _serviceDeletes = new ArrayList<>();

    MultiPictureFragment _picsFrag;

    public AddDisasterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a recreation, so the edited copy, its removed rows and the media snapshot
        // survive a rotation.
        setRetainInstance(true);

        setTitle(getString(R.string.add_room));

        // Both view models come from the activity, so the current disaster and intervention are
        // shared with the screen that opened this form.
        _mainViewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);

        _disaster = _mainViewModel.getCurrentDisaster();

        if (_disaster != null) {
            // From here on the form edits the result of clone(), not the object held by the view
            // model.
            _disaster = _disaster.clone();

            // Both spinners must be moved to the saved type and location once their lists arrive.
            _waitingForLocationSpinnerUpdate = _waitingForTypeSpinnerUpdate = true;

            // Snapshot compared against in deleteTempMedia to find media added during this edit.
            _previousMedias = Medias.getMedias(((Rainbow) getActivity().getApplication()).getClassBox(Media.class),
                    Disaster.class.getSimpleName(), Disaster.PICS_PROPERTY,
                    _disaster.getId());
        } else {
            _disaster = createDisaster();
        }

        // These four adapters exist before any observer callback updates them; initSpinners later
        // builds new adapters over the same lists once the views exist.
        _spinnerIdentAdapter = new SpinnerAdapter<>(getContext(), _identList);
        _spinnerMaterialsAdapter = new SpinnerAdapter<>(getContext(), _materialsList);
        _spinnerServicesAdapter = new SpinnerAdapter<>(getContext(), _servicesList);
        _spinnerEquipAdapter = new SpinnerAdapter<>(getContext(), _equipList);

        _roomViewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class);

        // LiveData delivers to a lifecycle observer only while the fragment is at least started,
        // so these callbacks run after onViewCreated has built the recycler adapters they notify.
        _roomViewModel.getRoomLocations().observe(this, this::onRoomLocationsListChanged);
        _roomViewModel.getRoomTypes().observe(this, this::onRoomTypesListChanged);
        _roomViewModel.getIdentifications().observe(this, this::onIdentificationsListChanged);

        _roomViewModel.getServices().observe(this, this::onServicesListChanged);
        _roomViewModel.getMaterials().observe(this, this::onMaterialsListChanged);

        _roomViewModel.getEquipments().observe(this, this::onEquipmentsListChanged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_disaster, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defaults used when there is no disaster: an empty comment and id 0, which is
        // DEFAULT_ID_FOR_MEDIA.
        _picsComment = "";
        int disasterId = 0;

        if (_disaster != null ) {
            disasterId = _disaster.getId();
            _picsComment = _disaster.getPicturesComment();
        }

        // On first creation a new picture fragment is added. After a recreation the child fragment
        // manager has restored it, so it is looked up by container instead of being added twice.
        if (savedInstanceState == null) {
            _picsFrag = MultiPictureFragment.newInstance(getString(R.string.pictures), Disaster.class, disasterId,
                    Disaster.PICS_PROPERTY, _picsComment);

            getChildFragmentManager().beginTransaction().replace(R.id.pictures_container, _picsFrag).commit();
        } else {
            _picsFrag = (MultiPictureFragment) getChildFragmentManager().findFragmentById(R.id.pictures_container);
        }

        // Set on both paths, so comment edits from a new or a restored picture fragment reach
        // onMultiPictureCommentModified.
        _picsFrag.setModifiedListener(this);

        _spinnerLocation = view.findViewById(R.id.spinnerLocation);
        _spinnerType = view.findViewById(R.id.spinnerRoomType);

        _tvLength = view.findViewById(R.id.roomLength);
        _tvWidth = view.findViewById(R.id.roomWidth);
        _tvHeight = view.findViewById(R.id.roomHeight);

        _tvComment = view.findViewById(R.id.comment);

        ViewGroup buildingContainer = view.findViewById(R.id.buildingPrestaContainer);

        _rvBuildingPresta  = buildingContainer.findViewById(R.id.recyclerView);
        _btAddBuildingPresta = buildingContainer.findViewById(R.id.bt_addItem);

        ((TextView)buildingContainer.findViewById(R.id.label)).setText(R.string.building_presta);

        // Click handler of a building row: only the remove button acts, and position indexes the
        // disaster's building service list.
        _buildingServicesAdapter = new GenericRecyclerViewAdapter<>(_disaster.getBuildingServices(), (v, position) -> {
            if (v.getId() == R.id.removeItem) {
                // The row is read before removal so the queued delete keeps a reference to it.
                final BuildingService buildingService = _disaster.getBuildingServices().get(position);
                if (buildingService != null) {
                    // The delete is sent to the view model on validation, so leaving without
                    // validating keeps the service.
                    _serviceDeletes.add(() -> _mainViewModel.deleteBuildingService(buildingService));

                    _disaster.getBuildingServices().remove(position);
                    _buildingServicesAdapter.notifyItemRemoved(position);
                }
            }
        }, (parent, onItemClickListener) -> {
            // Each row gets the shared identification, material and service adapters, so every
            // row's spinners show the same observed lists.
            final BuildingServiceViewHolder holder = BuildingServiceViewHolder.create(parent, onItemClickListener);

            holder.initSpinners(_spinnerIdentAdapter, _spinnerMaterialsAdapter, _spinnerServicesAdapter);

            return holder;
        });

        _rvBuildingPresta.setAdapter(_buildingServicesAdapter);

        // Listener for adding an item to the recycler view
        _btAddBuildingPresta.setOnClickListener(v -> {
            // The row is appended, so the new row's index is the count minus one; for example,
            // with 2 rows the add gives count 3 and position 2 is notified.
            _disaster.getBuildingServices().add(new BuildingService());
            _buildingServicesAdapter.notifyItemInserted(_buildingServicesAdapter.getItemCount() - 1);
        });

        ViewGroup furnitureContainer = view.findViewById(R.id.furniturePrestaContainer);

        _rvFurniturePresta  = furnitureContainer.findViewById(R.id.recyclerView);
        _btAddFurniturePresta = furnitureContainer.findViewById(R.id.bt_addItem);

        ((TextView)furnitureContainer.findViewById(R.id.label)).setText(R.string.furniture_presta);

        _furnitureServicesAdapter = new GenericRecyclerViewAdapter<>(_disaster.getFurnitureServices(), (v, position) -> {
            if (v.getId() == R.id.removeItem) {
                final FurnitureService furnitureService = _disaster.getFurnitureServices().get(position);
                if (furnitureService != null) {
                    // Queued like building deletes; it runs only in validateForm.
                    _serviceDeletes.add(() -> _mainViewModel.deleteFurnitureService(furnitureService));

                    _disaster.getFurnitureServices().remove(position);
                    _furnitureServicesAdapter.notifyItemRemoved(position);
                }
            }
        }, FurnitureServiceViewHolder::create);

        _rvFurniturePresta.setAdapter(_furnitureServicesAdapter);

        // Listener for adding an item to the recycler view
        _btAddFurniturePresta.setOnClickListener(v -> {
            _disaster.getFurnitureServices().add(new FurnitureService());
            _furnitureServicesAdapter.notifyItemInserted(_furnitureServicesAdapter.getItemCount() - 1);
        });

        ViewGroup equipmentContainer = view.findViewById(R.id.equipmentPrestaContainer);

        _rvEquipmentPresta  = equipmentContainer.findViewById(R.id.recyclerView);
        _btAddEquipmentPresta = equipmentContainer.findViewById(R.id.bt_addItem);

        ((TextView)equipmentContainer.findViewById(R.id.label)).setText(R.string.equipment_presta);

        _equipmentServicesAdapter = new GenericRecyclerViewAdapter<>(_disaster.getEquipmentServices(), (v, position) -> {
            if (v.getId() == R.id.removeItem) {
                final EquipmentService equipmentService = _disaster.getEquipmentServices().get(position);
                if (equipmentService != null) {
                    // Queued like building deletes; it runs only in validateForm.
                    _serviceDeletes.add(() -> _mainViewModel.deleteEquipmentService(equipmentService));

                    _disaster.getEquipmentServices().remove(position);
                    _equipmentServicesAdapter.notifyItemRemoved(position);
                }
            }
        }, (parent, onItemClickListener) -> {
            EquipmentServiceViewHolder holder = EquipmentServiceViewHolder.create(parent, onItemClickListener);
            // Equipment rows share the single equipment adapter fed by onEquipmentsListChanged.
            holder.initSpinner(_spinnerEquipAdapter);

            return holder;
        });

        _rvEquipmentPresta.setAdapter(_equipmentServicesAdapter);

        // Listener for adding an item to the recycler view
        _btAddEquipmentPresta.setOnClickListener(v -> {
            _disaster.getEquipmentServices().add(new EquipmentService());
            _equipmentServicesAdapter.notifyItemInserted(_equipmentServicesAdapter.getItemCount() - 1);
        });

        // One divider decoration instance is added to all three lists.
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_view_divider));

        _rvBuildingPresta.addItemDecoration(dividerItemDecoration);
        _rvFurniturePresta.addItemDecoration(dividerItemDecoration);
        _rvEquipmentPresta.addItemDecoration(dividerItemDecoration);

        final TextView tvCommentLength = view.findViewById(R.id.commentLength);
        // The watcher writes the comment's length against the max_input_length resource into
        // tvCommentLength as the text changes.
        _tvComment.addTextChangedListener(new TextViewLengthWatcher(tvCommentLength,
                getResources().getInteger(R.integer.max_input_length)));

        _btnValidate = view.findViewById(R.id.btnValidate);
        _btnValidate.setOnClickListener(v -> validateForm());

        // initSpinners must run before fillView, because fillView selects items in spinners that
        // need their adapters set.
        initSpinners();
        fillView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared on return to the foreground, so a later destroy is again treated as leaving the
        // form.
        _saveStateCalled = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        _saveStateCalled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleanup runs only when the form is left without validation and not during a state save.
        // It drops the edited disaster from the view model and removes media added during the
        // edit.
        if (!_saveStateCalled && !_validated) {
            _mainViewModel.setCurrentDisaster(null);

            deleteTempMedia();
        }
    }

    private void fillView() {
        // Only a saved disaster (non-zero id) fills the fields; a new one starts empty.
        if (_disaster != null && _disaster.getId() != 0) {
            updateSpinnerSelectedItem(_spinnerType);
            updateSpinnerSelectedItem(_spinnerLocation);

            _tvLength.setText(String.valueOf(_disaster.getLength()));
            _tvWidth.setText(String.valueOf(_disaster.getWidth()));
            _tvHeight.setText(String.valueOf(_disaster.getHeight()));

            _tvComment.setText(_disaster.getComment());
        }
    }

    private void validateForm() {
        if (_disaster == null)
            return;

        boolean isError = false;
        // Index order in etList fixes values: 0 is length, 1 width, 2 height, as read back below.
        final TextView[] etList = {_tvLength, _tvWidth, _tvHeight};
        final double[] values = new double[etList.length];

        // Errors only set isError instead of returning, so every invalid field gets its own
        // message in one pass.
        if (_spinnerLocation.getSelectedItem() == null || _spinnerType.getSelectedItem() == null) {
            UtilsTools.displayAlertDialog(getActivity(), getString(R.string.missing_room_info));
            isError = true;
        }

        // Check if numeric values has been filled correctly
        for (int i = 0; i < etList.length; i++) {
            final TextView et = etList[i];

            final String str = et.getText().toString();

            if (str.isEmpty()) {
                et.setError(getString(R.string.required_field));
                isError = true;
            } else {
                try {
                    // Double.valueOf accepts "2.5" but throws on "2,5", which marks the field as
                    // wrong_value.
                    values[i] = Double.valueOf(str);
                } catch (NumberFormatException e) {
                    et.setError(getString(R.string.wrong_value));
                    isError = true;
                }
            }
        }

        // A list without an adapter is skipped.
        for (RecyclerView rv : new RecyclerView[] { _rvBuildingPresta, _rvFurniturePresta, _rvEquipmentPresta }) {
            if (rv == null || rv.getAdapter() == null)
                continue;

            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // findViewHolderForAdapterPosition returns null for a position with no laid-out
                // holder, and such rows are not checked.
                final RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);

                if (holder != null) {
                    // Each holder is cast to Validable; |= keeps an error found earlier.
                    isError |= !((Validable) holder).validate();
                }
            }
        }

        if (isError)
            return;

        // The selected position indexes the backing list directly, because the spinner adapter is
        // built on that same list.
        _disaster.setRoomTypeId(_typesList.get(_spinnerType.getSelectedItemPosition()).getId());
        _disaster.setRoomLocationId(_locationsList.get(_spinnerLocation.getSelectedItemPosition()).getId());

        _disaster.setLength(values[0]);
        _disaster.setWidth(values[1]);
        _disaster.setHeight(values[2]);

        _disaster.setPicturesComment(_picsComment);

        _disaster.setComment(_tvComment.getText().toString());

        final Box mediaBox = ((Rainbow) getActivity().getApplication()).getClassBox(Media.class);

        // Deletes queued by the remove buttons reach the view model only here, before the disaster
        // is saved.
        for (Runnable delete : _serviceDeletes) {
            delete.run();
        }

        // A new disaster gets its id from the insert callback, and its media stored under
        // DEFAULT_ID_FOR_MEDIA are moved to that id. An existing disaster's media already carry
        // its id.
        if (_disaster.getId() == 0) {
            _mainViewModel.insertDisaster(_disaster, disasterId ->  {
                updateLinkedMediaObjectId(mediaBox, disasterId);
            });
        } else {
            _mainViewModel.insertDisaster(_disaster);
        }

        // Marks the edit as kept, so onDestroy neither clears anything nor removes media.
        _validated = true;

        _mainViewModel.setCurrentDisaster(null);

        getParentFragmentManager().popBackStack();
    }

    /**
     * Id 0 marks the disaster as unsaved for fillView, validateForm and the media lookups; a
     * current intervention must exist, since its id is read without a null check.
     */
    private Disaster createDisaster() {
        final Intervention currentIntervention = _mainViewModel.getCurrentIntervention();
        final Disaster disaster = new Disaster();

        disaster.setId(0);
        disaster.setInterventionId(currentIntervention.getId());

        return disaster;
    }

    private void deleteTempMedia() {
        // Without an activity the application and its media box can't be reached, so nothing is
        // removed.
        if (getActivity() == null)
            return;

        final Box mediaBox = ((Rainbow) getActivity().getApplication()).getClassBox(Media.class);

        // Editing: media now linked to the disaster but missing from the snapshot are removed,
        // compared through List.contains. New disaster: all Disaster media under
        // DEFAULT_ID_FOR_MEDIA are removed.
        if (_previousMedias != null && _disaster != null) {
            final List<Media> allMedias = Medias.getMedias(mediaBox, Disaster.class.getSimpleName(),
                    Disaster.PICS_PROPERTY, _disaster.getId());

            for (Media m : allMedias) {
                if (!_previousMedias.contains(m)) {
                    Medias.removeMedia(mediaBox, m);
                }
            }
        } else {
            Medias.removeObjectMedia(mediaBox, Disaster.class, DEFAULT_ID_FOR_MEDIA);
        }
    }

    /**
     * Moves a new disaster's media to its real id. For example, two media stored under instance id
     * 0 and newObjectId 17 both get instance id 17 and are written back in a single put.
     */
    private void updateLinkedMediaObjectId(final Box<Media> mediaBox, int newObjectId) {
        // Medias of a not yet saved disaster are those with request type PICS_PROPERTY and
        // instance id DEFAULT_ID_FOR_MEDIA.
        final List<Media> mediasList = Medias.getMedias(mediaBox, Disaster.class.getSimpleName(),
                Disaster.PICS_PROPERTY, DEFAULT_ID_FOR_MEDIA);

        for (Iterator<Media> it = mediasList.iterator(); it.hasNext();) {
            final Media m = it.next();

            m.setInstance_id(newObjectId);
        }

        mediaBox.put(mediasList);
    }

    /**
     * The list is refreshed first, so the saved location can then be looked up in it.
     */
    private void onRoomLocationsListChanged(List<RoomLocation> l) {
        updateSpinnerAdapter(_locationsList, l, _spinnerLocationAdapter);
        updateSpinnerSelectedItem(_spinnerLocation);
    }

    /**
     * The list is refreshed first, so the saved room type can then be looked up in it.
     */
    private void onRoomTypesListChanged(List<RoomType> l) {
        updateSpinnerAdapter(_typesList, l, _spinnerTypeAdapter);
        updateSpinnerSelectedItem(_spinnerType);
    }

    private void onIdentificationsListChanged(List<Identification> l) {
        updateSpinnerAdapter(_identList, l, _spinnerIdentAdapter);
        // Building rows hold spinners on the identification adapter, so the whole list is rebound
        // to show the new values.
        _buildingServicesAdapter.notifyDataSetChanged();
    }

    private void onMaterialsListChanged(List<Material> l) {
        updateSpinnerAdapter(_materialsList, l, _spinnerMaterialsAdapter);
        // Building rows hold spinners on the material adapter, so the whole list is rebound to
        // show the new values.
        _buildingServicesAdapter.notifyDataSetChanged();
    }

    private void onServicesListChanged(List<Service> l) {
        updateSpinnerAdapter(_servicesList, l, _spinnerServicesAdapter);
        // Building rows hold spinners on the service adapter, so the whole list is rebound to show
        // the new values.
        _buildingServicesAdapter.notifyDataSetChanged();
    }

    private void onEquipmentsListChanged(List<Equipment> l) {
        updateSpinnerAdapter(_equipList, l, _spinnerEquipAdapter);
        // Equipment rows hold spinners on the equipment adapter, so that list is rebound instead.
        _equipmentServicesAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces adapterList's contents in place with l; a null l leaves it empty. The adapter may
     * be null, as the location and type adapters are until initSpinners runs.
     */
    private<T extends Nameable> void updateSpinnerAdapter(List<T> adapterList, List<T> l, SpinnerAdapter<T> adapter) {
        adapterList.clear();

        if (l != null) {
            adapterList.addAll(l);
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onMultiPictureCommentModified(String objectType, int requestType, String comment) {
        // Only the disaster's own picture comment is kept, the one with request type PICS_PROPERTY.
        if (objectType.equals(Disaster.class.getSimpleName()) && requestType == Disaster.PICS_PROPERTY) {
            _picsComment = comment;
        }
    }

    /**
     * Recreates all six adapters over the same backing lists, so their contents carry over. Only
     * the type and location spinners are attached here; the other four reach the service rows
     * through the holder factories.
     */
    private void initSpinners() {
        _spinnerTypeAdapter = new SpinnerAdapter<>(getContext(), _typesList);
        _spinnerLocationAdapter = new SpinnerAdapter<>(getContext(), _locationsList);

        _spinnerIdentAdapter = new SpinnerAdapter<>(getContext(), _identList);
        _spinnerMaterialsAdapter = new SpinnerAdapter<>(getContext(), _materialsList);
        _spinnerServicesAdapter = new SpinnerAdapter<>(getContext(), _servicesList);
        _spinnerEquipAdapter = new SpinnerAdapter<>(getContext(), _equipList);

        _spinnerType.setAdapter(_spinnerTypeAdapter);
        _spinnerLocation.setAdapter(_spinnerLocationAdapter);
    }

    /**
     * Used when spinner and list of values are asynchronously loaded, we have to check whether the right index is selected or not.
     * @param spinner Spinner
     */
    private void updateSpinnerSelectedItem(Spinner spinner) {
        if (_disaster == null)
            return;

        // The flag is cleared only when the saved id is found. For example, if the loaded types
        // lack the disaster's type id, index is -1 and a later list update tries again.
        if (spinner == _spinnerType) {
            if (!_waitingForTypeSpinnerUpdate || _typesList.size() == 0)
                return;

            final int index = UtilsTools.findFirstIndexInList(_typesList, t -> t.getId() == _disaster.getRoomTypeId());

            if (index != -1) {
                _waitingForTypeSpinnerUpdate = false;
                spinner.setSelection(index);
            }
        } else if (spinner == _spinnerLocation) {
            // Same rule as for the type spinner, applied to the location list and the disaster's
            // room location id.
            if (!_waitingForLocationSpinnerUpdate || _locationsList.size() == 0)
                return;

            final int index = UtilsTools.findFirstIndexInList(_locationsList, l -> l.getId() == _disaster.getRoomLocationId());

            if (index != -1) {
                _waitingForLocationSpinnerUpdate = false;
                spinner.setSelection(index);
            }
        }
    }
}
