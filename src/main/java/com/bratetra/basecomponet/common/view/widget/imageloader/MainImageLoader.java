/*
 * Wraps the shared ImageLoader in two display paths. The first uses the library's
 * RoundedBitmapDisplayer for equal corners. The second uses its own displayer, which redraws the
 * loaded bitmap through a rounded Path with a separate radius for each corner. Both clone a shared
 * option set, so its placeholders and caching carry over, and both convert dp radii to pixels with
 * DisplayUtil and log the URL under the instance's tag.
 */
package com.bratetra.basecomponet.common.view.widget.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads URL images through ImageLoader.getInstance() (set up by the application) with rounded
 * corners. Radii are given in dp.
 */
public class MainImageLoader {
    /**
     * Used for the dp-to-pixel conversion in displaySquareImageViewRound; setCustomradiusImage
     * converts with its activity argument instead.
     */
    protected final Context context;
    protected final String tag;

    public MainImageLoader(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * All four corners rounded by the same radius.
     */
    public void displaySquareImageViewRound(String url, ImageView iv, int radius, ImageLoadingListener listener) {
        // cloneFrom copies the square option set, then displayer replaces its displayer; e.g. a
        // radius of 8 at density 3 becomes (int)(24 + 0.5) = 24 px.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(DisplayImageOption.getSquareImageOptions())
                .displayer(new RoundedBitmapDisplayer(DisplayUtil.dip2px(context, radius)))
                .build();
        XLog.i(tag, "display " + url);
        ImageLoader.getInstance().displayImage(url, iv, options, listener);
    }

    /**
     * Each corner rounded by its own radius, in the order top-left, top-right, bottom-left,
     * bottom-right; 0 leaves a corner square.
     */
    public void setCustomradiusImage(Activity activity, String url, ImageView iv,
                                     int topLeft, int topRight, int bottomLeft, int bottomRight) {
        final float[] radii = new float[8];
        // Path.addRoundRect takes corners clockwise from top-left, so the bottom pair is swapped;
        // e.g. arguments (10, 0, 0, 5) at density 2 give radii {20,20, 0,0, 10,10, 0,0}.
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft}; // Path's clockwise order
        for (int i = 0; i < 4; i++) {
            // Each corner gets equal x and y radii, so its arc is a quarter circle.
            radii[i * 2] = radii[i * 2 + 1] = DisplayUtil.dip2px(activity, corners[i]);
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(DisplayImageOption.getRectangleImageOptions())
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        // radii is final so the anonymous displayer can capture it; each loaded
                        // bitmap is shown as a rounded copy rather than as itself.
                        imageAware.setImageBitmap(roundCorners(bitmap, radii));
                    }
                })
                .build();
        XLog.i(tag, "display " + url);
        // No loading listener is passed on this path, unlike the equal-corner variant.
        ImageLoader.getInstance().displayImage(url, iv, options);
    }

    private static Bitmap roundCorners(Bitmap src, float[] radii) {
        // ARGB_8888 keeps an alpha channel, so pixels outside the rounded path stay transparent.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints each source pixel at its own coordinates; because the path spans
        // exactly the bitmap's size, the CLAMP edges never show.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }
}
