/*
 * Edits one process of the current intervention taken from the activity-scoped
 * InterventionDetailViewModel: a new process with id 0, or a clone of the current one, so edits go
 * to a copy and not to the object the view model holds. The process type comes from a spinner
 * backed by an observed list of types for the intervention's category. Description and result are
 * edited in two child MultiPictureFragment instances, which send text changes back through
 * onMultiPictureCommentModified. Validating inserts the process through the view model, and for a
 * new one relinks media stored under id 0 to the returned id. If the fragment is destroyed with
 * neither saved state nor validation, the current process is cleared and media added during the
 * session are deleted.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.adapters.SpinnerAdapter;
import com.evrafen.rainbow.controllers.fragment.dialog.AddProcessTypeDialogFragment;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.ProcessType;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;
import com.evrafen.rainbow.viewmodels.ProcessTypeViewModel;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AddProcessFragment extends MainFragment
        implements AddProcessTypeDialogFragment.OnProcessCreatedListener,
        MultiPictureFragment.ModifyListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Bundle key for the chosen type id, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_PROCESS_TYPE = "processType";
    /**
     * Instance id carried by media attached to a process that has not been inserted yet; equals
     * the id 0 given to a new process.
     */
    private static final int DEFAULT_ID_FOR_MEDIA = 0;


    private SpinnerAdapter                  _spinnerAdapter;
    private Spinner                         _spinnerProcessType;
    private InterventionDetailViewModel     _mainViewModel;
    /**
     * Backing list handed to the spinner adapter, so it is only ever refilled in place (clear then
     * addAll) and never reassigned; a new list would not reach the adapter.
     */
    private List<ProcessType>               _typesList = new ArrayList<>();
    private ProcessTypeViewModel            _processTypeViewModel;
    /**
     * Fully qualified because the simple name Process would resolve to java.lang.Process, which
     * Java imports implicitly.
     */
    private com.evrafen.rainbow.models.Process _process;
    private MultiPictureFragment            _descrFrag;
    private MultiPictureFragment            _resFrag;
    private ImageButton                     btnValidate;
    /**
     * True while the process holds a type id that the list does not contain yet; while set,
     * spinner callbacks may not overwrite the process with whatever type happens to be selected.
     */
    private boolean                         _waitingForSpinnerUpdate = false;
    /**
     * True from onSaveInstanceState until the next onResume, telling onDestroy that the
     * destruction comes with saved state and is not the user leaving.
     */
    private boolean                         _saveStateCalled = false;
    private boolean                         _validated = false;
    /**
     * Media linked to an existing process when it was opened; stays null for a new process, which
     * makes deleteTempMedia delete the id 0 media instead.
     */
    private List<Media>                     _previousMedias;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a rotation, so the edited copy and the media snapshot taken at the first
        // opening survive it.
        setRetainInstance(true);

        setTitle(getString(R.string.add_process));

        _mainViewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
        Intervention intervention = _mainViewModel.getCurrentIntervention();
        _process = _mainViewModel.getCurrentProcess();


        if (_process==null) {
            _process = new com.evrafen.rainbow.models.Process();
            _process.setId(0);  // id = 0 jusqu'à ce que l'utilisateur clique sur valider
            _process.setInterventionId(intervention.getId());
        } else {
            _process = _process.clone();
            Box mediaBox = ((Rainbow) getActivity().getApplication()).getClassBox(Media.class);
            // Taken here, before the child fragments are created, so anything added later in the
            // session is absent from the snapshot.
            _previousMedias = Medias.getMedias(mediaBox, com.evrafen.rainbow.models.Process.class.getSimpleName(), -1, _process.getId());
        }

        // When the app itself was recreated, only the chosen type id comes back through the
        // bundle.
        if (savedInstanceState!=null) {
            _process.setProcessTypeId(savedInstanceState.getInt(KEY_PROCESS_TYPE));
        }

        _processTypeViewModel = new ViewModelProvider(getActivity()).get(ProcessTypeViewModel.class);
        // Observer bound to this fragment's lifecycle; a list may arrive before the view exists,
        // which is why onProcessTypesListChanged checks for the adapter.
        _processTypeViewModel.getProcessTypesWithCategory(intervention.getInterventionCategory().getId()).observe(this, this::onProcessTypesListChanged);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_process, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Child fragments are created only on first creation. After recreation the fragment
        // manager restores them, so they are looked up by container. The field ids must match
        // the switch in onMultiPictureCommentModified.
        if (savedInstanceState==null) {
            // Each child gets the process id (0 for a new process), the field id it will report
            // back with, and the current text.
            _descrFrag =  MultiPictureFragment.newInstance(getString(R.string.description), com.evrafen.rainbow.models.Process.class, _process.getId(), com.evrafen.rainbow.models.Process.DESCRIPTION_PROPERTY, _process.getDescription());
            _resFrag =  MultiPictureFragment.newInstance(getString(R.string.result), com.evrafen.rainbow.models.Process.class, _process.getId(), com.evrafen.rainbow.models.Process.RESULT_PROPERTY, _process.getResult());
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.description_container, _descrFrag)
                    .replace(R.id.result_container, _resFrag)
                    .commit();
        } else {
            _descrFrag = (MultiPictureFragment)getChildFragmentManager().findFragmentById(R.id.description_container);
            _resFrag = (MultiPictureFragment)getChildFragmentManager().findFragmentById(R.id.result_container);
        }
        // Set on both paths so that children restored by the fragment manager also report to this
        // instance.
        _descrFrag.setModifiedListener(this);
        _resFrag.setModifiedListener(this);

        _spinnerProcessType = view.findViewById(R.id.spinnerProceedType);
        initSpinner();

        view.findViewById(R.id.btnAddProcessType).setOnClickListener(v -> displayAddProcessTypeDialog());

        btnValidate = view.findViewById(R.id.btnValidate);
        btnValidate.setOnClickListener(v -> validateProcess());
    }

    @Override
    public void onResume() {
        super.onResume();
        // En cas de changement de configuration (rotation écran)
        _saveStateCalled = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        _saveStateCalled = true;
        // Only the type id goes into the bundle; description and result travel with the retained
        // instance.
        outState.putInt(KEY_PROCESS_TYPE, _process.getProcessTypeId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Si destruction et onSaveInstanceState non appelé : on détruit le fragment
        // et la création ne se fera pas sauf si l'utilisateur clique sur "Valider" avant...
        if (!_saveStateCalled && !_validated) {
            // Runs only when leaving without validation; deleteTempMedia checks getActivity
            // itself, since it can run after the activity is gone.
            _mainViewModel.setCurrentProcess(null);
            deleteTempMedia();
        }
    }

    private void validateProcess() {
        // -1 is the no-type value that onNothingSelected sets.
        if (_process.getProcessTypeId()==-1) {
            UtilsTools.displayAlertDialog(getActivity(), getString(R.string.missing_process_type));
            return;
        }
        Box mediaBox = ((Rainbow) getActivity().getApplication()).getClassBox(Media.class);
        // Id 0 means the process was never inserted, so the insert callback receives the new id
        // and relinks the media; the box is fetched here so the callback needs no activity.
        if (_process.getId()==0) {
            _mainViewModel.insertProcess(_process, (id) -> updateLinkedMediaObjectId(mediaBox, id));
        } else {
            _mainViewModel.insertProcess(_process);
        }
        // Set before popping so that the coming onDestroy neither clears the process nor deletes
        // media.
        _validated = true;
        _mainViewModel.setCurrentProcess(null);
        getParentFragmentManager().popBackStack();
    }

    private void updateInnerFragments() {
        // Guard for calls from the type callbacks, which can come before the child fragments
        // exist.
        if (_process!=null && _descrFrag!=null && _resFrag!=null) {
            _descrFrag.notifyUpdate(_process.getDescription());
            _resFrag.notifyUpdate(_process.getResult());
        }
    }

    // Supprimer la données associées à cet élément
    private void deleteTempMedia() {
        if (getActivity()!=null) {
            Box mediaBox = ((Rainbow) getActivity().getApplication()).getClassBox(Media.class);
            if (_previousMedias==null || _process==null ) {
                // New process: every Process media still under instance id 0 is deleted.
                Medias.removeObjectMedia(mediaBox, com.evrafen.rainbow.models.Process.class,  DEFAULT_ID_FOR_MEDIA);
            } else {
                // Récupérer tous les médias actuellement liés
                long instanceId = _process.getId();
                List<Media> currentMedias = Medias.getMedias(mediaBox, com.evrafen.rainbow.models.Process.class.getSimpleName(), -1, instanceId);
                // Supprimer uniquement ceux qui ont été ajoutés depuis l'ouverture du fragment
                for (Media media : currentMedias) {
                    // Uses Media.equals to match against the snapshot; anything not in it was
                    // added since opening.
                    if (!_previousMedias.contains(media)) {
                        Medias.removeMedia(mediaBox, media);
                    }
                }
            }
        }
    }


    /**
     * Une fois que l'élément à bien été inséré, tous les médias liés à l'identifiant temporaire
     * sont liés à l'identifiant définitif
     * @param id nouvel identifiant
     */
    private void updateLinkedMediaObjectId(Box<Media> mediaBox, int id) {
        // Takes every Process media still at instance id 0, gives each the new id, then writes
        // them all back with one put.
        List<Media> medias = Medias.getMedias(mediaBox, com.evrafen.rainbow.models.Process.class.getSimpleName(), -1, DEFAULT_ID_FOR_MEDIA);
        for (Media media : medias) {
            media.setInstance_id(id);
        }
        mediaBox.put(medias);
    }

    private void onProcessTypesListChanged(List<ProcessType> types) {
        // The list is cleared before the null check, so a null emission leaves the spinner empty.
        _typesList.clear();
        if (types!=null) {
            _typesList.addAll(types);
        }

        if (_spinnerAdapter!=null) {
            _spinnerAdapter.notifyDataSetChanged();
            // Reapplies the type selection; a pending type id is selected here once it shows up in
            // the new list.
            updateSpinnerSelectedItem();
        }
    }




    @Override
    public void onMultiPictureCommentModified(String className, int fieldId, String newComment) {
        if (className.equals(com.evrafen.rainbow.models.Process.class.getSimpleName())) {
            switch (fieldId) {
                // These are the field ids given to the description and result child fragments.
                case com.evrafen.rainbow.models.Process.DESCRIPTION_PROPERTY:
                    _process.setDescription(newComment);
                    break;
                case com.evrafen.rainbow.models.Process.RESULT_PROPERTY:
                    _process.setResult(newComment);
                    break;
            }
        }
    }


    private void displayAddProcessTypeDialog() {
        AddProcessTypeDialogFragment dlg = new AddProcessTypeDialogFragment();
        dlg.setProcessCreatedListener(this);
        dlg.show(getParentFragmentManager(), "AddProcessType");
    }


    @Override
    public void onProcessTypeCreated(ProcessType type) {
        // The new type gets the current intervention's category so that it shows up in the
        // category-filtered list being observed.
        type.setInterventionCategories(Arrays.asList(new Integer[]{_mainViewModel.getCurrentIntervention().getInterventionCategory().getId()}));
        _processTypeViewModel.saveProcessType(type, newId -> {
            type.setLocalId(newId);
            // After the save the process takes the new type; if the list has not been refreshed
            // yet, the next step sets the waiting flag and the observer finishes the selection.
            _process.initWithProcessType(type, true);
            updateSpinnerSelectedItem();
            updateInnerFragments();
        });
    }


    /**
     * Création de l'adapter du spinner
     */
    private void initSpinner() {
        _spinnerAdapter = new SpinnerAdapter(getContext(), _typesList);
        _spinnerProcessType.setAdapter(_spinnerAdapter);
        _spinnerProcessType.setOnItemSelectedListener(this);

        updateSpinnerSelectedItem();
    }

    private void updateSpinnerSelectedItem() {
        // With an empty list nothing is selected; the selection is retried when
        // onProcessTypesListChanged delivers a list.
        if (_typesList.size()==0) {
            return;
        }
        int index = findIndexOfProcessTypeWithId(_process.getProcessTypeId());
        if (index!=-1) {
            _waitingForSpinnerUpdate = false;
            _spinnerProcessType.setSelection(index);
        } else {
            // Attendre une éventuelle mise à jour de la base si ce n'est pas une création
            if (_process.getProcessTypeId()!=-1) {
                _waitingForSpinnerUpdate = true;
            }
        }
    }

    private int findIndexOfProcessTypeWithId(int id) {
        // -1 is never a real id, so it matches no position.
        if (id==-1) {
            return -1;
        }
        for (int i=0;i<_typesList.size();i++) {
            // Matches on the local id, which is what the process stores as its type id.
            if (_typesList.get(i).getLocalId()==id) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ProcessType type = _typesList.get(position);
        // On adapte le process à partir du process type sauf si création d'un process type qui met à jour la liste des process type
        if (_process!=null && _process.getProcessTypeId()!=type.getLocalId() && !_waitingForSpinnerUpdate) {
            _process.initWithProcessType(type, true);
            updateInnerFragments();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Marks the process as having no type, which validateProcess refuses.
        _process.setProcessTypeId(-1);
    }


}
