/*
 * Sets the shared plain layout and fills only its title, from R.string.mine_share_title; it reads
 * no extras and sets no other views.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;

/**
 * Opened from the "mine" menu; shows its title.
 */
public class MineShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.mine_share_title);
    }
}
