/*
 * Shows one painting card in a two-column staggered gallery, with cover image, Chinese name and
 * author taken from a BaoBean. setData sizes the image view from the cover's stated width and
 * height before loading it, so each card's height follows its picture's aspect ratio. A tap posts
 * a BaoGridItemClickEvent carrying the bound bean over EventBus, for whatever handles the grid.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.DisplayUtil;
import com.jalvino.thailandtong.config.event.BaoGridItemClickEvent;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.view.widget.slidebar.DensityUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 化身世界中，上面画廊列表
 */

public class PaintingStaggerItem extends LinearLayout {

    private Activity activity;
    private MainImageLoader imageLoader;
    ImageView iv_painting;
    LinearLayout layout_main;
    TextView tv_title;
    TextView tv_author;
    BaoBean bean;

    public PaintingStaggerItem(Activity context) {
        super(context);
        activity = context;
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();

    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.stagger_item_painting, this, true);
        iv_painting = (ImageView) findViewById(R.id.iv_painting);
        layout_main = (LinearLayout) findViewById(R.id.layout_main);
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before setData, or after setData(null), posts nothing.
                if (bean != null) {
                    BaoGridItemClickEvent event = new BaoGridItemClickEvent();
                    event.setBaoBean(bean);
                    EventBus.getDefault().post(event);
                }
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_author = (TextView) findViewById(R.id.tv_author);
    }

    public void setData(BaoBean baoBean) {
        // Stored before the null check, so passing null clears the previous bean and disables
        // clicks but leaves the old texts and image on screen.
        this.bean = baoBean;
        if (baoBean != null) {


            String imgUrl = bean.getCover_img();
            if (imgUrl != null) {
                // All four callbacks are empty; the listener is only handed to
                // displaySquareImageViewRound.
                ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };

                // 100 by 100 is the fallback and gives a square card. Both parses share one try,
                // so if the width parses and the height does not, the parsed width is kept with
                // height 100.
                int imgWidth = 100;
                int imgHeight = 100;
                try {
                    imgWidth = Integer.parseInt(baoBean.getCover_img_width());
                    imgHeight = Integer.parseInt(baoBean.getCover_img_height());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int screenWidth = DensityUtil.getInstance(activity)
                        .getWindowWidth();
                // Half of the screen width after removing 30dp, one column of two. For example, a
                // 1080px screen where 30dp is 90px gives (1080 - 90) / 2 = 495px.
                int width_view = (screenWidth - DisplayUtil.dip2px(activity, 30)) / 2;

                // The height keeps the cover's aspect ratio. An 800x600 cover has ratio 1.333, so
                // at 495px wide the view is 371px tall after truncation.
                float ratio = (float) imgWidth / imgHeight;
                int height = (int) (width_view / ratio);
                // The layout params from the inflated layout are edited and set back, so their
                // other fields are kept.
                ViewGroup.LayoutParams params = iv_painting.getLayoutParams();
                params.height = height;
                params.width = width_view;
                iv_painting.setLayoutParams(params);

                imageLoader.displaySquareImageViewRound(imgUrl, iv_painting, 3, imageLoadingListener);
            }

            // The texts are set even when the cover URL is null.
            tv_title.setText(baoBean.getZh_name());
            tv_author.setText(baoBean.getAuthor());
        }
    }
}
