package tv.danmaku.ijk.media.widget.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The views a CustomMediaController drives: the video view, the play controls, the seek bar with
 * its time texts, the loading, error and back views, and the volume, brightness and fast-forward
 * boxes. A getter returns null when the host has no such view.
 */
public interface IControllerView {

    SeekBar getSeekBar();

    /**
     * The view that takes the taps which show or hide the controller.
     */
    View getTouchControllerView();

    IjkVideoView getVideoView();

    /**
     * The big play button shown over a video that is not playing.
     */
    ImageView getPlayButton();

    /**
     * The small play/pause button in the controller bar.
     */
    ImageView getPlayStateButton();

    View getFullScreenButton();

    /**
     * Image of the play state button while the video plays (a tap pauses it).
     */
    int getPauseButtonBackgroundResource();

    /**
     * Image of the play state button while the video does not play (a tap plays it).
     */
    int getPlayingButtonBackgroundResource();

    View getControllerView();

    View getLoadingView();

    ViewGroup getControllerBar();

    View getBackButton();

    TextView getDurationTimeView();

    TextView getCurrentTimeView();

    TextView getVolumeText();

    ImageView getVolumeIcon();

    View getVolumeContainer();

    TextView getBrightnessText();

    ImageView getBrightnessIcon();

    View getBrightnessContainer();

    View getFastForwardContainer();

    /**
     * The fast-forward texts: index 0 the step, 1 the target time, 2 the duration.
     */
    TextView[] getFastForwardViews();

    View getErrorView();
}
