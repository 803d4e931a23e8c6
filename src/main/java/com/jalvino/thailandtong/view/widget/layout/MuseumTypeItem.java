/*
 * Shows one museum category name and forwards taps to a listener set by the owner. setData stores
 * the ItemsBean, and when the bean is marked selected it draws the name bold in the checked color.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MuseumCateBean;

public class MuseumTypeItem extends LinearLayout {

    private Activity activity;

    TextView tv_type_name;
    LinearLayout ll_the_layout;

    MuseumCateBean.ResultBean.ItemsBean itemsBean;


    OnItemClickListener onItemClickListener;
    public MuseumTypeItem(Activity context) {
        super(context);
        activity = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_museum_type, this, true);

        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        ll_the_layout = (LinearLayout) findViewById(R.id.ll_the_layout);
        // The tapped view is passed on, not the bean. setOnItemClickListener must be called before
        // the first tap, since the field is read without a null check.
        ll_the_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v);
            }
        });
    }

    public void setData(MuseumCateBean.ResultBean.ItemsBean bean) {

        if (bean != null) {
            this.itemsBean = bean;
            tv_type_name.setText(bean.getName());

            if (bean.isOnSelect()){
                tv_type_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_type_name.setTextColor(getResources().getColor(R.color.text_wheel_checked));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the clicked ll_the_layout view.
     */
    public interface OnItemClickListener{
        void onItemClick(View v);
    }
}
