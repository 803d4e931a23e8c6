/*
 * Flattens list rows into strings for assertions. Each overload asks the adapter to build and bind
 * every position itself, whether or not it is on screen, and text() walks the resulting view tree.
 */
package com.jalvino.thailandtong.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What the rows of a list show: the visible texts of each row as its adapter makes it. */
public final class Rows {

    private Rows() {
    }

    public static List<String> of(AbsListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView gives a fresh view for each row, so no row is reused.
            rows.add(text(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    public static List<String> of(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of its own view type, so rows with mixed layouts
            // each bind correctly.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    /** The visible texts in a view, joined by blanks. */
    public static String text(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Depth-first, the view's own text is followed by each child's, joined by one space;
            // trim keeps empty children from adding stray blanks.
            text = (text + " " + text(((ViewGroup) view).getChildAt(i))).trim();
        }
        // A view that is not VISIBLE yields an empty string, along with everything beneath it; for
        // example, a TextView "A" inside a GONE layout gives "".
        return view.getVisibility() == View.VISIBLE ? text : "";
    }
}
