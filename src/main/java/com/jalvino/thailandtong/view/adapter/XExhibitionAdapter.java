/*
 * Backs a ListView of exhibition items with two row layouts: positions that are multiples of 4 use
 * the big layout and all others the small one. getView takes the type from getItemViewType, then
 * inflates or recycles a row of that type. It fills the image, title and address, plus a time line
 * that depends on the item's tag. The constructor and setData keep the caller's list itself, so
 * refreshItem, addItem and clearAllList change that same list in place before notifying.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ExhibitionMsgResponse;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 博物馆的用adapter
 */

public class XExhibitionAdapter extends BaseAdapter {


    private Activity activity;

    private int lastIndex = -1;
    private MainImageLoader imageLoader;
    int type;
    /**
     * Starts as an empty list but is replaced by the constructor argument, which must therefore be
     * non-null before getCount calls size.
     */
    private List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> beanList = new ArrayList<>();

    /**
     * These two values must stay 0 and 1, because getViewTypeCount reports 2 and ListView expects
     * types from 0 up to the count minus 1.
     */
    private final int bigType = 0;
    private final int smallType = 1;


    public XExhibitionAdapter(Activity activity, List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> strings) {
        this.activity = activity;
        beanList = strings;
        imageLoader = new MainImageLoader(activity, this.getClass().getName());
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return beanList.get(i).hashCode();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The type is worked out before recycling so the right holder class is read back from the
        // tag. ListView only hands back a convertView of the same type, which keeps the casts
        // below valid.
        int type = getItemViewType(i);
        final ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean itemsBean = beanList.get(i);
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;

        if (view == null) {
            switch (type) {
                case bigType:
                    viewHolder1 = new ViewHolder1();
                    view = View.inflate(activity, R.layout.item_exhibition_list_big, null);
                    view.setTag(viewHolder1);
                    viewHolder1.iv_img = (ImageView) view.findViewById(R.id.iv_img);
                    viewHolder1.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
                    viewHolder1.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    viewHolder1.tv_position = (TextView) view.findViewById(R.id.tv_position);
                    viewHolder1.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    viewHolder1.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                    viewHolder1.v_layer = view.findViewById(R.id.v_layer);
                    break;
                case smallType:
                    viewHolder2 = new ViewHolder2();
                    view = View.inflate(activity, R.layout.item_exhibition_list_smart, null);
                    view.setTag(viewHolder2);
                    viewHolder2.iv_img = (ImageView) view.findViewById(R.id.iv_img);
                    viewHolder2.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
                    viewHolder2.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    viewHolder2.tv_position = (TextView) view.findViewById(R.id.tv_position);
                    viewHolder2.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    viewHolder2.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                    viewHolder2.v_layer = view.findViewById(R.id.v_layer);

                    break;
            }
        } else {
            switch (type) {
                case bigType:
                    viewHolder1 = (ViewHolder1) view.getTag();
                    break;
                case smallType:
                    viewHolder2 = (ViewHolder2) view.getTag();
                    break;
            }
        }


        switch (type) {
            case bigType:
                String img = "";
                if (itemsBean.getMain_pic() != null) {
                    img = itemsBean.getMain_pic();
                }
                // The image is only requested when main_pic is non-null. Big rows pass radius
                // arguments 3, 3, 0, 0, while small rows pass 3, 0, 3, 3.
                if (itemsBean.getMain_pic() != null) {
                    imageLoader.setCustomradiusImage(activity, img, viewHolder1.iv_img,
                            3, 3, 0, 0);
                }
                viewHolder1.tv_title.setText(itemsBean.getName());
                // A null or empty address hides the position line rather than leaving it blank.
                // The line is made visible again when a later item bound to this row has an
                // address.
                if (!TextUtils.isEmpty(itemsBean.getExhibition_address())) {
                    viewHolder1.tv_position.setText(itemsBean.getExhibition_address());
                    viewHolder1.tv_position.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.tv_position.setVisibility(View.GONE);
                }
                // getTag must return non-null here. Items tagged "临展" show the start and end times
                // joined by "至" and make the tip label and overlay visible. Any other tag shows
                // the fixed "常设" text and hides both, so recycled rows never keep the previous
                // item's tip.
                if (itemsBean.getTag().equals("临展")) {
                    viewHolder1.tv_time.setText(itemsBean.getStart_time() + "至" + itemsBean.getEnd_time());
                    viewHolder1.tv_tip.setText(itemsBean.getTag());
                    viewHolder1.tv_tip.setVisibility(View.VISIBLE);
                    viewHolder1.v_layer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.tv_time.setText("常设");
                    viewHolder1.tv_tip.setVisibility(View.GONE);
                    viewHolder1.v_layer.setVisibility(View.GONE);
                }
                // A new listener is set on every bind, replacing any set by an earlier bind of
                // this recycled row.
                viewHolder1.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case smallType:
                String img2 = "";
                if (itemsBean.getMain_pic() != null) {
                    img2 = itemsBean.getMain_pic();
                }
                viewHolder2 = (ViewHolder2) view.getTag();
                if (itemsBean.getMain_pic() != null) {
                    imageLoader.setCustomradiusImage(activity, img2, viewHolder2.iv_img,
                            3, 0, 3, 3);
                }
                viewHolder2.tv_title.setText(itemsBean.getName());
                if (!TextUtils.isEmpty(itemsBean.getExhibition_address())) {
                    viewHolder2.tv_position.setText(itemsBean.getExhibition_address());
                    viewHolder2.tv_position.setVisibility(View.VISIBLE);
                } else {
                    viewHolder2.tv_position.setVisibility(View.GONE);
                }
                if (itemsBean.getTag().equals("临展")) {
                    viewHolder2.tv_time.setText(itemsBean.getStart_time() + "至" + itemsBean.getEnd_time());
                    viewHolder2.tv_tip.setText(itemsBean.getTag());
                    viewHolder2.tv_tip.setVisibility(View.VISIBLE);
                    viewHolder2.v_layer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder2.tv_time.setText("常设");
                    viewHolder2.tv_tip.setVisibility(View.GONE);
                    viewHolder2.v_layer.setVisibility(View.GONE);
                }
                viewHolder2.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;

        }
        return view;
    }


    @Override
    public int getItemViewType(int position) {
        // Worked example: positions 0, 4 and 8 give bigType, and positions 1, 2, 3 and 5 give
        // smallType.
        return (position == 0 || position % 4 == 0) ? bigType : smallType; //一般位置用smartAdapter，4的整倍数位置用bigAdapter
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, so that ListView keeps
        // a separate recycle pool for each layout.
        return 2;
    }

    /**
     * ViewHolder1 and ViewHolder2 have the same fields but are separate classes, so each tag is
     * cast back only to the holder of its own layout.
     */
    class ViewHolder1 {
        public ImageView iv_img;
        public TextView tv_tip, tv_title, tv_position, tv_time;
        public LinearLayout ll_item;
        public View v_layer;
    }

    class ViewHolder2 {
        public ImageView iv_img;
        public TextView tv_tip, tv_title, tv_position, tv_time;
        public LinearLayout ll_item;
        public View v_layer;
    }

    /**
     * Holds -1 until setPosition_museum_local is called. Inside the adapter, only its getter reads
     * it.
     */
    int position_museum_local = -1;//博物馆位置列表当前位置

    public int getPosition_museum_local() {
        return position_museum_local;
    }

    /**
     * Besides storing the index, logs it through XLog on every call.
     */
    public void setPosition_museum_local(int position_museum_local) {
        this.position_museum_local = position_museum_local;
        XLog.e("position_museum_local===", position_museum_local + "");
    }

    public void setData(List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> strings) {
        // Swaps the reference without notifying. The given list becomes the one that refreshItem,
        // addItem and clearAllList modify.
        beanList = strings;
    }

    public void refreshItem(List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> newDatas) {
        // 刷新
        beanList.removeAll(beanList);
        // After beanList is emptied by removing itself, the new items are copied in. Because
        // beanList is the caller's list, the caller sees the same change.
        beanList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void clearAllList() {
        // 刷新
        beanList.removeAll(beanList);
        // Empties the shared list in place and redraws, leaving getCount at 0.
        notifyDataSetChanged();
    }

    public void addItem(List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> newDatas) {
        // 加载
        beanList.addAll(beanList.size(), newDatas);
        notifyDataSetChanged();
    }


}
