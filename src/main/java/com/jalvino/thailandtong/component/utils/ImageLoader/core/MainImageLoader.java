/*
 * Adds one call to the base component's loader that passes a URL and a view straight to the
 * Universal Image Loader singleton with the rectangle display options.
 */
package com.jalvino.thailandtong.component.utils.ImageLoader.core;

import android.content.Context;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's image loader: the base component's one plus a plain display.
 */
public class MainImageLoader extends com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader {

    /**
     * The context and tag go unchanged to the base loader's constructor.
     */
    public MainImageLoader(Context context, String tag) {
        super(context, tag);
    }

    /**
     * Uses the global ImageLoader instance and no state of this object, so every instance behaves
     * the same here.
     */
    public void displayImage(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv, DisplayImageOption.getRectangleImageOptions());
    }
}
