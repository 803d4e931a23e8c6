/*
 * Runs CourseManager's requests against the stub server and checks what its callbacks receive.
 * Every callback setter is given got::add, so whichever callback a call triggers, NetTest.answer
 * returns its first value. code() turns a response bean into "errorCode errorMsg". The tests cover
 * sign-in checks, page counters, posting a comment and listing it, and null results after the
 * server is stopped.
 */
package com.jalvino.thailandtong.presenter.course;

import static org.junit.Assert.*;

import com.jalvino.thailandtong.NetTest;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.model.bean.request.CourseCommentResponse;
import com.jalvino.thailandtong.model.bean.response.ChapterDetailBean;
import com.jalvino.thailandtong.model.bean.response.ChapterResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseManagerTest extends NetTest {

    private CourseManager m;

    @Before
    public void setUp() {
        m = new CourseManager(activity);
        // All listeners feed the same got list, which answer() clears before each call.
        m.setiTuanDetail(got::add);
        m.setiChapterDetail(got::add);
        m.setiCourseHome(got::add);
        m.setiCourseOrder(got::add);
        m.setiCourseList(got::add);
        m.setiAddComment(got::add);
        m.setiCourseCommentList(got::add);
    }

    private ChapterDetailBean album(String id, String albumId) {
        // Unwraps the nested response down to the chapter detail. The call gets either a chapter
        // id or an album id, and the other argument is null.
        return this.<ChapterResponse>answer(() -> m.getChapterDetail(id, albumId)).getResult().getDetail().getResult();
    }

    private List<CourseCommentBean> comments(String id, int from) {
        // Unwraps the nested comment response down to its item list.
        return this.<CourseCommentResponse>answer(() -> m.getCourseCommentList(id, from)).getResult().getComment().getResult().getItems();
    }

    @Test
    public void detailsHomeListsAndOrdersComeFromTheServer() {
        assertEquals("1 ok", code(() -> m.getTuandDetail("201", "T201B")));
        assertEquals("404 该批次不存在", code(() -> m.getTuandDetail("201", "T9")));
        assertEquals("1 ok", code(() -> m.getCourseDetail("101")));
        // album() is called twice here, so two requests are made, one for the title and one for
        // the chapter count.
        assertEquals("西方艺术史十讲 4", album("9008", null).getTitle() + " " + album("9008", null).getChapter().size());
        assertEquals("9012", album(null, "502").getChapter().get(1).getAudio_id());
        assertEquals("1 ok", code(m::getCourseHome));
        assertEquals("1 ok", code(() -> m.getCourseList("3")));
        // After one course-list request, the page counter reads 2.
        assertEquals(2, m.getPage_fromme());
        // Before sign-in, the order list answers 401; after login it answers "1 ok".
        assertEquals("401 请先登录", code(() -> m.getCourseOrderList("1")));
        login(12, "zhangsan");
        assertEquals("1 ok", code(() -> m.getCourseOrderList("1")));
    }

    @Test
    public void addedCommentsAreListedNewestFirstAndPaged() {
        // nanoTime makes the text unique per run, so the newest-first check finds this comment and
        // not one left on the server by an earlier run.
        String text = "好课 " + System.nanoTime();
        Runnable add = () -> m.addCourseComment("102", "4", text, "中国书画入门");
        assertEquals("401 请先登录", code(add));
        login(14, "wangwu");
        assertEquals("1 评论成功", code(add));
        // Comments come newest first, so the one just added is at index 0.
        CourseCommentBean first = comments("102", 11).get(0);
        assertEquals(text + " 王五 中国书画入门", first.getContent() + " " + first.getNickname() + " " + first.getObj_title());
        // Asking for page 2 leaves the counter at 3, which the assertion below checks.
        m.setPage_fromme(2);
        List<CourseCommentBean> page2 = comments("101", 11);
        assertEquals("很专业 3", page2.get(page2.size() - 1).getContent() + " " + m.getPage_fromme());
        m.setPage_fromme(1);
        for (CourseCommentBean c : comments("201", 10)) {
            assertEquals("故宫深度研学团", c.getObj_title());
        }
        stopServer();
        // With the server stopped, the callback receives null, so code() yields null.
        assertNull(code(add));
        assertNull(answer(() -> m.getCourseCommentList("101", 11)));
    }
}
