/*
 * Shows a titled photo strip and a comment box for one object, identified by class name, property
 * number and id, with its photos stored as Media records in an ObjectBox Box. onCreate reads the
 * arguments from newInstance; onViewCreated loads the stored medias and wires the views. The
 * gallery and camera buttons go through PictureSelectionFragment, whose onPictureReady stores a
 * new Media and appends it to the strip. Tapping an image opens FullscreenImageModifyActivity, and
 * its result replaces that entry. Comment edits typed by the user go to the optional
 * ModifyListener.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.adapters.RecyclerImagesAdapter;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.controllers.activity.FullscreenImageModifyActivity;
import com.evrafen.rainbow.interfaces.YesNoInterface;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Random;

public class MultiPictureFragment extends PictureSelectionFragment implements OnItemClickListener {
    private static final String TAG = MultiPictureFragment.class.getSimpleName();
    private ImageView _galleryImage;
    private ImageView _pictureImage;
    private TextView _tvTitle;
    private TextView _commentLength;
    private EditText _comment;
    private RecyclerView _recyclerViewImages;

    private RecyclerImagesAdapter _recyclerImagesAdapter;
    private LinearLayoutManager _linearLayoutManager;
    /**
     * Empty until initializeContent replaces it with the stored medias. The cast there requires
     * Medias.getMedias to return an ArrayList, or a ClassCastException is thrown.
     */
    private ArrayList<Media> _arrayListOfMedias;

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARGS_TITLE = "title";
    private static final String ARGS_CLASS = "objectClass";
    private static final String ARGS_PROPERTY = "objectProperty";
    private static final String ARGS_ID = "id";
    private static final String ARGS_COMMENT = "comment";

    private String _title;
    private String _objectClass;
    private int _objectId;
    /**
     * -1 when the argument is missing.
     */
    private int _objectProperty;
    private String _defaultComment;
    private ModifyListener _modifyListener;

    private Rainbow _polygonApp;
    private Activity _activity;
    private Box<Media> _mediaBox;
    private InterventionDetailViewModel _viewModel;

    /**
     * Only the class's simple name is kept, and Media records are matched on that string. A null
     * id leaves ARGS_ID out, so onCreate falls back to the current intervention's id.
     */
    public static MultiPictureFragment newInstance(String title, Class objectClass, Integer id, int objectProperty, String comment) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_CLASS, objectClass.getSimpleName());
        args.putInt(ARGS_PROPERTY, objectProperty);
        args.putString(ARGS_COMMENT, comment);
        if(id != null)
            args.putInt(ARGS_ID, id);
        MultiPictureFragment fragment = new MultiPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overload for objects that belong to the current intervention.
     */
    public static MultiPictureFragment newInstance(String title, Class objectClass, int objectProperty, String comment) {
        return newInstance(title, objectClass, null, objectProperty, comment);
    }

    /**
     * Fragments are recreated through a public no-argument constructor, so all state comes from
     * the arguments bundle.
     */
    public MultiPictureFragment(){
        _arrayListOfMedias = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
        Intervention currentIntervention = _viewModel.getCurrentIntervention();
        // Any exception while reading arguments is logged and sent to Crashlytics, and the
        // remaining fields keep their defaults. For example, without ARGS_ID and without a current
        // intervention, the getId call throws and _objectId stays 0.
        try {
            if (getArguments() != null) {
                Bundle args = getArguments();
                _title = args.getString(ARGS_TITLE, "");
                _objectClass = args.getString(ARGS_CLASS, "");
                _objectProperty = args.getInt(ARGS_PROPERTY, -1);
                _defaultComment = args.getString(ARGS_COMMENT, "");
                // The current intervention is read only without ARGS_ID, so an explicit id needs
                // none.
                _objectId = args.containsKey(ARGS_ID) ? args.getInt(ARGS_ID) : currentIntervention.getId();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conteneur_synth_desord, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initView(v);
        initializeContent();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only when recreated from saved state, the comment now in the box is reported once to the
        // listener.
        if(savedInstanceState != null)
            onCommentModified();
    }

    /**
     * On associe un listener pour notifier d'un changement
     */
    public void setModifiedListener(ModifyListener listener) {
        _modifyListener = listener;
    }

    /**
     * Initialise les vues de ce fragment
     */
    private void initView(final View v) {
        _galleryImage = v.findViewById(R.id.gallery_image);
        _pictureImage = v.findViewById(R.id.picture_image);
        _tvTitle = v.findViewById(R.id.title);
        _commentLength = v.findViewById(R.id.textLength);
        _comment = v.findViewById(R.id.comment);
        _recyclerViewImages = v.findViewById(R.id.recyclerViewImages);
        _activity = getActivity();
        if(_activity != null)
            _polygonApp = (Rainbow) _activity.getApplication();
        // Depends on the activity having been non-null just above; otherwise _polygonApp stays
        // null.
        _mediaBox = _polygonApp.getClassBox(Media.class);
        _tvTitle.setText(_title);
        // Fills the comment and counter from the argument. Callers outside this fragment can use
        // notifyUpdate later to replace the text.
        notifyUpdate(_defaultComment);
    }

    /**
     * Notifie qu'une mise à jour des données est nécessaire dans cette vue
     */
    public void notifyUpdate(String defaultComment) {
        _defaultComment = defaultComment;
        // Before the view exists, only the comment is stored; initView applies it when the view is
        // built.
        if(getView() == null) return;
        // Focus is cleared first so the TextWatcher, which reports only while the comment has
        // focus, does not treat this text change as a user edit.
        _comment.clearFocus();
        _comment.setText(_defaultComment);
        // Counter shows length over 1000, for example 42 characters gives "42 / 1000". The 1000
        // here is display text only.
        _commentLength.setText(_comment.length() + " / 1000");
    }

    /**
     * Initialise le contenu affiché dans ce fragment
     */
    private void initializeContent(){
        _arrayListOfMedias = (ArrayList<Media>) Medias.getMedias(_mediaBox,_objectClass,_objectProperty, _objectId);
        initRecyclerView(_arrayListOfMedias);
        // Scrolling to the item count brings the end of the strip into view.
        _recyclerViewImages.smoothScrollToPosition(_recyclerImagesAdapter.getItemCount());
        //listener from keyboard
        _comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                _commentLength.setText(_comment.length() + " / 1000");
                // Only typing into the focused comment reaches the listener; the counter updates
                // on every change.
                if(getActivity().getCurrentFocus() == _comment) {
                    onCommentModified();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //listener ajout de media et click image
        View.OnClickListener listener = v -> {
            if (v.getId() == R.id.gallery_image) {
                // At most LIMIT_IMAGE medias per object. The picker opens only when the permission
                // check returns true.
                if (_arrayListOfMedias.size() < UtilsConstant.LIMIT_IMAGE) {
                    if (UtilsTools.checkCameraAndStoragePermissions(getActivity())) {
                        getPhotoFromGallery();
                    }
                } else {
                    Toast.makeText(_activity, _activity.getResources().getString(R.string.limit_picture), Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.picture_image) {
                if (_arrayListOfMedias.size() < UtilsConstant.LIMIT_IMAGE) {
                    if (UtilsTools.checkCameraAndStoragePermissions(getActivity())) {
                       takePicture();
                    }
                } else {
                    Toast.makeText(_activity, _activity.getResources().getString(R.string.limit_picture), Toast.LENGTH_SHORT).show();
                }
            }
        };
        _galleryImage.setOnClickListener(listener);
        _pictureImage.setOnClickListener(listener);
    }

    /**
     * Initialise le recycler View
     */
    private void initRecyclerView(ArrayList<Media> medias) {
        // This fragment is the adapter's click listener, so image taps and remove taps arrive in
        // onItemClick.
        _recyclerImagesAdapter = new RecyclerImagesAdapter(_mediaBox, medias, this);
        // Horizontal strip, not reversed.
        _linearLayoutManager = new LinearLayoutManager(_activity, LinearLayoutManager.HORIZONTAL, false);
        _recyclerViewImages.setLayoutManager(_linearLayoutManager);
        _recyclerViewImages.setItemAnimator(new DefaultItemAnimator());
        _recyclerViewImages.setAdapter(_recyclerImagesAdapter);
    }

    /**
     * Notifie le listener que le commentaire a été modifié
     */
    private void onCommentModified() {
        // Nothing is reported until setModifiedListener has been called. The full current text is
        // sent with the object's class name and property.
        if(_modifyListener != null)
            _modifyListener.onMultiPictureCommentModified(_objectClass, _objectProperty, _comment.getText().toString());
    }

    @Override
    public void onItemClick(View v, final int pos) {
        if(v.getId() == R.id.image) {
            // Taps on an image that has no drawable yet are ignored.
            if (((ImageView)v).getDrawable() != null) {
                Intent myIntent = new Intent(getActivity(), FullscreenImageModifyActivity.class);
                // The media travels as Gson JSON, and its position comes back so the same entry
                // can be replaced. The request code is matched in onActivityResult.
                myIntent.putExtra("media", new Gson().toJson(_recyclerImagesAdapter.getItem(pos)));
                myIntent.putExtra("indexOfMedia", pos);
                startActivityForResult(myIntent, UtilsConstant.RESULT_MODIF_PICTURE);
            }
        } else if(v.getId() == R.id.remove_picture) {
            // Removal happens only after confirmation; "no" just cancels the dialog.
            UtilsTools.genericYesNoDialog(getActivity(),
                    getResources().getString(R.string.are_you_sure), "",
                    new YesNoInterface() {
                        @Override
                        public void positiveMethod(DialogInterface dialog) {
                            _recyclerImagesAdapter.removeItem(pos);
                        }

                        @Override
                        public void negativeMethod(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });
        }
    }

    /**
     * Sauvegarde comme media l'image passée en paramètre
     */
    @Override
    protected void onPictureReady(String path) {
        manageMedia(path);
    }

    /**
     * Vérifie l'image puis l'enregistre comme média
     */
    private void manageMedia(String path) {
        // An invalid picture is dropped without any message from this method.
        if(!UtilsTools.checkPictureValid(path, getContext())) return;

        // Second argument is a random int from 0 up to 999,999,999; the Media is keyed to this
        // fragment's object class, property and id.
        Media media = new Media(path, new Random().nextInt(1000000000), "", _objectClass, _objectProperty, _objectId);
        // Saved to the box before it is added to the strip, so the stored and displayed lists gain
        // the same entry.
        Medias.saveMedia(_mediaBox, media);
        _arrayListOfMedias.add(media);
        _recyclerImagesAdapter.notifyDataSetChanged();
        _recyclerViewImages.smoothScrollToPosition(_recyclerImagesAdapter.getItemCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == UtilsConstant.RESULT_MODIF_PICTURE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                //on récupere le média dans l'intent
                if (data.getExtras() != null) {
                    // The edited media comes back as Gson JSON under "mediaModified" and is saved
                    // before the list is touched.
                    Media media = new Gson().fromJson(data.getExtras().getString("mediaModified"), Media.class);
                    Medias.saveMedia(_mediaBox, media);
                    //on recupere l'index du média dans la liste
                    Integer index = data.getExtras().getInt("indexOfMedia");
                    // An index of -1 leaves the list unchanged; otherwise the entry sent from
                    // onItemClick is replaced and the strip redrawn.
                    if (index != null && index != -1) {
                        _arrayListOfMedias.set(index, media);
                        _recyclerImagesAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A cancelled or failed edit is only logged, and the list stays as it was.
                Log.e("Result code", CommonStatusCodes.getStatusCodeString(resultCode));
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Implemented by the owner of this fragment, which receives each user edit of the comment.
     */
    public interface ModifyListener {
        void onMultiPictureCommentModified(String objectClass, int objectProperty, String comment);
    }
}
