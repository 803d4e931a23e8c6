/*
 * Flattens a list of sections into the single run of adapter positions that RecyclerView works
 * with. getItemCount adds up, for each section, one header, its items and an optional footer.
 * getItemViewType and onBindViewHolder both turn a position into {section, row type, index in
 * section} through locate, and onCreateViewHolder picks the subclass factory by row type. The
 * section counts and footer flags must not change between getItemCount and the later calls,
 * because locate walks them again from section 0 on every call.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter of sections: each section is a header row, its items and, where
 * hasFooterInSection says so, a footer row. Subclasses describe the sections; this class lays them
 * out as one flat list of positions.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType only ever returns these three values, and each one is passed unchanged as
     * viewType to the matching subclass factory, so every item row shares the single type
     * TYPE_ITEM.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // Example: sections of 2 and 3 items, only the second with a footer, give (1 + 2) + (1
            // + 3 + 1) = 8 positions.
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each call walks the sections from the start, so its cost grows with the number of
        // sections.
        return locate(position)[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        // Anything that is not a header or footer type lands here, which is always TYPE_ITEM
        // because of getItemViewType.
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked casts below hold because RecyclerView binds a holder only at positions of
        // the view type it was created for, and onCreateViewHolder built it with the factory for
        // that type.
        int[] at = locate(position);
        if (at[1] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, at[0]);
        } else if (at[1] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, at[0]);
        } else {
            // at[2] is the index within the section, not the adapter position.
            onBindItemViewHolder((VH) holder, at[0], at[2]);
        }
    }

    /**
     * {section, row type, index of the item within its section (items only)} of an adapter
     * position. Example: sections of 2 and 3 items without footers give position 4 = {1, ITEM, 0}.
     */
    private int[] locate(int position) {
        // rest is the number of positions still to skip after the sections already passed.
        int rest = position;
        for (int s = 0; s < getSectionCount(); s++) {
            if (rest == 0) {
                return new int[]{s, TYPE_SECTION_HEADER, -1};
            }
            rest--;
            int items = getItemCountForSection(s);
            // Footer trace: if the first section has 2 items and a footer, position 3 gives rest 2
            // after the header, 0 after the items, and returns {0, FOOTER, -1}.
            if (rest < items) {
                return new int[]{s, TYPE_ITEM, rest};
            }
            rest -= items;
            if (hasFooterInSection(s)) {
                if (rest == 0) {
                    return new int[]{s, TYPE_SECTION_FOOTER, -1};
                }
                rest--;
            }
        }
        // Reached when the position is at or past the total of all sections, including the case of
        // zero sections.
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }
}
