/*
 * A FrameLayout that holds a full-size SurfaceView and shows the shared camera from CameraManager
 * on it. The host calls bindActivity and setListener, then onStart to open the camera, apply the
 * chosen flash mode and start the preview; onStop drops the reference and releases the camera. The
 * preview starts in onStart when the surface already exists, or in surfaceCreated when the camera
 * is already open, so camera and surface may come in either order. takePicture writes the JPEG
 * bytes to a file and reports the path through AiModuleContext and the listener.
 */
package com.bratetra.aimodule.widget;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.CameraManager;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera preview of the AI screen: opens the camera on start, shows its preview, sets the flash
 * and takes JPEG photos into the camera image folder.
 */
public class SquareCameraContainer extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "SquareCameraContainer";

    public interface Listener {
        void rest();

        void onCameraPrepared();

        void postTakePhoto();
    }

    private SurfaceView mCameraView;
    private Camera mCamera;
    private Activity mActivity;
    private Listener mListener;
    /**
     * Kept even while no camera is open, so that onStart can apply it to the next camera it opens.
     */
    private CameraManager.FlashLigthStatus mFlashStatus = CameraManager.FlashLigthStatus.LIGTH_OFF;
    private int mFrom;

    public SquareCameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraView = new SurfaceView(context);
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registering this view as the holder's callback lets the preview start and stop as the
        // surface is created and destroyed.
        mCameraView.getHolder().addCallback(this);
    }

    public View getmCameraView() {
        return mCameraView;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public void bindActivity(Activity activity) {
        mActivity = activity;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void switchFlashMode(CameraManager.FlashLigthStatus status) {
        mFlashStatus = status;
        // With no camera only the status is stored; onStart calls this method again once the
        // camera is open.
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(status == CameraManager.FlashLigthStatus.LIGHT_ON
                    ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            XLog.e(TAG, "flash mode not set: " + e);
        }
    }

    public void onStart() {
        // The manager returns the camera that is already open, if there is one, so a repeated
        // onStart does not open it a second time.
        mCamera = CameraManager.getInstance(mActivity).openActivityCamera();
        switchFlashMode(mFlashStatus);
        // If the surface does not exist yet, surfaceCreated starts the preview later.
        if (mCameraView.getHolder().getSurface() != null && mCameraView.getHolder().getSurface().isValid()) {
            startPreview();
        }
        if (mListener != null) {
            mListener.onCameraPrepared();
        }
    }

    public void onStop() {
        // Cleared before the release, so surface callbacks that arrive later find no camera and do
        // not touch a released one.
        mCamera = null;
        CameraManager.getInstance(mActivity).releaseActivityCamera();
    }

    /**
     * Takes a JPEG, saves it, stores its path in AiModuleContext and calls postTakePhoto.
     */
    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The camera image path is reused with its .png ending changed to .jpg, because
                // the picture callback delivers JPEG bytes.
                String path = FileUtil.getCameraImgPath().replace(".png", ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    out.write(data);
                    out.close();
                } catch (IOException e) {
                    XLog.e(TAG, "photo not saved: " + e);
                    // If the write fails, no path is stored and postTakePhoto is not called.
                    return;
                }
                // Set before postTakePhoto runs, so AiModuleContext already holds the new path by
                // the time the listener is called.
                AiModuleContext.setBitMapPath(path);
                if (mListener != null) {
                    mListener.postTakePhoto();
                }
            }
        });
    }

    private void startPreview() {
        try {
            // The display has to be set before startPreview; if it throws an IOException, the
            // error is logged and no preview runs.
            mCamera.setPreviewDisplay(mCameraView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            XLog.e(TAG, "preview not started: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open when the surface goes away; only the preview stops, and
        // surfaceCreated starts it again.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
