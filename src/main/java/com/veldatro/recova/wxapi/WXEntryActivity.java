/*
 * Entry activity that takes all its behaviour from the Umeng WeChat callback activity it extends.
 */
package com.veldatro.recova.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
