package com.veldatro.recova.function.projection.projectlistdetail;

import com.example.mvplibrary.zview.base.BaseView;

import java.util.List;

public interface ProjectListDetailView extends BaseView {
    /**
     * list is null after an error or a status other than 1. isRefresh is true only for a pull from
     * the top.
     */
    void notifDataSetChanged(List<ProjectListDetailResponse.DatasBean> list, boolean isRefresh);
}
