/*
 * Shows the plain layout titled from R.string.feedback_title. open passes two ints as the extras
 * "x" and "y", while onCreate only sets the title.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;

/**
 * The feedback screen (the feedback form itself is not part of this code).
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Starts the feedback screen with x and y stored as int extras under those names.
     */
    public static void open(Activity activity, int x, int y) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("x", x);
        intent.putExtra("y", y);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.feedback_title);
    }
}
