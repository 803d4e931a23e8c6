/*
 * Checks three list adapters directly by placing each in a plain activity's list or grid. Sample
 * data is written as JSON with single quotes and parsed with Gson into beans. Each test reads the
 * resulting rows' texts, frame heights, typefaces and visibility.
 */
package com.jalvino.thailandtong.view.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.model.bean.response.ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean;
import com.jalvino.thailandtong.model.bean.response.MuseumCateBean;
import com.jalvino.thailandtong.view.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The adapters whose screens are not in this code, each in a plain activity's list. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String picked;

    /**
     * Single quotes are swapped for double quotes, so that JSON can be written inside Java strings
     * without escapes.
     */
    private <T> List<T> json(String json, Class<T[]> type) {
        return Arrays.asList(new Gson().fromJson(json.replace('\'', '"'), type));
    }

    /**
     * Setting the content and settling lays out the children, so they can be read with
     * `getChildAt`.
     */
    private <V extends AbsListView> V show(V list, ListAdapter adapter) {
        list.setAdapter(adapter);
        activity.setContentView(list);
        TestSupport.settle(50);
        return list;
    }

    /** Row i: the height of its image frame (big or small), whether its layer shows, its texts. */
    private String row(ListView list, int i) {
        // A null convert view makes the adapter inflate a new row every time.
        View row = list.getAdapter().getView(i, null, list);
        return ((View) row.findViewById(R.id.iv_img).getParent()).getLayoutParams().height + " "
                + (row.findViewById(R.id.v_layer).getVisibility() == View.VISIBLE) + " " + Rows.text(row) + "|";
    }

    @Test
    public void exhibitionRowsAreBigEveryFourthAndShowDatesWhenTemporary() {
        List<ItemsBean> items = json("[{'name':'A','exhibition_address':'馆','tag':'临展','start_time':'5.1','end_time':'8.31'},"
                + "{'name':'B','tag':'常设'},{'name':'C','tag':'特展'},{'name':'D','tag':'常设'},{'name':'E','tag':'常设'}]",
                ItemsBean[].class);
        ListView list = show(new ListView(activity), new XExhibitionAdapter(activity, items));
        // Rows 0 and 4 get the 180 frame, so every fourth row from 0 is big. Only the temporary
        // (临展) row shows the layer and its date range.
        assertEquals("180 true 临展 A 馆 5.1至8.31|80 false B 常设|80 false C 常设|80 false D 常设|180 false E 常设|",
                row(list, 0) + row(list, 1) + row(list, 2) + row(list, 3) + row(list, 4));
    }

    @Test
    public void categoryGridBoldsTheFirstAndReportsATappedCell() {
        GridviewMuseumTypeAdapter adapter = new GridviewMuseumTypeAdapter(activity);
        adapter.setmTypes(json("[{'id':0,'name':'全部'},{'id':3,'name':'艺术类'}]", MuseumCateBean.ResultBean.ItemsBean[].class));
        adapter.setTextviewListener(new GridviewMuseumTypeAdapter.TextviewListener() {
            @Override
            public void onSelected(int position, MuseumCateBean.ResultBean.ItemsBean itemsBean) {
                picked = position + " " + itemsBean.getId();
            }
        });
        GridView grid = show(new GridView(activity), adapter);
        TextView first = (TextView) grid.getChildAt(0);
        TextView second = (TextView) grid.getChildAt(1);
        second.performClick();
        // Style 1 is bold. After tapping the second cell, the first is still bold, and the
        // listener gets position 1 with id 3.
        assertEquals("全部 1 艺术类 0 1 3", first.getText() + " " + first.getTypeface().getStyle() + " "
                + second.getText() + " " + second.getTypeface().getStyle() + " " + picked);
    }

    @Test
    public void strategyRowsShowTitleAndReadCountUnlessHidden() {
        List<ActivityEntity> entities = json("[{'name':'故宫','read_count':'120','audio':'a.mp3'},{'name':'长城','read_count':'8'}]",
                ActivityEntity[].class);
        StategyAdapter adapter = new StategyAdapter(activity, entities);
        ListView list = show(new ListView(activity), adapter);
        assertEquals("[故宫 120, 长城 8]", Rows.of(list).toString());
        // Hiding the read count and passing only the second entity leaves one row with the title
        // alone.
        adapter.setShowReadNum(false);
        adapter.notifyDataSetChanged(entities.subList(1, 2));
        assertEquals("[长城]", Rows.of(list).toString());
    }
}
