package com.jalvino.thailandtong.model.bean.response;

/**
 * The app's name for the common answer part (errorCode, errorMsg).
 */
public class BaseResponseBean extends com.bratetra.basecomponet.umeng.BaseResponseBean {
}
