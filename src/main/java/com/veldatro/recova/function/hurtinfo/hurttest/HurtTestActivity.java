/*
 * Shows one step of an injury test: a list of options to pick from, a guide video that plays once
 * downloaded, and a test image that turns into a test video when tapped. onCreate inflates and
 * binds the layout and builds the option adapter, then hands the intent extras to
 * HurtTestPresenter, which fills the screen through the HurtTestView callbacks. Tapping next
 * records the chosen option in the shared CommonDataBean and opens either this activity for the
 * following step or HurtInfoInputActivity. Lifecycle callbacks pause, rewind and stop both
 * players.
 */
package com.veldatro.recova.function.hurtinfo.hurttest;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.hurtinfo.hurtinfoinput.HurtInfoInputActivity;
import com.veldatro.recova.utils.ListViewUtils;
import com.veldatro.recova.utils.TextViewUtils;
import com.veldatro.recova.utils.WidgetUtils;
import com.veldatro.recova.utils.downloadutil.CommonDataBean;
import com.veldatro.recova.utils.downloadutil.DownloadVideo;
import com.veldatro.recova.view.IDialogView;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class HurtTestActivity extends MvpActivity<HurtTestPresenter> implements HurtTestView {


    @Bind(R.id.tv_hurttest_testname)
    TextView tvTestName;
    @Bind(R.id.lv_hurttest)
    ListView lv;
    @Bind(R.id.tv_hurttest_next_ste)
    TextView tvNextStep;
    @Bind(R.id.video_hurt_test_test)
    IjkVideoView videoTest;
    @Bind(R.id.video_hurt_test_guide)
    IjkVideoView videoGuide;

    //展示测试图片
    @Bind(R.id.iv_hurt_test_test)
    ImageView ivTest;
    @Bind(R.id.tv_hurttest_select_guide)
    TextView tvSelGuide;
    @Bind(R.id.iv_hurt_test_traingle)
    ImageView ivTrangle;
    @Bind(R.id.dialog_hurt_test)
    IDialogView loadDialog;

    /**
     * Backing list shared with the adapter; notify replaces its contents and passes the same list
     * back in.
     */
    private List<HurtTestResponse.DatasBean.BmenuBean> data = new ArrayList<>();
    private HurtTestAdapter adapter;

    public static final String ID = "id";
    /**
     * Intent extra keys written by startActivity and read by initData; both sides depend on these
     * same constants.
     */
    private static String IS_NEW_REQUEST = "is_need_request";
    private static String BEAN = "datas";
    private static String POSITION = "position";
    private static String COMMONBEAN = "commonbean";
    private static String MOVIEURL = "movieUrl";
    private String testUrl;
    /**
     * Becomes true once the test video has been prepared and started, so later taps only rewind
     * and restart instead of setting the path again.
     */
    private boolean hasPlay = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(this).inflate(R.layout.activity_hurt_test, null);
        ButterKnife.bind(this, content);
        addSuccessView(content);
        initView();
        initData();
    }

    /**
     * Missing extras fall back to id 0, no request, a null list and position 0. requestData only
     * goes to the network when isNeed is true. Otherwise the list passed in by the previous screen
     * is shown at the given position, and the next button appears at once.
     */
    private void initData() {
        Intent intent = getIntent();
        int positionId = intent.getIntExtra(ID, 0);
        boolean isNeed = intent.getBooleanExtra(IS_NEW_REQUEST, false);
        List<HurtTestResponse.DatasBean> datas = (List<HurtTestResponse.DatasBean>) intent.getSerializableExtra(BEAN);
        int position = intent.getIntExtra(POSITION, 0);
        CommonDataBean commonBean = (CommonDataBean) intent.getSerializableExtra(COMMONBEAN);
        getPresenter().setPositionId(positionId);
        getPresenter().setNeedRequest(isNeed);
        getPresenter().requestData();
        if (!isNeed) {
            tvNextStep.setVisibility(View.VISIBLE);
            getPresenter().setDatasAndPosition(datas, position);
        }
        getPresenter().setCommonBean(commonBean);
    }

    private void initView() {
        adapter = new HurtTestAdapter(this, data);
        lv.setAdapter(adapter);
        setButtonMarginTop();
    }


    /**
     * The list is cast to Serializable, so it must be a serializable implementation at runtime or
     * the cast throws ClassCastException. Example: the next-step tap passes id -1, isNeed false
     * and position + 1, so the new screen shows the following step without a request.
     */
    public static void startActivity(Context context, int id, boolean isNeed, List<HurtTestResponse
            .DatasBean> datas, int position, CommonDataBean commonBean) {
        Intent intent = new Intent(context, HurtTestActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(IS_NEW_REQUEST, isNeed);
        intent.putExtra(BEAN, (Serializable) datas);
        intent.putExtra(POSITION, position);
        intent.putExtra(COMMONBEAN, commonBean);
        context.startActivity(intent);
    }

    @Override
    protected HurtTestPresenter createPresenter() {
        return new HurtTestPresenter(this, this);
    }

    /**
     * The adapter's setData also clears any earlier selection, and the list view is then resized
     * from its children.
     */
    @Override
    public void notify(HurtTestResponse.DatasBean data) {
        List<HurtTestResponse.DatasBean.BmenuBean> menuData = data.getBmenu();
        this.data.clear();
        this.data.addAll(menuData);
        adapter.setData(this.data);
        ListViewUtils.setListViewHeightBasedOnChildren(lv);
    }

    @Override
    public void changeMenuName(String menuName) {
        TextViewUtils.setTvText(tvTestName, menuName);
        TextViewUtils.setTvText(tvSelGuide, menuName);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initVideoView(String guidUrl, String url) {
        testUrl = new String(url.getBytes(), Charset.forName("utf-8"));
        // The guide video is fetched through DownloadVideo first. The listener sets the path it
        // receives on videoGuide, and the view becomes visible and starts only once the player is
        // prepared.
        DownloadVideo download = new DownloadVideo();
        download.setCompleteListener(new DownloadVideo.CompleteListener() {
            @Override
            public void onComplete(String url) {
                videoGuide.setVideoPath(url);
                videoGuide.requestFocus();
                videoGuide.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        videoGuide.setVisibility(View.VISIBLE);
                        videoGuide.start();
                    }
                });
            }
        });
        download.download(this, guidUrl,0);

        videoTest.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Log.d("tag", "播放完成");
                //播放完成显示播放按钮
                ivTrangle.setVisibility(View.VISIBLE);
                // Clickable is restored along with visibility, and the rewind makes the next tap
                // replay from the start.
                ivTrangle.setClickable(true);
                videoTest.seekTo(0);
            }
        });

        videoTest.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                showMessage("视频播放失败");
                loadDialog.setVisibility(View.GONE);
                return false;
            }
        });

        videoTest.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Buffering start and end from the player show and hide the loading indicator;
                // other info codes are ignored.
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadDialog.setVisibility(View.VISIBLE);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loadDialog.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }


    @Override
    public void showGuideImage(String testPic) {
        Glide.with(this).load(testPic).into(ivTest);
    }

    @Override
    public void setNextStepVisible() {
        tvNextStep.setVisibility(View.VISIBLE);
    }

    public void setButtonMarginTop() {
        WidgetUtils.setMargin(this, tvNextStep, 0.0772F, WidgetUtils.ModeWidget.RELATIVELAYOUT);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_hurttest_next_ste, R.id.video_hurt_test_test, R.id.iv_hurt_test_test, R.id.iv_hurt_test_traingle})
    void click(View view) {
        // Branches on the tapped view id. The test video view is bound to this method but has no
        // case here, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.tv_hurttest_next_ste:
                HurtTestResponse.DatasBean.BmenuBean bmenuBean = adapter.getSelectItem();
                if (null == bmenuBean) {
                    showMessage(getString(R.string.text_hasitem_notselect));
                    return;
                }
                int istestpage = bmenuBean.getIstestpage();
                CommonDataBean commonBean = getPresenter().getCommonBean();
                HurtTestResponse.DatasBean datasBean = getPresenter().getCurrentData();
                // Records the choice in the shared map, keyed by the current step's menu id as a
                // string. Example: current step id 12 with option 34 selected stores "12" -> 34.
                commonBean.getMap().put(String.valueOf(datasBean.getInjuryinfomenuid()), bmenuBean.getInjuryinfomenuid());
                // An option with istestpage 1 leads to another test step on the same list. Any
                // other value ends the steps: it sets the option id as AMenuId and opens
                // HurtInfoInputActivity.
                if (istestpage == 1) {
                    startActivity(this, -1, false, getPresenter().getDatas(), getPresenter().getPosition() + 1, commonBean);
                } else {
                    commonBean.getRequestData().setAMenuId(bmenuBean.getInjuryinfomenuid());
                    HurtInfoInputActivity.startActivity(this, commonBean, -1);
                }
                break;
            case R.id.iv_hurt_test_test:
            case R.id.iv_hurt_test_traingle:
                if (getPresenter().movieCanBePlay()) {
                    // The first tap sets the path and starts in onPrepared, which also hides the
                    // loading indicator and sets hasPlay. Later taps rewind and restart the
                    // already loaded video.
                    if (!hasPlay) {
                        videoTest.setVideoPath(testUrl);
                        videoTest.requestFocus();
                        videoTest.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(IMediaPlayer mp) {
                                loadDialog.setVisibility(View.GONE);
                                videoTest.start();
                                hasPlay = true;
                            }
                        });
                    } else {
                        videoTest.seekTo(0);
                        videoTest.start();
                    }

                    // Pauses the guide video so that only one video plays. The triangle becomes
                    // invisible but keeps its space in the layout, and the loading indicator stays
                    // up until preparing or buffering end hides it.
                    videoGuide.pause();
                    videoTest.setVisibility(View.VISIBLE);
                    ivTest.setVisibility(View.GONE);
                    ivTrangle.setVisibility(View.INVISIBLE);

                    loadDialog.setVisibility(View.VISIBLE);
                }
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen shows the test image and triangle again, with the test video
        // rewound behind them, so only a tap plays it.
        ivTest.setVisibility(View.VISIBLE);
        ivTrangle.setVisibility(View.VISIBLE);
        if (!videoGuide.isPlaying()){
            videoGuide.start();
        }
        videoTest.seekTo(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players pause when the screen leaves the foreground; onResume restarts only the
        // guide.
        videoTest.pause();
        videoGuide.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoTest.stopPlayback();
        videoGuide.stopPlayback();
    }
}
