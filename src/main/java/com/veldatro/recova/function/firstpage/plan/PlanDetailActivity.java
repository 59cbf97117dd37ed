/*
 * Shows the detailed recovery plan in a RecyclerView inside a pull-to-refresh layout. The
 * presenter starts a fetch as soon as it is constructed. Each result arrives through showContent,
 * which creates the adapter on the first result and reuses it afterwards. A swipe asks the
 * presenter to fetch again and hides the spinner after a fixed 500 ms, whether or not data has
 * come back.
 */
package com.veldatro.recova.function.firstpage.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;

public class PlanDetailActivity extends MvpActivity<PlanDetailContract.Presenter> implements PlanDetailContract.View, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mList;
    private SwipeRefreshLayout mRefreshLayout;
    private PlanDetailAdapter mAdapter;

    public static void start(Context context) {
        Intent it = new Intent(context, PlanDetailActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSuccessView(R.layout.activity_schemed_detail);
        findView();
    }

    private void findView() {
        mList = (RecyclerView) findViewById(R.id.list);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
        mRefreshLayout.setOnRefreshListener(this);


    }

    @Override
    protected PlanDetailContract.Presenter createPresenter() {
        // PlanDetailPresenter starts loading in its constructor. Its results are delivered on the
        // main-thread scheduler, so they come after the current main-thread task returns rather
        // than inside this call.
        return new PlanDetailPresenter(this, this);
    }

    @Override
    public void showContent(DetailBean detail) {
        // The layout manager and adapter are attached only when the first result arrives, so until
        // then the list has no adapter.
        if (mAdapter == null) {
            mAdapter = new PlanDetailAdapter();
            mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mList.setAdapter(mAdapter);
            mAdapter.setData(detail);
        } else {
            mAdapter.setData(detail);
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().getData();
        // The spinner is tied to a timer, not to the response: a reply slower than 500 ms lands
        // after the spinner has stopped, and a failure is reported only through the presenter's
        // error message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }
}
