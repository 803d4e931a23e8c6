/*
 * Converts dp to pixels using the screen density and truncates the result; for example, 10 dp at
 * density 1.5 gives 15 px.
 */
package com.bratetra.basecomponet.bgabanner;

import android.content.Context;
import android.util.TypedValue;

public class BGABannerUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
