// Stand-in for the sign-in service (not rebuilt): a plain form that signs in through the app's server.
package com.jalvino.thailandtong.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.jalvino.thailandtong.R;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;
import com.litesuits.http.response.Response;

/**
 * Sign-in. The real sign-in service is not rebuilt: this plain screen sends account and password
 * to the app's server (APIURL.URL_LOGIN()), stores the returned account and closes.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Both fields are read on each button tap, so every request sends their current text.
     */
    private EditText et_account;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_account = (EditText) findViewById(R.id.et_login_account);
        et_password = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account and password are sent exactly as typed, without trimming.
                login(et_account.getText().toString(), et_password.getText().toString());
            }
        });
    }

    /**
     * Builds a JSON request from a LoginRequest and runs it asynchronously. The listener then
     * either saves the account and closes the screen, or shows a toast.
     */
    private void login(String account, String password) {
        // The empty body makes an anonymous subclass, so LoginResponse stays recorded as the
        // generic type in its superclass, where a type-token reader can find it.
        JsonAbsRequest<LoginResponse> request = new JsonAbsRequest<LoginResponse>(APIURL.URL_LOGIN(),
                new LoginRequest(account, password)) {
        };
        request.setHttpListener(new HttpListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse, Response<LoginResponse> response) {
                super.onSuccess(loginResponse, response);
                // Only error code "1" with a non-null result counts as success; calling "1".equals
                // also covers a null code without throwing.
                if (loginResponse != null && "1".equals(loginResponse.getErrorCode()) && loginResponse.result != null) {
                    // The account is stored before finish, so it is already saved when this screen
                    // closes.
                    SharedPreference.saveUserInfo(loginResponse.result);
                    finish();
                } else if (loginResponse != null) {
                    ToastUtil.showLongToast(LoginActivity.this, loginResponse.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<LoginResponse> response) {
                // The raw response is logged, then the same fixed failure toast is shown whatever
                // the cause.
                super.onFailure(e, response);
                XLog.e("LoginActivity", "" + response);
                ToastUtil.showLongToast(LoginActivity.this, R.string.login_failed);
            }
        });
        // Returns at once; the outcome is handled only by the listener set above.
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * The sign-in request: account and password.
     */
    public static class LoginRequest implements HttpParamModel {
        private String account;
        private String password;

        /**
         * Keeps both values as given, empty strings included.
         */
        public LoginRequest(String account, String password) {
            this.account = account;
            this.password = password;
        }
    }

    /**
     * The sign-in answer: errorCode, errorMsg and result = the account (uid, account, nickName,
     * login_token).
     */
    public static class LoginResponse extends BaseResponseBean {
        /**
         * Read directly by the success listener; when it is null, the listener treats the answer
         * as a failure and shows the server message.
         */
        AccountInfoBean result;
    }
}
