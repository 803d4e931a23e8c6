/*
 * Adds no fields to BaseResponseBean, so only the inherited parts of the answer are kept.
 */
package com.jalvino.thailandtong.model.bean.response;

public class TuanResponse extends BaseResponseBean {
}
