/*
 * Builds the synthesis screen of an intervention from child fragments: an end-of-intervention
 * picture with its hour, a multi-picture synthesis with a comment, and two container fragments.
 * Around them sit a technician spinner and buttons to sign, add an intervention and validate.
 * onAttach takes the Intervention from the activity-scoped InterventionDetailViewModel before
 * onCreate builds the children from it. Child edits return through the listener callbacks, which
 * change the Intervention and pass it to saveIntervention. Validating asks for confirmation, marks
 * the intervention validated and finishes the activity.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.adapters.SpinnerAdapter;
import com.evrafen.rainbow.controllers.fragment.dialog.AddInterventionDialogFragment;
import com.evrafen.rainbow.interfaces.YesNoInterface;
import com.evrafen.rainbow.models.DocToSign;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SyntheseFragment extends Fragment implements MultiPictureFragment.ModifyListener, SinglePictureFragment.ModifyListenerSingle, View.OnClickListener {



    //region Variables
    private AlphaAnimation _clickAnimation = new AlphaAnimation(1.0f, 0.6f);

    /**
     * Built in onCreate on first creation, or looked up again by container id after recreation.
     */
    private SinglePictureFragment _singlePictureFragment;
    private MultiPictureFragment _multiPictureFragment;
    private ConteneurSuiviMissionFragment _conteneurSuiviMissionFragment;
    private ConteneurFurtherInfoSynth _conteneurFurtherInfoSynth;

    private Spinner _techniciansSpinner;
    private Button _btValidate;
    private Button _btSignature;
    private SignatureFragment _signatureFragment;

    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity share this
     * instance and its Intervention.
     */
    private InterventionDetailViewModel _viewModel;

    /**
     * Read once in onAttach; later edits change this object in place and are handed to the
     * ViewModel.
     */
    private Intervention _intervention = null;
    //endregion

    //region Lifecycle
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);

        // onAttach runs before onCreate, so this is set by the time the init methods read it.
        _intervention = _viewModel.getCurrentIntervention();

        // With this fragment as owner, updates stop once it is destroyed; a non-null
        // NewIntervention relabels the add button.
        _viewModel.getNewIntervention().observe(this, this::onNewInterventionChanged);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * If the fragment has just been created, add the child fragments.
         * Otherwise, retrieve the child fragments restored by the child fragment manager.
         * */
        if (savedInstanceState == null) {
            // The fragment has just been created, let's initialize it

            initializeEndIntervention();

            initializeSynthesis();

            initializeFollowUpMission();

            initializeFurtherInfoSynth();

        } else {
            // Retrieve the restored child fragments
            _singlePictureFragment = (SinglePictureFragment) getChildFragmentManager().findFragmentById(R.id.infosInterventionSynthese);
            // Each cast relies on the container holding the type the init methods added; an empty
            // container yields null, which onResume checks for the two picture fragments.
            _multiPictureFragment = (MultiPictureFragment) getChildFragmentManager().findFragmentById(R.id.synthesis);
            _conteneurSuiviMissionFragment = (ConteneurSuiviMissionFragment) getChildFragmentManager().findFragmentById(R.id.suivi_mission);
            _conteneurFurtherInfoSynth = (ConteneurFurtherInfoSynth) getChildFragmentManager().findFragmentById(R.id.further_infos);
        }

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_synthese, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View containerSynthese = view.findViewById(R.id.containerSynthese);

        UtilsTools.checkSoftKeyboard(getActivity(), containerSynthese);


        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are set again on every resume because the children hold them in plain fields
        // that do not survive recreation.
        if (_multiPictureFragment != null) {
            _multiPictureFragment.setModifiedListener(this);
        }
        if ( _singlePictureFragment != null) {
            _singlePictureFragment.setModifiedListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_validate) {
            v.startAnimation(_clickAnimation);

            validate();
        }
    }

    private void onNewInterventionChanged(NewIntervention newIntervention) {
        // The button is looked up in the view, so updates arriving without a view are dropped; the
        // label only ever changes to the edit text.
        if ( newIntervention != null && getView() != null ) {
            Button btEditIntervention = getView().findViewById(R.id.bt_add_intervention);
            btEditIntervention.setText(R.string.edit_new_intervention);
        }
    }
    //endregion

    private void initView(View view) {

        _techniciansSpinner = view.findViewById(R.id.technician_list);

        _btValidate = view.findViewById(R.id.bt_validate);
        _btSignature = view.findViewById(R.id.bt_sign_docs);
        Button btAddIntervention = view.findViewById(R.id.bt_add_intervention);

        _btValidate.setOnClickListener(this);
        _btSignature.setOnClickListener(v -> startSignature());

        // The dialog opens on the fragment manager that holds this fragment, under the tag
        // "add_intervention".
        btAddIntervention.setOnClickListener(
                v -> {
                    AddInterventionDialogFragment addIntervDialog = new AddInterventionDialogFragment();
                    addIntervDialog.show(getFragmentManager(), "add_intervention");
                });

        initializeTechnicianSpinner();
    }

    //region Initialize fragment
    private void initializeEndIntervention() {

        // End intervention title
        String textIntervention = getResources().getString(R.string.text_end_intervention);

        String interventionHour = _intervention.getEndHour();

        // Use the current time when no end hour is saved
        if (interventionHour == null || interventionHour.length() == 0) {

            // With no saved end hour, the current time is used, formatted as "HH:mm", for example
            // 14:05. This default only reaches the child, and it is saved only if the user later
            // changes the hour.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.FRENCH);
            interventionHour = dateFormat.format(Calendar.getInstance().getTime());
        }

        // The property must match the INTERVENTION_FIN case in onHourModified, or hour changes are
        // ignored.
        _singlePictureFragment = SinglePictureFragment.newInstance(textIntervention, Intervention.class, _intervention.getId(), Intervention.INTERVENTION_FIN, _intervention.getEndDate(), interventionHour, true);

        // This is the same container id that onCreate searches after recreation.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.infosInterventionSynthese, _singlePictureFragment, "interventionEndFragment"
                ).commit();
    }

    private void initializeSynthesis() {
        String synthese = getResources().getString(R.string.synthese_consta);

        // With no Intervention, the synthesis child gets an empty comment.
        String commentSynthese = (_intervention != null) ? _intervention.getSynthesisConstative() : "";

        _multiPictureFragment = MultiPictureFragment.newInstance(synthese, Intervention.class, Intervention.SYNTHESE, commentSynthese);
        getChildFragmentManager().beginTransaction().replace(R.id.synthesis, _multiPictureFragment, "synthesisFragment").commit();
    }

    private void initializeFollowUpMission() {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();

        // Init the conteneur fragment which holds suivi mission fragments
        _conteneurSuiviMissionFragment = new ConteneurSuiviMissionFragment();

        // Both container fragments get an empty argument Bundle, so no values are passed to them
        // from here.
        _conteneurSuiviMissionFragment.setArguments(bundle);

        transaction.replace(R.id.suivi_mission, _conteneurSuiviMissionFragment).commit();
    }

    private void initializeFurtherInfoSynth() {

        // Init the conteneur fragment which holds furtherInfos fragments
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();

        _conteneurFurtherInfoSynth = new ConteneurFurtherInfoSynth();

        _conteneurFurtherInfoSynth.setArguments(bundle);

        transaction.replace(R.id.further_infos, _conteneurFurtherInfoSynth).commit();
    }

    /*
    * Fill the spinner with technician data
    *
    * */
    private void initializeTechnicianSpinner() {

        // Holds at most two technicians, technician 1 then technician 2, skipping nulls; spinner
        // positions index into this same list.
        final List<Technician> technicians = new ArrayList<>();
        if (_intervention.getTechnician1() != null) {
            technicians.add(_intervention.getTechnician1());
        }

        if (_intervention.getTechnician2() != null) {
            technicians.add(_intervention.getTechnician2());
        }

        SpinnerAdapter<Technician> adapter = new SpinnerAdapter<Technician>(getActivity(), technicians);

        _techniciansSpinner.setAdapter(adapter);

        // Select the last technician saved, if not, we select the first one
        if (_intervention.getSelectedTechnician() != 0) {
            // A saved id of 0 means none saved. An id not in the list leaves the spinner on its
            // first entry; for ids [7, 9] with saved 9, position 1 is selected.
            int index = UtilsTools.findFirstIndexInList(technicians, t -> t.getId() == _intervention.getSelectedTechnician());
            if (index != -1) {
                _techniciansSpinner.setSelection(index);
            }
        }

        // Each selection stores that technician's id and saves at once.
        _techniciansSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View itemView, int pos, long id) {

                        _intervention.setSelectedTechnician(technicians.get(pos).getId());

                        saveIntervention();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }
    //endregion

    //region Fragments listeners
    @Override
    public void onMultiPictureCommentModified(String className, int propertyId, String comment) {

        // Comments for other classes, or properties other than SYNTHESE, are ignored.
        if (className.equals(Intervention.class.getSimpleName())) {
            // Edits that arrive while there is no Intervention are dropped.
            if (_intervention == null) {
                return;
            }

            switch (propertyId) {
                // Synthesis comment
                case Intervention.SYNTHESE:
                    _intervention.setSynthesisConstative(comment);
                    saveIntervention();
                    break;


                default:
                    break;
            }
        }
    }

    @Override
    public void onHourModified(int property, String hour) {

        // Only INTERVENTION_FIN is handled, matching the property given to the end-of-intervention
        // child; other properties change nothing.
        if (_intervention == null) {
            return;
        }

        // Update intervention

        switch (property) {
            // End of intervention hour
            case Intervention.INTERVENTION_FIN:
                _intervention.setEndHour(hour);
                saveIntervention();
                break;

            default:
                // nothing to do
                break;
        }
    }
    //endregion

    //region Signature
    private void startSignature() {
        // Check if some docs are to be signed
        ArrayList<DocToSign> docsToSign = _intervention.getDocToSign();
        // With no documents to sign, only a notice is shown.
        if (docsToSign != null && docsToSign.size() > 0) {

            // Check if the synthesis is already signed
            Box<Media> mediaBox = ((Rainbow) getActivity().getApplication()).getClassBox(Media.class);

            // Get the signatures already saved for the intervention
            List<Media> mediaSignature = Medias.getInterventionSignatureMedias(mediaBox, _intervention);

            // Equal counts are taken as all signed; for example, 2 documents and 2 signature Media
            // show the notice, and the signature screen opens afterwards either way.
            if (mediaSignature != null && docsToSign.size() == mediaSignature.size()) {

                // All the docs are already signed, inform the user
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.docs_already_signed),
                        Toast.LENGTH_SHORT).show();
            }

            _signatureFragment = new SignatureFragment();

            // Begin the transaction
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            // Add the fragment
            ft.replace(R.id.main_container,
                    _signatureFragment,
                    "SignatureFragment"
            );

            // The activity's main container is replaced, and the back stack entry lets Back return
            // to this screen.
            ft.addToBackStack("Signature");

            // Commit the transaction
            ft.commit();
        } else {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.no_docs),
                    Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    //region Validate
    private void validate() {

        // Check if docs have to be signed
        ArrayList<DocToSign> docsToSign = _intervention.getDocToSign();
        String message = getResources().getString(R.string.are_you_sure_save);

        if (docsToSign != null && docsToSign.size() != 0) {

            // Check if the synthesis is already signed
            Box<Media> mediaBox = ((Rainbow) getActivity().getApplication()).getClassBox(Media.class);

            // Get the signatures already saved for the intervention
            List<Media> mediaSignature = Medias.getInterventionSignatureMedias(mediaBox, _intervention);

            // The reminder is added whenever the counts differ, for example 3 documents with 2
            // signatures; validating is still allowed.
            if (mediaSignature == null || docsToSign.size() != mediaSignature.size()) {
                message += "\n" + getResources().getString(R.string.sign_reminder);
            }
        }

        UtilsTools.genericYesNoDialog(getActivity(), "", message
                ,
                new YesNoInterface() {
                    @Override
                    public void positiveMethod(DialogInterface dialog) {
                        // Only a yes validates; no cancels the dialog and changes nothing.
                        validateIntervention();
                    }

                    @Override
                    public void negativeMethod(DialogInterface dialog) {
                        dialog.cancel();
                    }
                }
        );
    }

    private void validateIntervention() {

        // Set intervention as complete
        if (_intervention != null) {
            // The Intervention is saved as validated before the activity finishes; with no
            // Intervention, the activity still finishes.
            _intervention.setIsValidated(true);

            saveIntervention();
        }

        // Go back to previous activity
        getActivity().finish();
    }
    //endregion

    //region Persist values
    private void saveIntervention() {

        // Saving is skipped silently until both the ViewModel and the Intervention exist.
        if (_viewModel == null || _intervention == null)
            return;

        // Every save flags the Intervention as modified before handing it to the ViewModel.
        _intervention.setModified(true);

        _viewModel.saveIntervention(_intervention);
    }
    //endregion


}
