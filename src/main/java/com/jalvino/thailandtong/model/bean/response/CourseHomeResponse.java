/*
 * Declares no fields, so only the inherited common answer fields are filled.
 */
package com.jalvino.thailandtong.model.bean.response;

public class CourseHomeResponse extends BaseResponseBean {
}
