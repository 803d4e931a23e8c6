/*
 * Displays a photo saved on disk under a title. open packs the scenic id, the scenic name and the
 * file path into Intent extras. onCreate reads the name and the path back under the same keys and
 * decodes the file into a bitmap for the image view.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;

/**
 * Shows the photo just taken (its saved file) under the scenic name.
 */
public class RecognizeActivity extends BaseActivity {

    /**
     * The extra keys put here must match the strings onCreate reads back, since both sides use
     * literals rather than shared constants.
     */
    public static void open(Activity activity, String scenic_id, String scenic_name, String imagePath) {
        Intent intent = new Intent(activity, RecognizeActivity.class);
        intent.putExtra("scenic_id", scenic_id);
        intent.putExtra("scenic_name", scenic_name);
        intent.putExtra("image_path", imagePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_image);
        ((TextView) findViewById(R.id.tv_ai_image_title)).setText(getIntent().getStringExtra("scenic_name"));
        String imagePath = getIntent().getStringExtra("image_path");
        // With no path extra the image view keeps what the layout gives it; decodeFile returns
        // null for a file it cannot decode.
        if (imagePath != null) {
            ((ImageView) findViewById(R.id.iv_ai_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }
}
