/*
 * Fills a GridView with museum category names, building a new centred, single-line, white-backed
 * TextView for each cell and making the first cell bold. A tap calls the TextviewListener
 * registered through setTextviewListener with the position and its bean. The list starts empty and
 * is swapped by setmTypes, which does not call notifyDataSetChanged, so the caller must refresh
 * the grid.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvino.thailandtong.model.bean.response.MuseumCateBean;

import java.util.ArrayList;
import java.util.List;

public class GridviewMuseumTypeAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount is 0 until setmTypes supplies data.
     */
    private List<MuseumCateBean.ResultBean.ItemsBean> mMuseumcate=new ArrayList<>();
    private Activity activity;

    public GridviewMuseumTypeAdapter(Activity activity){
        this.activity=activity;
    }
    public interface TextviewListener{
        void onSelected(int position,MuseumCateBean.ResultBean.ItemsBean itemsBean);
    }
    private TextviewListener textviewListener;

    public void setTextviewListener(TextviewListener listener){
        this.textviewListener=listener;
    }
    public List<MuseumCateBean.ResultBean.ItemsBean> getmTypes(){
        return mMuseumcate;
    }
    public  void setmTypes(List<MuseumCateBean.ResultBean.ItemsBean> types){
        // Stores the reference as given. A null list makes the next getCount throw.
        mMuseumcate =types;
    }
    @Override
    public int getCount() {
        return mMuseumcate.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed index rather than the bean. Callers get beans through getmTypes.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MuseumCateBean.ResultBean.ItemsBean itemsBean =mMuseumcate.get(i);
        // The recycled view argument is never used, so every call allocates a new TextView.
        TextView textView=new TextView(activity);
        textView.setText(itemsBean.getName());
        textView.setGravity(Gravity.CENTER);
        // The values are raw pixels, so the vertical padding does not scale with screen density.
        textView.setPadding(0,20,0,20);
        // Long names are capped at 6 ems and cut in the middle to one line, keeping both ends
        // readable.
        textView.setMaxEms(6);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setSingleLine(true);
        textView.setBackgroundColor(Color.WHITE);
        if(i==0){
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a check, so setTextviewListener must be called
                // before the first tap.
                textviewListener.onSelected(i,itemsBean);
            }
        });
        return textView;
    }
}
