/*
 * Checks FmManager's comment list against the stub server. It covers paging of the signed-in
 * user's comments, filtering by an object id, and a null answer once the server cannot be reached.
 * The callback collects into got, and NetTest.answer waits for its first value.
 */
package com.bratetra.fmmodule.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetra.fmmodule.model.FmCommentListResponse;
import com.jalvino.thailandtong.NetTest;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.presenter.scenic.TransformBeanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FmManagerTest extends NetTest {

    @Test
    public void myCommentsArePagedNewestFirst() {
        FmManager m = new FmManager(activity);
        m.setiFmCommentList(got::add);
        login(12, "zhangsan");
        FmCommentListResponse r = answer(() -> m.getCommentList(1, 0, null));
        List<CourseCommentBean> mine = new TransformBeanUtil().fmToCourseList(r.getResult().getItems());
        assertEquals(10, mine.size());
        // After the first page, the manager's page counter has moved from 1 to 2.
        assertEquals(2, m.getPage_fromme());
        for (int i = 1; i < mine.size(); i++) {
            assertEquals("张三", mine.get(i).getNickname());
            // mdate strings are compared pairwise, so the dates must never increase down the list.
            assertTrue(mine.get(i - 1).getMdate().compareTo(mine.get(i).getMdate()) >= 0);
        }
        // Resetting the counter to 1 makes the filtered call ask for the first page again.
        m.setPage_fromme(1);
        r = answer(() -> m.getCommentList(1, 0, "201"));
        for (CourseCommentBean c : new TransformBeanUtil().fmToCourseList(r.getResult().getItems())) {
            assertEquals("201 故宫深度研学团", c.getObj_id() + " " + c.getObj_title());
        }
        stopServer();
        // With the server stopped, the callback receives null.
        assertNull(answer(() -> m.getCommentList(1, 0, null)));
    }
}
