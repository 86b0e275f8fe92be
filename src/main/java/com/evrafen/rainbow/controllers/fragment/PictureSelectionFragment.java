/*
 * Base class for fragments that get a picture from the gallery or from the camera and then
 * receive, through onPictureReady, the path of a compressed JPEG in the app's external Pictures
 * directory. onCreate registers both activity-result launchers, and subclasses call
 * getPhotoFromGallery or takePicture to launch them. For the camera, the target file is chosen
 * before launch. Its path is kept in the saved state, so onPictureTaken can still find it when the
 * fragment was recreated while the camera was open.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.utils.UtilsTools;

import java.io.File;
import java.util.Random;

public abstract class PictureSelectionFragment extends Fragment {

    /**
     * Bundle key under which the pending camera file path is saved and restored.
     */
    private static final String KEY_FILE_PATH = "takenPicturePath";
    private static final String TAG = PictureSelectionFragment.class.getSimpleName();

    private ActivityResultLauncher<String> _galleryGetter;
    private ActivityResultLauncher<Uri> _cameraPictureGetter;
    /**
     * Target file of the current camera capture; written by takePicture, saved in
     * onSaveInstanceState and restored in onCreate.
     */
    protected File _takenPicture;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {

            // Restored before the launchers are registered, so a camera result delivered after
            // recreation finds the file.
            if (savedInstanceState.containsKey(KEY_FILE_PATH))
                _takenPicture = new File(savedInstanceState.getString(KEY_FILE_PATH));
        }

        // Registration happens in onCreate because the AndroidX API requires it before the
        // fragment is started; results arrive later in the two callbacks.
        _galleryGetter = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicturePickedFromGallery);
        _cameraPictureGetter = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onPictureTaken);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (_takenPicture != null)
            outState.putString(KEY_FILE_PATH, _takenPicture.getAbsolutePath());
    }

    protected void getPhotoFromGallery() {
        // The launcher is null only if onCreate has not run yet.
        if (_galleryGetter != null)
            _galleryGetter.launch("image/*");
    }

    protected void takePicture() {
        if (_cameraPictureGetter == null)
            return;

        // The file name is a random number from 0 to 99999 plus ".jpeg"; for example, 4217 gives
        // "4217.jpeg".
        int fileName = new Random().nextInt(100000);

        try {
            // If building the path throws, the error is recorded to Crashlytics, a toast is shown,
            // and the camera is not launched.
            _takenPicture = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName + ".jpeg");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(getActivity(), getString(R.string.error_occurred_please_try_again), Toast.LENGTH_SHORT).show();
            return;
        }

        // The camera app writes through a content URI from the FileProvider with this authority,
        // not through a raw file path.
        Uri outputUri = FileProvider.getUriForFile(getContext(), "com.evrafen.rainbow.fileprovider", _takenPicture);

        // The result carries only a success flag; the picture itself is found through
        // _takenPicture.
        _cameraPictureGetter.launch(outputUri);
    }

    /**
     * GetContent delivers a null URI when the user cancels, and then nothing happens.
     */
    private void onPicturePickedFromGallery(Uri imageUri) {
        if (imageUri != null) {

            ContentResolver resolver = getContext().getContentResolver();

            int fileName = new Random().nextInt(100000);

            File compressedPicture = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName + ".jpeg");

            boolean fileCreated;

            try {
                // createNewFile returns false if a file with the same random name already exists;
                // that case then fails with a toast instead of overwriting the file.
                fileCreated = compressedPicture.createNewFile();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                fileCreated = false;
            }

            // Compression is attempted only when the file was created; it reads the picked content
            // and writes the result into the new file.
            if (fileCreated && UtilsTools.compressImage(resolver, imageUri, compressedPicture))
                onPictureReady(compressedPicture.getPath());
            else
                Toast.makeText(getActivity(), getString(R.string.image_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void onPictureTaken(boolean success) {
        if (!success || _takenPicture == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_occurred_please_try_again), Toast.LENGTH_SHORT).show();
            return;
        }

        Uri outputUri = FileProvider.getUriForFile(getContext(), "com.evrafen.rainbow.fileprovider", _takenPicture);
        // Compresses the capture in place: it reads through the same FileProvider URI and writes
        // back to the same file.
        boolean isCompressed = UtilsTools.compressImage(getContext().getContentResolver(), outputUri, _takenPicture);

        if (isCompressed)
            onPictureReady(_takenPicture.getPath());
        else {
            Toast.makeText(getActivity(), getResources().getString(R.string.image_failed), Toast.LENGTH_SHORT).show();
            Log.e("prise de photo", "onActivityResult => Une erreur s'est produite lors de l'upload de photo (caméra)");
        }
    }

    /**
     * Called only on success, with the path of the compressed file.
     */
    protected abstract void onPictureReady(String filePath);
}
