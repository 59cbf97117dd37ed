/*
 * Shows the course types in a pull-to-refresh list and opens a detail page for the type the user
 * taps. addFirstView inflates the layout, binds the views and connects the adapter and listeners
 * to the data list. onActivityCreated starts the first load through onRefresh, which asks the
 * presenter for data. The presenter answers through notifDataSetChange, which replaces the list
 * contents, and through setRefreshingfalse, which stops the spinner. onItemClick reads the same
 * data list, so a tapped position finds its bean there.
 */
package com.veldatro.recova.function.projection.projectlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.mvplibrary.fragment.MvpFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.veldatro.recova.R;
import com.veldatro.recova.function.projection.projectlistdetail.ProjectListDetailActivity;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.view.CommonTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * @class 项目类型列表的 Fragment ProjectionFragment
 */
public class ProjectionFragment extends MvpFragment<ProjectionPresenter> implements ProjectionView, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    @Bind(R.id.ct_project_title)
    CommonTitle ctTitle;//标题组件

    @Bind(R.id.lv_project_list)
    ListView lv;

    @Bind(R.id.swp_fragment_projection)
    SwipyRefreshLayout refresh;//刷新的组件

    private ProjectionAdapter adapter;//适配器
    /**
     * Positions in onItemClick index into this list, so it must match what the adapter shows;
     * notifDataSetChange keeps the two in step by refilling the list and passing it to the adapter
     * again.
     */
    private List<ProjectionResponse.DatasBean> data = new ArrayList<>();//请求到的数据以列表的形式返回
    /**
     * Only written in onItemClick, where it holds the id of the type tapped last.
     */
    int couresTypeId;//课程类型ID

    @Override
    protected View addFirstView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_projection, null);
        // Binding has to come before the lines below, because ctTitle, refresh and lv are null
        // until it runs.
        ButterKnife.bind(this, view);//绑定view
        ctTitle.getIvTitle().setVisibility(View.GONE);
        adapter = new ProjectionAdapter(mContext, R.layout.item_projection);

        //SwipyRefreshLayoutDirection刷新方式的枚举:头部刷新、尾部刷新、底部和头部都可以刷新
        refresh.setDirection(SwipyRefreshLayoutDirection.TOP);
        // Only the top edge is enabled because ProjectionModel fetches the whole list in one
        // request, with no start or count to page through.
        refresh.setColorSchemeColors(getResources().getColor(R.color.green));//refresh indicator的颜色
        refresh.setOnRefreshListener(this);//添加下拉更新的监听

        adapter.setData(data);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        //隐藏标题图标的点击区域
        ctTitle.getIvTitleClickView().setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load by the same path as a pull-down, so the list fills without the
        // user doing anything; the presenter stops the spinner later through setRefreshingfalse.
        onRefresh(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public ProjectionPresenter createPresenter() {
        return new ProjectionPresenter(mContext, this);
    }

    //列表点击跳转：其实就是跳转到其他的activity
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //统计点击事件
        EventUtil.sendEvent("017");

        //先获取数据，在获取数据中的某个条目（这个条目就是某个标题）
        ProjectionResponse.DatasBean bean = data.get(position);
        // For example, tapping the third row passes that bean's coursetypeid and typename to the
        // detail page.
        couresTypeId = bean.getCoursetypeid();
        String courseName = bean.getTypename();
        ProjectListDetailActivity.startActivity(mContext, couresTypeId, courseName);
    }

    @Override
    public void notifDataSetChange(List<ProjectionResponse.DatasBean> list) {
        // Clearing first makes a reload replace the rows instead of appending to them. An empty
        // list from the server therefore empties the screen.
        data.clear();
        data.addAll(list);
        adapter.setData(data);
    }

    @Override
    public void setRefreshingfalse() {
        refresh.setRefreshing(false);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        getPresenter().requestData();
    }
}
