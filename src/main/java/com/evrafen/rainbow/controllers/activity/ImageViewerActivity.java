/*
 * Shows one image: Glide loads the document URL extra into the single ImageView, and the document
 * name extra becomes the screen title when it is present.
 */
package com.evrafen.rainbow.controllers.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;

/**
 * Shows an image document, titled with its name. Opened with the same extras as PdfViewerActivity.
 */
public class ImageViewerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        String documentName = getIntent().getStringExtra(UtilsConstant.WORD_INTENT_EXTRA_DOCUMENT_NAME);
        // A null or empty name leaves whatever title the activity already has.
        if (!UtilsTools.stringIsNullOrEmpty(documentName)) {
            setTitle(documentName);
        }

        ImageView imageView = findViewById(R.id.ivImageViewer);
        // Glide loads in the background and ties the request to this activity's lifecycle, so the
        // image appears once the download finishes.
        Glide.with(this)
                .load(getIntent().getStringExtra(UtilsConstant.WORD_INTENT_EXTRA_DOCUMENT_URL))
                .into(imageView);
    }
}
