/*
 * Lets the user choose an injured body position from a two-level expandable list, with an optional
 * guide video, and then opens the next step for that position. The presenter fills the list
 * through notify, plays the video through showGiudeVideo and reveals the next-step button through
 * setNextStepVisible. Group clicks keep curExpandPosition and hasItemExpand in step with the one
 * open group, resize the list and scroll the ScrollView, while child selections are mirrored in
 * tvState. The next-step button writes the chosen position into the presenter's CommonDataBean and
 * opens HurtTestActivity or HurtInfoInputActivity, depending on the item's istestpage.
 */
package com.veldatro.recova.function.hurtinfo.hurtposition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatro.recova.R;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.hurtinfo.hurtinfoinput.HurtInfoInputActivity;
import com.veldatro.recova.function.hurtinfo.hurttest.HurtTestActivity;
import com.veldatro.recova.utils.ExpandListVeiwUtils;
import com.veldatro.recova.utils.TextViewUtils;
import com.veldatro.recova.utils.WidgetUtils;
import com.veldatro.recova.utils.downloadutil.CommonDataBean;
import com.veldatro.recova.utils.downloadutil.DownloadVideo;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class HurtPositionActivity extends MvpActivity<HurtPositionPresenter> implements HurtPositionView {
    @Bind(R.id.elv_hurtpos_list)
    ExpandableListView expendView;
    @Bind(R.id.ll_hurt_position_container)
    RelativeLayout llContainer;
    @Bind(R.id.tv_hurt_position_select)
    TextView tvState;
    @Bind(R.id.video_hurt_position)
    IjkVideoView videoPosition;
    @Bind(R.id.iv_hurt_hurt_position)
    ImageView ivHurtPosition;
    @Bind(R.id.btn_hurt_pos_nextstep)
    Button btnNext;
    @Bind(R.id.sv_hurt_position)
    ScrollView sv;
    private HurtPositionExpendListViewAdapter adapter;
    List<HurtPositionResponse.PositionMenuBean> data = new ArrayList<>();

    /**
     * hasItemExpand says whether a group is open and curExpandPosition holds its index, -1 when
     * none is open.
     */
    private boolean hasItemExpand = false;
    private int curExpandPosition = -1;
    private View view;

    public static void startHurtPositionActivity(Context context) {
        Intent intent = new Intent(context, HurtPositionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //加载ijkPlayer
        if (!Config.HAS_LOAD_IJK) {
            try {
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                Config.HAS_LOAD_IJK = true;
            } catch (Exception e) {
                e.printStackTrace();
                Config.HAS_LOAD_IJK = false;
            }
        }
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_hurt_position, null);
        // Binding comes before initView, and initView before initListener, since initView reads
        // expendView and creates the adapter that initListener registers its listener on.
        ButterKnife.bind(this, view);
        addSuccessView(view);
        initView();
        initListener();
        requestListData();
    }

    private void initListener() {
        //分组被点击时监听
        expendView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Tapping the open group closes it and sets curExpandPosition to -1; tapping any
                // other group, for example group 2 while group 0 is open, makes that group current
                // and open and scrolls toward the bottom.
                if (curExpandPosition == groupPosition) {
                    if (hasItemExpand) {   //分组打开时需要关闭
                        curExpandPosition = -1;
                        WidgetUtils.smoothToBottom(sv, false);
                    } else {
                        curExpandPosition = groupPosition;
                        WidgetUtils.smoothToBottom(sv, true);
                    }
                    hasItemExpand = !hasItemExpand;
                } else {
                    curExpandPosition = groupPosition;
                    hasItemExpand = true;
                    WidgetUtils.smoothToBottom(sv, true);
                }

                adapter.setGroupState(groupPosition);  //只要分组打开、关闭时进行调用就行

                if (hasItemExpand) {
                    ExpandListVeiwUtils.setListViewHeightBasedOnChildren(expendView, curExpandPosition, 30);
                } else {
                    ExpandListVeiwUtils.setListViewHeightBasedOnChildren(expendView, -1, 30);
                }

                setButtonMarginTop();

                // Returning false leaves ExpandableListView to expand or collapse the group
                // itself, which in turn fires the expand listener set in initView.
                return false;
            }
        });
        adapter.setOnChildItemStateListener(new HurtPositionExpendListViewAdapter.ChildItemStateListener() {
            @Override
            public void change(int groupPosition, int childPosition,
                               boolean hasChecked, boolean hasItemSelect) {
                if (hasItemSelect) {
                    // The name comes from adapter.getSelectItem(), not from the group and child
                    // positions passed to this callback.
                    String name = adapter.getSelectItem().getPositionname();
                    TextViewUtils.setTvText(tvState, name);
                } else {
                    tvState.setText(getResources().getString(R.string.text_has_not_selected));
                }
            }
        });

    }

    private void requestListData() {
        getPresenter().requestListData();
    }

    private void initView() {
        adapter = new HurtPositionExpendListViewAdapter(this, data);
        expendView.setAdapter(adapter);
        expendView.setGroupIndicator(null);


        //设置父级只能展开一项的监听
        expendView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so at most one stays open, matching the single
                // curExpandPosition kept by the group click listener.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expendView.collapseGroup(i);
                    }
                }
            }
        });


        //去除listView的分割线
        expendView.setChildDivider(null);
        expendView.setDivider(null);

        setButtonMarginTop();
    }

    @Override
    protected HurtPositionPresenter createPresenter() {
        return new HurtPositionPresenter(this, this);
    }

    @Override
    public void notify(List<HurtPositionResponse.PositionMenuBean> positionMenu) {
        // The list is refilled in place because the adapter was built on this same list, and the
        // height is then recomputed for whichever group is open.
        data.clear();
        data.addAll(positionMenu);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        ExpandListVeiwUtils.setListViewHeightBasedOnChildren(expendView, curExpandPosition, 30);
        setButtonMarginTop();
    }

    @Override
    public void showGiudeVideo(String videoUrl) {
        // The video is fetched first and played from the local path the download reports; it
        // becomes visible and starts only once the player signals it is prepared.
        DownloadVideo download = new DownloadVideo();
        download.setCompleteListener(new DownloadVideo.CompleteListener() {
            @Override
            public void onComplete(String path) {
                videoPosition.setVideoPath(path);
                videoPosition.requestFocus();
                videoPosition.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        videoPosition.setVisibility(View.VISIBLE);
                        videoPosition.start();
                    }
                });
            }
        });
        download.download(this, videoUrl, 0);
    }

    @Override
    public void setNextStepVisible() {
        btnNext.setVisibility(View.VISIBLE);
    }

    public void setButtonMarginTop() {
    }

    @OnClick({R.id.btn_hurt_pos_nextstep})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_hurt_pos_nextstep:
                // getSelectItem returns null while no child is selected, and the user is then
                // asked to choose a position.
                HurtPositionResponse.PositionMenuBean.BMenuBean bean = adapter.getSelectItem();
                if (bean != null) {   //判断当前是否有选中项
                    int id = bean.getPositionid();
                    int testPage = bean.getIstestpage();
                    CommonDataBean commonBean = getPresenter().getCommonBean();
                    // HurtInfoInputPresenter reads these values: the position id when it loads its
                    // list, and the parent and child ids when it submits answers.
                    commonBean.getRequestData().setPositionId(bean.getPositionid());
                    commonBean.setParentId(bean.getParentpositionid());
                    commonBean.setChildId(bean.getPositionid());
                    // An istestpage of 1 goes to the test screen; any other value goes to
                    // HurtInfoInputActivity with 1 as its last argument.
                    if (testPage == 1) {
                        HurtTestActivity.startActivity(this, id, true, null, 0,
                                commonBean);
                    } else {
                        HurtInfoInputActivity.startActivity(this, commonBean, 1);
                    }
                } else {
                    showMessage(getString(R.string.text_position_unselect));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当activity从后台切换到前台后可以播放视频
        if (!videoPosition.isPlaying()) {
            videoPosition.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPosition.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPosition.stopPlayback();
    }
}
