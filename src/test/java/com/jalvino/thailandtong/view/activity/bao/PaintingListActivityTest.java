package com.jalvino.thailandtong.view.activity.bao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.response.BaoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** All paintings: month groups under a header each, two-column cards, paging by month, tap to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PaintingListActivityTest {

    private PaintingListActivity list;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestSupport.server();
        list = Robolectric.buildActivity(PaintingListActivity.class).setup().get();
        TestSupport.settle();
        rv = list.findViewById(R.id.rv_bao_list);
    }

    /** The row at position i, bound as the list binds it. */
    private View row(int i) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A short upward drag, as a user scrolling the list. */
    private void drag() {
        long t = SystemClock.uptimeMillis();
        float x = rv.getWidth() / 2f, y = rv.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 150, 0));
        TestSupport.settle();
    }

    @Test
    public void showsThisMonthThenLoadsEarlierMonthsUntilNone() {
        View header = row(0);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(header, R.id.tv_hall_name));
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) header.getLayoutParams()).isFullSpan());
        View first = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("星月夜", text(first, R.id.tv_title));
        assertEquals("文森特·梵高", text(first, R.id.tv_author));
        View image = first.findViewById(R.id.iv_painting);
        assertEquals(480f / 600, (float) image.getHeight() / image.getWidth(), 0.01);
        assertTrue(image.getRight() <= first.getWidth() && 2 * first.getWidth() <= rv.getWidth());

        int count = 0;
        while (rv.getAdapter().getItemCount() > count) {
            count = rv.getAdapter().getItemCount();
            rv.scrollToPosition(count - 1);
            TestSupport.settle(100);
            drag();
        }
        Set<String> months = new HashSet<>();
        int cards = 0;
        for (int i = 0; i < count; i++) {
            View row = row(i);
            if (row.findViewById(R.id.tv_hall_name) != null) {
                assertTrue(months.add(text(row, R.id.tv_hall_name)));
            } else {
                cards++;
            }
        }
        assertEquals(14, cards);
        assertTrue(months.size() > 1);
        assertEquals("自由引导人民", text(row(count - 1), R.id.tv_title));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tapOpensTheGalleryWithTodaysPainting() {
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_main).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PaintingGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("蒙娜丽莎", ((BaoBean) intent.getSerializableExtra("bean")).getZh_name());
        List<String> names = new ArrayList<>();
        for (BaoBean bean : (List<BaoBean>) intent.getSerializableExtra("beanList")) {
            names.add(bean.getZh_name());
        }
        assertEquals("[星月夜, 蒙娜丽莎]", names.toString());
    }
}
