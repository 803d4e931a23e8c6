/*
 * Drives CouponManager against the test server under Robolectric. Each list callback appends the
 * returned bean to lists, and answer() runs the main looper until that list grows or a toast
 * appears, so every assertion reads a finished request. A Posted subscriber is registered on the
 * default EventBus in setUp and removed in tearDown, and it records the events the manager posts.
 * The tests check which logins and server states give a callback rather than a toast, and how
 * claiming a coupon changes the next list.
 */
package com.jalvino.thailandtong.presenter.user;

import static org.junit.Assert.*;

import android.app.Activity;

import com.bratetra.basecomponet.user.model.CouponListBean;
import com.jalvino.thailandtong.AccountSupport;
import com.jalvino.thailandtong.NetTest;
import com.jalvino.thailandtong.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class CouponManagerTest {

    /**
     * Every list callback appends here in arrival order, so index 0 is the first successful answer
     * and index 1 the second.
     */
    private final List<CouponListBean> lists = new ArrayList<>();
    private final AccountSupport.Posted posted = new AccountSupport.Posted();
    private CouponManager manager;

    @Before
    public void setUp() {
        TestSupport.server();
        manager = new CouponManager(Robolectric.setupActivity(Activity.class));
        manager.setICouponList(lists::add);
        EventBus.getDefault().register(posted);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(posted);
    }

    /** Sends the request and runs the main looper until it has called back or toasted. */
    private void answer(Runnable request) {
        // Clearing toasts and noting the list size first lets the wait below tell this request's
        // outcome from earlier ones.
        ShadowToast.reset();
        int before = lists.size();
        request.run();
        AccountSupport.until(() -> lists.size() > before || ShadowToast.shownToastCount() > 0);
    }

    private int coupons(int list) {
        return lists.get(list).getResult().getCoupon().size();
    }

    @Test
    public void listCallsBackOnlyForCodeOneWithCouponsElseToasts() {
        AccountSupport.login(12, "zhangsan");
        answer(manager::getCouponList);
        assertTrue(coupons(0) >= 2);
        AccountSupport.login(13, "lisi");
        // User 13's request ends with neither a callback nor a toast, so answer() would have
        // nothing to wait for; settle() runs the request out, and the check is that no toast
        // appeared.
        manager.getCouponList();
        TestSupport.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        AccountSupport.logout();
        answer(manager::getCouponList);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Still only user 12's list: neither the logged-out request nor the offline request added
        // one.
        assertEquals(1, lists.size());
        NetTest.stopServer();
        answer(manager::getCouponList);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingToastsTheServersMessageAndRefreshes() {
        AccountSupport.login(14, "wangwu");
        answer(manager::getCouponList);
        answer(manager::addCoupon);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[RefreshCouponEvent]", posted.events.toString());
        answer(manager::addCoupon);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals("[RefreshCouponEvent]", posted.events.toString());
        answer(manager::getCouponList);
        // The second list has exactly one more coupon than the first, the one that was claimed.
        assertEquals(coupons(0) + 1, coupons(1));
    }
}
