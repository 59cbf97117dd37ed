// Stand-in for UMeng social SDK's com.umeng.socialize.shareboard.ShareBoardConfig (not served by any
// registry): how ShareAction.open lays out its board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    int mPosition = SHAREBOARD_POSITION_BOTTOM;
    int mItemShape = BG_SHAPE_NONE;
    boolean mIndicatorVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        mPosition = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mItemShape = shape;
        return this;
    }

    /** The board here has a single page, so the page indicator is never drawn. */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        mIndicatorVisible = visible;
        return this;
    }

    public int getShareboardPosition() {
        return mPosition;
    }

    public int getMenuItemBackgroundShape() {
        return mItemShape;
    }
}
