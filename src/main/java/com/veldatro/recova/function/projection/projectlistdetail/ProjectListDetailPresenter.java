/*
 * Loads one type's list ten items per request and hands each result to the view. setTpyeId must
 * run before the first request, because requestData sends typeId as stored. refresh picks the
 * page: a pull from the top resets the offset, and any other direction continues from it. The
 * fields start, count and isRefresh carry paging state between a request and its callback. The
 * callback moves start on and tells the view whether to replace or append.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import android.content.Context;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import com.veldatro.recova.net.NetCode;

/**
 * 功课列表详情列表
 */
class ProjectListDetailPresenter extends PresenterActivityImpl<ProjectListDetailModel, ProjectListDetailView> {

    private int typeId;

    ProjectListDetailPresenter(Context context, ProjectListDetailView view) {
        super(context, view);
    }


    @Override
    public ProjectListDetailModel createModel() {
        return new ProjectListDetailModel();
    }

    /**
     * Item count of the last non-empty page as reported by the response. A pull from the top
     * resets it to 10.
     */
    private int count;
    /**
     * Offset sent with the next request, 0 for the first page.
     */
    private int start;
    private boolean isRefresh;

    public void requestData() {
        getModel().requestData(getContext(), typeId, start, 10);
        getModel().setOnCallBackListener(new Callback<ProjectListDetailResponse>() {
            @Override
            public void call(ProjectListDetailResponse response, Object... object) {
                if (response != null) {
                    if (response.getStatus() == NetCode.STATE_1) {
                        List<ProjectListDetailResponse.DatasBean> datas = response.getDatas();
                        // An empty page changes no paging state. The view is still notified, so it
                        // stops refreshing, and a refresh with no items clears the old rows.
                        if (datas.size() > 0) {
                            count = response.getCount();
                            // The next offset is the server's start plus its count. For example,
                            // start 0 with count 10 gives 10 for the following request.
                            start = response.getStart() + count;
                        }
                        getView().notifDataSetChanged(datas, isRefresh);
                    } else {
                        // Any status other than NetCode.STATE_1 still notifies the view, but with
                        // a null list.
                        getView().notifDataSetChanged(null, isRefresh);
                    }
                }
            }

            @Override
            public void error(String msg) {
                if (isCanReach()) {
                    getView().showMessage(msg);
                    getView().notifDataSetChanged(null, isRefresh);
                }
            }
        });
    }


    @Override
    public void attachView() {

    }

    @Override
    public void deattachView() {

    }

    void setTpyeId(int typeId) {
        this.typeId = typeId;
    }

    void refresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            count = 10;
            start = 0;
            isRefresh = true;
            requestData();
        } else {
            isRefresh = false;
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getModel().clear();
    }
}
