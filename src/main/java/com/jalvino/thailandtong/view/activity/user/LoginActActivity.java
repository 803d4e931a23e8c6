/*
 * Reuses ActivityInfoActivity.showImage on the plain layout. A bitmap cached under "loginActivity"
 * takes priority, and the url from the "data" extra is loaded only when no cached copy exists.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.os.Bundle;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CheckLoginActResponse;
import com.jalvino.thailandtong.view.activity.base.ActivityInfoActivity;

/**
 * The login activity popup: shows the activity's image (extra "data"), cached by
 * SMYActivityManager as "loginActivity".
 */
public class LoginActActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        CheckLoginActResponse.Result result = (CheckLoginActResponse.Result) getIntent().getSerializableExtra("data");
        // A missing extra passes a null url, so only a cached image can appear.
        ActivityInfoActivity.showImage(this, "loginActivity", result == null ? null : result.getActivity_image_url());
    }
}
