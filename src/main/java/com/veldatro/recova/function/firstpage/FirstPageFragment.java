/*
 * Hosts the home page and acts as the view that its presenter drives. It inflates the layout,
 * binds the views, and wires up the list, adapter, pull-to-refresh and title button. Data flows
 * from the presenter into showFirstPage, which hands the bean to the adapter. Refresh, a new
 * intent and the title button all call back into the presenter. Views are bound in addFirstView
 * and unbound in onDestroyView, so view work is valid only between those two calls.
 */
package com.veldatro.recova.function.firstpage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.mvplibrary.fragment.MvpFragment;
import com.veldatro.recova.R;
import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.function.firstpage.plan.NoRecoveryPlanActivity;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.webpage.RecoverProgrammeActivity;
import com.veldatro.recova.utils.DialogUtil;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.view.CommonTitle;

import org.greenrobot.eventbus.EventBus;

/*
* 首页，恢复计划
* */
public class FirstPageFragment extends MvpFragment<FirstPageContract.Presenter> implements
        FirstPageContract.View, SwipeRefreshLayout.OnRefreshListener, CommonTitle.IOnClickListerer {

    public FirstPageAdapter mAdapter;
    private Dialog mDialog;
    private Handler mHandler = new Handler();
    @Bind(R.id.home_list)
    RecyclerView mHomeList;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.title)
    CommonTitle mTitle;

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View addFirstView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_first_page, null, false);
        // Views must be bound before init, which uses all three bound fields.
        ButterKnife.bind(this,view);
        init();
        return view;
    }

    private void init() {
        mTitle.setRightClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
        mAdapter = new FirstPageAdapter();
        mHomeList.setAdapter(mAdapter);
        // Keeps up to 8 off-screen rows ready without rebinding them.
        mHomeList.setItemViewCacheSize(8);
        ((SimpleItemAnimator) mHomeList.getItemAnimator()).setSupportsChangeAnimations(false);
        mHomeList.setLayoutManager(new LinearLayoutManager(mContext));
        mTitle.getIvTitleClickView().setVisibility(View.GONE);
    }

    @Override
    public FirstPagePresenter createPresenter() {
        // Creating this presenter registers it for events and starts the first data load.
        return new FirstPagePresenter(mContext,this);
    }

    @Override
    public void showFirstPage(@NonNull HomeBean homeBean) {
        mAdapter.setData(homeBean);
    }

    @Override
    public void toNoRecoveryPlan() {
        NoRecoveryPlanActivity.start(getActivity());
    }

    /*跳转到我的计划列表*/
    @Override
    public void showMyProgramme() {
        RecoverProgrammeActivity.startRecoverProgrammeActivity(getActivity(), RecoverProgrammeActivity.START_TYPE_MY_PROGRAMME);
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions outside the current row count are ignored.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mHomeList.scrollToPosition(position);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the home data.
        getPresenter().getData();
    }

    /*请录入伤病信息对话框*/
    @Override
    public void pleaseEnterTheInjuryInformationDialog() {
        // The dialog is kept so onDestroy can dismiss it if it is still showing. Its button opens
        // the injury guide.
        mDialog = DialogUtil.showNotifyDialog(getActivity(),
                R.string.you_don_t_have_a_recovery_plan,  R.string.detection_of_injury_immediately, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuidePageOneActivity.start(mContext);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //视图解绑前移除延时任务
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * The request is asynchronous; the spinner is hidden after 500 ms whether or not the response
     * has arrived, unless the view is destroyed first.
     */
    @Override
    public void onRefresh() {
        //刷新数据
        getPresenter().getData();
        //延迟一定时间让刷新图标显示一会
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        },500);
    }

    @Override
    public void iOnClick(android.view.View v) {
       // Records the analytics event, then lets the presenter choose which screen to open.
       EventUtil.sendEvent("013");//事件统计
        getPresenter().onMyPlanBtnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        //反注册事件
        EventBus.getDefault().unregister(this);
    }
}
