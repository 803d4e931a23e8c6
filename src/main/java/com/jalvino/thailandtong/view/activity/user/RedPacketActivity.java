/*
 * Shows a red packet on the plain layout, writing its title into the title view and its code into
 * the body view.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.RedPacketResponse;

/**
 * The red packet popup: shows its title and code (extra "data").
 */
public class RedPacketActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        RedPacketResponse.Result result = (RedPacketResponse.Result) getIntent().getSerializableExtra("data");
        // With no "data" extra, both views keep the text the layout gives them and the screen
        // stays open.
        if (result != null) {
            ((TextView) findViewById(R.id.tv_plain_title)).setText(result.getTitle());
            ((TextView) findViewById(R.id.tv_plain_body)).setText(result.getCode());
        }
    }
}
