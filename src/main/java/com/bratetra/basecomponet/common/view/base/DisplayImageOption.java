package com.bratetra.basecomponet.common.view.base;

import com.bratetra.basecomponet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Display options for universal-image-loader; all cache in memory and on disk.
 */
public class DisplayImageOption {

    /**
     * The image cut to a circle (avatars, thumbnails).
     */
    public static DisplayImageOptions getCircleImageOptions() {
        return builder(0, 0, 0).displayer(new CircleBitmapDisplayer()).build();
    }

    /**
     * A failed load or an empty URL shows the square failure image.
     */
    public static DisplayImageOptions getSquareImageOptions() {
        return builder(0, R.mipmap.square_loading_failed, R.mipmap.square_loading_failed).build();
    }

    public static DisplayImageOptions getRectangleImageOptions() {
        return getRectangleImageOptions(0, R.mipmap.square_loading_failed, R.mipmap.square_loading_failed);
    }

    /**
     * The images shown while loading, for an empty URL and on failure; 0 shows none.
     */
    public static DisplayImageOptions getRectangleImageOptions(int loadingRes, int emptyRes, int failRes) {
        return builder(loadingRes, emptyRes, failRes).build();
    }

    private static DisplayImageOptions.Builder builder(int loadingRes, int emptyRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
