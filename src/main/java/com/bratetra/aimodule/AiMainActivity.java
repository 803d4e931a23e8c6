/*
 * Camera screen that either takes a photo for recognition or lets the user pick one from the
 * gallery. open packs a scenic id and name into the Intent, and onCreate reads them back, builds
 * the views, wires the flash toggle, gets the CameraManager and AlbumHelper, then binds everything
 * in initData. Capture runs inside SquareCameraContainer, which calls back postTakePhoto to launch
 * RecognizeActivity with the bitmap path kept in AiModuleContext. A gallery pick comes back
 * through onActivityResult and goes to TakePhotoActivity. onStart and onStop are forwarded to the
 * container, and onDestroy unbinds the manager and releases the camera.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetra.aimodule.album.AlbumHelper;
import com.bratetra.aimodule.widget.SquareCameraContainer;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

public class AiMainActivity extends Activity implements SquareCameraContainer.Listener {
    public static final String TAG = "CameraActivity";
    /**
     * rest() sets this back to its starting value of 2.
     */
    private int mFinishCount = 2;

    private SquareCameraContainer mCameraContainer;
    private CameraManager mCameraManager;
    private ImageView mBackIv;
    private ImageView iv_flash, iv_seletePhoto;
    private ImageView iv_takephoto;
    private RelativeLayout rl_bottom_ai;
    private LinearLayout ll_use_guide;
    private boolean flashOpen = false;
    private Activity activity;
    private TextView mTitle;

    private AlbumHelper helper;

    /**
     * The id is turned into a string, so the receiving side reads it with getStringExtra; for
     * example 42 is sent as "42".
     */
    public static void open(Activity activity, int scenic_id, String scenic_name) {
        Intent mIntent = new Intent(activity, AiMainActivity.class);
        mIntent.putExtra("scenic_id", "" + scenic_id);
        mIntent.putExtra("scenic_name", scenic_name);
        activity.startActivity(mIntent);
    }

    String scenic_id;
    String scenic_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Both extras are null if the activity is started without open.
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");

        // The order matters. initView needs the layout to find its views, and initListener uses
        // iv_flash found in initView. initData calls into mCameraManager, so it must run after
        // that field is assigned.
        setContentView(R.layout.activity_camera);
        initView();
        initListener();
        XLog.i("ycc", "gereredd==111");
        this.mCameraManager = CameraManager.getInstance(this);
        XLog.i("ycc", "gereredd==222");
        this.helper = AlbumHelper.getHelper();
        XLog.i("ycc", "gereredd==333");
        helper.init(getApplicationContext());
        XLog.i("ycc", "gereredd==444");
        initData();
        XLog.i("ycc", "gereredd==555");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCameraContainer is always set by initView in onCreate before onResume runs.
        XLog.i("ycc", "grrmdd==" + mCameraContainer.getmCameraView().getHeight());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery request code is handled. The picked image URI is passed on as a string
        // together with from.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_ZOOM:
                    TakePhotoActivity.open(activity, scenic_id, scenic_name, data.getData().toString(), from, null);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Starts at 0 and is handed both to the camera container and to TakePhotoActivity.
     */
    int from = 0;

    /*打开系统相册*/
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_ZOOM);
    }

    public static final int PHOTO_ZOOM = 0;

    void initView() {
        rl_bottom_ai = findViewById(R.id.rl_bottom_ai);
        ViewGroup.LayoutParams params = rl_bottom_ai.getLayoutParams();

        // The bottom bar takes what is left of the screen after a preview area 11.2/10 times the
        // width and a 70dp strip. The width is divided by 10 as an integer first. For example,
        // with a 1080x1920 screen and 70dp converting to 210px: 108*11.2=1209.6 becomes 1209, and
        // 1920-1209-210=501. AiModuleContext.setContext must have run first, or both sizes are 0.
        // activity is assigned in onCreate before this runs.
        int lay_height = AiModuleContext.mScreenHeight - (int) ((AiModuleContext.mScreenWidth / 10) * 11.2) -
                DisplayUtil.dip2px(activity, 70.0F);
        params.height = lay_height;
        rl_bottom_ai.setLayoutParams(params);

        ll_use_guide = findViewById(R.id.ll_use_guide);
        // The guide shows only when the stored flag reports first use. The flag is then set right
        // after the check on every open.
        if (SharedPreference.getAIFirstUse()) {
            ll_use_guide.setVisibility(View.VISIBLE);
        }
        SharedPreference.setAIFirstUse();
        ll_use_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_use_guide.setVisibility(View.GONE);
            }
        });
        iv_takephoto = findViewById(R.id.iv_takephoto);
        iv_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTakePhotoClicked();
            }
        });
        iv_flash = findViewById(R.id.iv_flash);
        iv_seletePhoto = findViewById(R.id.iv_seletePhoto);
        mBackIv = findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText("AI识别");
        mCameraContainer = (SquareCameraContainer) findViewById(R.id.cameraContainer);
        mCameraContainer.setFrom(from);
        // Flash starts off, matching the initial value of flashOpen.
        mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);

    }

    void initData() {
        XLog.i("ycc", "gerrtasaa==111");
        this.mCameraManager.bindOptionMenuView(iv_flash, iv_seletePhoto);
        XLog.i("ycc", "gerrtasaa==222");
        this.mCameraContainer.bindActivity(this);
        // The container reports back through rest, onCameraPrepared and postTakePhoto.
        this.mCameraContainer.setListener(this);
        XLog.i("ycc", "gerrtasaa==333");
        XLog.i("ycc", "gerrtasaa==444");
        XLog.i("ycc", "gerrtasaa==555");
        iv_seletePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        XLog.i("ycc", "gerrtasaa==666");

        iv_seletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        });
    }

    void initListener() {
        iv_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the container's flash mode are switched together, so they stay in
                // step with flashOpen.
                if (flashOpen) {
                    flashOpen = false;
                    iv_flash.setImageResource(R.mipmap.iv_flash_close);
                    mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);

                } else {
                    flashOpen = true;
                    iv_flash.setImageResource(R.mipmap.iv_flash_open);
                    mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGHT_ON);
                }
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != this.mCameraContainer) {
            this.mCameraContainer.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != this.mCameraContainer) {
            this.mCameraContainer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is unbound from the option views before the camera is released.
        this.mCameraManager.unbinding();
        this.mCameraManager.releaseActivityCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void rest() {
        this.mFinishCount = 2;
    }

    public void onExitClicked(View v) {
        this.onBackPressed();
    }

    public void onTakePhotoClicked() {
        this.mCameraContainer.takePicture();
    }

    @Override
    public void onCameraPrepared() {
    }

    @Override
    public void postTakePhoto() {
        // The path is read from the static holder, so the capture step must have stored it through
        // setBitMapPath before this callback.
        RecognizeActivity.open(activity, scenic_id, scenic_name, AiModuleContext.getBitMapPath());
    }
}
