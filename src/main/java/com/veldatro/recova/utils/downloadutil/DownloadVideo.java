/*
 * Downloads a video URL into the app's external Movies folder, under a name made from a hash of
 * the URL plus .mp4, and reports the local path through a CompleteListener. download first reports
 * at once if that file already exists. Otherwise flag 0 fetches the body with Retrofit through the
 * nested DownLoadActivity, and flag 1 runs the same URL through a FileDownloader queue.
 * setCompleteListener should be called before download, because the existing-file check reads the
 * listener field at call time and both completion paths read it when they finish. The file field
 * is set by download and read by hasDownload, so each call replaces it.
 */
package com.veldatro.recova.utils.downloadutil;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.Service;
import com.veldatro.recova.utils.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DownloadVideo {
    /**
     * Receives the local path; while null, results are dropped and hasDownload reports false even
     * for an existing file.
     */
    private CompleteListener completeListener;
    private File file;

    public interface CompleteListener {
        void onComplete(String path);
    }

    public interface HttpCallBack {
        void onLoading(long current, long total);
    }

    public void download(Context context, String url, final int flag) {
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // The name depends only on the URL's hash, so repeated calls for one URL look at the same
        // path, which is what lets hasDownload find a finished file.
        file = new File(filesDir, StringHelper.HashHandler.getHashValue(url) + ".mp4");
        // Holds URL to path only when the URL is non-empty and the file is absent; when the file
        // already exists the map is empty and no queue task is created below.
        final HashMap<String, String> map = getDownloadUrlList(url, file);
        // Completion listener for the queue path; it reports map.get(url), the absolute path
        // stored by getDownloadUrlList.
        final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                if (completeListener != null) {
                    completeListener.onComplete(map.get(url));
                }
            }
        });
        ArrayList<BaseDownloadTask> tasks = new ArrayList<>();
        //已存在的话直接回调
        if (hasDownload(url)) {
            return;
        }
        DownLoadActivity downLoadActivity = null;
        // Flag 0 downloads through Retrofit; the wrapper forwards the written path to
        // completeListener as it stands at completion time.
        if (flag == 0) {
            downLoadActivity = new DownLoadActivity();
            downLoadActivity.startDownload(url, file, new CompleteListener() {
                @Override
                public void onComplete(String path) {
                    if (completeListener != null) {
                        completeListener.onComplete(path);
                    }
                }
            });
        }
        // Each map entry becomes one task that saves straight to its path and is retried up to two
        // times on failure.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(entry.getKey())
                    .setAutoRetryTimes(2)
                    .setPath(entry.getValue());
            tasks.add(baseDownloadTask);
        }
        //是否禁止回掉
        queueSet.disableCallbackProgressTimes();
        // Tasks are registered to run in parallel, but the queue is started only for flag 1; for
        // flag 0 it is built and never started.
        queueSet.downloadTogether(tasks);
        if (1 == flag) {
            // 开始任务执行
            queueSet.start();
        }
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    private HashMap<String, String> getDownloadUrlList(String videoUrl, File path) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(videoUrl) && !path.exists()) {
            map.put(videoUrl, path.getAbsolutePath());
        }
        return map;
    }

    private boolean hasDownload(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl) && file.exists() && completeListener != null) {
            completeListener.onComplete(file.getAbsolutePath());
            return true;
        }
        return false;
    }

    /**
     * Fetches one URL with Retrofit relative to AppConfig.SERVER_PIC, writes the body to a file on
     * a worker thread, and hands the path back through a Handler.
     */
    public static class DownLoadActivity {
        private CompleteListener listener;
        /**
         * Handler(Callback) binds to the Looper of the thread that constructs this object, so
         * onComplete runs on that thread, and that thread must have a Looper. Returning false lets
         * Handler's own handleMessage run as well.
         */
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String path = (String) msg.obj;
                if (listener != null) listener.onComplete(path);

                return false;
            }
        });

        public void startDownload(final String url, final File file, CompleteListener l) {
            this.listener = l;
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.SERVER_PIC)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Service downloadService = retrofit.create(Service.class);
            Call<ResponseBody> responseBodyCall = downloadService.downloadFile(url);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // Only status 200 writes a file; any other code ends here with no callback.
                    if (response.code() == 200) {
                        // Copying runs on a new thread so the Retrofit callback thread is not held
                        // by disk writes.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //将下载的文件写入到文件目录中
                                writeFile2Disk(response, file, new HttpCallBack() {
                                    @Override
                                    public void onLoading(long progress, long total) {
                                    }
                                });
                            }
                        }.start();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    Log.d("vivi", t.getMessage() + "  " + t.toString());
                }
            });
        }

        /**
         * 将下载的文件写入到磁盘
         *
         * @param response 响应体 代表服务器返回给客户端的所有信息
         */
        private void writeFile2Disk(Response<ResponseBody> response, File file, HttpCallBack httpCallBack) {
            //已写入的长度
            long currentLength = 0;
            OutputStream os = null;

            InputStream is = response.body().byteStream();
            // OkHttp gives -1 when the length is unknown; the value is only passed on to the
            // progress callback.
            long totalLength = response.body().contentLength();
            // 先写入临时文件, 完整写完后再改名, 中途失败不会在目标路径留下残缺的视频
            File temp = new File(file.getPath() + ".tmp");

            try {
                // Creates the temporary file, or truncates an existing one, before any bytes arrive.
                os = new FileOutputStream(temp);
                int len;
                byte[] buff = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte
                // body takes reads of 1024, 1024 and 452.
                while ((len = is.read(buff)) != -1) {
                    os.write(buff, 0, len);
                    currentLength += len;
                    Log.d("vivi", "当前进度:" + currentLength);
                    httpCallBack.onLoading(currentLength, totalLength);
                }
                // Closed before the rename so every byte is in the temp file; the finally block
                // closes it again, which a FileOutputStream permits.
                os.close();
                // renameTo returns false instead of throwing, so the failure is turned into an
                // IOException that skips the completion message.
                if (!temp.renameTo(file)) {
                    throw new IOException("rename failed: " + file);
                }
                // The path is posted only after the whole body is copied and renamed. An
                // IOException skips this, so no completion is reported.
                Message msg = handler.obtainMessage();
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after success and failure alike, so both streams are closed even after a
                // write error.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
