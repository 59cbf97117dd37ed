/*
 * Holds the state for one test screen and turns fetched or passed-in step data into view updates.
 * requestData fetches the steps only when the need-request flag is set, and then shows the first
 * step; otherwise the activity hands over an existing list and position. setDatasAndPosition is
 * the one place that pushes the title, options, video addresses and test picture to the
 * HurtTestView. The activity later reads the current step, list, position and CommonDataBean back
 * when moving on.
 */
package com.veldatro.recova.function.hurtinfo.hurttest;

import android.content.Context;
import android.text.TextUtils;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.utils.downloadutil.CommonDataBean;

import java.util.List;

class HurtTestPresenter extends PresenterActivityImpl<HurtTestModel, HurtTestView> {

    private int positionId;
    private boolean isNeed;

    private List<HurtTestResponse.DatasBean> datas;
    private int position;

    private CommonDataBean commonBean;

    /**
     * Starts true; movieCanBePlay gates the activity's play taps.
     */
    private boolean canPalyMovie = true;

    private boolean hasDisPlay;

    HurtTestPresenter(Context context, HurtTestView view) {
        super(context, view);
    }

    CommonDataBean getCommonBean() {
        return commonBean;
    }

    public List<HurtTestResponse.DatasBean> getDatas(){
        return datas;
    }

    /**
     * 设置视频地址
     */
    private void setMovieUrl(String guideUrl, String testUrl) {

        // The video view is set up only when both addresses are non-empty.
        if ( !TextUtils.isEmpty(guideUrl) && !TextUtils.isEmpty(testUrl)) {
            getView().initVideoView(guideUrl, testUrl);
        }
    }

    @Override
    public HurtTestModel createModel() {
        return new HurtTestModel();
    }

    public void requestData() {
        if (isNeed) {
            getModel().requestData(getContext(), positionId);
            // The loading dialog stays up while the request runs and is hidden in both callbacks.
            getView().showDialog(null);
            getModel().setOnCallBackListener(new Callback<HurtTestResponse>() {
                @Override
                public void call(HurtTestResponse response, Object... args) {
                    // Results are passed on only while isCanReach() holds. A missing or empty step
                    // list leaves the screen unchanged.
                    if (isCanReach()){
                        getView().hideDialog();
                        List<HurtTestResponse.DatasBean> datas = response.getDatas();
                        if (datas != null && datas.size() != 0) {
                            // A fetched list always starts at its first step.
                            setDatasAndPosition(datas, 0);
                        }
                    }
                }

                @Override
                public void error(String msg) {
                    if (isCanReach()){
                        getView().hideDialog();
                        getView().showMessage(msg);
                    }
                }
            });
        }
    }

    void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    void setNeedRequest(boolean isNeed) {
        this.isNeed = isNeed;
    }

    void setDatasAndPosition(List<HurtTestResponse.DatasBean> datas, int position) {
        this.datas = datas;
        this.position = position;
        if (datas != null) {
            // position must be a valid index into datas, or get throws.
            final HurtTestResponse.DatasBean data = datas.get(position);
            String menuName = data.getMenuname();
            if (!TextUtils.isEmpty(menuName)) {
                getView().changeMenuName(menuName);
            }
            getView().notify(data);
            // The guide address prefers the step's own guidevideo and falls back to
            // Config.TEST_URL when that is empty; the result is then prefixed with
            // AppConfig.SERVER_PIC. Example: a step guide of a.mp4 gives SERVER_PIC + a.mp4,
            // whatever TEST_URL holds.
            String defaultGuideUrl = Config.TEST_URL;
            String stepGuideUrl = datas.get(position).getGuidevideo();
            String guideUrl = null;

            if (!TextUtils.isEmpty(defaultGuideUrl)){
                guideUrl = defaultGuideUrl;
            }
            if (!TextUtils.isEmpty(stepGuideUrl)){
                guideUrl = stepGuideUrl;
            }
            guideUrl = AppConfig.SERVER_PIC + guideUrl;
            String testVideoUrl = datas.get(position).getTestvideourl();
            // Steps without a test video address get no video setup, test picture or next-step
            // button from here.
            if (testVideoUrl != null) {
                testVideoUrl = AppConfig.SERVER_PIC + testVideoUrl;
                String testPic = AppConfig.SERVER_PIC + datas.get(position).getTestvideopic();
                setMovieUrl(guideUrl, testVideoUrl);
                getView().showGuideImage(testPic);
                getView().setNextStepVisible();
            }

        }
    }

    public int getPosition() {
        return position;
    }

    void setCommonBean(CommonDataBean commonBean) {
        this.commonBean = commonBean;
    }

    boolean movieCanBePlay() {
        return canPalyMovie;
    }

    void setCanPalyMovie(boolean canPlay) {
        this.canPalyMovie = canPlay;
    }

    void setTestVideoEnd(boolean end) {
        this.hasDisPlay = end;
    }

    public boolean isTestVideoEnd() {
        return hasDisPlay;
    }

    /**
     * Needs datas set by setDatasAndPosition first; the next-step tap reads the current step's
     * menu id from it.
     */
    public HurtTestResponse.DatasBean getCurrentData() {
        return datas.get(position);
    }

}
