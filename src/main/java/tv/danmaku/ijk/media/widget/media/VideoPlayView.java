/*
 * Hosts an IjkVideoView together with its on-screen controls, and serves as the IControllerView
 * that a CustomMediaController drives. The constructors inflate the layout into this view. They
 * then attach the controller, a rotated texture renderer and a buffering listener to the video
 * view. The controller fetches child views through the getters, each of which looks its view up
 * once and caches it in a field. Activity lifecycle calls and setVideoUrl pass through to that
 * controller. Orientation changes switch the window's fullscreen flags and resize this view.
 */
package tv.danmaku.ijk.media.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.playerLib.R;

public class VideoPlayView extends RelativeLayout implements IControllerView {
    private boolean portrait;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * this view.
     */
    private Handler handler = new Handler();
    private View rView;
    /**
     * Filled by getVideoView; mVideoView is set in initViews from the same R.id.main_video.
     */
    public IjkVideoView main_video;
    public View touch_controller;
    public SeekBar seekBar;
    private View player_btn;
    private View media_controller;
    /**
     * Assigned in initViews during every constructor, so the lifecycle methods and setVideoUrl can
     * use it as soon as construction returns.
     */
    private CustomMediaController mediaController;
    private ImageView play_image, video_play, video_fullscreen;
    private ViewGroup controller_bar;
    private IjkVideoView mVideoView;
    public String url;
    private View loading;
    private View back_button;
    private TextView durationTime;
    private TextView currentTime;
    public TextView[] textViews;
    private View fastForwardContainer;
    private TextView brightnessText;
    private ImageView brightnessIcon;
    private View brightnessContainer;
    private TextView volumeText;
    private ImageView volumeIcon;
    private View volumeContainer;
    private View errorView;
    private boolean isPause;

    public VideoPlayView(Context context) {
        super(context);
        initViews();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaching to this view as root places the layout's children under it, so the
        // findViewById calls here and in the getters can find them.
        rView = LayoutInflater.from(getContext()).inflate(R.layout.view_video_item, this, true);
        mVideoView = (IjkVideoView) findViewById(R.id.main_video);
        mediaController = new CustomMediaController(getContext(), this);
        mVideoView.setMediaController(mediaController);
        // Going through getBackButton caches the back button in its field, so later calls to the
        // getter return the same instance.
        mVideoView.setBackButton(getBackButton());
        TextureRenderView renderView = new TextureRenderView(getContext());
        // The rotation is set before the renderer is handed to the video view.
        renderView.setVideoRotation(90);
        mVideoView.setRenderView(renderView);
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // hide the loading view once buffering ends or metadata is updated
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    getLoadingView().setVisibility(GONE);
                } else if (what == 802) {
                    getLoadingView().setVisibility(GONE);
                }
                return false;
            }
        });
    }


    /**
     * Only ORIENTATION_PORTRAIT yields true. Landscape, and also an undefined orientation, yield
     * false and therefore lead to fullscreen.
     */
    public void onChanged(Configuration configuration) {
        portrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(portrait);
    }

    /**
     * Each of these three lifecycle hooks only forwards to the controller, whose own pause, resume
     * and stop methods do the work.
     */
    public void onPause() {
        mediaController.pause();
    }

    public void onResume() {
        mediaController.resume();
    }

    public void onStop() {
        mediaController.stop();
    }

    /**
     * Does nothing until initViews has set mVideoView. Otherwise the changes run later as a
     * message on the handler's Looper, not inside this call.
     */
    public void doOnConfigurationChanged(final boolean portrait) {
        if (mVideoView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setFullScreen(!portrait);
                    if (portrait) {
                        // Portrait drops the fixed pixel size from landscape, so this view fills
                        // its parent again.
                        ViewGroup.LayoutParams params = getLayoutParams();
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        Log.e("handler", "400");
                        setLayoutParams(params);
                        requestLayout();
                    } else {
                        // This branch casts the context to Activity without the instanceof test
                        // that setFullScreen uses, so it needs an Activity context. For example, a
                        // display reporting 1920 by 1080 pixels gives a layout width of 1920 and a
                        // height of 1080.
                        int screenHeight = ((Activity) getContext()).getResources().getDisplayMetrics().heightPixels;
                        int screenWidth = ((Activity) getContext()).getResources().getDisplayMetrics().widthPixels;
                        ViewGroup.LayoutParams params = getLayoutParams();
                        params.height = screenHeight;
                        params.width = screenWidth;
                        Log.e("handler", "height==" + screenHeight + "\nwidth==" + screenWidth);
                        setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * Contexts that are not an Activity leave the window untouched. Enabling ORs FLAG_FULLSCREEN
     * into the current attributes and writes them back. Disabling ANDs with its complement, which
     * clears only that bit and keeps every other window flag.
     */
    private void setFullScreen(boolean fullScreen) {
        if (getContext() != null && getContext() instanceof Activity) {
            WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |=  WindowManager.LayoutParams.FLAG_FULLSCREEN;
                ((Activity) getContext()).getWindow().setAttributes(attrs);
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Activity) getContext()).getWindow().setAttributes(attrs);
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }



    /**
     * Each getter below follows the same lazy pattern. If the id is missing from the layout,
     * findViewById returns null, nothing is cached, and the lookup repeats on the next call.
     */
    @Override
    public SeekBar getSeekBar() {
        if (seekBar == null)
            seekBar = (SeekBar) findViewById(R.id.app_video_seekBar);
        return seekBar;
    }

    @Override
    public View getTouchControllerView() {
        if (touch_controller == null)
            touch_controller = findViewById(R.id.touch_controller);
        return touch_controller;
    }

    @Override
    public IjkVideoView getVideoView() {
        if (main_video == null)
            main_video = (IjkVideoView) findViewById(R.id.main_video);
        return main_video;
    }

    @Override
    public ImageView getPlayButton() {
        if (play_image == null)
            play_image = (ImageView) findViewById(R.id.play_image);
        return play_image;
    }

    @Override
    public ImageView getPlayStateButton() {
        if (video_play == null)
            video_play = (ImageView) findViewById(R.id.app_video_play);
        return video_play;
    }

    @Override
    public View getFullScreenButton() {
        // The view is cast to ImageView even though the method's return type is View.
        if (video_fullscreen == null)
            video_fullscreen = (ImageView) findViewById(R.id.app_video_fullscreen);
        return video_fullscreen;
    }

    /**
     * The controller picks between these two drawables when the play-state button changes.
     */
    @Override
    public int getPauseButtonBackgroundResource() {
        return R.drawable.icon_pause;
    }

    @Override
    public int getPlayingButtonBackgroundResource() {
        return R.drawable.icon_play;
    }

    @Override
    public View getControllerView() {
        if (media_controller == null)
            media_controller = findViewById(R.id.media_controller);
        return media_controller;
    }

    @Override
    public View getLoadingView() {
        if (loading == null)
            loading = findViewById(R.id.loading);
        return loading;
    }

    @Override
    public ViewGroup getControllerBar() {
        if (controller_bar == null)
            controller_bar = (ViewGroup) findViewById(R.id.app_video_bottom_box);
        return controller_bar;
    }

    @Override
    public View getBackButton() {
        if (back_button == null)
            back_button = findViewById(R.id.back_button);
        return back_button;
    }

    @Override
    public TextView getDurationTimeView() {
        if (durationTime == null)
            durationTime = (TextView) findViewById(R.id.app_video_endTime);
        return durationTime;
    }

    @Override
    public TextView getCurrentTimeView() {
        if (currentTime == null)
            currentTime = (TextView) findViewById(R.id.app_video_currentTime);
        return currentTime;
    }

    @Override
    public TextView getVolumeText() {
        if (volumeText == null)
            volumeText = (TextView) findViewById(R.id.app_video_volume);
        return volumeText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    public ImageView getVolumeIcon() {
        if (volumeIcon == null)
            volumeIcon = (ImageView) findViewById(R.id.app_video_volume_icon);
        return volumeIcon;
    }

    @Override
    public View getVolumeContainer() {
        if (volumeContainer == null)
            volumeContainer = findViewById(R.id.app_video_volume_box);
        return volumeContainer;
    }

    @Override
    public TextView getBrightnessText() {
        if (brightnessText == null)
            brightnessText = (TextView) findViewById(R.id.app_video_brightness);
        return brightnessText;
    }

    @Override
    public ImageView getBrightnessIcon() {
        if (brightnessIcon == null)
            brightnessIcon = (ImageView) findViewById(R.id.app_video_brightness_icon);
        return brightnessIcon;
    }

    @Override
    public View getBrightnessContainer() {
        if (brightnessContainer == null)
            brightnessContainer = findViewById(R.id.app_video_brightness_box);
        return brightnessContainer;
    }

    @Override
    public View getFastForwardContainer() {
        if (fastForwardContainer == null)
            fastForwardContainer = findViewById(R.id.app_video_fastForward_box);
        return fastForwardContainer;
    }

    @Override
    public TextView[] getFastForwardViews() {
        // Built once, on the first call, with three entries in a fixed order. Index 0 is
        // app_video_fastForward, index 1 is the target and index 2 is the "all" view, so callers
        // must index by these positions.
        if (textViews == null) {
            textViews = new TextView[3];
            textViews[0] = (TextView) findViewById(R.id.app_video_fastForward);
            textViews[1] = (TextView) findViewById(R.id.app_video_fastForward_target);
            textViews[2] = (TextView) findViewById(R.id.app_video_fastForward_all);
        }
        return textViews;
    }

    @Override
    public View getErrorView() {
        if (errorView == null)
            errorView = findViewById(R.id.error_view);
        return errorView;
    }

    public void setVideoUrl(final String url) {
        // The URL is kept in the public field before the controller's start receives it.
        this.url = url;
        mediaController.start(url);
    }

    public void setProgressBarVisibility(boolean visible) {
        // GONE, unlike INVISIBLE, also takes the loading view out of the layout while it is
        // hidden.
        if (visible) {
            getLoadingView().setVisibility(VISIBLE);
        } else {
            getLoadingView().setVisibility(GONE);
        }

    }




}
