/*
 * Wraps the single Course found in the data field of the course-detail response, next to the
 * inherited status and msg. data is null when the field is absent.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.support.annotation.Keep;

import com.veldatro.recova.bean.Course;
import com.veldatro.recova.net.BaseResponse;

/**
 * 课程详情
 */
@Keep
public class EnterProjectResponse extends BaseResponse {

    private Course data;

    public Course getData() {
        return data;
    }

    public void setData(Course data) {
        this.data = data;
    }
}
