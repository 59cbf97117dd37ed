/*
 * Connects ProjectionFragment to ProjectionModel. requestData sets a listener on the model and
 * then starts the fetch, and the listener turns each outcome into calls on the view. Both outcomes
 * stop the refresh spinner first. A success that carries a non-null data list replaces the rows on
 * screen, and a failure shows the message. Every view call waits on isCanReach.
 */
package com.veldatro.recova.function.projection.projectlist;

import android.content.Context;
import android.os.Bundle;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zpresenter.impl.PresenterFragmentImpl;

import java.util.List;

/**
 * @class Presenter：
 */
class ProjectionPresenter extends PresenterFragmentImpl<ProjectionModel, ProjectionView> {

    ProjectionPresenter(Context context, ProjectionView projectionView) {
        super(context, projectionView);
    }

    @Override
    public ProjectionModel createModel() {
        return new ProjectionModel();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void attachView() {

    }

    @Override
    public void deattachView() {

    }

    /**
     * 获取数据
     */
    public void requestData() {
        // The listener is set before the model's request starts, so a reply cannot arrive with no
        // listener to take it.
        getModel().setOnCallBackListener(new Callback<ProjectionResponse>() {
            @Override
            public void call(ProjectionResponse response, Object... objects) {
                // The reply comes back asynchronously after the request, so each view call in both
                // branches waits on this check.
                if (isCanReach()) {
                    getView().setRefreshingfalse();
                    // A null response or a null data list leaves the previous rows on screen; only
                    // the spinner stops.
                    if (response != null) {
                        List<ProjectionResponse.DatasBean> datas = response.getDatas();
                        if (datas != null) {
                            getView().notifDataSetChange(datas);
                        }
                    }
                }
            }

            @Override
            public void error(String msg) {
                if (isCanReach()) {
                    getView().setRefreshingfalse();
                    getView().showMessage(msg);
                }
            }
        });
        getModel().requestData(getContext());
    }

}
