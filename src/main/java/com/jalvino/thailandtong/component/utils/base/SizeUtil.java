package com.jalvino.thailandtong.component.utils.base;

import java.util.Locale;

public class SizeUtil {
    /** Bytes to megabytes with two decimals, e.g. 1572864 gives "1.50". */
    public static String BtoM(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / 1048576.0);
    }
}
