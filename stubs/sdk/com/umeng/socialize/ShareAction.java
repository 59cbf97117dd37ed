// Stand-in for UMeng social SDK's com.umeng.socialize.ShareAction (not served by any registry).
// open() shows a plain share board (views built in code) listing the display list; choosing a
// platform closes the board and reports that platform to the callback's onResult, since no
// platform app is here to take the content.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private String mTitle;
    private String mText;
    private UMImage mMedia;
    private String mFollow;
    private String mTargetUrl;
    private UMShareListener mCallback;
    private Dialog mBoard;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public ShareAction withFollow(String follow) {
        mFollow = follow;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout board = new LinearLayout(mActivity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(Color.WHITE);
        board.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(mActivity);
        title.setText("分享到");
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, pad);
        board.addView(title);

        LinearLayout items = new LinearLayout(mActivity);
        items.setOrientation(LinearLayout.HORIZONTAL);
        for (final SHARE_MEDIA platform : mDisplayList) {
            TextView item = new TextView(mActivity);
            item.setText(platform.toSnsPlatform().mShowWord);
            item.setTextColor(Color.WHITE);
            item.setTextSize(12);
            item.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFF3CB371);
            bg.setShape(config.getMenuItemBackgroundShape() == ShareBoardConfig.BG_SHAPE_CIRCULAR
                    ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            item.setBackground(bg);
            int size = (int) (56 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(pad / 3, 0, pad / 3, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    share(platform);
                }
            });
            items.addView(item, lp);
        }
        board.addView(items);

        TextView cancel = new TextView(mActivity);
        cancel.setText("取消");
        cancel.setTextColor(Color.DKGRAY);
        cancel.setTextSize(16);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        board.addView(cancel);

        mBoard = new Dialog(mActivity);
        mBoard.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBoard.setContentView(board, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBoard.getWindow().setGravity(config.getShareboardPosition() == ShareBoardConfig.SHAREBOARD_POSITION_CENTER
                ? Gravity.CENTER : Gravity.BOTTOM);
        mBoard.show();
    }

    /** Closes the board if it is showing. */
    public void close() {
        if (mBoard != null && mBoard.isShowing()) {
            mBoard.dismiss();
        }
    }

    private void share(final SHARE_MEDIA platform) {
        if (mCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onResult(platform);
            }
        });
    }
}
