/*
 * Backs a vertical menu list in which each row is a Param holding an id string, a label, an icon
 * resource and a right-side tip. getView binds rows through a Holder kept as the row's tag, and
 * stores the row id as the tag of the name TextView. The adapter is the click listener for every
 * row, so onClick reads that id back to choose a screen, after requiring login for the invite,
 * feedback and score rows. The feedback row runs a survey request through setFeedbackNew, which an
 * OpenFeedBackEvent posted on the EventBus also reaches. A "509" result clears the static
 * MineFragment.isNewFeedback flag, which getView reads to show the feedback red dot.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.OpenFeedBackEvent;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;
import com.jalvino.thailandtong.presenter.user.FeedbackManager;
import com.jalvino.thailandtong.view.activity.base.ScoreActivity;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.discover.ToolActivity;
import com.jalvino.thailandtong.view.activity.user.FeedbackActivity;
import com.jalvino.thailandtong.view.activity.user.FeedbackReplyActivity;
import com.jalvino.thailandtong.view.activity.user.HistoryActivity;
import com.jalvino.thailandtong.view.activity.user.InviteFriendActivity;
import com.jalvino.thailandtong.view.activity.user.KefuActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.MineShareActivity;
import com.jalvino.thailandtong.view.fragment.MineFragment;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.UpdateEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MineVerticalAdapter extends BaseAdapter implements View.OnClickListener{
    private List<Param> params = new ArrayList<>();
    /**
     * Holder last bound to the "mine_feedback" row, set in getView and passed to setFeedbackNew.
     */
    private Holder feedbackHolder;
    /**
     * Static, so one value is shared by every instance: the last survey response received in
     * setFeedbackNew.
     */
    private static SurveyResponse surveyResponse;

    private Activity activity;
    public MineVerticalAdapter(Activity  context, List<Param> params) {
        this.activity = context;
        this.params = params;
        // Registering here lets the onEventMainThread methods below receive UpdateEvent and
        // OpenFeedBackEvent on the main thread, while a list shows this adapter.
        EventBus.getDefault().register(this);
    }

    // A list observes its adapter while it is on the window, and stops when it leaves it or takes
    // another adapter.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // The constructor has already registered, and greenrobot EventBus throws if the same
        // subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters on any observer removal, so events stop until an observer is registered again.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(UpdateEvent updateEvent){
        if(updateEvent.getType().equals("feedback"))
        {
        }

    }
    /**
     * Runs the same survey request as a feedback tap, but without the login and network checks
     * done in onClick. Any exception from showing the dialog or starting the request is caught and
     * printed.
     */
    public void onEventMainThread(OpenFeedBackEvent event){
        try {
            LoadingDialog.DShow(activity);
            setFeedbackNew(feedbackHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Param at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //处理列表项
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mine_vertical, null);
            holder.name =  (TextView )  convertView.findViewById(R.id.tv_mine_vertical_name);
            holder.leftIcon =  (ImageView )  convertView.findViewById(R.id.iv_mine_vertical_left_icon);
            holder.rightTip =  (TextView )  convertView.findViewById(R.id.tv_mine_vertical_rightTip);
            holder.v_bottom_line = convertView.findViewById(R.id.v_bottom_line);
            holder.red_dot = convertView.findViewById(R.id.red_dot);
            convertView.setTag(holder);
        } else {
            holder =(Holder)convertView.getTag();
        }
        // Set on every bind because the adapter itself handles all row clicks. onClick then reads
        // the Holder from the view's tag.
        convertView.setOnClickListener(this);
        holder.name.setText(params.get(position).getName());
        holder.rightTip.setText(params.get(position).getRightTip());
        // onClick reads this id to decide where the tap leads.
        holder.name.setTag(params.get(position).getId());
        holder.leftIcon.setImageResource(params.get(position).getLeftIcon());

        // Only the last row hides its bottom divider. The else branch restores the divider on a
        // recycled view that was last used for the final row.
        if(position==params.size()-1)
        {
            holder.v_bottom_line.setVisibility(View.GONE);
        }
        else
        {
            holder.v_bottom_line.setVisibility(View.VISIBLE);
        }
        //红点
        XLog.i("ycc","papapow==222=="+new Gson().toJson(params.get(position)));
        // The feedback row shows a red dot while MineFragment.isNewFeedback is set. INVISIBLE
        // keeps the dot's space in the layout. This row's holder is also remembered as
        // feedbackHolder. Other rows hide the dot a recycled view may bring.
        holder.red_dot.setVisibility(View.INVISIBLE);
        if(params.get(position).getId().equals("mine_feedback")) {
            if(MineFragment.isNewFeedback)
            {
                holder.red_dot.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.red_dot.setVisibility(View.INVISIBLE);
            }
            feedbackHolder =holder;
        }
        // The score row always shows the dot, with no flag checked.
        if(params.get(position).getId().equals("mine_score")) {
            holder.red_dot.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Requests the survey and routes by the result. A null response shows a retry toast, "508"
     * shows the server message, "509" opens the reply screen and clears the new-feedback flag, and
     * any other code opens FeedbackActivity. Callers show the loading dialog first, and onSuccess
     * or onError dismisses it.
     */
    private void setFeedbackNew(final Holder holder){
        // A new FeedbackManager is built per request. The callback is set before getSurvey(1)
        // starts the request, so it is in place when the result arrives.
        FeedbackManager feedbackManager = new FeedbackManager(activity);
        feedbackManager.setiGetSurvey(new FeedbackManager.IGetSurvey() {
            @Override
            public void onSuccess(SurveyResponse s) {
                LoadingDialog.DDismiss();
                surveyResponse = s;
                if (surveyResponse == null){
                    ToastUtil.showLongToast(activity,"请稍后再试");
                }else if (surveyResponse.getErrorCode().equals("508")){
                    ToastUtil.showLongToast(activity,surveyResponse.getErrorMsg());
                }else if (surveyResponse.getErrorCode().equals("509")){
                    Intent intent =new Intent(activity,FeedbackReplyActivity.class);
                    activity.startActivity(intent);
                    MineFragment.isNewFeedback = false;
                }else{

                    FeedbackActivity.open(activity, 0, 1);
                }

            }

            @Override
            public void onError() {
                LoadingDialog.DDismiss();
                ToastUtil.showLongToast(activity,"请稍后再试");
            }
        });
        feedbackManager.getSurvey(1);

    }

    @Override
    public void onClick(View view) {
        Intent intent =new Intent();
        // The Holder was stored as the row's tag in getView.
        Holder holder = (Holder) view.getTag();
        boolean isLogin = SmuserManager.isLogin();
        // The three login-gated cases fall through to the default break. A logged-in user
        // continues to the next switch, while a logged-out user gets a toast and the login screen
        // and returns.
        switch ( holder.name.getTag().toString()){
            case "mine_invite":
            case "mine_feedback":
            case "mine_score":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent =new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }

            default: break;

        }
        // Maps the row id to a numeric action. An id not listed leaves FLAG at -1.
        int FLAG = -1;
        switch ( holder.name.getTag().toString()){
            case "mine_invite":
                FLAG =0;
                break;
            case "mine_feedback":
                FLAG=3;
                break;
            case "mine_score":
                FLAG=9;
                break;
            case "mine_share":
                FLAG=1;
                break;
            case "mine_use_help":
                FLAG=2;
                break;
            case "mine_kefu":
                FLAG=6;
                break;
            case "mine_tool":
                FLAG=7;
                break;
            case "mine_pay_spec":
                FLAG=4;
                break;
            case "mine_history":
                FLAG=8;
                break;
            case "mine_bissness":
                FLAG=5;
                break;

            default: break;

        }
        // Most cases start their own screen and return. Cases 1 and 0 only build the intent and
        // break, so it is started after the switch. For example, "mine_share" gives FLAG 1, and
        // MineShareActivity is started at the end.
        switch(FLAG){
            case 7:
                ToolActivity.open(activity,ToolActivity.class);
                return;
            case 9:
                intent =new Intent(activity, ScoreActivity.class);
                activity.startActivity(intent);
                return;
            case 8:
                intent =new Intent(activity, HistoryActivity.class);
                activity.startActivity(intent);
                return;
            case 6:
                activity.startActivity(new Intent(activity, KefuActivity.class));
                return;
            case 1:
                intent = new Intent(activity, MineShareActivity.class);
                break;
            case 0:
                intent = new Intent(activity, InviteFriendActivity.class);
                break;
            case 5:
                WebActivity.open(activity,"商务合作",APIURL.URL_BISSNESS(),0);
                return;

            case 2:
                WebActivity.open(activity,"使用帮助",APIURL.URL_VIDEO,0);
                return;
            case 4:
                WebActivity.open(activity,"收费说明",APIURL.URL_PAYREASON(),0);
                return;
            case 3:
                // The feedback request needs the network, so the loading dialog is not shown when
                // the device is offline.
                if(!NetUtils.isConnected()){
                    ToastUtil.showLongToast(activity, R.string.network_unusable);
                    return;
                }
                LoadingDialog.DShow(activity);
                setFeedbackNew(feedbackHolder);

                return;

            default: break;

        }
        activity.startActivity(intent);
    }

    /**
     * Per-row view cache, stored as the row view's tag so a recycled view skips the findViewById
     * lookups.
     */
    class Holder{
        public TextView name;
        public ImageView leftIcon;
        public TextView rightTip;
        public View v_bottom_line;
        private View red_dot;
    }

    /**
     * Static nested class, so callers can build rows without an adapter instance. The id selects
     * the click action and the red-dot rule, and leftIcon is a drawable resource id passed to
     * setImageResource.
     */
    public static class Param{
        private String id;
        private String name;
        private int leftIcon;
        private String rightTip;

        public Param(String id,String name, int leftIcon,String rightTip){
            this.id=id;
            this.name=name;
            this.leftIcon=leftIcon;
            this.rightTip=rightTip;

        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
        public int getLeftIcon() {
            return leftIcon;
        }

        public void setLeftIcon(int leftIcon) {
            this.leftIcon = leftIcon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getRightTip() {
            return rightTip;
        }

        public void setRightTip(String rightTip) {
            this.rightTip = rightTip;
        }
    }
}
