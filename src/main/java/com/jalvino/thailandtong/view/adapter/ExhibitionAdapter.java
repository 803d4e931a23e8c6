/*
 * Shows exhibition type tabs, one row per ExhibitionTypeBean. Each bean's select flag decides the
 * underline and text colour. A tap is passed with its position to the OnItemClickListener
 * registered through setOnItemClickListener. The adapter never changes selection itself, so the
 * listener has to update the beans' flags and refresh the list for the highlight to move.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ExhibitionTypeBean;

import java.util.List;

public class ExhibitionAdapter extends RecyclerView.Adapter<ExhibitionAdapter.ViewHolder> {
    private List<ExhibitionTypeBean> mList;

    public ExhibitionAdapter(List<ExhibitionTypeBean> list){
        mList=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root ignores the layout_* attributes on the item layout's root
        // view.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exhibition_type,null);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ExhibitionTypeBean exhibitionTypeBean=mList.get(position);
            // Both branches set visibility and colour, so a recycled row does not keep the
            // previous tab's highlighted state.
            if(exhibitionTypeBean.isSelect()){
                holder.bottomline.setVisibility(View.VISIBLE);
                holder.type.setTextColor(holder.myView.getResources().getColor(R.color.text_wheel_checked));
            }else{
                holder.bottomline.setVisibility(View.GONE);
                holder.type.setTextColor(holder.myView.getResources().getColor(R.color.text_title_color));
            }
        holder.type.setText(exhibitionTypeBean.getTitle());
        holder.ll_item_exhibition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. setOnItemClickListener must be
                // called before any tap, since the field is used without a check.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null.
        return mList.size();
    }

    public interface OnItemClickListener{
        void onItemClick(View ll_item_exhibition,int positon);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * Static nested holder that caches the title text, the underline container and the clickable
     * row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView type;
        RelativeLayout bottomline;
        View myView;
        LinearLayout ll_item_exhibition;
        public ViewHolder(View itemView) {
            super(itemView);
            myView=itemView;
            type= (TextView) itemView.findViewById(R.id.tv_type_name);
            bottomline= itemView.findViewById(R.id.rl_bottom_line);
            ll_item_exhibition=itemView.findViewById(R.id.ll_item_exhibition);
        }
    }
}
