/*
 * Displays a gallery image under a title. open sends the scenic id, the name, the image URI as a
 * string and an int 'from' value as Intent extras. onCreate reads the name and the URI back and
 * shows the image from the parsed URI.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;

/**
 * Shows the image picked from the gallery (its URI) under the scenic name.
 */
public class TakePhotoActivity extends BaseActivity {

    /**
     * The URI goes in as a plain string extra, and onCreate turns it back into a Uri with
     * Uri.parse, so any URI string form works here.
     */
    public static void open(Activity activity, String scenic_id, String scenic_name, String imageUri, int from, Object x) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.putExtra("scenic_id", scenic_id);
        intent.putExtra("scenic_name", scenic_name);
        intent.putExtra("image_uri", imageUri);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_image);
        ((TextView) findViewById(R.id.tv_ai_image_title)).setText(getIntent().getStringExtra("scenic_name"));
        String imageUri = getIntent().getStringExtra("image_uri");
        // Without a URI extra nothing is parsed and the image view keeps its layout content.
        if (imageUri != null) {
            ((ImageView) findViewById(R.id.iv_ai_image)).setImageURI(Uri.parse(imageUri));
        }
    }
}
