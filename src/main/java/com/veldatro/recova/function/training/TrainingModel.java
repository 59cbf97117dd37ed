/*
 * Holds the selected course plus a cursor over its action list, and answers per-action questions
 * from the current entry. currentPosition starts at -1, so no action is current until nextAction
 * first succeeds. Before that, and before setCourse, the getters return defaults such as empty
 * strings, 0, 1, -1 or null. Media paths are a hash of the server address plus the resource url,
 * placed in the app's external music or movies folder; the count-down, rest and completion sounds
 * use fixed names in the music folder. uploadTrainingRecord sends the course id and train type on
 * an IO thread and delivers the result on the main thread.
 */
package com.veldatro.recova.function.training;

import android.os.Environment;

import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.net.Api;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.utils.StringHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TrainingModel implements TrainingContract.Model {
    private Course mCourse;

    /**
     * Index of the current action in the course's list; -1 until nextAction first moves it.
     */
    private int currentPosition = -1;
    private Course.CourseActGifs mCourseActGifs;
    /**
     * Set only by nextAction, so it stays false until then.
     */
    private boolean mHasNextAction;
    private File audioPath;
    private File gifPath;

    public TrainingModel() {
        audioPath = App.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        gifPath = App.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }


    @Override
    public String getGifFile() {
        // Returns an empty string with no current action; otherwise the hashed file name with .gif
        // in the movies folder.
        return mCourseActGifs == null ? "" :
                new File(gifPath,
                        StringHelper.HashHandler.getHashValue(AppConfig.SERVER_PIC + mCourseActGifs.getGifurl()) + ".gif").
                        getAbsolutePath();
    }

    @Override
    public String getCurrentCourseName() {
        return mCourse != null ? mCourse.getCoursename() : "";
    }

    @Override
    public String getNextActionName() {
        return mCourseActGifs == null ? "" : mCourseActGifs.getNextActName();
    }

    @Override
    public long getActionTimeInCourse() {
        // Sums the action times of all entries before the current one and skips null entries; with
        // times 10000, 20000 and 15000 and currentPosition 2, it returns 30000.
        long totalTime = 0;
        if (mCourse != null && mCourse.getCourseActGifs() != null) {
            List<Course.CourseActGifs> courseActGifList = mCourse.getCourseActGifs();
            Course.CourseActGifs actGif;
            for (int i = 0; i < currentPosition; i++) {
                actGif = courseActGifList.get(i);
                if (actGif != null) {
                    totalTime = (int) (totalTime + actGif.getActionTime());
                }
            }
        }
        return totalTime;
    }

    @Override
    public boolean nextAction() {
        boolean result = false;
        if (mCourse != null) {
            List<Course.CourseActGifs> gifList = mCourse.getCourseActGifs();
            if (gifList != null && currentPosition + 1 < gifList.size()) {
                mCourseActGifs = gifList.get(++currentPosition);
                result = currentPosition < gifList.size() - 1;
                mHasNextAction = result;
            } else {
                mHasNextAction = false;
            }
        } else {
            mHasNextAction = false;
        }
        return result;
    }

    /**
     * 获取视频的时长
     *
     * @param gifUrl 视频名称
     * @return 视频时长
     */
    private int getGifVideoDuration(String gifUrl) {
        // Opens the cached GIF only to read its duration in milliseconds; if the file can't be
        // read, it returns 0.
        int duration = 0;
        try {
            GifDrawable gifDrawable = new GifDrawable(new File(gifPath,
                    StringHelper.HashHandler.getHashValue(AppConfig.SERVER_PIC + gifUrl)) + ".gif");
            duration = gifDrawable.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return duration;
    }


    @Override
    public String getWisdom() {
        return mCourseActGifs == null ? "" : mCourseActGifs.getWisdom();
    }

    @Override
    public int getRestTime() {
        return mCourseActGifs == null ? 0 : mCourseActGifs.getResttimelen();
    }

    @Override
    public String getBackgroundMusicFile() {
        return mCourse == null ? "" :
                new File(audioPath,
                        StringHelper.HashHandler.getHashValue(AppConfig.SERVER_PIC + mCourse.getBackgroundmusicurl()) + ".mp3").
                        getAbsolutePath();
    }

    @Override
    public String getExplainAudioFile() {
        return mCourseActGifs == null ? "" :
                new File(audioPath,
                        StringHelper.HashHandler.getHashValue(AppConfig.SERVER_PIC + mCourseActGifs.getExplainmusicurl()) + ".mp3").
                        getAbsolutePath();
    }

    @Override
    public int getLoopCount() {
        // Defaults to 1 when no action is current.
        return mCourseActGifs != null ? mCourseActGifs.getRepeattimes() : 1;
    }

    @Override
    public long getCourseTotalTime() {
        // The course length is multiplied by 1000 to give milliseconds, so 45.5 becomes 45500;
        // with no course it is 0.
        return mCourse != null ? (long) (mCourse.getTimelen() * 1000.0F) : 0;
    }

    @Override
    public void setCourse(Course course) {
        mCourse = course;
    }


    @Override
    public int getActionCount() {
        return mCourse != null && mCourse.getCourseActGifs() != null ?
                mCourse.getCourseActGifs().size() : 0;
    }

    @Override
    public String getCountDownMusic() {
        // Fixed file names, independent of course and action, so the same path is returned even
        // before setCourse.
        return new File(audioPath, "daojishi.mp3").getAbsolutePath();
    }

    @Override
    public String getRestMusic() {
        return new File(audioPath, "rest.mp3").getAbsolutePath();
    }

    @Override
    public String getCompleteMusic() {
        return new File(audioPath, "complete.mp3").getAbsolutePath();
    }

    @Override
    public long getActionTime() {
        return mCourseActGifs == null ? 0 : mCourseActGifs.getActionTime();
    }

    @Override
    public boolean hasNextAction() {
        return mHasNextAction;
    }

    @Override
    public int getCurrentCourseIndex() {
        return currentPosition;
    }

    @Override
    public Observable<BaseResponse> uploadTrainingRecord() {
        // Needs setCourse first, since it reads the course id and train type directly.
        return Api.getService().uploadTrainingRecord(mCourse.getCourseid(), mCourse.getTraintype())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getVideoTitle() {
        return mCourseActGifs == null ? "" : mCourseActGifs.getVideoTitle();
    }

    @Override
    public List<Course.InsertAudio> getInsertAudio() {
        return mCourseActGifs == null ? null : mCourseActGifs.getInsertAudios();
    }

    @Override
    public int getType() {
        // Returns -1 with no current action, 1 when the repeat count is 0, and 0 for any other
        // repeat count.
        return mCourseActGifs == null ? -1 : mCourseActGifs.getRepeattimes() == 0 ? 1 : 0;
    }

    @Override
    public String getCourseTips() {
        return mCourseActGifs == null ? "" : mCourseActGifs.getTips();
    }

    /**
     * The BaseModel call hooks and clear have empty bodies in this model.
     */
    @Override
    public void addCall(Call call) {

    }

    @Override
    public void removeCall(Call call) {
    }

    @Override
    public void cancelCall(Call call) {

    }

    @Override
    public void clear() {

    }
}
