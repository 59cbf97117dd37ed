/*
 * Pages training records for TrainRecordActivity ten at a time. A top pull resets paging to the
 * first page and replaces the list; a bottom pull requests from start and appends. After each
 * reply, start becomes the server's start plus 10 and total is remembered. Together these two
 * values decide when bottom pulls stop sending requests.
 */
package com.veldatro.recova.function.personal.trainrecord;

import android.content.Context;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.veldatro.recova.net.NetCode;

import java.util.List;

class TrainRecordPresenter extends PresenterActivityImpl<TrainRecordModel, TrainRecordView> {
    /**
     * Offset of the next page to request; 0 until a reply arrives.
     */
    private int start;
    /**
     * Total record count from the last reply.
     */
    private int total;

    TrainRecordPresenter(Context context, TrainRecordView view) {
        super(context, view);
    }

    @Override
    public TrainRecordModel createModel() {
        return new TrainRecordModel();
    }


    public void requestData(final SwipyRefreshLayoutDirection direction) {
        // Everything is loaded once a page came and total is not above start. Example: total 25 and
        // start 30 after the page at 20, so a bottom pull only stops the spinner.
        if (start > 0 && total <= start && direction == SwipyRefreshLayoutDirection.BOTTOM) {//已加载全部数据，上拉时不再请求
            getView().completeRefresh();
        } else {
            // A bottom pull before any reply has start 0, so it still sends a request, and the
            // first page is appended.
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                start = 0;
            }
            getModel().requestData(getContext(), start, 10);
            getView().showDialog(null);
            // Each request installs a callback that captures its own direction, so the reply goes
            // to notifyRefresh for top pulls and to notifyLoad otherwise.
            getModel().setOnCallBackListener(new Callback<TrainRecordResponse>() {
                @Override
                public void call(TrainRecordResponse response, Object... args) {
                    // When isCanReach() is false the reply is dropped and nothing on the view is
                    // touched.
                    if (isCanReach()) {
                        getView().hideDialog();
                        getView().completeRefresh();
                        int status = response.getStatus();
                        // Status STATE_0 switches the screen to the no-plan text but does not skip
                        // the list update below.
                        if (status == NetCode.STATE_0) {
                            getView().noPlan();
                        }
                        List<TrainRecordResponse.DatasBean> datas = response.getDatas();
                        // The server's start is taken over, the view scrolls to it, and then start
                        // moves 10 ahead. For example, a reply with start 10 scrolls to row 10,
                        // and the next bottom pull asks from 20.
                        start = response.getStart();
                         if (direction == SwipyRefreshLayoutDirection.TOP) {
                            getView().notifyRefresh(datas);
                        } else {
                            getView().notifyLoad(datas);
                        }
                        total = response.getTotal();
                        getView().scrollToPosition(start);
                        start += 10;
                    }

                }

                @Override
                public void error(String msg) {
                    if (isCanReach()) {
                        getView().hideDialog();
                        getView().showMessage(msg);
                        getView().completeRefresh();
                    }
                }
            });
        }
    }
}
