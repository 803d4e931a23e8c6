package com.bratetra.basecomponet.common.config;

public class Commons {
    /**
     * When the market was opened for rating (0 = not pending); BaseActivity checks it on resume.
     */
    public static long market_timestamp = 0;
    /**
     * Device id from the MSA SDK; empty until that SDK reports one.
     */
    public static String MSA_UUID = "";
}
