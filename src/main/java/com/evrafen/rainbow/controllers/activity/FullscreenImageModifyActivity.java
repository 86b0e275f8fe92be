package com.evrafen.rainbow.controllers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.entity.Media;

/**
 * Shows a picture full screen with its comment, which can be changed. Opened for a result with
 * the Media as JSON under "media" (and its position under "indexOfMedia"); leaving the screen
 * answers RESULT_OK with the changed media under "mediaModified" and the same "indexOfMedia".
 */
public class FullscreenImageModifyActivity extends BaseActivity {

    private Media mMedia;
    private EditText mEtComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_modify);

        mMedia = new Gson().fromJson(getIntent().getStringExtra("media"), Media.class);

        mEtComment = findViewById(R.id.etMediaComment);
        mEtComment.setText(mMedia.getComment());

        ImageView imageView = findViewById(R.id.ivFullscreenImage);
        Glide.with(this)
                .load(mMedia.getPath())
                .into(imageView);
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar's up arrow both come here, so either one hands the comment back.
        mMedia.setComment(mEtComment.getText().toString());

        Intent data = new Intent();
        data.putExtra("mediaModified", new Gson().toJson(mMedia));
        data.putExtra("indexOfMedia", getIntent().getIntExtra("indexOfMedia", -1));
        setResult(RESULT_OK, data);

        super.onBackPressed();
    }
}
