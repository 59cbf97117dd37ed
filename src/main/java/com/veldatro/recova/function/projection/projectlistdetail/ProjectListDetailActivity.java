/*
 * Shows the courses of one course type in a grid that can be refreshed from the top or extended
 * from the bottom. startActivity packs the type id and name into the intent. onCreate reads them
 * back, gives the id to the presenter, inflates and binds the layout, sets up the grid, sends the
 * first load and then attaches the listeners. Each refresh direction goes to the presenter, which
 * answers through notifDataSetChanged with a flag that says whether to replace or append. Tapping
 * a cell opens the course page for that course id.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.projection.enterproject.EnterProjectActivity;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.view.CommonTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * @Page 项目类型列表的某一项的详情
 */
public class ProjectListDetailActivity extends MvpActivity<ProjectListDetailPresenter> implements ProjectListDetailView, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    @Bind(R.id.ct_projectlist_title)
    CommonTitle ctTitle;
    @Bind(R.id.gv_projectlist_list)
    GridView gv;
    @Bind(R.id.srl_project_list_detail)
    SwipyRefreshLayout refresh;//刷新的组件

    View content;
    /**
     * This key and COURES_TYPE_ID are shared by startActivity and initData, so the extras written
     * in one are the extras read in the other.
     */
    private static String COURSE_NAME = "courseName";
    private ProjectListDetailAdapter adapter;
    private String titleName;
    public static String COURES_TYPE_ID = "couresId";
    /**
     * The grid's data list: a refresh replaces its contents and a bottom load adds to the end.
     */
    private List<ProjectListDetailResponse.DatasBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before requestData, so the presenter already has the type id when the
        // first load is sent.
        initData();
        content = LayoutInflater.from(this).inflate(R.layout.activity_project_list_detail, null);
        // Binding must come before initView and initListener, which use ctTitle, gv and refresh.
        ButterKnife.bind(this, content);
        addSuccessView(content);
        initView();
        requestData();
        initListener();
    }

    private void requestData() {
        // The first load goes through the same path as a pull at the top edge.
        onRefresh(SwipyRefreshLayoutDirection.TOP);
    }

    private void initData() {
        Intent intent = getIntent();
        //获取课程类型ID
        int courseTypeId = intent.getIntExtra(COURES_TYPE_ID, -1);
        titleName = intent.getStringExtra(COURSE_NAME);

        getPresenter().setTpyeId(courseTypeId);
    }

    private void initView() {

        ctTitle.getTvLogo().setText(titleName);
        adapter = new ProjectListDetailAdapter(this, R.layout.item_projectlistdetail_gv);
        gv.setAdapter(adapter);
        adapter.setData(data);
    }

    /**
     * 增加监听事件
     */
    private void initListener() {
        gv.setOnItemClickListener(this);
        // Pulls at both the top and the bottom edge start onRefresh, and the direction is passed
        // on to the presenter.
        refresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refresh.setColorSchemeColors(getResources().getColor(R.color.green));//refresh indicator的颜色
        refresh.setOnRefreshListener(this);//添加刷新的监听
    }


    /**
     * 创建ProjectListDetailPresenter，见名知意
     */
    @Override
    protected ProjectListDetailPresenter createPresenter() {
        return new ProjectListDetailPresenter(this, this);
    }

    /**
     * GridView的Item的条目的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //统计点击事件
        EventUtil.sendEvent("018");
        //获取getData()数据，获取某一项，然后获取这项的课程ID，
        List<ProjectListDetailResponse.DatasBean> data = adapter.getData();
        // The list comes from adapter.getData(), the one the grid displays, so the tapped position
        // points to the bean in that cell.
        ProjectListDetailResponse.DatasBean bean = data.get(position);
        //课程ID
        int couresId = bean.getCourseid();
        //跳转到课程界面
        EnterProjectActivity.startActivity(ProjectListDetailActivity.this, couresId);
    }

    //启动本页面，传入课程类型ID和课程名称
    public static void startActivity(Context context, int courseTypeId, String courseName) {
        Intent i = new Intent(context, ProjectListDetailActivity.class);
        i.putExtra(COURES_TYPE_ID, courseTypeId);
        i.putExtra(COURSE_NAME, courseName);
        context.startActivity(i);

    }

    /**
     * 请求到数据并准备显示数据的适配器
     */
    @Override
    public void notifDataSetChanged(List<ProjectListDetailResponse.DatasBean> list, boolean isRefresh) {
        //1.停止刷新
        refresh.setRefreshing(false);
        //判定接收过来的数据是否有值，没有值的话是没法适配数据的
        if (list != null) {
            //2.如果是刷新
            if (isRefresh) {
                //把原始数据的缓存清空
                data.clear();
                //把请求到的数据加入原始数据的缓存中去
                data.addAll(list);
                // Handing the list to the adapter again after changing it makes the grid show the
                // new contents.
                adapter.setData(data);
            } else {
                // Appending: with 10 courses on screen and 10 more received, the grid shows 20.
                data.addAll(list);
                adapter.setData(data);
            }
        }
    }

    /**
     * SwipyRefreshLayout组件的刷新事件
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The direction is passed on unchanged; the presenter decides from it whether
        // notifDataSetChanged replaces or appends.
        getPresenter().refresh(direction);
    }
}
