/*
 * Opens PaintingListActivity against the test server and reads its RecyclerView both as laid out
 * and by binding rows directly. row() builds and binds a holder for any position, so rows off
 * screen can be read, and the returned view tells headers from cards. scrollToEnd() jumps to the
 * last row and then sends a short upward drag, so loading more happens as it would for a user. The
 * first test repeats this until the item count stops growing, then counts headers and cards across
 * every loaded month.
 */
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
import java.util.Date;
import java.util.List;

/** All paintings: a header per month, two-column cards, paging by month, a tap opens the gallery. */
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

    /** The header or card title of row i, bound as the list binds it. */
    private TextView row(int i) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
        rv.getAdapter().bindViewHolder(holder, i);
        // Header rows carry tv_hall_name and everything else is read as a card title, so the
        // returned view's id tells the two apart.
        View header = holder.itemView.findViewById(R.id.tv_hall_name);
        return header != null ? (TextView) header : (TextView) holder.itemView.findViewById(R.id.tv_title);
    }

    /** Jumps to the end and drags the list a little, as a user scrolling it. */
    private void scrollToEnd() {
        // A jump alone is not a user drag; the touch sequence below adds one.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestSupport.settle(100);
        long t = SystemClock.uptimeMillis();
        float x = rv.getWidth() / 2f, y = rv.getHeight() / 2f;
        // Seven events 10 ms apart: down at the centre, five moves each 30 px higher, then up 180
        // px above the start.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y - i * 30, 0));
        }
        TestSupport.settle();
    }

    @Test
    public void showsThisMonthThenLoadsEarlierMonthsUntilNone() {
        // Row 0 is the current month's header and spans both columns.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), row(0).getText());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) ((View) row(0).getParent()).getLayoutParams()).isFullSpan());
        View card = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("星月夜", ((TextView) card.findViewById(R.id.tv_title)).getText());
        assertEquals("文森特·梵高", ((TextView) card.findViewById(R.id.tv_author)).getText());
        View image = card.findViewById(R.id.iv_painting);
        // The card image keeps the painting's 600 by 480 proportions within 0.01.
        assertEquals(480f / 600, (float) image.getHeight() / image.getWidth(), 0.01);
        // Each card is at most half the list's width, which means two columns.
        assertTrue(image.getRight() <= card.getWidth() && 2 * card.getWidth() <= rv.getWidth());

        int count = 0;
        // The loop ends on the first scroll that adds no items.
        while (rv.getAdapter().getItemCount() > count) {
            count = rv.getAdapter().getItemCount();
            scrollToEnd();
        }
        int headers = 0;
        for (int i = 0; i < count; i++) {
            headers += row(i).getId() == R.id.tv_hall_name ? 1 : 0;
        }
        // Across every month there are 14 cards and more than one header.
        assertEquals(14, count - headers);
        assertTrue(headers > 1);
        assertEquals("自由引导人民", row(count - 1).getText());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tapOpensTheGalleryWithTodaysPainting() {
        // Position 2 is the second card after the month header.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_main).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PaintingGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("蒙娜丽莎", ((BaoBean) intent.getSerializableExtra("bean")).getZh_name());
        // The gallery also receives this month's two cards as its list, today's first.
        List<BaoBean> beans = (List<BaoBean>) intent.getSerializableExtra("beanList");
        assertEquals("星月夜 蒙娜丽莎", beans.get(0).getZh_name() + " " + beans.get(1).getZh_name());
        assertEquals(2, beans.size());
    }
}
