/*
 * Shows and edits one picture tied to an object, keyed by a class name, a property number and an
 * object id, along with a date and an hour for that picture. newInstance packs the values into
 * arguments, and onCreate reads them back. onViewCreated then looks up the stored Media in the
 * ObjectBox box and loads it with Glide. Camera, gallery, fullscreen, delete and hour buttons all
 * go through onClick. New pictures arrive through onPictureReady and edited ones through
 * onActivityResult, and both save a Media and redisplay it. Hour edits update the label and the
 * ModifyListenerSingle set by the host.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.controllers.activity.FullscreenImageModifyActivity;
import com.evrafen.rainbow.interfaces.TimePickerListener;
import com.evrafen.rainbow.interfaces.YesNoInterface;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;

import io.objectbox.Box;

import java.io.File;
import java.util.Random;

public class SinglePictureFragment extends PictureSelectionFragment implements TimePickerListener, View.OnClickListener {

    //region Constants
    private static final String TAG = SinglePictureFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance; onCreate reads all but ARGS_HOUR_EDITABLE, which
     * onViewCreated reads straight from the arguments.
     */
    private static final String ARGS_TITLE = "title";
    private static final String ARGS_CLASS = "objectClass";
    private static final String ARGS_PROPERTY = "objectProperty";
    private static final String ARGS_DATE = "date";
    private static final String ARGS_HOUR = "hour";
    private static final String ARGS_ID = "id";
    private static final String ARGS_HOUR_EDITABLE = "isHourEditable";

    // Request code used when opening the fullscreen media editor
    private static final int REQUEST_CODE_MODIFY_MEDIA = UtilsConstant.RESULT_MODIF_PICTURE;
    //endregion

    //region Variables
    @Nullable private String _title;
    /**
     * Simple class name rather than the Class itself, so it fits in the argument Bundle; with the
     * property and id it forms the key for every Medias lookup.
     */
    @Nullable private String _objectClass;
    private int _objectProperty;
    /**
     * Becomes -1 when newInstance received a null objectId, so the Media key then carries -1 as
     * its id.
     */
    private int _objectId;

    /**
     * Assigned only in onViewCreated when an activity is attached; every Medias call passes it as
     * is, null or not.
     */
    @Nullable private Box<Media> _mediaBox;
    /**
     * notifyUpdate overwrites both values, while onTimeDefined changes only the hour label and
     * leaves _defaultHour as it was.
     */
    private String _defaultDate;
    private String _defaultHour;

    // Views
    private TextView _tvDate, _tvHour, _tvTitle, _tvDeleteCaption, _tvChangeHourCaption;
    private ImageButton _btCamera, _btGallery, _btDelete, _btChangeHour;

    private ImageView _imageView;


    /**
     * Kept in a plain field, so it is lost on recreation and the host has to set it again.
     */
    private ModifyListenerSingle _modifyListener;
    //endregion

    public SinglePictureFragment() {
        super();
    }


    /**
     * Factory to construct single picture fragment
     * @param title : the top title
     * @param objectClass : the Class of the object associated to media
     * @param objectId : the objectId associated to media, when object already created
     * @param propertyId : the propertyId associated to media
     * @param defaultDate : the default date for the media
     * @param defaultHour : the default hour for the media
     * @param isHourEditable : true if the hour of the picture is modifiable
     * @return : the fragment
     */
    public static SinglePictureFragment newInstance(String title, Class objectClass, @Nullable Integer objectId, int propertyId, String defaultDate, String defaultHour, boolean isHourEditable) {
        // The id is written only when non-null, so onCreate's -1 default stands for an object
        // without an id.
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_CLASS, objectClass.getSimpleName());
        args.putInt(ARGS_PROPERTY, propertyId);
        args.putString(ARGS_DATE, defaultDate);
        args.putString(ARGS_HOUR, defaultHour);
        args.putBoolean(ARGS_HOUR_EDITABLE, isHourEditable);
        if ( objectId != null) {
            args.putInt(ARGS_ID, objectId);
        }

        SinglePictureFragment fragment = new SinglePictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_single_picture, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                Bundle args = getArguments();
                // A missing key falls back to an empty string or -1; with no arguments at all, the
                // fields keep their Java defaults.
                _title = args.getString(ARGS_TITLE, "");
                _objectClass = args.getString(ARGS_CLASS, "");
                _objectProperty = args.getInt(ARGS_PROPERTY, -1);
                _defaultDate = args.getString(ARGS_DATE, "");
                _defaultHour= args.getString(ARGS_HOUR, "");
                _objectId = args.getInt(ARGS_ID, -1);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void setModifiedListener(ModifyListenerSingle listener) {
        _modifyListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _imageView = view.findViewById(R.id.imageSaved);
        _btDelete = view.findViewById(R.id.remove_picture);
        _tvDate = view.findViewById(R.id.textDateIntervention);
        _tvHour = view.findViewById(R.id.textHeureIntervention);
        _btGallery = view.findViewById(R.id.gallery_image);
        _btCamera = view.findViewById(R.id.picture_image);
        _tvTitle = view.findViewById(R.id.textIntervention);
        _btChangeHour = view.findViewById(R.id.change_date);
        // Each button's word shows and hides with it.
        _tvDeleteCaption = view.findViewById(R.id.remove_picture_caption);
        _tvChangeHourCaption = view.findViewById(R.id.change_date_caption);

        Activity activity = getActivity();
        if (activity != null) {

            // The application object must be a Rainbow for this cast to succeed.
            _mediaBox = ((Rainbow) activity.getApplication()).getClassBox(Media.class);
        }

        // First of all, check if photo is not already in the db
        Media photo = Medias.getMedia(_mediaBox, _objectClass, _objectProperty, _objectId);
        // A stored picture is shown at once, which also reveals the delete button and its caption.
        if ( photo != null) {
            showImageinImageView(photo.getPath(), _imageView);
        }



        _tvTitle.setText(_title);

        // Skipped after recreation so the labels are not reset to the argument defaults; it must
        // run after the TextViews are found above.
        if(savedInstanceState == null) {
            notifyUpdate(_defaultDate, _defaultHour);
        }

        // The hour button and its caption appear only when the factory got isHourEditable true.
        if ( getArguments() != null && getArguments().getBoolean(ARGS_HOUR_EDITABLE)) {
            _btChangeHour.setVisibility(View.VISIBLE);
            _tvChangeHourCaption.setVisibility(View.VISIBLE);
        }
        else {
            _btChangeHour.setVisibility(View.GONE);
            _tvChangeHourCaption.setVisibility(View.GONE);
        }


        // All five views share this fragment as listener, and onClick tells them apart by view id.
        _btDelete.setOnClickListener(this);
        _imageView.setOnClickListener(this);
        _btGallery.setOnClickListener(this);
        _btCamera.setOnClickListener(this);
        _btChangeHour.setOnClickListener(this);
    }

    //region Events
    @Override
    public void onClick(View v) {

        // Get photo from gallery
        if (v.getId() == R.id.gallery_image) {
            // When the permission check fails, nothing more happens for this click.
            if (UtilsTools.checkCameraAndStoragePermissions(getActivity())) {
                getPhotoFromGallery();
            }
        }
        // Get photo from Camera
        else if (v.getId() == R.id.picture_image) {
            if (UtilsTools.checkCameraAndStoragePermissions(getActivity())) {
                takePicture();
            }
        }
        // Show photo in fullscreen
        else if (v.getId() == R.id.imageSaved) {
            // An empty ImageView means no picture, so the editor opens only once one is shown.
            if (_imageView.getDrawable() != null) {

                Media photo = Medias.getMedia(_mediaBox, _objectClass, _objectProperty, _objectId);

                // The photo already exist
                Intent intent = new Intent(getActivity(), FullscreenImageModifyActivity.class);
                // The Media goes out as JSON under "media"; the editor's answer returns in
                // onActivityResult with REQUEST_CODE_MODIFY_MEDIA.
                intent.putExtra("media", new Gson().toJson(photo));
                startActivityForResult(intent, REQUEST_CODE_MODIFY_MEDIA);
            }
        } else if (v.getId() == R.id.change_date) {
            // The label writes hours as "14h30", which becomes "14:30" for the picker; the chosen
            // time comes back in onTimeDefined.
            String initialTime = _tvHour.getText().toString().replace("h", ":");

            UtilsTools.showTimePicker(getActivity(), initialTime, this);
       }
       else if (v.getId() == R.id.remove_picture) {
            UtilsTools.genericYesNoDialog(
                    getActivity(),
                    getActivity().getResources().getString(R.string.are_you_sure),
                    "",
                    new YesNoInterface() {
                        @Override
                        public void positiveMethod(DialogInterface dialog) {
                            Media photo = Medias.getMedia(_mediaBox, _objectClass, _objectProperty, _objectId);
                            // The file is deleted before the database entries, while its path can
                            // still be read from the stored Media.
                            if (photo !=null && photo.getPath() != null) {
                                File file = new File(photo.getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            Medias.removeMedias(_mediaBox, _objectClass, _objectProperty, _objectId);

                            // With the drawable cleared, clicks on the image do nothing until a
                            // new picture is loaded.
                            _imageView.setImageDrawable(null);
                            _btDelete.setVisibility(View.GONE);
                            _tvDeleteCaption.setVisibility(View.GONE);
                        }

                        @Override
                        public void negativeMethod(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    }
            );
        }

    }
    //endregion

    @Override
    protected void onPictureReady(String temporaryStoredPhotoPath) {
        manageMedia(temporaryStoredPhotoPath);
    }


    /**
     * Ignores a picture that fails the validity check. Otherwise it removes stored entries for
     * this key first so the new Media does not sit beside them, then saves and shows it.
     */
    private void manageMedia (String mediaPath) {

        // Ensure than photo is handled correctly
        if ( !UtilsTools.checkPictureValid(mediaPath, getContext()))
            return;

        // Remove old image if exists
        Medias.removeMedias(_mediaBox, _objectClass, _objectProperty, _objectId);

        // The second argument is a random number from 0 to 999999999, and the third is an empty
        // string.
        Media newMedia = new Media(
                mediaPath,
                new Random().nextInt(1000000000),
                "",
                _objectClass,
                _objectProperty,
                _objectId
        );

        Medias.saveMedia(_mediaBox, newMedia);

        showImageinImageView(mediaPath, _imageView);
    }

    /**
     * Public so a host can push new values. The date is passed through UtilsTools before display,
     * while the hour is shown exactly as given.
     */
    public void notifyUpdate(String date, String hour) {
        _defaultHour = hour;
        _defaultDate = date;
        _tvDate.setText(UtilsTools.transform_YYYY_MM_DDToDateFormatString(date));
        _tvHour.setText(_defaultHour);
    }

    //region UI

    private void showImageinImageView(String photoPath, ImageView imageView) {
        // Loads a PICTURE_WIDTH x PICTURE_HEIGTH centre crop with both Glide caches off, so a file
        // rewritten at the same path is read again.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .override(UtilsConstant.PICTURE_WIDTH, UtilsConstant.PICTURE_HEIGTH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(getActivity())
                .load(photoPath)
                .apply(requestOptions)
                .into(imageView);

        // Any shown picture makes the delete button and its caption visible.
        _btDelete.setVisibility(View.VISIBLE);
        _tvDeleteCaption.setVisibility(View.VISIBLE);
    }
    //endregion

    //region Inherited from activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Result of the fullscreen media editor
        if (requestCode == REQUEST_CODE_MODIFY_MEDIA) {

            // A cancelled or failed editor only logs the status text, and the stored Media is left
            // unchanged.
            if ( resultCode == Activity.RESULT_OK && data != null) {

                if ( data.getExtras() != null) {

                    // The edited Media arrives as JSON under "mediaModified", is saved as
                    // received, then reloaded from its path.
                    Media modifiedMedia = new Gson().fromJson(data.getExtras().getString("mediaModified"), Media.class);

                    // Store modified picture
                    Medias.saveMedia(_mediaBox, modifiedMedia);

                    showImageinImageView(modifiedMedia.getPath(), _imageView);
                }
            } else {
                Log.e("Result code", CommonStatusCodes.getStatusCodeString(resultCode));
            }
        }
        else {
            // Other request codes go to the parent class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion

    @Override
    public void onTimeDefined(String time) {
        // Only the label and the host are updated here; saving the hour is left to the listener,
        // which gets the property id to know which hour changed.
        _tvHour.setText(time);

        if (_modifyListener != null) {
            _modifyListener.onHourModified(_objectProperty, time);
        }
    }

    //region interfaces
    public interface ModifyListenerSingle {
        void onHourModified(int propertyId, String hour);
    }
    //endregion
}
