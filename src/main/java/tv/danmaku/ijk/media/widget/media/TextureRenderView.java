package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * The TextureView an IjkVideoView draws its player on. It hands the player a Surface once its
 * texture is available, keeps the video's aspect ratio inside the space it is given, and can be
 * rotated by the video's rotation.
 */
public class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener {

    private IjkVideoView mVideoView;
    private Surface mSurface;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotationDegree;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * Rotates the picture by 0, 90, 180 or 270 degrees. At 90 and 270 the width and height it is
     * given are swapped before it fits the video into them.
     */
    public void setVideoRotation(int degree) {
        mVideoRotationDegree = degree;
        setRotation(degree);
        requestLayout();
    }

    void setVideoView(IjkVideoView videoView) {
        mVideoView = videoView;
    }

    /**
     * @return the Surface to play on, or null while the texture is not available
     */
    Surface getSurface() {
        return mSurface;
    }

    void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // 等比缩放, 视频完整显示在给定的区域内
            if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                height = (int) ((long) width * mVideoHeight / mVideoWidth);
            } else {
                width = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mVideoView != null) {
            mVideoView.onSurfaceAvailable(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mVideoView != null) {
            mVideoView.onSurfaceDestroyed();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
