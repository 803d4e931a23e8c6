package com.bratetra.basecomponet.common.utils.view;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to px, rounded to the nearest pixel. Example: 277dp at density 3 gives 831px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
