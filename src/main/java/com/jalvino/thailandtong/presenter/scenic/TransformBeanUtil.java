package com.jalvino.thailandtong.presenter.scenic;

import com.bratetra.fmmodule.model.FmCommentListResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;

import java.util.List;

/**
 * Turns the audio module's comments into the app's course comments; the two share their field
 * names, so each field is carried over by name.
 */
public class TransformBeanUtil {

    public List<CourseCommentBean> fmToCourseList(List<FmCommentListResponse.Item> items) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(items), new TypeToken<List<CourseCommentBean>>() {
        }.getType());
    }
}
