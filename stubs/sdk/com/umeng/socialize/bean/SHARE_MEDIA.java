// Stand-in for UMeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served by any registry):
// the platforms the app signs in with or shares to.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("wechat", "微信"),
    WEIXIN_CIRCLE("wxcircle", "微信朋友圈"),
    QQ("qq", "QQ"),
    QZONE("qzone", "QQ空间"),
    SINA("sina", "新浪微博");

    private final String mKeyword;
    private final String mShowWord;

    SHARE_MEDIA(String keyword, String showWord) {
        mKeyword = keyword;
        mShowWord = showWord;
    }

    /** The platform as the share board shows it. */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(mKeyword, mShowWord, this);
    }
}
