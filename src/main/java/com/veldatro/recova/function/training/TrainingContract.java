package com.veldatro.recova.function.training;

import android.content.Context;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.net.BaseResponse;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

import rx.Observable;

/**
 * Contract for the training screen. The presenter is typed on this Model and View.
 */
interface TrainingContract {
    abstract class Presenter extends PresenterActivityImpl<TrainingContract.Model, TrainingContract.View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 更改背景音乐的状态
         */
        abstract void changeBackgroundMusicState();

        /**
         * 开始 or 暂停
         */
        abstract void changePlayerState();

        /**
         * 全屏
         */
        abstract void fullScreen();

        /**
         * 下一个动作组
         */
        abstract void nextActionGroup();

        /**
         * 上传训练记录(完成后)
         */
        abstract void uploadTrainingRecord();


        abstract void onExitTraining();

    }

    /**
     * In TrainingModel, the per-action getters answer for the action chosen by the last
     * nextAction(). Before that, they return empty strings, 0, 1 or null.
     */
    interface Model extends BaseModel {

        /**
         * 得到当前动作的Gif所在本地存储的位置
         *
         * @return 路径
         */
        String getGifFile();

        /**
         * 获取当前动作所在课程名称
         *
         * @return 当前动作所在课程名称
         */
        String getCurrentCourseName();


        /**
         * 得到当前动作的播放次数
         *
         * @return int 播放次数
         */
        int getLoopCount();

        /**
         * 当前动作的讲解音频
         *
         * @return 讲解音频路径
         */
        String getExplainAudioFile();

        /**
         * 背景音乐
         *
         * @return 背景音乐路径
         */
        String getBackgroundMusicFile();

        /**
         * 获取动作的训练日志提示
         *
         * @return String
         */
        String getWisdom();


        /**
         * 设置完成的课程
         */
        void setCourse(Course course);

        /**
         * 获取课程总时长
         *
         * @return mills 单位毫秒
         */
        long getCourseTotalTime();


        /**
         * 得到课程中的动作个数
         *
         * @return int
         */
        int getActionCount();


        /**
         * 是否有下一个动作
         *
         * @return true : 有下一个动作
         */
        boolean hasNextAction();


        /**
         * 得到转至动作组音效 .mp3格式
         *
         * @return 路径
         */
        String getCountDownMusic();


        /**
         * Path of the sound played on channel -3 when a rest period starts.
         */
        String getRestMusic();


        /**
         * Path of the sound played after the last action has finished.
         */
        String getCompleteMusic();


        /**
         * 获取当前动作的执行时间
         *
         * @return ms 毫秒
         */
        long getActionTime();


        /**
         * 得到当前动作离课程开始点的执行时间
         *
         * @return 毫秒
         */
        long getActionTimeInCourse();


        /**
         * 切换到下一个动作
         *
         * @return true 之后还有下一个动作     false 已是最后一个动作
         */
        boolean nextAction();


        /**
         * Rest after the current action. 0 makes HandleSecond skip the rest view and start the
         * next group immediately.
         */
        int getRestTime();


        /**
         * @return 下一个动作名称
         */
        String getNextActionName();


        /**
         * @return 当前动作的提示
         */
        String getCourseTips();

        /**
         * 获取当前动作在课程中的位置
         *
         * @return 当前动作在课程中的位置
         */
        int getCurrentCourseIndex();

        /**
         * 上传训练记录(训练完成后)
         *
         * @return Observable<BaseResponse>
         */
        Observable<BaseResponse> uploadTrainingRecord();

        /**
         * Title of the current action. HandleSecond shows it as the course name and in the pause
         * view.
         */
        String getVideoTitle();

        /**
         * Insert-audio cues for the current action, keyed by second number. TrainingModel returns
         * null when no action is selected.
         */
        List<Course.InsertAudio> getInsertAudio();

        /**
         * In TrainingModel: -1 without a current action, 1 when the repeat count is 0, otherwise
         * 0.
         */
        int getType();

    }

    interface View extends BaseView {


        /**
         * 隐藏返回
         */
        void hideBackButton();

        /**
         * 显示 返回按钮
         */
        void showBackButton();

        /**
         * 展示退出对话框
         *
         * @param confirmClickListener 确定按钮的监听
         * @param cancelClickListener  取消按钮的监听
         */
        void showExitDialog(android.view.View.OnClickListener confirmClickListener, android.view.View.OnClickListener cancelClickListener);

        /**
         * 设置视频 当前策论名称 mTvVideoTitle
         *
         * @param content 文字内容
         */
        void setCurrentCourseName(String content);

        /**
         * 设置视频的 第x个动作, 共 N 个动作   mTvVideoPosition
         *
         * @param current 文字内容
         * @param total   文字内容
         */
        void setTexts(String current, String total);


        /**
         * 显示完成对话框
         */
        void showCompleteDialog();

        /**
         * 隐藏 倒计时3s 的view
         */
        void hideCountDownView();

        /**
         * @param content 文字内容
         */
        void showCountDownView(String content);

        /**
         * 播放暂停按钮
         *
         * @param state 播放暂停按钮的状态
         */
        void setPlayerBtnState(boolean state);

        /**
         * 设置背景音乐的播放按钮状态
         *
         * @param state 播放按钮的状态
         */
        void setBackGroundMusicBtnState(boolean state);

        int getScreenOrientation();

        /**
         * Takes an ActivityInfo.SCREEN_ORIENTATION_* value. HandleSecond forces portrait before
         * the completion dialog.
         */
        void setOrientation(int orientation);

        /**
         * Receives a new drawable each time the video phase starts, because each group builds its
         * own GIF.
         */
        void setGifDrawable(GifDrawable gifDrawable);


        void finish();

        /**
         * 设置进度条的 当前进度
         *
         * @param progress 当前进度
         */
        void onProgressChange(int progress);

        /**
         * 设置进度条控件的(最大进度值， 达到第几个动作时尾巴变长）
         *
         * @param maxProgress 进度条的最大进度
         * @param actionCount 课程总共有多少个动作
         */
        void setProgressBarMax(int maxProgress, int actionCount);

        /**
         * Course total in ms, formatted with StringUtils.millisToString.
         */
        void setProgressBarMaxText(String maxText);

        /**
         * HandleSecond passes the position within the current action, not the course-wide value
         * given to onProgressChange.
         */
        void setProgressBarCurrentText(String currentTime);

        /**
         * 显示播放界面
         */
        void showPlayingView();

        /**
         * 显示暂停界面
         */
        void showPauseView(String wisdom, String videoTitle);

        /**
         * 显示休息界面
         */
        void showRestView(String wisdom, int rest, String courseName);

        void showRestView(String wisdom, String title);

        /**
         * @param nextActionName : 下一个动作名称
         */
        void setNextActionName(String nextActionName);


        boolean isLandscape();

        /**
         * @param text 需要展示的提示
         */
        void showCourseTips(String text);

        /**
         * 隐藏视频播放提示信息
         */
        void hideCourseTips();
    }
}
