package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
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
        showImage(this, "activityImage", result == null ? null : result.getActivity_img_url());
    }

    /**
     * Shows a popup's image on the plain layout: the copy cached under key, else the one at url.
     */
    public static void showImage(Activity activity, String key, String url) {
        ImageView imageView = (ImageView) activity.findViewById(R.id.iv_plain_image);
        imageView.setVisibility(View.VISIBLE);
        Bitmap bitmap = ACache.get().getAsBitmap(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (url != null) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }
}
