// Stand-in for UMeng social SDK's com.umeng.socialize.Config (not served by any registry):
// only the two dialog fields SplashActivity assigns.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    /** Dialog the SDK may show while it works. */
    public static Dialog dialog;
    /** Dialog the SDK may show while it works with WeChat. */
    public static Dialog wxdialog;
}
