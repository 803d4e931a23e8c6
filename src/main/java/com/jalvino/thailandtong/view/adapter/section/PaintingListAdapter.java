/*
 * Shows a list of BaoListDataBean entries as a sectioned RecyclerView list, where each entry is
 * one section whose header shows its date and whose items are the elements of its date list.
 * Section and item counts come from the backing list. Headers are inflated from a layout and
 * stretched across the grid, while item rows are PaintingStaggerItem views filled through setData.
 * Sections have no footers.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BaoListDataBean;
import com.jalvino.thailandtong.view.widget.layout.PaintingStaggerItem;

import java.util.ArrayList;
import java.util.List;

public class PaintingListAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, PaintingListAdapter.DescHolder, RecyclerView.ViewHolder> {

    private List<BaoListDataBean> beens = new ArrayList<>();

    private Activity mContext;
    private LayoutInflater mInflater;
    private SparseBooleanArray mBooleanMap;

    /**
     * The caller's list reference is stored as is, so changes made to that list appear once the
     * adapter is notified; a null list gives zero sections.
     */
    public PaintingListAdapter(Activity mContext, List<BaoListDataBean> beens) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mBooleanMap = new SparseBooleanArray();
        this.beens  = beens;
    }

    @Override
    protected int getSectionCount() {
        return beens == null ? 0 : beens.size();
    }


    @Override
    protected int getItemCountForSection(int section) {
        int no = 0;
        try{
            no = beens.get(section).getDate_list().size();
        }catch (Exception e){
            // a missing section or date list counts as no items
        }
        return no;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.date_title_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each row is a new PaintingStaggerItem built in code from the activity rather than
        // inflated, so parent and viewType are not used.
        PaintingStaggerItem contentView = new PaintingStaggerItem(mContext);
        return new DescHolder(contentView);
    }

    /**
     * The header's layout params are cast to StaggeredGridLayoutManager.LayoutParams, so the
     * RecyclerView must use that layout manager; full span makes the date header cover a whole row
     * instead of one column.
     */
    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        holder.tv_hall_name.setText(beens.get(section).getDate());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, int section, int position) {
        // section picks the bean and position indexes its date list, matching
        // getItemCountForSection; for example, section 1 with a three-element date list is bound
        // at positions 0 to 2.
        BaoListDataBean baoListDataBean = beens.get(section);
        holder.contentView.setData(baoListDataBean.getDate_list().get(position));
    }


    public class DescHolder extends RecyclerView.ViewHolder {


        public PaintingStaggerItem contentView;

        public DescHolder(PaintingStaggerItem contentView) {
            super(contentView);
            this.contentView  = contentView;
        }
    }


}
