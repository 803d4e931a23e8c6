package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;

/**
 * A course's page; this code only opens it, so it shows the course id it is handed.
 */
public class CourseDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("id"));
        setContentView(textView);
    }

    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }
}
