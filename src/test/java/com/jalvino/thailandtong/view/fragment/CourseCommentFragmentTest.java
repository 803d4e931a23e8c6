/*
 * Checks both course-comment fragments: CourseCommentFragment with an XListView and
 * CourseCommentFragment2 with the rv_list recycler. The "from" argument chooses the list: 11 is
 * one course's comments, handed in with passSearchArgument, and 9 is the signed-in user's own
 * comments, which the fragment loads by itself. The tests cover reply text, stars, paging from the
 * server until the footer reads 没有更多数据, the source link to CourseDetailActivity, avatars on
 * recycled rows and the empty view. setUp saves user 12 (张三) as signed in, and add() attaches each
 * fragment and lets it settle.
 */
package com.jalvino.thailandtong.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.adapter.CourseCommentRecyclerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Both comment fragments, in a plain activity as their screen would hold them; zhangsan is signed in. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentFragmentTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        TestSupport.server();
        // uid 12 matters: firstPage's second comment has reply_user_id 12 and is shown as the
        // user's own reply.
        SharedPreference.saveUserInfo(new Gson().fromJson("{\"uid\":\"12\",\"nickName\":\"张三\"}", AccountInfoBean.class));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends Fragment> T add(T fragment, int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        // commitNow creates the fragment's view right away, so settle and the assertions can find
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.settle();
        return fragment;
    }

    /** Page 1 of course 101 (2 pages): 3.7 stars each, the first replied to by 王五, the second to the user. */
    private static List<CourseCommentBean> firstPage() {
        // One page holds 20 comments. With i = 0 the reply_user_id is 13 (王五 replying), with i = 1
        // it is 12 (the signed-in user), and from i = 2 on the reply content is empty, so that
        // view is GONE.
        List<CourseCommentBean> page = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // A score of 3.7 fills stars 0 to 2 and leaves star 3 blank, so it is not rounded up
            // to 4.
            page.add(new Gson().fromJson("{\"score\":\"3.7\",\"reply_user\":\"王五\",\"reply_content\":\""
                    + (i < 2 ? "谢谢" : "") + "\",\"reply_user_id\":\"" + (13 - i) + "\"}", CourseCommentBean.class));
        }
        return page;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String footer(ViewGroup footer) {
        return ((TextView) footer.getChildAt(0)).getText().toString();
    }

    private static int star(ViewGroup stars, int i) {
        return shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    private static void scrollToEnd(RecyclerView rv) {
        // scrollToPosition moves the view but does not report a change of scroll state.
        // XRecyclerView only starts a load from onScrollStateChanged(SCROLL_STATE_IDLE), so that
        // call is made by hand after the layout has run.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestSupport.settle();
    }

    private void assertSourceOpensCourse(View row, CourseCommentBean bean) {
        assertEquals("来源：" + bean.getObj_title(), text(row, R.id.tv_from));
        assertEquals(View.GONE, row.findViewById(R.id.ll_stars).getVisibility());
        row.findViewById(R.id.tv_from).performClick();
        // The click should have started CourseDetailActivity with the comment's obj_id as the "id"
        // extra.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bean.getObj_id(), intent.getStringExtra("id"));
    }

    @Test
    public void listPagesOnFromTheServerUntilTheLastPage() {
        CourseCommentFragment fragment = add(new CourseCommentFragment(), 11);
        // Course 101 with 2 pages, so the fragment can ask the server for page 2 and no further.
        fragment.passSearchArgument(firstPage(), "101", 2);
        // With no convertView and no parent, getView builds a new row from the data.
        View row = fragment.adapter.getView(0, null, null);
        assertEquals("王五回复：谢谢", text(row, R.id.tv_reply_content));
        ViewGroup stars = row.findViewById(R.id.ll_stars);
        assertEquals(5, stars.getChildCount());
        assertEquals(R.mipmap.icon_star_yellow, star(stars, 2));
        assertEquals(R.mipmap.icon_star_blank, star(stars, 3));
        assertEquals("张三：谢谢", text(fragment.adapter.getView(1, null, null), R.id.tv_reply_content));
        assertEquals(View.GONE, fragment.adapter.getView(2, null, null).findViewById(R.id.tv_reply_content).getVisibility());

        // All rows show, so the list loads on by itself at its next layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        TestSupport.settle();
        int rows = fragment.adapter.getCount();
        // More than 20 rows means page 2 came from the server.
        assertTrue(rows > 20);
        XListView list = fragment.getView().findViewById(R.id.xlistview);
        assertEquals("没有更多数据", footer(list.getmFooterView()));
        // Once the last page is in, clicking the footer must not load anything more, so the count
        // stays the same.
        list.getmFooterView().performClick();
        TestSupport.settle();
        assertEquals(rows, fragment.adapter.getCount());
    }

    @Test
    public void recyclerPagesOnAtTheEndUntilTheLastPage() {
        CourseCommentFragment2 fragment = add(new CourseCommentFragment2(), 11);
        fragment.courseManager.setPage_size(10); // pages 2 and 3 of 101's comments to come
        // 3 pages here: with a page size of 10, one scroll to the end adds 10 rows (20 + 10 = 30),
        // and a second scroll loads the last page.
        fragment.passSearchArgument(firstPage(), "101", 3);
        shadowOf(Looper.getMainLooper()).idle();
        View row = fragment.rv_list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王五回复：谢谢", text(row, R.id.tv_reply_content));
        assertEquals(R.mipmap.icon_star_blank, star((ViewGroup) row.findViewById(R.id.ll_stars), 3));
        scrollToEnd(fragment.rv_list);
        assertEquals(30, fragment.adapter.getItemCount());
        scrollToEnd(fragment.rv_list);
        int rows = fragment.adapter.getItemCount();
        assertTrue(rows > 30);
        assertEquals("没有更多数据", footer(fragment.rv_list.getDefaultFootView()));
        // Scrolling after the last page must not load again.
        scrollToEnd(fragment.rv_list);
        assertEquals(rows, fragment.adapter.getItemCount());
    }

    @Test
    public void aRecycledRowDropsTheAvatarOfTheCommentItShowed() {
        CourseCommentFragment2 fragment = add(new CourseCommentFragment2(), 11);
        List<CourseCommentBean> page = firstPage();
        // The first comment is replaced by one that has only an avatar URL for user 12, 40 by 40.
        page.set(0, new Gson().fromJson("{\"headimg\":\"" + TestSupport.server().baseUrl() + "img/u12.png?w=40&h=40\"}",
                CourseCommentBean.class));
        fragment.passSearchArgument(page, "101", 1);
        TestSupport.settle();
        CourseCommentRecyclerHolder holder = (CourseCommentRecyclerHolder) fragment.rv_list.findViewHolderForAdapterPosition(0);
        ImageView avatar = holder.itemView.findViewById(R.id.iv_headview);
        // The avatar has loaded, so it is not the failure placeholder.
        assertNotEquals(R.mipmap.square_loading_failed, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // Rebinding the same holder to comment 1, which has no headimg, has to replace the old
        // avatar with square_loading_failed rather than leave user 12's picture.
        fragment.adapter.onBindViewHolder(holder, 1);
        TestSupport.settle();
        assertEquals(R.mipmap.square_loading_failed, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myCommentsComeInPagesAndTheirSourceOpensTheCourse() {
        CourseCommentFragment fragment = add(new CourseCommentFragment(), 9);
        // For the user's own comments the fragment loads by itself, and after add settles it
        // already holds more than one page of 10.
        assertTrue(fragment.beans.size() > 10);
        assertEquals("没有更多数据", footer(((XListView) fragment.getView().findViewById(R.id.xlistview)).getmFooterView()));
        assertSourceOpensCourse(fragment.adapter.getView(0, null, null), fragment.beans.get(0));
        String newest = fragment.beans.get(0).getContent();
        XListView list = fragment.getView().findViewById(R.id.xlistview);
        // y takes the values 10, 210 and 410: DOWN, MOVE, then UP, a 400-pixel pull down that
        // starts a refresh.
        for (int y = 10; y <= 410; y += 200) { // pull to refresh
            int action = y == 10 ? MotionEvent.ACTION_DOWN : y == 210 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            list.onTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
        }
        TestSupport.settle();
        // The refresh reloads from the first page, so the newest comment is still first.
        assertEquals(newest, fragment.beans.get(0).getContent());

        CourseCommentFragment2 fragment2 = add(new CourseCommentFragment2(), 9);
        assertEquals(10, fragment2.beans.size());
        assertSourceOpensCourse(fragment2.rv_list.findViewHolderForAdapterPosition(0).itemView, fragment2.beans.get(0));
        scrollToEnd(fragment2.rv_list);
        assertTrue(fragment2.beans.size() > 10);
        assertEquals("没有更多数据", footer(fragment2.rv_list.getDefaultFootView()));
    }

    @Test
    public void noCommentsShowTheEmptyView() {
        // Clearing the user info signs out, so both "mine" lists come back empty.
        SharedPreference.saveUserInfo(null);
        CourseCommentFragment mine = add(new CourseCommentFragment(), 9);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.rl_nothing).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.xlistview).getVisibility());
        CourseCommentFragment2 mine2 = add(new CourseCommentFragment2(), 9);
        assertEquals(View.VISIBLE, mine2.getView().findViewById(R.id.rl_nothing).getVisibility());
        CourseCommentFragment2 course = add(new CourseCommentFragment2(), 11);
        // An empty page with 0 pages shows the empty view and hides the list.
        course.passSearchArgument(new ArrayList<CourseCommentBean>(), "106", 0);
        assertEquals(View.VISIBLE, course.getView().findViewById(R.id.rl_nothing).getVisibility());
        assertEquals(View.GONE, course.rv_list.getVisibility());
    }
}
