/*
 * Displays one image, whose address arrives as the "imgUrl" extra, on a screen locked to
 * landscape. open builds that intent and onCreate reads it back, so the extra key must match in
 * both places.
 */
package com.jalvino.thailandtong.view.activity.bao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalvino.thailandtong.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

/**
 * The painting in landscape, filling the screen.
 */
public class BaoHorizontalActivity extends BaseActivity {

    /**
     * Starts the screen from the given activity, putting imgUrl into the intent as given.
     */
    public static void open(Activity activity, String imgUrl) {
        Intent intent = new Intent(activity, BaoHorizontalActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate runs, so the base class already sees false during its own
        // onCreate.
        need_bar_green = false;
        super.onCreate(savedInstanceState);
        // Orientation is requested before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_bao_horizontal);
        ImageView iv_horizontal_pic = (ImageView) findViewById(R.id.iv_horizontal_pic);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imgUrl"), iv_horizontal_pic,
                DisplayImageOption.getRectangleImageOptions());
    }
}
