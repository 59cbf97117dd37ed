/*
 * Methods a training-record screen exposes to its presenter: a no-plan state, two list updates for
 * refresh and load, ending a refresh, and scrolling to a position.
 */
package com.veldatro.recova.function.personal.trainrecord;

import com.example.mvplibrary.zview.base.BaseView;

import java.util.List;

interface TrainRecordView extends BaseView{

    public void noPlan();

    public void notifyRefresh(List<TrainRecordResponse.DatasBean> datas);

    public void notifyLoad(List<TrainRecordResponse.DatasBean> datas);

    void completeRefresh();

    void scrollToPosition(int position);
}
