package com.bratetra.basecomponet.common.base;

import java.util.Locale;

public class DateUtil {

    /**
     * A duration in milliseconds as "mm:ss", or "hh:mm:ss" from one hour up. Partial seconds are
     * dropped, so 135999 gives "02:15" and anything under a second "00:00".
     */
    public static String getHHMMSS(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
