package com.bratetra.aimodule;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.ImageView;

import com.bratetra.aimodule.album.AlbumHelper;

/**
 * One instance around the device's back camera and the camera screen's option views (flash and
 * gallery buttons).
 */
public class CameraManager {
    public enum FlashLigthStatus {
        LIGTH_OFF, LIGHT_ON
    }

    private static CameraManager instance;
    private Camera mActivityCamera;
    private ImageView mFlashView;
    private ImageView mSelectPhotoView;

    public static synchronized CameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /**
     * Opens the camera once; later calls give the same one until it is released.
     */
    public Camera openActivityCamera() {
        if (mActivityCamera == null) {
            mActivityCamera = Camera.open();
        }
        return mActivityCamera;
    }

    /**
     * Keeps the option views; the gallery button shows the album's newest image when there is one.
     */
    public void bindOptionMenuView(ImageView flash, ImageView selectPhoto) {
        mFlashView = flash;
        mSelectPhotoView = selectPhoto;
        Uri latest = AlbumHelper.getHelper().getLatestImage();
        if (latest != null) {
            selectPhoto.setImageURI(latest);
        }
    }

    public void unbinding() {
        mFlashView = null;
        mSelectPhotoView = null;
    }

    public void releaseActivityCamera() {
        if (mActivityCamera != null) {
            mActivityCamera.stopPreview();
            mActivityCamera.release();
            mActivityCamera = null;
        }
    }
}
