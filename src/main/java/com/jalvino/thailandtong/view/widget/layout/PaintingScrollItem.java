/*
 * Draws one thumbnail in a strip of paintings and keeps one highlighted entry in step across all
 * items. A tap posts a PaintingClickEvent holding this item's bean and position. Every registered
 * item, the sender included, handles it in onEventMainThread and shows either the current-hint
 * view or the magnifier. setData sets the same three views from the bean's isSelect flag, so the
 * first highlight comes from the data and later ones come from events.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.PaintingClickEvent;
import com.jalvino.thailandtong.model.bean.response.PaintingImgBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

import de.greenrobot.event.EventBus;

/**
 * 化身世界中，下面画的滚动列表
 */

public class PaintingScrollItem extends LinearLayout {

    Activity activity;
    ImageView iv_painting;
    ImageView iv_magnifier; //放大图标
    View view_hint_current;
    View view_hint_current_unselect;
    PaintingImgBean bean;
    FrameLayout layout_main;
    /**
     * Position given to setData and sent with click events; highlight matching does not use it.
     */
    int positions;

    public PaintingScrollItem(Activity activity) {
        super(activity);
        this.activity = activity;
        // Every item registers, so a click posted by any item reaches all of them, including
        // itself. An item leaves the bus when it leaves the window, and comes back with it.
        EventBus.getDefault().register(this);
        initView();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_painting_scroll, this, true);

        iv_painting = (ImageView) findViewById(R.id.iv_painting);
        iv_magnifier = (ImageView) findViewById(R.id.iv_magnifier);
        view_hint_current = findViewById(R.id.view_hint_current);
        view_hint_current_unselect = findViewById(R.id.view_hint_current_unselect);
        layout_main = (FrameLayout) findViewById(R.id.layout_main);
        // Posted even before setData runs; the event then carries a null bean, which every
        // receiver ignores.
        layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PaintingClickEvent event = new PaintingClickEvent();
                event.setBean(bean);
                event.setPosition(positions);
                EventBus.getDefault().post(event);
            }
        });
    }

    public void setData(PaintingImgBean bean, int position) {
        if (bean != null) {
            this.bean = bean;
            positions = position;
            String headerUrl = bean.getThumb_img();

            // Without a thumbnail URL, the previous image stays in iv_painting.
            if (headerUrl != null) {
                ImageLoader.getInstance().displayImage(headerUrl, iv_painting,
                        DisplayImageOption.getCircleImageOptions());
            }
            // Selected shows view_hint_current and hides the magnifier and the unselected marker;
            // unselected is the reverse. onEventMainThread sets the same three views the same way.
            if (bean.isSelect()){
                view_hint_current.setVisibility(View.VISIBLE);
                iv_magnifier.setVisibility(View.GONE);
                view_hint_current_unselect.setVisibility(View.GONE);
            }else {
                view_hint_current.setVisibility(View.GONE);
                iv_magnifier.setVisibility(View.VISIBLE);
                view_hint_current_unselect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Items are matched by thumb_img string equality, so two paintings with the same thumbnail are
     * both highlighted.
     */
    public void onEventMainThread(PaintingClickEvent event) {

        // An event without a bean, or an item not yet bound (bean null), is skipped, so an unbound
        // item keeps its current look.
        if (event == null) return;
        if (event.getBean() == null) return;
        if (bean == null) return;

        // TextUtils.equals treats two null thumbnails as equal, so items without thumbnails match
        // each other.
        if (TextUtils.equals(event.getBean().getThumb_img(), bean.getThumb_img())) {
            view_hint_current.setVisibility(View.VISIBLE);
            iv_magnifier.setVisibility(View.GONE);
            view_hint_current_unselect.setVisibility(View.GONE);
        } else {
            view_hint_current.setVisibility(View.GONE);
            iv_magnifier.setVisibility(View.VISIBLE);
            view_hint_current_unselect.setVisibility(View.VISIBLE);
        }
    }
}
