package com.jalvino.thailandtong.view.activity.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.model.bean.response.MainActivityResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The home-page activity popup: shows the activity's image (extra "data"), cached by
 * SMYActivityManager as "activityImage".
 */
public class ActivityInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        MainActivityResponse.Result result = (MainActivityResponse.Result) getIntent().getSerializableExtra("data");
        ImageView imageView = (ImageView) findViewById(R.id.iv_plain_image);
        imageView.setVisibility(View.VISIBLE);
        Bitmap bitmap = ACache.get().getAsBitmap("activityImage");
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (result != null) {
            ImageLoader.getInstance().displayImage(result.getActivity_img_url(), imageView);
        }
    }
}
