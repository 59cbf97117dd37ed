// Stand-in for UMeng social SDK's com.umeng.socialize.media.UMImage (not served by any registry):
// an image attached to a share, here only from the app's resources.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
