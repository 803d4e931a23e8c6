/*
 * A row view that inflates its own layout and shows one broadcast point's icon and name. setData
 * stores the point and its scenic area and fills the views, and the click listener reads those
 * same fields. Because of that, a tap does nothing until setData has run, or when the view was
 * built with playOnClick false.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 展馆里的一个景点：图标和名称，点击播放或暂停它的讲解
 */
public class MuseumSpotItem extends LinearLayout {
    private Activity activity;
    /**
     * Fixed at construction; when false, taps on the row are ignored.
     */
    private boolean playOnClick;
    ImageView iv_museum_spot_icon;
    TextView tv_museum_spot_name;
    BroadCastPointBean point;
    ScenicDetailBean scenic;

    /**
     * playOnClick: a tap toggles the spot's audio.
     */
    public MuseumSpotItem(Activity context, boolean playOnClick) {
        super(context);
        activity = context;
        this.playOnClick = playOnClick;
        initView();
    }

    private void initView() {
        // attachToRoot true makes the layout's views children of this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(activity).inflate(R.layout.item_museum_spot, this, true);
        iv_museum_spot_icon = (ImageView) findViewById(R.id.iv_museum_spot_icon);
        tv_museum_spot_name = (TextView) findViewById(R.id.tv_museum_spot_name);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spot's scenic area gives the ids and name of the audio; a museum spot has no building.
                if (playOnClick && point != null && scenic != null) {
                    // The action is always "toggle", and the 0 stands in the building-id slot
                    // because a museum spot has none.
                    AudioPlayManager.play(activity, "toggle", scenic.getCountry_id(), scenic.getId(), 0,
                            scenic.getName(), point);
                }
            }
        });
    }

    public void setData(BroadCastPointBean point, ScenicDetailBean scenic) {
        this.point = point;
        this.scenic = scenic;
        // point must not be null; the fields are set before this line, so a null point would still
        // be stored before the call fails.
        tv_museum_spot_name.setText(point.getName());
        // The icon loads asynchronously through the image loader with square display options, so
        // it may show later than the name.
        ImageLoader.getInstance().displayImage(point.getIcon_url(), iv_museum_spot_icon,
                DisplayImageOption.getSquareImageOptions());
    }
}
