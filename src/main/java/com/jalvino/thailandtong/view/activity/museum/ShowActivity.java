/*
 * Shows one exhibition id, formatted into R.string.museum_show_id. open writes the "id" extra and
 * onCreate reads the same key, so the two must stay in step.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

/**
 * Shows the exhibition whose id it is opened with.
 */
public class ShowActivity extends BaseActivity {

    /**
     * Starts the screen for the given exhibition id.
     */
    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, ShowActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        TextView tv_show_id = (TextView) findViewById(R.id.tv_show_id);
        tv_show_id.setText(getString(R.string.museum_show_id, getIntent().getStringExtra("id")));
    }
}
