package com.jalvino.thailandtong.view.activity.course;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;

/**
 * A group tour's page; nothing in this code opens it. It shows the id it is handed, and holds the
 * player that a course row makes for its full-screen trial video.
 */
public class TuanDetailActivity extends BaseActivity {
    public static MyJzvdStd jzvdStd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("id"));
        setContentView(textView);
    }
}
