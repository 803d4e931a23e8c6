/*
 * Base screen class that joins each activity to EventBus from onCreate to onDestroy and reacts to
 * two kinds of event. A download event can show a dialog asking whether to keep downloading off
 * Wi-Fi. A message event can show a hint dialog whose buttons post follow-up events. It also
 * reports page start and end to statistics, hides the soft keyboard on touch-down and registers a
 * media-button receiver. need_bar_green is read inside onCreate, so a subclass has to change it
 * before calling super.onCreate.
 */
package com.bratetra.basecomponet.common.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.CouponEvent;
import com.bratetra.basecomponet.common.eventbean.MessageEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.MediaIntentReceiver;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.dialog.DialogDownloadNoWifi;
import com.bratetra.basecomponet.common.view.dialog.MessageDialog;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.umeng.AgentStatistics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {


    /**
     * Filled by addEventBusListener, then cleared and set to null in onDestroy.
     */
    public List<EventBusListener> eventBusListener = new ArrayList<>();
    /**
     * Static, so it is shared by every activity for the life of the process. Once "continue
     * without tip" sets it false, no screen shows the no-Wi-Fi dialog again until the process
     * restarts.
     */
    public static boolean showNowifiDialog =true;
    public interface Listener{
        void onDestroy();
    }
    public interface ListenerOrderEvent {
        void onEvent(OrderEvent event);
    }

    public interface ListenerLoginAccountInfo {
        void onEvent();
    }

    public interface EventBusListener<T>{
        void onEvent(T evnt);
    }

    public void addEventBusListener(EventBusListener l){
        eventBusListener.add(l);
    }


    public Listener listener;
    public void setListener(Listener l){
        listener = l;
    }

    public ListenerOrderEvent listenerOrderEvent;
    public void setListenerOrderEvent(ListenerOrderEvent l){
        listenerOrderEvent = l;
    }


    public ListenerLoginAccountInfo listenerLoginAccountInfo;
    public void setListenerLoginAccountInfo(ListenerLoginAccountInfo l){
        listenerLoginAccountInfo = l;
    }

    public static void open(Activity activity, Class c){
        Intent intent = new Intent(activity, c);
        activity.startActivity(intent);
    }



    /**
     * EventBus calls this on the main thread while the activity is registered. Only status 14 is
     * acted on; other statuses are just logged.
     */
    public void onEventMainThread(DownloadEvent event) {
        XLog.i("ycc","goaogkdiidid==bbb");
        XLog.i("baseDown","gaosldkdkd==base=="+new Gson().toJson(event));
        if (event.getStatus()== 14){

            if (dialogDownloadNoWifi !=null&&showNowifiDialog){
                dialogDownloadNoWifi.setDialogInterface(new DialogDownloadNoWifi.DialogInterface() {
                    @Override
                    public void onContinue() {
                        XLog.i("ycc","goaogkdiidid==111");
                        // For the "fm" group, the file's status is set to 2 only while connected
                        // on a non-Wi-Fi network. The next file task is started in either case.
                        if (NetUtils.isConnected()&&!NetUtils.isWifi()){
                            ScenicZipDao.getInstance().updateStatusPrivate("fm",event.getFileId(),2);
                        }
                        ScenicZipDao.getInstance().startNextFileTask("fm",2);
                    }

                    @Override
                    public void onContinueNotip() {
                        // Set before the download resumes, so later status-14 events skip the
                        // dialog in every activity.
                        showNowifiDialog =false;
                        if (NetUtils.isConnected()&&!NetUtils.isWifi()){
                            ScenicZipDao.getInstance().updateStatusPrivate("fm",event.getFileId(),2);
                        }
                        ScenicZipDao.getInstance().startNextFileTask("fm",2);
                        XLog.i("ycc","goaogkdiidid==222");
                    }

                    @Override
                    public void onDownloadLater() {
                        XLog.i("ycc","goaogkdiidid==333");
                    }
                });
                dialogDownloadNoWifi.show();

            }

        }


    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterHeadsetReceiver(this);
        // The dialog is dismissed before the reference is dropped, so it is not left attached to a
        // destroyed window.
        if(dialogDownloadNoWifi!=null){
            dialogDownloadNoWifi.dismiss();
            dialogDownloadNoWifi= null;
        }
        if(listener!=null){
            // Fired once, then dropped so it cannot fire again.
            listener.onDestroy();
            listener= null;
        }
        if(eventBusListener!=null){
            eventBusListener.clear();
            eventBusListener= null;
        }
        LoadingDialog.DDismiss();
    }

    public DialogDownloadNoWifi dialogDownloadNoWifi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before registering with EventBus, so a download event that arrives right after
        // registration finds the dialog ready.
        dialogDownloadNoWifi = new DialogDownloadNoWifi(this);
        EventBus.getDefault().register(this);
        // Runs only on Lollipop and later: it clears translucent bars, lays the content out under
        // the status bar and paints that bar with colorPrimary.
        if (need_bar_green&&android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        initHintDialog();
        registerHeadsetReceiver(this);
    }

    public MessageDialog dialog;

    /**
     * Both buttons read messageEvent, the last event onMessage showed.
     */
    private void initHintDialog() {
        dialog = new MessageDialog(this);
        dialog.setDialogInterface(new MessageDialog.DialogInterface() {
            @Override
            public void confirm() {
                if (messageEvent!=null){
                    String title = messageEvent.getTitle();
                    String url = messageEvent.getUrl();
                    int badge_loc = messageEvent.getBadge_loc();
                     // Posts a request to open WebActivity only when both title and url are
                     // non-empty. badge_loc is passed on as a string.
                     if (title!=null&&url!=null&&!title.equals("")&&!url.equals("")){
                         ActivityEvent activityEvent = new ActivityEvent("open","WebActivity");
                         activityEvent.setParam1(title);
                         activityEvent.setParam2(url);
                         activityEvent.setParam3(badge_loc+"");
                         EventBus.getDefault().post(activityEvent);
                     }
                }
            }

            @Override
            public void cancel() {

                // Posts a red-dot event only when badge_loc is neither -1 nor 0 and the url is
                // non-empty.
                if (messageEvent!=null&&
                        messageEvent.getBadge_loc()!=-1&&
                                messageEvent.getBadge_loc()!=0&&
                                messageEvent.getUrl()!=null&&
                                !messageEvent.getUrl().equals("")){
                    MessageEvent redDotEvent = new MessageEvent();
                    redDotEvent.setShow_red_dot(true);
                    redDotEvent.setBadge_loc(messageEvent.getBadge_loc());
                    EventBus.getDefault().post(redDotEvent);
                }

            }
        });
    }

    public boolean need_keyboardevent=true;//默认加上软键盘事件处理
    public boolean need_bar_green = true; // 是否需要设置状态栏背景颜色
    protected boolean pageAlive = false;
    /**
     * True between onResume and onPause; onMessage shows its dialog only while this is true.
     */
    boolean isFront = false;
    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Any no-Wi-Fi dialog still open is dismissed each time the screen comes back.
        dialogDownloadNoWifi.dismiss();
        pageAlive = true;
        AgentStatistics.onResume(this);

        AgentStatistics.onPageStart(this, this.getClass().getName());
        checkScore();
    }

    /**
     * One-shot check: a set timestamp is reset to 0 whether or not the event is posted. Seconds
     * use integer division, so 45,000 ms ago gives 45 > 30 and posts a CouponEvent, while 30,999
     * ms gives 30 and posts nothing.
     */
    private void checkScore() {
        try{
            if (Commons.market_timestamp!=0){
                long time = System.currentTimeMillis();
                if ((time-Commons.market_timestamp)/1000>30){
                    CouponEvent event = new CouponEvent();
                    EventBus.getDefault().post(event);
                }
                Commons.market_timestamp = 0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;

        AgentStatistics.onPause(this);
        AgentStatistics.onPageEnd(this, this.getClass().getName());
    }

    MessageEvent messageEvent;
    public void onEventMainThread(MessageEvent messageEvent) {
        onMessage(messageEvent);
    }
    /**
     * Ignores events while the screen is not in front and events that only carry a red dot. The
     * event is stored for the dialog buttons, the dialog is shown, and its text is then filled in,
     * with null content shown as empty.
     */
    public void onMessage(MessageEvent messageEvent) {
        XLog.e("isFront",""+isFront);
        if (isFront){

            if(!messageEvent.isShow_red_dot()){
                this.messageEvent = messageEvent;
                dialog.show();
                if (messageEvent.getContent()!=null){
                    dialog.setContentText(messageEvent.getContent());
                }else{
                    dialog.setContentText("");
                }
                if (messageEvent.getUrl()==null||
                        messageEvent.getUrl().equals("")){
                    // With no url there is nothing for confirm to open, so the go-to button is
                    // hidden.
                    dialog.setGoToInvisible();
                }
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (need_keyboardevent){
            switch(ev.getAction()) {
                // On touch-down, KeyBoardUtil decides from the event and the focused view (which
                // may be null) whether to hide the keyboard.
                case MotionEvent.ACTION_DOWN : {
                    View view = getCurrentFocus();
                    KeyBoardUtil.hideKeyboard(ev, view, this);//调用方法判断是否需要隐藏键盘
                    break;
                }
            }
            // Exceptions from normal dispatch are swallowed on this path, and the method then
            // returns false.
            try {
                ret =  super.dispatchTouchEvent(ev);
            }catch (Exception e){

            }
        }else{
            ret =  super.dispatchTouchEvent(ev);
        }


        return ret;
    }

    /**
     * Empty here; subclasses may override it.
     */
    public void rest(){

    }

    /**
     * Empty here; subclasses may override it.
     */
    public void postTakePhoto(){

    }


    /**
     * Registers MediaIntentReceiver through AudioManager. onDestroy removes it by the same
     * component name, and any exception is swallowed in both directions.
     */
    public void registerHeadsetReceiver(Context context) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ComponentName mRemoteControlResponder = new ComponentName(
                    context.getPackageName(), MediaIntentReceiver.class.getName());
            am.registerMediaButtonEventReceiver(mRemoteControlResponder);
        }catch (Exception e){

        }
    }

    public void unregisterHeadsetReceiver(Context context) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ComponentName mRemoteControlResponder = new ComponentName(
                    context.getPackageName(), MediaIntentReceiver.class.getName());
            am.unregisterMediaButtonEventReceiver(mRemoteControlResponder);
        }catch (Exception e){

        }

    }
}
