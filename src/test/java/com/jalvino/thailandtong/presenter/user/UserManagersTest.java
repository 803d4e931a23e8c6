package com.jalvino.thailandtong.presenter.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.bratetra.basecomponet.user.model.CouponListBean;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.NetTest;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.config.event.RefreshCouponEvent;
import com.jalvino.thailandtong.model.bean.response.CheckLoginActResponse;
import com.jalvino.thailandtong.model.bean.response.MainActivityResponse;
import com.jalvino.thailandtong.model.bean.response.RedPacketResponse;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class UserManagersTest extends NetTest {

    @After
    public void showPopupsAgain() {
        MyApplication.isShowMainActivity = MyApplication.isShowRedPacket = true;
    }

    public void onEvent(RefreshCouponEvent event) {
        got.add(event);
    }

    @Test
    public void couponsArePerUserAndErrorsAreToasted() {
        CouponManager m = new CouponManager(activity);
        m.setICouponList(got::add);
        EventBus.getDefault().register(this);
        assertEquals("请先登录", toast(m::getCouponList));
        login(16, "sunqi");
        m.getCouponList();
        TestSupport.settle(1000);
        assertTrue(got.isEmpty());
        assertEquals("领取成功", toast(m::addCoupon));
        assertTrue(got.get(0) instanceof RefreshCouponEvent);
        assertEquals(1, this.<CouponListBean>answer(m::getCouponList).getResult().getCoupon().size());
        assertEquals("您已领取过该优惠券", toast(m::addCoupon));
        EventBus.getDefault().unregister(this);
        stopServer();
        assertEquals("网络不可用", toast(m::getCouponList));
    }

    /** The screen that opens once a delayed message of ms has run, and none before. */
    private Intent openedAfter(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        until(() -> looper.getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        looper.idleFor(Duration.ofMillis(ms - 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void popupsOpenWithTheServersDataForTheirUser() {
        SMYActivityManager m = new SMYActivityManager(activity);
        showPopupsAgain();
        m.checkActivity();
        MainActivityResponse.Result main = (MainActivityResponse.Result) openedAfter(30000).getSerializableExtra("data");
        assertTrue(main.getActivity_img_url().contains("/img/act_main.png"));
        login(13, "lisi");
        MyApplication.isShowMainActivity = true;
        m.checkLoginActivity();
        m.checkRedPacket();
        TestSupport.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
        login(12, "zhangsan");
        m.checkLoginActivity();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(((CheckLoginActResponse.Result) login.getSerializableExtra("data")).getActivity_image_url().contains("/img/act_login.png"));
        m.checkRedPacket();
        RedPacketResponse.Result packet = (RedPacketResponse.Result) openedAfter(180000).getSerializableExtra("data");
        assertEquals("新人红包 HB12SMY", packet.getTitle() + " " + packet.getCode());
    }

    @Test
    public void surveyCodeFollowsTheUsersFeedback() {
        FeedbackManager m = new FeedbackManager(activity);
        m.setiGetSurvey(new FeedbackManager.IGetSurvey() {
            @Override
            public void onSuccess(SurveyResponse response) {
                got.add(response);
            }

            @Override
            public void onError() {
            }
        });
        login(12, "zhangsan");
        assertEquals("509 您有新的反馈回复", code(() -> m.getSurvey(1)));
        login(13, "lisi");
        assertTrue(code(() -> m.getSurvey(1)).startsWith("508 您的反馈正在处理中"));
        login(14, "wangwu");
        assertEquals("1 ok", code(() -> m.getSurvey(1)));
        stopServer();
        assertNull(code(() -> m.getSurvey(1)));
    }
}
