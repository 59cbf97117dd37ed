/*
 * Screen where the user picks one option for each injury group in an expandable list, watches a
 * guide video and submits. onCreate binds the views, builds the adapter over datas, hands the
 * intent extras to the presenter and asks it for data. The view callback notify refills datas and
 * resizes the list. Group clicks track the open group in curPosition and hasItemExpand, and a pick
 * collapses that group. The sure button checks that every group has a pick, then gives the chosen
 * ids to the presenter; buildStasticSuccess opens the programme screen.
 */
package com.veldatro.recova.function.hurtinfo.hurtinfoinput;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.webpage.RecoverProgrammeActivity;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.ExpandListVeiwUtils;
import com.veldatro.recova.utils.WidgetUtils;
import com.veldatro.recova.utils.downloadutil.CommonDataBean;
import com.veldatro.recova.utils.downloadutil.DownloadVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class HurtInfoInputActivity extends MvpActivity<HurtInfoInputPresenter> implements HurtInfoInputView {

    @Bind(R.id.elv_hurtifno_list)
    ExpandableListView expendListView;
    @Bind(R.id.ll_loading_view)
    LinearLayout llContainer;
    @Bind(R.id.video_hurt_info)
    IjkVideoView video;
    @Bind(R.id.iv_hurt_info)
    ImageView ivInfo;
    @Bind(R.id.btn_hurt_info_input_sure)
    Button btnComplete;
    @Bind(R.id.sv_hurt_info_input)
    ScrollView sv;

    View content;
    /**
     * Index of the group counted as open, -1 when none; passed to the height helper.
     */
    private int curPosition = -1;

    // 判断是否有item被展开(即在一个时间点,是否有item被展开)
    private boolean hasItemExpand;

    /**
     * Shared with the adapter by reference, so notify refills this list in place instead of
     * replacing it.
     */
    private List<HurtInfoInputResponse.DatasBean> datas = new ArrayList<>();
    private HurtInfoExpendListViewAdapter adapter;
    /**
     * Extra keys used by both startActivity and initData; the two must stay equal or the extras
     * are not found.
     */
    private static String COMMONBEAN = "commonBean";
    private static String FLAG = "flag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = LayoutInflater.from(this).inflate(R.layout.activity_hurt_info_input, null);
        // Binds into the inflated content view first, so the fields are set by the time initView
        // uses them.
        ButterKnife.bind(this, content);
        addSuccessView(content);
        initView();
        // Runs before requestData so that the presenter already holds the common bean and the flag
        // when the request starts.
        initData();
        requestData();
    }

    private void initData() {
        Intent intent = getIntent();
        CommonDataBean commonBean = (CommonDataBean) intent.getSerializableExtra(COMMONBEAN);
        // -1 when the extra is missing.
        int flag = intent.getIntExtra(FLAG, -1);
        getPresenter().setCommonBean(commonBean);
        getPresenter().setFlag(flag);
    }


    private void requestData() {
        getPresenter().requestData();
    }

    private void initView() {
        adapter = new HurtInfoExpendListViewAdapter(HurtInfoInputActivity.this, datas);
        expendListView.setAdapter(adapter);
        expendListView.setGroupIndicator(null);
        expendListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one group is expanded at a time.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expendListView.collapseGroup(i);
                    }
                }
            }
        });
        expendListView.setChildDivider(null);
        expendListView.setDivider(null);
        expendListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // Example from the start (curPosition -1, hasItemExpand false): tapping group 2
                // takes the else branch, so curPosition becomes 2 and hasItemExpand true. Tapping
                // group 2 again resets curPosition to -1, scrolls with false and flips
                // hasItemExpand to false.
                if (curPosition == groupPosition) {  // 判断点击的是不是当前展开的组,如果是,则进行一些操作
                    if (hasItemExpand) { // 判断当前组的状态
                        curPosition = -1;
                        WidgetUtils.smoothToBottom(sv, false);
                    } else {
                        curPosition = groupPosition;
                        WidgetUtils.smoothToBottom(sv, true);
                    }
                    hasItemExpand = hasItemExpand ? false : true;
                } else { // 若当前的条目不是展开的(点击第二个(或以上)条目(当前不在屏幕上)),则将group展开
                    WidgetUtils.smoothToBottom(sv, true);

                    if (hasItemExpand) {
                        curPosition = groupPosition;
                    } else {
                        curPosition = groupPosition;
                        hasItemExpand = true;
                    }
                }
                // Recomputes the list height for the group now counted as open, with -1 meaning
                // none.
                ExpandListVeiwUtils.setListViewHeightBasedOnChildren(expendListView, curPosition, 30);
                return false; // 返回false,表示触发了setOnGroupExpandListener回调,即将group展开
            }
        });

        adapter.setOnItemStateChangeListener(new HurtInfoExpendListViewAdapter.OnItemStateChangeListener() {
            @Override
            public void change(int groupPosition , int childPosition  , boolean state) {
                // state false means a child was just selected, since the adapter passes the
                // pre-toggle state. The group then collapses after a pick, and none counts as
                // expanded, so the next click on its header opens it again.
                if (!state) {
                    expendListView.collapseGroup(groupPosition);
                    curPosition = -1;
                    hasItemExpand = false;
                    // Recomputed after the collapse so the list shrinks back with no group open.
                    ExpandListVeiwUtils.setListViewHeightBasedOnChildren(expendListView, curPosition, 30);
                }
            }
        });
        setButtonMarginTop();
    }

    public void setButtonMarginTop() {
    }

    @OnClick({R.id.btn_hurt_info_input_sure})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_hurt_info_input_sure:
                if (!getPresenter().isBuilding()) { //若正在创建统计信息，则先不执行该操作
                    // 判断有无未选择的item
                    // Every group needs a selection before anything is submitted.
                    if (adapter.hasItemNobBeenSelected()) {
                        showMessage(getResources().getString(R.string.text_has_notselect_item));
                        return;
                    }
                    // 信息录入完毕
                    //客服端统计
                    EventUtil.sendEvent("006");
                    // 获取所有已选择的item的id
                    Map<Integer, Integer> map = adapter.getSelectItemIdMap();
                    getPresenter().setMap(map);
                    getPresenter().getResolveStastics();
                }
                break;
        }
    }

    @Override
    protected HurtInfoInputPresenter createPresenter() {
        return new HurtInfoInputPresenter(this, this);
    }

    @Override
    public void notify(List<HurtInfoInputResponse.DatasBean> datas) {
        // Refills the list the adapter already holds, and setData then rebuilds the selection
        // flags before the redraw, so all earlier picks are lost.
        this.datas.clear();
        this.datas.addAll(datas);
        adapter.setData(this.datas); // 更新数据
        adapter.notifyDataSetChanged(); // 刷新界面
        ExpandListVeiwUtils.setListViewHeightBasedOnChildren(expendListView, curPosition, 30);
        setButtonMarginTop();
    }

    @Override
    public void showLoadingViewState(boolean b) {
        if (b) {
            handler.postDelayed(null, 200);
        } else {
            // INVISIBLE hides the container but keeps its space in the layout.
            llContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the loading container only if the presenter still reports building when a message
     * arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getPresenter().isBuilding()) {
                llContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void showGuideVideo(String viderUrl) {
        // The video path is set only after the download completes, and the view is shown and
        // started only once the player is prepared.
        DownloadVideo download = new DownloadVideo();
        download.setCompleteListener(new DownloadVideo.CompleteListener() {
            @Override
            public void onComplete(String path) {
                video.setVideoPath(path);
                video.requestFocus();
                video.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        video.setVisibility(View.VISIBLE);
                        video.start();
                    }
                });
            }
        });
        download.download(HurtInfoInputActivity.this, viderUrl, 0);
    }

    @Override
    public void buildStasticSuccess() {
        // Opens the programme screen with the new-programme start type.
        RecoverProgrammeActivity.startRecoverProgrammeActivity(HurtInfoInputActivity.this, RecoverProgrammeActivity.START_TYPE_NEW_PROGRAMME);
    }

    @Override
    public void setSureBtnVisible() {
        btnComplete.setVisibility(View.VISIBLE);
    }

    public static void startActivity(Context context, CommonDataBean commonBean, int flag) {
        Intent intent = new Intent(context, HurtInfoInputActivity.class);
        // These keys match the ones read in initData.
        intent.putExtra(COMMONBEAN, commonBean);
        intent.putExtra(FLAG, flag);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback when the screen returns, paired with the pause in onPause.
        if (!video.isPlaying()) {
            video.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        video.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player when the screen is destroyed.
        video.stopPlayback();
    }
}
