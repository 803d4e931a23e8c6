package com.jalvino.thailandtong.view.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.model.bean.response.CheckLoginActResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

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
        ImageView imageView = (ImageView) findViewById(R.id.iv_plain_image);
        imageView.setVisibility(View.VISIBLE);
        Bitmap bitmap = ACache.get().getAsBitmap("loginActivity");
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (result != null) {
            ImageLoader.getInstance().displayImage(result.getActivity_image_url(), imageView);
        }
    }
}
