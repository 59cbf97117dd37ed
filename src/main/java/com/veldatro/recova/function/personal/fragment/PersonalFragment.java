/*
 * Shows the user's personal page. The layout is inflated and bound, and a fixed five-entry menu is
 * put in a list that is sized to its rows. PersonalPresenter is then asked to load the profile,
 * and it sends the result back through showImage and showNickName. Taps on the avatar, the
 * nickname or the edit label open profile editing. Menu taps are dispatched by row position to
 * other screens, to the feedback page or to a share board. Permissions are asked for at tap time,
 * and the share library gets activity results and is released with the fragment.
 */
package com.veldatro.recova.function.personal.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.example.mvplibrary.fragment.MvpFragment;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.dialog.CommonDialog;
import com.veldatro.recova.function.firstpage.plan.NoRecoveryPlanActivity;
import com.veldatro.recova.function.personal.editinfo.EditInfoActivity;
import com.veldatro.recova.function.personal.settings.SettingsActivity;
import com.veldatro.recova.function.personal.trainrecord.TrainRecordActivity;
import com.veldatro.recova.function.webpage.RecoverProgrammeActivity;
import com.veldatro.recova.listener.SimpleUMShareListener;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.GlideUtil;
import com.veldatro.recova.utils.ListViewUtils;
import com.veldatro.recova.utils.NetUtils;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 个人界面Fragment
 */
public class PersonalFragment extends MvpFragment<PersonalPresenter>
        implements PersonalView, AdapterView.OnItemClickListener {
    @Bind(R.id.iv_personal_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_personal_nickname)
    TextView tvNickName;
    @Bind(R.id.lv_personal_list)
    ListView lv;
    @Bind(R.id.sv_personal)
    ScrollView sv;
    @Bind(R.id.ll_personal)
    LinearLayout llContainer;
    private PersonalFragmentAdapter adapter;
    /**
     * Menu rows in display order. onItemClick switches on row position, so this order and the
     * cases there must change together.
     */
    private List<PersonalItemBean> data = new ArrayList<>();
    private CommonDialog dialog;
    /**
     * Largest scroll distance of the page, recorded each time the fragment is hidden.
     */
    private float offset;
    /**
     * Share board from the last recommend tap, kept so that a configuration change can close it;
     * it is null until the first share.
     */
    private ShareAction mShareAction;


    @Override
    public PersonalPresenter createPresenter() {
        return new PersonalPresenter(mContext, this);
    }

    /**
     * Binding must come before the list is used, because lv is only set by ButterKnife.bind. The
     * request is sent last, once the views the presenter writes to exist.
     */
    @Override
    protected View addFirstView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_personal, null);
        ButterKnife.bind(this, view);

        initData();

        adapter = new PersonalFragmentAdapter(mContext, R.layout.item_personal_fragment);
        lv.setAdapter(adapter);
        adapter.setData(data);
        initListener();
        // Called once the adapter holds its rows, so whatever it measures includes all five
        // entries.
        ListViewUtils.setListViewHeightBasedOnChildren(lv);

        requestData();

        return view;
    }

    private void requestData() {
        getPresenter().requestData();
    }

    private void initListener() {
        lv.setOnItemClickListener(this);
    }

    private void initData() {
        data.add(new PersonalItemBean(R.mipmap.ic_recure_stastics, getString(R.string.rehabilitation_program)));
        data.add(new PersonalItemBean(R.mipmap.ic_practice_record, getString(R.string.training_records)));
        data.add(new PersonalItemBean(R.mipmap.ic_recommend_to_friend, getString(R.string.recommend_to_friend)));
        data.add(new PersonalItemBean(R.mipmap.ic_feedback, getString(R.string.personal_feedback)));
        data.add(new PersonalItemBean(R.mipmap.ic_settings, getString(R.string.personal_settings)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, ivIcon, lv and the other bound fields are null, so code that runs later must
        // not touch them.
        ButterKnife.unbind(this);
    }

    /**
     * All three bound views lead to the same edit screen; an id outside the three cases does
     * nothing.
     */
    @OnClick({R.id.iv_personal_icon, R.id.tv_personal_nickname,
            R.id.tv_personal_click_editinfo})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_personal_icon:
            case R.id.tv_personal_nickname:
            case R.id.tv_personal_click_editinfo:
                EditInfoActivity.start(view.getContext());
                break;
        }
    }

    @Override
    public void showImage(String image) {
        GlideUtil.loadCircleUserIcon(ivIcon, image);
    }

    @Override
    public void showNickName(String nickName) {
        TextViewUtils.setTvText(tvNickName, nickName);
    }

    @Override
    public void setFeedbackUnreadMessageNumber(int number) {
        //用户反馈数量
    }

    /**
     * When hidden, stores the content height minus the viewport height; for example, 1800 - 1200
     * gives an offset of 600 pixels. When shown again, the page jumps back to its top.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            offset = llContainer.getMeasuredHeight() - sv.getHeight();
        } else {
            sv.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Dispatches on row position, not id, so row 0 is the first entry added in initData. Each case
     * sends a tracking event before it acts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                //康复方案
                EventUtil.sendEvent("026");
                // The plan check needs the network; offline, only the failure message is shown.
                if (NetUtils.isNetAvailable(App.getContext())) {
                    int programId = getPresenter().getProgramId();
                    int sportId = getPresenter().getSportId();
                    // programId and sportId start at -1 in the presenter until a profile arrives.
                    // A programId of 0 opens the no-plan screen. Any other value together with
                    // sportId >= 0 opens the user's programme; otherwise the message shows. For
                    // example, -1 and -1 before loading end in the message, while 7 and 0 open the
                    // programme.
                    if (programId == 0) {
                        //无康复方案
                        NoRecoveryPlanActivity.start(getActivity());
                    } else {
                        if (sportId >= 0) {
                            //无结论
                            RecoverProgrammeActivity.startRecoverProgrammeActivity(getActivity(), RecoverProgrammeActivity.START_TYPE_MY_PROGRAMME);
                        } else {
                            showMessage("您还没有康复方案或者选择您的运动种类");
                        }
                    }
                } else {
                    showMessage(App.getContext().getString(R.string.text_http_failure));
                }
                break;
            case 1:
                //训练记录
                EventUtil.sendEvent("027");
                TrainRecordActivity.startActivity(mContext);
                break;
            case 2:
                //推荐给朋友
                EventUtil.sendEvent("035");
                // Sharing starts only once storage write permission is granted; on denial nothing
                // happens.
                new RxPermissions(getActivity()).request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            recommendToFriend();
                        }
                    }
                });
                break;
            case 3:
                //用户反馈
                EventUtil.sendEvent("036");
                String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // With several permissions, request emits one result that is true only when all of
                // them are granted. The feedback page opens either way, after a warning if any
                // permission was refused.
                new RxPermissions(getActivity()).request(permission).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted)
                            showMessage("没有相机或读取文件的权限无法上传图片");

                        FeedbackAPI.openFeedbackActivity();
                    }
                });
                break;
            case 4:
                //设置
                EventUtil.sendEvent("037");
                SettingsActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the share library's state tied to this activity when the fragment is destroyed.
        UMShareAPI.get(getActivity()).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from other apps' share screens on to the share library so that it can
        // complete the share flow and call back.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open share board when the configuration changes; nothing happens if no share
        // has been started yet.
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    private void recommendToFriend() {
        // Builds a share with a fixed title, text, launcher icon and link for five platforms. Its
        // callback shows a completion message when the library reports a result.
        mShareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withTitle(getString(R.string.recommend_to_friend_share_title))
                .withText(getString(R.string.recommend_to_friend_share_desc))
                .withMedia(new UMImage(App.getContext(), R.mipmap.ic_launcher_white))
                .withFollow(getString(R.string.share_follow))
                .withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.veldatro.recova")
                .setCallback(new SimpleUMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        showMessage(R.string.share_complete);
                    }
                });

        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setIndicatorVisibility(false);
        mShareAction.open(config);
    }
}
