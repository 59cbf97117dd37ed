/*
 * Training-record screen: a pull-to-refresh list of completed sessions backed by
 * TrainRecordPresenter. Pulling from the top reloads the first page, and pulling from the bottom
 * loads the next one. Both pulls go through onRefresh to the presenter, which calls back with
 * notifyRefresh or notifyLoad, completeRefresh, scrollToPosition and noPlan. The datas list is the
 * one store shared with the adapter.
 */
package com.veldatro.recova.function.personal.trainrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.view.CommonTitle;

import java.util.ArrayList;
import java.util.List;

public class TrainRecordActivity extends MvpActivity<TrainRecordPresenter> implements TrainRecordView, SwipyRefreshLayout.OnRefreshListener {


    @Bind(R.id.ct_train_record_title)
    CommonTitle ctTitle;
    @Bind(R.id.lv_train_record)
    ListView lv;
    @Bind(R.id.swipe_train_record)
    SwipyRefreshLayout refresh;
    @Bind(R.id.tv_train_record)
    TextView tvNoPlan;
    private TrainRecordAdapter adapter;
    View content;
    /**
     * One list kept for the screen's lifetime: notifyRefresh clears and refills it, notifyLoad
     * appends to it, and both pass this same instance to the adapter.
     */
    List<TrainRecordResponse.DatasBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand and bound before addSuccessView hands it to the base
        // class. Binding must come before initView and initListener, which use the bound fields.
        content = LayoutInflater.from(this).inflate(R.layout.activity_train_record, null);
        ButterKnife.bind(this, content);
        addSuccessView(content);
        initView();
        initListener();
        // The first load is a top refresh, which resets the presenter's paging to the first page.
        requestData();
    }

    private void initListener() {
        refresh.setOnRefreshListener(this);
    }

    private void requestData() {
        onRefresh(SwipyRefreshLayoutDirection.TOP);
    }

    private void initView() {
        adapter = new TrainRecordAdapter(this, R.layout.item_train_record);
        // BOTH lets the user pull at either end; the direction is passed on so the presenter can
        // tell a reload from loading more.
        refresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refresh.setColorSchemeColors(getResources().getColor(R.color.green));
        lv.setAdapter(adapter);
    }

    @Override
    protected TrainRecordPresenter createPresenter() {
        return new TrainRecordPresenter(this, this);
    }

    @Override
    public void notifyRefresh(List<TrainRecordResponse.DatasBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        adapter.setData(this.datas);
    }

    @Override
    public void notifyLoad(List<TrainRecordResponse.DatasBean> datas) {
        this.datas.addAll(datas);
        adapter.setData(this.datas);
    }

    @Override
    public void completeRefresh() {
        refresh.setRefreshing(false);
    }

    @Override
    public void scrollToPosition(int start) {
        lv.setSelection(start);
    }

    @Override
    public void noPlan() {
        // Hides the whole refresh container, so no further pulls are possible on this screen.
        refresh.setVisibility(View.GONE);
        tvNoPlan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        getPresenter().requestData(direction);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TrainRecordActivity.class);
        context.startActivity(intent);
    }
}
