/*
 * Drives a course detail screen: it loads one course by id through the model, pushes its fields to
 * the view, and handles the attend, exit and start-training buttons. isSelect and hasAttend hold
 * the course's enrolment state; the load, attend and exit callbacks update them, and
 * dealButtonEvent branches on isSelect. Starting training first collects the course's media files
 * that are missing locally. If none are missing, the training screen opens at once; otherwise the
 * files are downloaded in parallel and a listener opens the screen after the last one finishes.
 * The presenter registers with EventBus in its constructor and unregisters in onDestroy.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.utils.UserEvent;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.SPUtils;
import com.veldatro.recova.utils.StringHelper;
import com.veldatro.recova.net.NetCode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterProjectPresenter extends PresenterActivityImpl<EnterProjectModel, EnterProjectView>
{
    /**
     * Enrolment code copied from the course. 0 offers attending and 1 means attended; -1 and -2
     * show the attend text but lead to the download path when pressed.
     */
    private int isSelect;
    /**
     * Stays -1 until setCourseId is called, and exitProject does nothing while it is negative.
     */
    private int                            courseId   = -1;
    private Course                         mCourse;
    private boolean                        hasAttend;
    /**
     * Listener of the latest download batch. It is null until a download starts, and hasCompleted
     * reads null as done.
     */
    private MyFileDownloadListener         filedownloadListener;
    private FileDownloadQueueSet           mQueueSet;
    private ArrayList<BaseDownloadTask>    mTasks;
    /**
     * Maps the server URL to the local path for each file still missing. It is rebuilt by each
     * hasDownload call and read by download.
     */
    private HashMap<String, String>        mDownloadUrlList;

    EnterProjectPresenter(Context context, EnterProjectView view)
    {
        super(context, view);
        // This registration is matched by the unregister in onDestroy; without that, the event bus
        // keeps delivering to this presenter.
        EventBus.getDefault().register(this);
    }

    /**
     * Event type 0 reloads the course on the main thread, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event)
    {
        if (event.eventType == 0)
        {
            requestData();
        }
    }

    @Override
    public EnterProjectModel createModel()
    {
        return new EnterProjectModel();
    }

    public void requestData()
    {

        // Nothing is sent once the view is unreachable, and the same check inside the callback
        // drops responses that arrive after the view is gone.
        if (isCanReach())
        {
            getModel().requestData(App.getContext(), courseId);
            getView().showDialog(null);
            getModel().setOnCallBackListener(new Callback<EnterProjectResponse>()
            {
                @Override
                public void call(EnterProjectResponse response, Object... args)
                {
                    if (isCanReach())
                    {
                        getView().hideDialog();
                        int statu = response.getStatus();// -1:error,1:success
                        String msg = response.getMsg();
                        switch (statu)
                        {
                            case NetCode.STATE_MINUS_1:
                                if (TextUtils.isEmpty(msg))
                                {
                                    // An empty error message leaves the screen silent, though the
                                    // loading dialog is already hidden.
                                    return;
                                }
                                getView().showMessage(msg);
                                break;
                            case NetCode.STATE_1:
                                mCourse = response.getData();
                                dealData();
                                if (mCourse != null)
                                {
                                    dealData();
                                }
                                break;
                            default:
                                Logger.d("没有此返回码-----" + statu);
                                break;
                        }
                    }
                }

                @Override
                public void error(String error)
                {
                    if (isCanReach())
                    {
                        getView().hideDialog();
                        getView().showMessage(error);
                    }
                }
            });
        }
    }

    /**
     * 处理返回数据
     */
    private void dealData()
    {
        if (mCourse != null)
        {
            int totalCount = mCourse.getCompletedTotleTrainCount();
            String courseName = mCourse.getCoursename();
            String topPic = mCourse.getToppic();
            String attentions = mCourse.getAttentions();
            String describtion = mCourse.getDes();
            isSelect = mCourse.getIsSelected();
            List<Course.CourseActGifs> courseActGifs = mCourse.getCourseActGifs();
            // The time length is divided by 60 and rounded up, so 90 shows as "2" and 120 also
            // shows as "2".
            getView().showTime(String.valueOf((int)Math.ceil(mCourse.getTimelen() / 60f)));
            getView().showCompleteTimes(totalCount);
            getView().showVideoBg(topPic);
            getView().showTitle(courseName);
            if (courseActGifs != null)
                getView().showActionTimes(courseActGifs.size());
            // Button text follows isSelect. For 1 it shows the next practice number, completed
            // count plus one, so 4 done gives 5. Unknown values leave the button and hasAttend as
            // they were.
            switch (isSelect)
            {
                case -1:
                case -2:
                    getView().hideExitButton();
                    getView().showButtonState(getContext().getResources().getString(R.string.text_attend_course));
                    hasAttend = false;
                    break;
                case 0:
                    getView().showButtonState(getContext().getResources().getString(R.string.text_attend_course));
                    getView().hideExitButton();
                    hasAttend = false;
                    break;
                case 1:
                    getView().showButtonState(String.format(App.getStr(R.string.text_start_practice), (totalCount + 1)));
                    hasAttend = true;
                    break;
                default:
                    break;
            }
            // Regex for a literal "***", which separates items in both the attentions and
            // description text, so "a***b" becomes the two items "a" and "b".
            String split = "\\*\\*\\*";
            if (!TextUtils.isEmpty(attentions))
            {
                Logger.d("sdfsdfsdfsdfsdfsdf-- %s", split);
                String[] attenArray = attentions.split(split);
                List<String> data = new ArrayList<>();
                Collections.addAll(data, attenArray);
                getView().notificationListDataChanged(data);
            }
            if (!TextUtils.isEmpty(describtion))
            {
                Logger.d("sdfsdfsdfsdfsdfsdf-- %s", split);
                String[] attenArray = describtion.split(split);
                List<String> data = new ArrayList<>();
                Collections.addAll(data, attenArray);
                getView().notificationListDataChangedContent(data);
            }
            // The picture row gets the actions deduplicated by gif id, while showActionTimes above
            // counts the raw list.
            List<Course.CourseActGifs> listCourse = courseActGifs != null ? combineData(courseActGifs) : null;
            if (courseActGifs != null)getView().notifyRecycleViewPic(listCourse);
        }
    }

    /**
     * Keeps the first action for each gif id and preserves order, so ids 3, 5, 3 give 3, 5. Each
     * check scans the ids kept so far.
     */
    private List<Course.CourseActGifs> combineData(List<Course.CourseActGifs> courseActGifs)
    {
        ArrayList<Integer> ids = new ArrayList<>();
        List<Course.CourseActGifs> temList = new ArrayList<>();
        for (Course.CourseActGifs course : courseActGifs)
        {
            int id = course.getCoursegifid();
            if (!ids.contains(id))
            {
                temList.add(course);
                ids.add(id);
            }
        }
        return temList;
    }

    /**
     * Sets the id used by requestData, addentProject and exitProject; until this is called the id
     * is -1.
     */
    void setCourseId(int courseId)
    {
        this.courseId = courseId;
    }


    /**
     * 添加项目
     */
    private void addentProject()
    {

        // On success the course is marked attended locally (isSelect 1, hasAttend true), so the
        // next button press goes to checkDownload. Any other status shows the server message.
        getModel().attentProject(getContext(), courseId);
        getView().showDialog(null);
        getModel().setOnCallBackListener(new Callback<BaseResponse>()
        {
            @Override
            public void call(BaseResponse response, Object... args)
            {
                int statu = response.getStatus();
                String msg = response.getMsg();
                if (isCanReach())
                {
                    getView().hideDialog();
                    switch (statu)
                    {
                        case NetCode.STATE_1:
                            getView().hasAttentProject();
                            isSelect = 1;
                            hasAttend = true;
                            break;
                        default:
                            getView().showMessage(msg);
                            break;
                    }
                }
            }

            @Override
            public void error(String error)
            {
                getView().hideDialog();
                getView().showMessage(error);
            }
        });
    }

    /**
     * Routes the main button. isSelect 0 asks for confirmation and attends on confirm; -1, -2 and
     * 1 go to the download check; any other value does nothing.
     */
    void dealButtonEvent()
    {
        switch (isSelect)
        {
            case 0:
            {
                EventUtil.sendEvent("030");
                getView().showAttendDialog(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        addentProject();
                    }
                });
            }
            break;
            case -1:
            case -2:
            case 1:
                checkDownload();
                break;
            default:
                break;
        }
    }

    /**
     * hasDownload also refreshes mDownloadUrlList. The button stays disabled until the listener
     * has seen the last file complete or one fail; it comes back at once if no download starts.
     */
    private void checkDownload()
    {
        // Start time used only by the timing logs below.
        final long startTime = System.currentTimeMillis();
        if (hasDownload())
        {
            Logger.i("getDownloadUrlList before Time : %d, \t count :%s", System.currentTimeMillis() - startTime, mDownloadUrlList.size());
            getView().startTrainingActivity(mCourse);
            Logger.i("getDownloadUrlList startTrainingActivity before Time : %d, \t count :%s", System.currentTimeMillis() - startTime, mDownloadUrlList.size());
        } else
        {
            // Disabled before either branch. Each outcome re-enables it: the cancel click, low
            // space, or the download listener.
            getView().setDownloadButtonEnabled(false);
            // On Wi-Fi the download starts at once; on other networks the user is asked first.
            if (!FileDownloadUtils.isNetworkNotOnWifiType())
                download();
            else
            {
                // The download runs from the dialog's second listener; cancel enables the button.
                getView().showDownloadDialog(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        getView().setDownloadButtonEnabled(true);
                    }
                }, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        download();
                    }
                });
            }
        }
    }

    private void download()
    {
        // Needs more than 20 * 1024 * 1024 = 20,971,520 free bytes. Otherwise nothing downloads
        // and the button is re-enabled.
        int freeSpace = freeSpaceOnSd();
        Logger.e("剩余空间 %d", freeSpace);
        if (freeSpace > 20 * 1024 * 1024)
            downloadFile(mDownloadUrlList);
        else
        {
            getView().showMessage(App.getStr(R.string.insufficient_storage_space));
            getView().setDownloadButtonEnabled(true);
        }
    }

    private int freeSpaceOnSd()
    {
        // Measures the filesystem holding the app's internal files directory as available blocks
        // times block size, so 1000 blocks of 4096 bytes give 4,096,000.
        StatFs stat = new StatFs(getContext().getFilesDir().getPath());
        return (int)((double)stat.getAvailableBlocks() * (double)stat.getBlockSize());
    }

    /**
     * 返回 true 表示所有文件都已下载，无需再下载
     */
    private boolean hasDownload()
    {
        // An empty map, including when the course or its action list is missing, counts as fully
        // downloaded.
        mDownloadUrlList = getDownloadUrlList();
        return mDownloadUrlList.isEmpty();
    }

    void exitProject()
    {
        // Any status of zero or more counts as success and resets the state to not attended
        // (isSelect 0), matching what dealData shows for 0.
        if (courseId >= 0)
        {
            getModel().exitProject(getContext(), courseId);
            getView().showDialog(null);
            getModel().setOnCallBackListener(new Callback<BaseResponse>()
            {
                @Override
                public void call(BaseResponse response, Object... args)
                {
                    int statu = response.getStatus();
                    String msg = response.getMsg();
                    if (isCanReach())
                    {
                        getView().hideDialog();
                        if (statu >= 0)
                        {
                            getView().showMessage(getContext().getResources().getString(R.string.text_exit_project_success));
                            getView().hideExitButton();
                            getView().showButtonState(getContext().getResources().getString(R.string.text_attend_course));
                            isSelect = 0;
                            hasAttend = false;
                        } else
                        {
                            getView().showMessage(msg);
                        }
                    }
                }

                @Override
                public void error(String error)
                {
                    getView().hideDialog();
                    getView().showMessage(error);
                }
            });
        }
    }

    boolean hasAttend()
    {
        return hasAttend;
    }

    /**
     * Static and holding the view weakly, so a running batch does not keep the screen alive. mSize
     * is the batch's file count, and completedCount is the number of files finished so far.
     */
    private static class MyFileDownloadListener extends FileDownloadSampleListener
    {
        final WeakReference<EnterProjectView> mReference;
        final         int    mSize;
        private final Course mCourse;
        int completedCount;

        MyFileDownloadListener(EnterProjectView view, int size, @NonNull Course course)
        {
            mReference = new WeakReference<>(view);
            mSize = size;
            mCourse = course;
        }

        public boolean hasCompleted()
        {
            return mSize == completedCount;
        }

        @Override
        protected void completed(BaseDownloadTask task)
        {
            super.completed(task);
            Logger.i("FileDownload completed: %s", task.getUrl());
            if (mReference.get() != null)
            {
                // Progress moves 100 per finished file against a maximum of mSize * 100, so with 3
                // files the second completion shows 200 of 300.
                mReference.get().changeDownloadProgress(++completedCount * 100);
                if (completedCount == mSize)
                {
                    mReference.get().hideDownloadProgress();
                    // Stores the same downloaded flag that getDownloadUrlList sets when nothing is
                    // missing.
                    SPUtils.saveData("course_download", String.valueOf(mCourse.getCourseid()),true);
                    mReference.get().setDownloadButtonEnabled(true);
                    // Training opens only if the view's activity is still active.
                    if (mReference.get().isActive(mReference.get().getActivity()))
                        mReference.get().startTrainingActivity(mCourse);
                }
            }
        }

        @Override
        protected void started(BaseDownloadTask task)
        {
            super.started(task);
            Logger.i("FileDownload started: %d \t URL :%s", task.getTag(), task.getUrl());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
        {
            super.progress(task, soFarBytes, totalBytes);
            Logger.i("FileDownload progress totalBytes %d ,\t , soFarBytes : %s ,\t  URL: %s", totalBytes, soFarBytes, task.getUrl());

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e)
        {
            super.error(task, e);
            Logger.i("FileDownload error task :%s  \t %s", task.getUrl(), e);
            // A file that failed after its retries ends the wait, so the user can press again.
            if (mReference.get() != null)
            {
                // After an error completedCount stops short of mSize, so hasCompleted stays false
                // for this batch.
                mReference.get().hideDownloadProgress();
                mReference.get().setDownloadButtonEnabled(true);
                mReference.get().showMessage(App.getStr(R.string.text_http_failure));
            }
        }

        @Override
        protected void warn(BaseDownloadTask task)
        {
            super.warn(task);
            Logger.i("FileDownload warn task : %s  \t %s", task.getUrl(), task.getPath());
        }
    }

    /**
     * Builds one task per missing file, each retried up to twice and written to its mapped path,
     * and runs them in parallel as one queue sharing the listener. Progress callbacks are turned
     * off, so the bar moves only when a whole file completes.
     */
    private void downloadFile(HashMap<String, String> map)
    {
        // A null or empty map starts nothing and leaves the previous listener in place.
        if (map == null || map.isEmpty()) return;
        filedownloadListener = new MyFileDownloadListener(getView(), map.size(), mCourse);
        mQueueSet = new FileDownloadQueueSet(filedownloadListener);
        mTasks = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            mTasks.add(FileDownloader.getImpl().create(entry.getKey())
                    .setAutoRetryTimes(2)
                    .setPath(entry.getValue()));
        }
        mQueueSet.disableCallbackProgressTimes();
        mQueueSet.downloadTogether(mTasks);
        mQueueSet.start();
        Logger.i("DownloadFile : count %d", map.size());
        getView().showDownloadProgressMax(map.size() * 100);


    }

    /**
     * Maps each missing file's full server URL to its local path, named by a hash of that URL.
     * Background music, explanation audio and insert audio go to the external music dir as .mp3,
     * and action gifs go to the movies dir as .gif. A URL shared by several actions appears once
     * because it is a map key.
     */
    private HashMap<String, String> getDownloadUrlList()
    {
        HashMap<String, String> hashMap = new HashMap<>();
        File moviesDir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File musicDir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // No course, or a null or empty action list, yields an empty map without storing the
        // downloaded flag.
        if (mCourse == null)
            return hashMap;
        List<Course.CourseActGifs> gifList = mCourse.getCourseActGifs();
        if (gifList == null)
            return hashMap;
        if (gifList.isEmpty())
            return hashMap;
        String url = mCourse.getBackgroundmusicurl();
        File file;
        String serverUrl;
        if (!TextUtils.isEmpty(url))
        {
            serverUrl = AppConfig.SERVER_PIC + url;
            file = new File(musicDir, StringHelper.HashHandler.getHashValue(serverUrl) + ".mp3");
            if (!file.exists())
                hashMap.put(serverUrl, file.getAbsolutePath());
        }
        List<Course.InsertAudio> insertAudios;
        for (int i = gifList.size() - 1; i >= 0; i--)
        {
            url = gifList.get(i).getGifurl();
            if (!TextUtils.isEmpty(url))
            {
                serverUrl = AppConfig.SERVER_PIC + url;
                file = new File(moviesDir, StringHelper.HashHandler.getHashValue(serverUrl) + ".gif");
                if (!file.exists())
                {
                    hashMap.put(serverUrl, file.getAbsolutePath());
                }
            }
            url = gifList.get(i).getExplainmusicurl();
            if (!TextUtils.isEmpty(url))
            {
                serverUrl = AppConfig.SERVER_PIC + url;
                file = new File(musicDir, StringHelper.HashHandler.getHashValue(serverUrl) + ".mp3");
                if (!file.exists())
                {
                    hashMap.put(serverUrl, file.getAbsolutePath());
                }
            }
            insertAudios = gifList.get(i).getInsertAudios();
            if (insertAudios == null) continue;
            for (Course.InsertAudio audio : insertAudios)
            {
                url = AppConfig.SERVER_PIC + audio.getAudioUrl();
                file = new File(musicDir, StringHelper.HashHandler.getHashValue(url) + ".mp3");
                if (!file.exists())
                {
                    hashMap.put(url, file.getAbsolutePath());
                }
            }
        }
        // Nothing missing means every file is already local, so the downloaded flag is stored here
        // as well.
        if (hashMap.isEmpty())
            SPUtils.saveData("course_download", String.valueOf(mCourse.getCourseid()),true);
        return hashMap;
    }


    /**
     * Unregisters from the event bus and unbinds the download service when the screen is
     * destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FileDownloader.getImpl().unBindService();
    }

    /**
     * True when no download has started in this presenter or the last batch finished every file;
     * false while it runs or after a file failed.
     */
    boolean hasCompleted()
    {
        return filedownloadListener == null || filedownloadListener.hasCompleted();
    }
}
