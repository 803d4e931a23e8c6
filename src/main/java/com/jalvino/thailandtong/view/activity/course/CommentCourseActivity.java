/*
 * Lets a logged-in user rate a course with stars and write up to max_length characters, then sends
 * both through CourseManager.addCourseComment. The "id" and "title" extras passed by open identify
 * the course and are sent with the comment. The top-right button and the send button both call
 * addComment. Error code "1" sets RESULT_OK and closes the screen; a null response or any other
 * code shows a toast and keeps the text. Back key and exit icon both go through
 * GiveUpCommentDialog, whose cancel callback is the only path that closes without submitting.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BaseResponseBean;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.widget.customdialog.GiveUpCommentDialog;
import com.jalvino.thailandtong.view.widget.view.RatingBarView;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

public class CommentCourseActivity extends BaseActivity {

    Activity activity;
    // 退出按钮
    ImageView iv_exit;
    //标题
    TextView tv_title;
    //右侧按钮
    TextView tv_right;
    //评价编辑框
    EditText et_comment;
    //评分等级描述
    TextView tv_rate_desc;
    //输入字数限制
    TextView tv_length;
    /**
     * One limit serves both the input filter and the remaining-count label.
     */
    int max_length = 140;
    //发送评论
    TextView tv_send;
    //评分
    RatingBarView ratingBar;
    private DialogUtil mDialogUtil;

    String id;
    String score;
    String content;
    String title;
    CourseManager manager;
    GiveUpCommentDialog giveUpCommentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_comment_course);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        initView();
        initListener();
    }

    private void initView() {
        mDialogUtil = new DialogUtil(activity);
        tv_length = (TextView) findViewById(R.id.tv_length);
        //评分等级描述
        tv_rate_desc = (TextView) findViewById(R.id.tv_rate_desc);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });
        et_comment = (EditText) findViewById(R.id.et_comment);
        // The length filter stops input at 140 characters; longer pasted text is cut to fit.
        et_comment.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(max_length) {
                }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("写评价");
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        ratingBar = (RatingBarView) findViewById(R.id.custom_ratingbar);

        // Maps star scores 1 to 5 to their description strings; any other value leaves the current
        // description.
        ratingBar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                switch (RatingScore) {
                    case 1:
                        tv_rate_desc.setText(getResources().getString(R.string.desc_course_rate1));
                        break;
                    case 2:
                        tv_rate_desc.setText(getResources().getString(R.string.desc_course_rate2));
                        break;
                    case 3:
                        tv_rate_desc.setText(getResources().getString(R.string.desc_course_rate3));
                        break;
                    case 4:
                        tv_rate_desc.setText(getResources().getString(R.string.desc_course_rate4));
                        break;
                    case 5:
                        tv_rate_desc.setText(getResources().getString(R.string.desc_course_rate5));
                        break;
                }
            }

        });
        et_comment.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // The send button turns green when there is text and gray when the box is
                    // empty.
                    tv_send.setBackgroundResource(R.drawable.button_green_oval_50);
                } else {
                    tv_send.setBackgroundResource(R.drawable.button_gray_oval_50);
                }
                try {
                    // For example, 12 characters typed gives 140 − 12 = 128, shown as
                    // "你还能输入128/140个字".
                    int left = max_length - et_comment.getText().length();
                    tv_length.setText("你还能输入" + left + "/" + max_length + "个字");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        giveUpCommentDialog = new GiveUpCommentDialog(activity);
        giveUpCommentDialog.setDialogInterface(new GiveUpCommentDialog.DialogInterface() {
            // confirm leaves the activity open; only cancel finishes it.
            public void confirm() {

            }

            public void cancel() {
                CommentCourseActivity.this.finish();
            }
        });
    }

    private void initListener() {
        manager = new CourseManager(activity);
        manager.setiAddComment(new CourseManager.IAddComment() {
            public void onSuccess(BaseResponseBean baseResponseBean) {
                mDialogUtil.dismiss();
                // A null response is reported as a network or submit failure, and the text stays
                // for another try.
                if (baseResponseBean == null) {
                    ToastUtil.showLongToast(activity, "提交失败，请检查网络或重新提交");
                } else if (baseResponseBean.getErrorCode().equals("1")) {
                    ToastUtil.showLongToast(activity, "评论成功");
                    Intent intent = new Intent();
                    // The result only reaches callers that started this screen for a result; open
                    // uses plain startActivity.
                    CommentCourseActivity.this.setResult(RESULT_OK, intent);
                    CommentCourseActivity.this.finish();
                } else {
                    ToastUtil.showLongToast(activity, baseResponseBean.getErrorMsg());
                }
            }
        });
    }

    private void addComment() {
        boolean isLogin = SmuserManager.isLogin();
        if (!isLogin) {
            // When logged out, this asks an EventBus subscriber to open LoginActivity, and nothing
            // is submitted.
            ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
            EventBus.getDefault().post(activityEvent);
        } else {
            // Trimmed, so text made only of whitespace counts as empty.
            content = et_comment.getText().toString().trim();
            if (content.equals("")) {
                ToastUtil.showLongToast(activity, R.string.toast_course_comment_empty);
            } else {
                // The dialog stays up until the callback dismisses it; the star count is sent as a
                // string, for example 4 becomes "4".
                mDialogUtil.show();
                manager.addCourseComment(id, "" + ratingBar.getStarCount(), content, title);
            }
        }
    }

    public static void open(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, CommentCourseActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Back never closes the screen directly; it only shows the dialog, and does nothing if the
        // dialog is already showing.
        if (giveUpCommentDialog != null && !giveUpCommentDialog.isShowing()) {
            giveUpCommentDialog.show();
        }
    }
}
