package com.bratetra.basecomponet.download.core;

public class Constants {
    /** Cover image of the video being played, shown by the full-screen player. */
    public static String coverImg = "";
    /** True while the AI camera screen is open. */
    public static boolean isInAIActiivty = false;
}
