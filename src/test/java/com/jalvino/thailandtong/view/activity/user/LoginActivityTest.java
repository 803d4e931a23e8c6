package com.jalvino.thailandtong.view.activity.user;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.jalvino.thailandtong.AccountSupport;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signsInAndStoresTheAccount() {
        TestSupport.server();
        AccountSupport.logout();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_login_account)).setText("lisi");
        EditText password = activity.findViewById(R.id.et_login_password);
        password.setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        AccountSupport.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SmuserManager.isLogin() || activity.isFinishing());

        password.setText("654321");
        activity.findViewById(R.id.btn_login).performClick();
        AccountSupport.until(activity::isFinishing);
        AccountInfoBean account = SharedPreference.getUserInfo();
        assertEquals("13 lisi 李四", account.getUid() + " " + account.account + " " + account.getNickName());
        assertFalse(account.login_token.isEmpty());
        assertTrue(SmuserManager.isLogin() && activity.isFinishing());
    }
}
