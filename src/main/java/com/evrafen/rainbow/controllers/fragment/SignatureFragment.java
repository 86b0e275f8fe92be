/*
 * Walks the user through a list of documents to sign, one at a time. For the current position it
 * streams the PDF from the document's link into a viewer and redraws any signature already saved
 * for that document. On "next" it saves the drawn signature as a JPEG file plus a Media record,
 * then advances. The list comes from the activity-scoped InterventionDetailViewModel at attach
 * time and is replaced by a JSON "documents" argument when one is given. _position is the state
 * that back, next, save and refresh all read; file, network and database work runs on background
 * threads and hands results back to the UI thread; after the last document is saved the completion
 * listener is told and the fragment pops the back stack.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.models.DocToSign;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.utils.UtilsTools;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;
import com.evrafen.rainbow.views.popup.LoaderPopup;

import io.objectbox.Box;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class SignatureFragment extends Fragment {

    /*---------- !\ ----------\ CONSTANTE et VARIABLE /---------- /!\ ----------*/

        /*---------- /!\ ----------\ CONSTANTE /---------- /!\ ----------*/

    private final static String TAG = SignatureFragment.class.getSimpleName();
    /**
     * Set through setCompleteListener; when it is null, finishing the last document only pops the
     * back stack.
     */
    private OnSignatureCompleteListener _completeListener;



        /*---------- /!\ ----------\ VARIABLE /---------- /!\ ----------*/

    private ConstraintLayout _signatureFragContainer ;
    private SignaturePad _signaturePad ;
    private Button _btBack ;
    private ImageButton _btClearSignature;
    private Button _btNext ;
    private PDFView _pdfView ;
    private ArrayList<DocToSign> _docToSignModels ;
    /**
     * Index into _docToSignModels of the document on screen; starts at 0 and moves by one through
     * the back and next buttons.
     */
    private int _position = 0;
    private InterventionDetailViewModel _viewModel;
    private Intervention _intervention = null;
    /**
     * Store for the Media records that hold each document's signature file path, read when a
     * document is shown and written when it is saved.
     */
    private Box<Media> _mediaBox;
    private LoaderPopup _loader;

    /*---------- !\ ----------\ METHODES /---------- /!\ ----------*/

        /*---------- /!\ ----------\ COMPOSANT DU FRAGMENT  /---------- /!\ ----------*/


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Get intervention
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
        _intervention = _viewModel.getCurrentIntervention(); // initialisation _intervention the value from the ModelView
        _docToSignModels = _intervention.getDocToSign();
        _mediaBox = ((Rainbow) getActivity().getApplication()).getClassBox(Media.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signature_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null "documents" argument, a JSON array of DocToSign, overrides the list taken
        // from the intervention in onAttach.
        if (getArguments() != null && getArguments().getString("documents") != null) {
            _docToSignModels = UtilsTools.fromJson(getArguments().getString("documents"), new TypeToken<ArrayList<DocToSign>>() {}.getType());
        }
        initView(view);
        initListeners();
        // Views and listeners must exist first, because the refresh clears the pad and may relabel
        // the next button.
        updateDataDependingOnPosition();
    }

    private void initView(View view){

        this._btBack = view.findViewById(R.id.back) ;
        this._btNext = view.findViewById(R.id.next) ;
        this._signaturePad = view.findViewById(R.id.signature_pad);
        this._btClearSignature = view.findViewById(R.id.clearSignature) ;
        this._pdfView = view.findViewById(R.id.pdfView);
        this._signatureFragContainer = view.findViewById(R.id.signature_frag_container);
        this._pdfView.setMinZoom(1.8f);
        this._loader = new LoaderPopup(this.getActivity());
    }


    private void initListeners() {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( v.getId() == R.id.back ) {
                    // The refresh only ever sets the "terminate" label, so leaving the last
                    // document must put the "next" label back here.
                    if (isLast()) {
                        _btNext.setText(getResources().getString(R.string.next));
                    }
                    // Back action : show the previous document or finish the fragment
                    if (_position == 0) {
                        // If first document, go back in the action flow
                        getActivity().onBackPressed();
                    } else {
                        _position--;
                        updateDataDependingOnPosition();
                    }
                } else if( v.getId() == R.id.next ) {
                    // Next action : save the signature then show the next document
                    saveSignature(() -> displayNext());
                } else if (v.getId() == R.id.clearSignature) {
                    _signaturePad.clear();
                }
            }
        };
        this._btBack.setOnClickListener(onClickListener);
        this._btNext.setOnClickListener(onClickListener);
        this._btClearSignature.setOnClickListener(onClickListener);

    }

    /**
     * Zooms to 1.8, the same as the minimum zoom set in initView, around a pivot at x = 50 px and
     * y = the container's top edge on screen.
     */
    private void zoomPdfToCenter() {

        int[] locationOnScreen = new int[2];
        _signatureFragContainer.getLocationOnScreen(locationOnScreen);
        PointF pivot = new PointF();
        pivot.x = 50;
        pivot.y = locationOnScreen[1];
        _pdfView.zoomCenteredTo(1.8f, pivot);
    }

    private void saveSignature(Runnable onSaveSignature) {
        // An empty pad blocks advancing: only a toast is shown and no loader dialog is opened.
        if (this._signaturePad.isEmpty()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.signature_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = UtilsTools.createSimpleLoaderDialog(getActivity());
        dialog.show();
        AsyncTask.execute(() -> {
            try {
                // Récupérer l'image
                DocToSign doc = this._docToSignModels.get(_position);
                // The name is built from both ids, for example id 12 and system document 7 give
                // sign_12_7.jpg, so signing the same document again overwrites the same file.
                File file = new File(getContext().getFilesDir(), "sign_"+doc.getId()+"_"+doc.getSystemDocumentId()+".jpg");

                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                // JPEG at quality 80; a failed compression is only reported to Crashlytics, and
                // the Media record is still saved.
                if (!this._signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.JPEG, 80, outputStream))
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("saveSignature failed to compress image"));
                outputStream.close();

                // The lookup key is the class name, type SIGNATURES and the document id, the same
                // key used when restoring. An existing record only gets its path replaced, so each
                // document keeps a single record.
                Media media = Medias.getMedia(_mediaBox, DocToSign.class.getSimpleName(), Intervention.SIGNATURES, doc.getId());
                if (media == null) {
                    media = new Media(file.getPath(), 0, "",
                            DocToSign.class.getSimpleName(), Intervention.SIGNATURES, doc.getId());
                } else {
                    media.setPath(file.getPath());
                }
                Medias.saveMedia(_mediaBox, media);
                dialog.dismiss();
                // The fragment may have been detached while the work ran; in that case the
                // callback is dropped.
                if (this.getActivity() != null)
                    this.getActivity().runOnUiThread(onSaveSignature);
            } catch (Exception ex) {
                Log.e(TAG, "Exception while saving signature : " + ex.getMessage());
                dialog.dismiss();
                // A toast needs the UI thread.
                if (this.getActivity() != null)
                    this.getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), getResources().getString(R.string.error_occurred_please_try_again), Toast.LENGTH_SHORT).show());
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        });
    }

    private boolean isLast(){
        // For three documents this is true only at position 2; for an empty list size - 1 is -1,
        // so it is never true.
        return _position == _docToSignModels.size() - 1;
    }

    private void displayNext() {
        if (isLast()) {
            /* If the current doc is last in list, notify the listener and leave the doc view */
            if (_completeListener != null) {
                _completeListener.onSignatureComplete();
            }
            // getFragmentManager returns null once the fragment is no longer attached, so the pop
            // is skipped then.
            FragmentManager manager = this.getFragmentManager();
            if(manager != null) {
                manager.popBackStack();
            }
        } else {
        /* if the current doc is not last in list, display the next one */
            _position++;
            updateDataDependingOnPosition();
        }
    }


    // Refresh view (and data) depending on the current _position
    private void updateDataDependingOnPosition(){
        this._signaturePad.clear();
        // An out-of-range position or a null entry leaves only the cleared pad: no loader, no PDF
        // and no restored signature.
        if( _position < this._docToSignModels.size() && this._docToSignModels.get(_position) != null ) {

            if (isLast()) {
                _btNext.setText(getResources().getString(R.string.terminate));
            }
            // Shown before the background work and dismissed once the PDF has loaded or the stream
            // could not be opened.
            _loader.show();
            AsyncTask.execute(() -> {
                // Récupérer le document dans la liste
                DocToSign doc = this._docToSignModels.get(_position);
                try {
                    // The URL stream is opened on this background thread because Android does not
                    // allow network access on the main thread; PDFView reads it later.
                    InputStream inputStream = new URL(this._docToSignModels.get(_position).getLink()).openStream();
                    // Mettre le PDF, on the UI thread that owns the view
                    this._pdfView.post(() -> this._pdfView.fromStream(inputStream).onLoad(nbPages -> {
                        zoomPdfToCenter();
                        _loader.dismiss();
                    }).load());
                } catch(Exception ex) {
                    Log.e("Exception", ex.getLocalizedMessage());
                    // No document to show: the screen is not left blocked.
                    _loader.dismiss();
                }

                // Same lookup key as saveSignature, so a signature saved earlier for this document
                // is decoded here, off the UI thread, and drawn back onto the pad.
                Media media = Medias.getMedia(_mediaBox, DocToSign.class.getSimpleName(), Intervention.SIGNATURES, doc.getId());
                if (media != null && media.getPath() != null) {
                    Bitmap signatureImage = BitmapFactory.decodeFile(media.getPath());
                    if (this.getActivity() != null) {
                        this.getActivity().runOnUiThread(() -> this._signaturePad.setSignatureBitmap(signatureImage));
                    }
                }
            });
        }
    }

    /**
     * Must be set before the last document is saved for the listener to be told about completion.
     */
    public void setCompleteListener(OnSignatureCompleteListener listener) {
        this._completeListener = listener;
    }

    public interface OnSignatureCompleteListener {
        void onSignatureComplete();
    }
}
