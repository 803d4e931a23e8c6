/*
 * Adds nothing to BaseResponseBean, so the survey answer is read only through the inherited
 * fields.
 */
package com.jalvino.thailandtong.model.bean.response;

public class SurveyResponse extends BaseResponseBean {
}
