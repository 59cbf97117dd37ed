/*
 * Callbacks the presenter makes on the fragment: replace the course types shown, and stop the
 * refresh spinner.
 */
package com.veldatro.recova.function.projection.projectlist;

import com.example.mvplibrary.zview.base.BaseView;

import java.util.List;

interface ProjectionView extends BaseView {
    void notifDataSetChange(List<ProjectionResponse.DatasBean> datas);

    void setRefreshingfalse();
}
