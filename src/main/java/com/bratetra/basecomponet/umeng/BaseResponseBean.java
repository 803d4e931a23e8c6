package com.bratetra.basecomponet.umeng;

/**
 * Common part of every answer: errorCode ("1" = ok) and errorMsg.
 */
public class BaseResponseBean {

    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
