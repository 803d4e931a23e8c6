/*
 * Shows a rating prompt with three choices (dismiss, rate in the app market, or leave feedback),
 * records the choice in SharedPreference and then closes. Rating and feedback need a logged-in
 * user; otherwise the login screen opens and this prompt stays open underneath. Both of those
 * choices mark the user as scored and post an UpdateMineScoreEvent on the default EventBus, so
 * subscribers elsewhere can refresh. Feedback also posts an OpenFeedBackEvent, so whoever
 * subscribes to it is the one that opens the feedback screen.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.OpenFeedBackEvent;
import com.jalvino.thailandtong.config.event.UpdateMineScoreEvent;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

public class ScoreActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    TextView tv_exit;
    TextView tv_score;
    TextView tv_comment;
    /**
     * Routes all three labels to this activity's onClick, which tells them apart by view id.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_score);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_exit:
                try {
                    // Records when the prompt was dismissed; if saving fails the error is only
                    // logged and the screen still closes.
                    SharedPreference.saveUnScoreTime(activity, System.currentTimeMillis());
                }catch (Exception e){
                    e.printStackTrace();
                }
                ScoreActivity.this.finish();
                break;
            case R.id.tv_score:
                // Returns without finishing, so the prompt is still there when the user comes back
                // from logging in.
                if (!SmuserManager.isLogin()) {
                    LoginActivity.open(activity, LoginActivity.class);
                    return;
                }
                try {
                    // Stores the moment the user was sent to the market in a shared static field,
                    // before any of the later steps can throw.
                    Commons.market_timestamp = System.currentTimeMillis();
                    SharedPreference.saveScored(activity, true);
                    UpdateMineScoreEvent updateMineScoreEvent = new UpdateMineScoreEvent();
                    EventBus.getDefault().post(updateMineScoreEvent);
                    goToMarket(activity);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs even when an earlier step threw, so the prompt closes whether or not the
                // market opened.
                ScoreActivity.this.finish();
                break;
            case R.id.tv_comment:
                if (!SmuserManager.isLogin()) {
                    LoginActivity.open(activity, LoginActivity.class);
                    return;
                }
                // 打开反馈
                try {
                    SharedPreference.saveScored(activity, true);
                    OpenFeedBackEvent openFeedBackEvent = new OpenFeedBackEvent();
                    UpdateMineScoreEvent updateMineScoreEvent = new UpdateMineScoreEvent();
                    // The feedback event is posted before the score update, so feedback
                    // subscribers are notified first.
                    EventBus.getDefault().post(openFeedBackEvent);
                    EventBus.getDefault().post(updateMineScoreEvent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ScoreActivity.this.finish();
                break;
        }
    }

    private void goToMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showLongToast(activity, "Couldn't launch the market !");
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

}
