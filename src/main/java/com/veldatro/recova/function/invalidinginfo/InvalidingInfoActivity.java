/*
 * Shows a GuideVideoView that is given two file paths under the external storage root one second
 * after creation. Each of the start, resume, pause and destroy callbacks is forwarded to that
 * view, always after the matching super call. The activity adds itself to ActivityCollector in
 * onCreate and removes itself in onDestroy.
 */
package com.veldatro.recova.function.invalidinginfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.view.GuideVideoView;

import java.io.File;

public class InvalidingInfoActivity extends AppCompatActivity {

    public GuideVideoView mGuideVideoView;
    /**
     * Built along with the activity on the main thread, so the delayed setData runs on the main
     * looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Starts the screen with no extras, using the caller's context as given.
     */
    public static void startInvalidingInfoActivity(Context context) {
        Intent intent = new Intent(context, InvalidingInfoActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invaliding_info);
        ActivityCollector.addActivity(this);
        mGuideVideoView = (GuideVideoView) findViewById(R.id.guide_video_view);
        // The data is set 1000 ms after onCreate on this thread's looper. onStart and onResume may
        // reach the view before it has anything to play; onDestroy drops it if still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                File videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "2.gif");
                File audioFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "bgm.mp3");
                mGuideVideoView.setData(videoFile.getAbsolutePath(), audioFile.getAbsolutePath());

            }
        }, 1000);

    }

    @Override
    protected void onStart() {
        super.onStart();
        mGuideVideoView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGuideVideoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGuideVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message of this handler. It runs before
        // the view's own onDestroy, so setData cannot land on a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        mGuideVideoView.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
