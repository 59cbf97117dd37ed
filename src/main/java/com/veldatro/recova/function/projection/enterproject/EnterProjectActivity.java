/*
 * Shows one course's detail screen and routes presses of its main button to EnterProjectPresenter,
 * which decides what each press does. onCreate inflates the layout and binds the views. It then
 * hands the course id from the intent to the presenter and only after that asks it to load. The
 * presenter answers through the EnterProjectView methods, which fill the header image, the
 * counters, the description, the picture strip and two text lists. The title's right action leads
 * to exitProject, and back or title-icon presses are gated on hasCompleted.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.function.training.TrainingActivity;
import com.veldatro.recova.utils.DialogUtil;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.ImageSelectorUtil;
import com.veldatro.recova.utils.ListViewUtils;
import com.veldatro.recova.utils.ScreenUtils;
import com.veldatro.recova.utils.TextViewUtils;
import com.veldatro.recova.view.CommonTitle;
import com.veldatro.recova.view.IScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EnterProjectActivity extends MvpActivity<EnterProjectPresenter> implements EnterProjectView, CommonTitle.IOnClickListerer{

    /**
     * Intent extra key for the course id; startActivity writes it and initData reads it back,
     * defaulting to -1 when it is absent.
     */
    public static final String COURSEID = "courseid";

    /**
     * Backing list handed to cycleAdapter in initView; notifyRecycleViewPic refills this same
     * instance instead of replacing it.
     */
    private List<Course.CourseActGifs> dataCycle = new ArrayList<>();

    /**
     * Copy of the last list passed to notificationListDataChanged.
     */
    private List<String> dataList = new ArrayList<>();

    private EnterProjectRecycleAdapter cycleAdapter;

    private EnterProjectListAdapter adapterList;

    /**
     * Second adapter for lvContent; it shares the row layout and holder type with adapterList.
     */
    private EnterProjectListAdapter adapterContent;

    /**
     * Becomes false once a non-empty btnText extra has fixed the button's label. hasAttentProject
     * and showButtonState then leave the text alone. setDownloadButtonEnabled does not consult it.
     */
    private boolean enabled = true;
    @Bind(R.id.tv_enterproject_duration_value)
    TextView tvDuration;

    @Bind(R.id.tv_enterproject_comtimes_value)
    TextView tvComTimes;

    @Bind(R.id.tv_enterproject_action_value)
    TextView tvAction;

    @Bind(R.id.rv_prodetail)
    RecyclerView recycle;

    @Bind(R.id.tv_prodetail_content)
    TextView tvContent;

    @Bind(R.id.lv_enter_project)
    ListView lv;

    @Bind(R.id.lv_prodetail_content)
    ListView lvContent;

    @Bind(R.id.sv_enterproject)
    IScrollView sv;

    @Bind(R.id.iv_enterproject_headericon)
    ImageView ivBg;

    @Bind(R.id.btn_prodetail_addend_practice)
    Button btnAttend;

    @Bind(R.id.download_progress)
    ProgressBar mDownloadProgress;

    @Bind(R.id.activity_enter_project)
    RelativeLayout rlContainer;
    @Bind(R.id.ct_enterproject)
    CommonTitle ctTitle;

    /**
     * Opens the screen for a course and leaves the attend button's label and state to the
     * presenter.
     */
    public static void startActivity(Context context, int courseId){
        Intent intent = new Intent(context, EnterProjectActivity.class);
        intent.putExtra(COURSEID, courseId);
        context.startActivity(intent);
    }

    /**
     * Variant whose btnText, when non-empty, is shown on a disabled button; a null or empty text
     * behaves like the two-argument form.
     */
    public static void startActivity(Context context, int courseId, String btnText){
        Intent intent = new Intent(context, EnterProjectActivity.class);
        intent.putExtra(COURSEID,courseId);
        intent.putExtra("btnText",btnText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be added before ButterKnife.bind, which throws if any bound id is
        // missing. initData must run before requestData so the presenter already holds the course
        // id.
        addSuccessView(R.layout.activity_enter_project);
        ButterKnife.bind(this);
        initData();
        initView();
        initLisener();
        getPresenter().requestData();
    }

    private void initData() {
        int courseId = getIntent().getIntExtra(COURSEID, -1);
        getPresenter().setCourseId(courseId);
    }

    private void initLisener() {
        ctTitle.setRightClickListener(this);
    }

    private void initView() {
        // Horizontal strip for the course's pictures.
        recycle.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        cycleAdapter = new EnterProjectRecycleAdapter(this,dataCycle);
        recycle.setAdapter(cycleAdapter);

        adapterList = new EnterProjectListAdapter(this, R.layout.item_enterproject_list);
        lv.setAdapter(adapterList);
        // The height helper is run again after each setData in the two list callbacks, so it sees
        // the new rows.
        ListViewUtils.setListViewHeightBasedOnChildren(lv);

        adapterContent = new EnterProjectListAdapter(this, R.layout.item_enterproject_list);
        lvContent.setAdapter(adapterContent);
        ListViewUtils.setListViewHeightBasedOnChildren(lvContent);
        // Colours the title's menu text, the right-hand action.
        ctTitle.getTvMenu().setTextColor(getResources().getColor(R.color.color_text_green));
        String btnText  = getIntent().getStringExtra("btnText");
        // TextUtils.isEmpty treats null as empty, so a launch without the extra keeps the button
        // enabled and relabelable.
        if(!TextUtils.isEmpty(btnText)){
            enabled = false;
            btnAttend.setText(btnText);
            btnAttend.setEnabled(false);
        }
        setHeadIconParams();
        // The title icon acts like back. When hasCompleted is false, the confirmation from exit is
        // shown and only its confirm button finishes. Otherwise the screen closes at once.
        ctTitle.getIvTitleClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!getPresenter().hasCompleted()){
                    exit();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Resets the title bar to 44dp on every focus change; the cast assumes ctTitle sits in a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ctTitle.getLayoutParams();
        layoutParams.height = ScreenUtils.dip2px(44.0F);
        ctTitle.setLayoutParams(layoutParams);
    }

    private void setHeadIconParams() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Keeps the header at a 750:300 aspect: for a 1080 px wide screen, 1080 * 300 / 750 = 432
        // px tall. Multiplying before dividing keeps integer division from dropping precision
        // early.
        int headIconHeight = (screenWidth * 300) / 750;
        // The cast requires ivBg's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBg.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = headIconHeight;
        ivBg.setLayoutParams(layoutParams);
    }

    @Override
    protected EnterProjectPresenter createPresenter() {
        return new EnterProjectPresenter(this, this);
    }

    @Override
    public void showTime(String timelen) {
        TextViewUtils.setTvText(tvDuration, timelen);
    }

    @Override
    public void showCompleteTimes(int totalCount) {
        TextViewUtils.setTvText(tvComTimes, String.valueOf(totalCount));
    }

    @Override
    public void showActionTimes(int count) {
        TextViewUtils.setTvText(tvAction, String.valueOf(count));
    }

    @Override
    public void showVideoBg(String videourl) {
        // A null or empty path leaves the header image as it was; otherwise the path is appended
        // to the picture server base and loaded with Glide.
        if(!TextUtils.isEmpty(videourl)){
            Glide.with(this).load(AppConfig.SERVER_PIC + videourl).into(ivBg);
        }
    }

    @Override
    public void notifyRecycleViewPic(List<Course.CourseActGifs> datas) {
        // Cleared and refilled in place so that the list cycleAdapter was built with stays the one
        // it shows.
        dataCycle.clear();
        dataCycle.addAll(datas);
        cycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDescribtion(String describtion) {
        TextViewUtils.setTvText(tvContent, describtion);
    }

    @Override
    public void notificationListDataChanged(List<String> data) {
        // dataList keeps its own copy, while the adapter receives the caller's list itself.
        dataList.clear();
        dataList.addAll(data);
        adapterList.setData(data);
        ListViewUtils.setListViewHeightBasedOnChildren(lv);
    }

    @Override
    public void hasAttentProject() {
        // Skipped when a fixed label came in through btnText.
        if(enabled){
            TextViewUtils.setTvText(btnAttend, getResources().getString(R.string.text_start_firsttrain));
        }
    }

    @Override
    public void showTitle(String courseName) {
        ctTitle.setTvLogoText(courseName);
    }

    @Override
    public void showButtonState(String text) {
        if(enabled){
            TextViewUtils.setTvText(btnAttend, text);
        }
    }

    @Override
    public void setDownloadButtonEnabled(boolean enabled) {
        // Changes the button directly, whatever the enabled field holds; the parameter shadows
        // that field.
        btnAttend.setEnabled(enabled);
    }

    @Override
    public void showDownloadProgressMax(int max) {
        // The bar becomes visible when a maximum arrives, and later changeDownloadProgress values
        // are measured against it until hideDownloadProgress.
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadProgress.setMax(max);
    }

    @Override
    public void changeDownloadProgress(int progress) {
        mDownloadProgress.setProgress(progress);
    }

    @Override
    public void hideDownloadProgress() {
        mDownloadProgress.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadDialog(View.OnClickListener cancel, View.OnClickListener confirm) {
        // cancel is attached to the first button text and confirm to the second.
        DialogUtil.showCustomDialog(this, App.getStr(R.string.no_connection_to_wifi_whether_to_continue_to_download),
                getString(R.string.download_course_cancel), getString(R.string.download_course_download), cancel, confirm);
    }

    @Override
    public void startTrainingActivity(Course course) {
        EventUtil.sendEvent("019");
        // The count-down, rest and completion sounds are played from the music folder, which
        // clearing the cache empties, so they are put back from the app's raw resources.
        for (int raw : new int[]{R.raw.daojishi, R.raw.rest, R.raw.complete}) {
            // Each copy has its own try, so a failing file is only logged and the other sounds and
            // the launch still go ahead. The target name is the resource entry name plus .mp3.
            try {
                ImageSelectorUtil.copy(getResources().openRawResource(raw), new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                        getResources().getResourceEntryName(raw) + ".mp3"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Training starts after the copies, even if some of them failed.
        TrainingActivity.startTrainingActivity(this, course);
    }

    @Override
    public void hideExitButton() {
        ctTitle.getTvMenu().setVisibility(View.GONE);
    }

    @Override
    public void notificationListDataChangedContent(List<String> data) {
        // Unlike notificationListDataChanged, no local copy of the data is kept.
        adapterContent.setData(data);
        ListViewUtils.setListViewHeightBasedOnChildren(lvContent);
    }

    @Override
    public void showAttendDialog(View.OnClickListener listener) {
        // The caller's listener goes on the confirm button; cancel gets no listener.
        DialogUtil.showCustomDialog(this, getString(R.string.text_has_not_attend), App.getStr(R.string.confirm_attend), App.getStr(R.string.cancel), listener, null);
    }

    private void exitProject(){
        // Leaving the course goes through the presenter only on confirm; cancel passes no
        // listener.
        DialogUtil.showCustomDialog(this, getString(R.string.confirm_exit_course) ,App.getStr(R.string.confirm) , App.getStr(R.string.cancel) ,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().exitProject();
            }
        } , null);
    }

    @Override
    public void onBackPressed() {
        // Same gate as the title icon: while hasCompleted is false, back asks for confirmation
        // instead of closing.
        if(!getPresenter().hasCompleted()){
            exit();
        }else{
            super.onBackPressed();
        }
    }

    private void exit(){
        // Confirm finishes the activity without calling the presenter.
        DialogUtil.showCustomDialog(this, getString(R.string.text_project_hasnot_downloaded) ,App.getStr(R.string.confirm) , App.getStr(R.string.cancel) ,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        } , null);
    }

    @OnClick({R.id.btn_prodetail_addend_practice})
    void click(View v){
        // Only the attend button is bound here; the presenter decides what a press does.
        switch (v.getId()){
            case R.id.btn_prodetail_addend_practice:
                getPresenter().dealButtonEvent();
                break;
        }
    }

    @Override
    public void iOnClick(View v) {
        exitProject();
    }
}
