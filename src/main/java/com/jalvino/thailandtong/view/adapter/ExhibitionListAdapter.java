/*
 * Shows exhibition items in two row layouts. Positions 0, 4, 8 and so on use the big layout, and
 * every other position uses the small one. Binding sets a rounded-corner image, the title, an
 * optional address, and time and tag views chosen by the item's tag. refreshItem, clearAllList and
 * addItem change the caller's list in place and then redraw every row. Row taps are passed with
 * their position to the registered OnItemClickListener.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ExhibitionMsgResponse;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class ExhibitionListAdapter extends RecyclerView.Adapter<ExhibitionListAdapter.StyleViewHolder> {
    public boolean isLoadMore = false;

    private Activity activity;
    private MainImageLoader imageLoader;
    List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> beanList;

    public ExhibitionListAdapter(Activity activity, List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> beanList){
        this.activity=activity;
        this.beanList=beanList;
        imageLoader = new MainImageLoader(activity,getClass().getName());
    }

    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StyleViewHolder holder = null;
        // viewType comes from getItemViewType, which only produces 1 or 0, so the big and small
        // layouts map to ViewHolder1 and ViewHolder2.
        if(viewType==1){
            holder=new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exhibition_list_big,parent,false));
        }else if(viewType==0){
            holder=new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exhibition_list_smart,parent,false));
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull final StyleViewHolder holder, final int position) {
        ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean itemsBean=beanList.get(position);
        // Stays empty when main_pic is null. It is passed to the loader below with zero radii.
        String imgUrl="";
        if(itemsBean.getMain_pic()!=null){
            imgUrl=itemsBean.getMain_pic();
        }
        // Big and small rows pass different corner radius arguments for the image. A null main_pic
        // shows the empty-URL placeholder, so a recycled row drops the picture it showed.
        if(holder.getItemViewType()==1){
            if(itemsBean.getMain_pic()!=null) {
                imageLoader.setCustomradiusImage(activity, imgUrl, holder.iv_img, 3, 3, 0, 0);
            }
        }else{
            if(itemsBean.getMain_pic()!=null) {
                imageLoader.setCustomradiusImage(activity, imgUrl, holder.iv_img, 3, 0, 3, 0);
            }
        }
        if(itemsBean.getMain_pic()==null){
            imageLoader.setCustomradiusImage(activity, imgUrl, holder.iv_img, 0, 0, 0, 0);
        }
        holder.tv_title.setText(itemsBean.getName());

        // TextUtils.isEmpty treats both null and "" as missing, which hides the address line.
        if(!TextUtils.isEmpty(itemsBean.getExhibition_address())){
            holder.tv_position.setVisibility(View.VISIBLE);
            holder.tv_position.setText(itemsBean.getExhibition_address());
        }else{
            holder.tv_position.setVisibility(View.GONE);
        }

        // The tag must be non-null. Only the tag literal compared here gets a start–end time
        // range, a visible tag badge and the v_layer overlay. Every other tag gets a fixed time
        // text with both hidden, and both branches reset these views for recycled rows.
        if(itemsBean.getTag().equals("临展")){

            holder.tv_time.setText(itemsBean.getStart_time()+"至"+itemsBean.getEnd_time());
            holder.tv_tip.setVisibility(View.VISIBLE);
            holder.tv_tip.setText(itemsBean.getTag());
            holder.v_layer.setVisibility(View.VISIBLE);
        }else{
            holder.tv_time.setText("常设");
            holder.tv_tip.setVisibility(View.GONE);
            holder.v_layer.setVisibility(View.GONE);
        }


        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClickListener must be called before a tap, since the listener field is
                // used without a check.
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Position % 4 == 0 selects the big layout. Positions 0 and 4 give 1, while 1, 2, 3 and 5
        // give 0.
        if(position==0||position%4==0){
            type = 1;
        }else{
            type = 0;
        }
        return type;
    }

    /**
     * Fills the shared fields from the big layout. Both layouts must define every id looked up
     * here.
     */
    class ViewHolder1 extends StyleViewHolder{
        public ViewHolder1(View view) {
            super(view);
            iv_img=view.findViewById(R.id.iv_img);
            tv_tip= view.findViewById(R.id.tv_tip);
            tv_title = view.findViewById(R.id.tv_title);
            tv_position= view.findViewById(R.id.tv_position);
            tv_time =view.findViewById(R.id.tv_time);
            ll_item = view.findViewById(R.id.ll_item);
            v_layer = view.findViewById(R.id.v_layer);
        }
    }
    class ViewHolder2 extends StyleViewHolder{

        public ViewHolder2(View view) {
            super(view);
            iv_img=view.findViewById(R.id.iv_img);
            tv_tip= view.findViewById(R.id.tv_tip);
            tv_title = view.findViewById(R.id.tv_title);
            tv_position= view.findViewById(R.id.tv_position);
            tv_time =view.findViewById(R.id.tv_time);
            ll_item = view.findViewById(R.id.ll_item);
            v_layer = view.findViewById(R.id.v_layer);
        }
    }

    /**
     * Common base, so onBindViewHolder fills both row kinds through the same fields. The subclass
     * constructors assign those fields.
     */
    class StyleViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_img;
        LinearLayout ll_item;
        TextView tv_title;
        TextView tv_tip;
        TextView tv_position;
        TextView tv_time;
        View v_layer;
        public StyleViewHolder(View view) {
            super(view);
            }
        }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public void refreshItem(List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> newDatas){
        // Empties the held list in place, so the caller's reference sees the change too. newDatas
        // must be a different list, because passing beanList itself would empty it before the copy
        // and leave nothing to add.
        beanList.removeAll(beanList);
        beanList.addAll(newDatas);
        notifyDataSetChanged();
    }
    public void clearAllList(){
        beanList.removeAll(beanList);
        notifyDataSetChanged();
    }
    public void addItem(List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> newDatas){
        // Appends to the end of the list, then redraws every row instead of only the new range.
        beanList.addAll(newDatas);
        notifyDataSetChanged();
    }
    public void setIsLoadMore(){
        isLoadMore=true;
        notifyDataSetChanged();
    }



}
