/*
 * Holds the server base addresses and wraps one private SharedPreferences file storing login
 * state, user id, user name, token and a device id. Each accessor opens that file through
 * App.getContext, so none works before App.onCreate, and writes use apply, which returns before
 * the data reaches disk. getAutoParams combines the device id, version, user id and current token
 * into a URL-encoded query string.
 */
package com.veldatro.recova.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 应用配置: 服务器地址, 以及保存在SharedPreferences中的登录状态, 用户id, 令牌和设备id.
 */
public class AppConfig {

    /**
     * 接口服务器地址, 以"/"结尾. 默认是本机的服务器, 测试时改为测试服务器的端口.
     */
    public static String SERVER_URL = "http://127.0.0.1:8090/";

    /**
     * 图片, 音频, 视频等资源地址的前缀, 以"/"结尾.
     */
    public static String SERVER_PIC = "http://127.0.0.1:8090/";

    /**
     * Name of the preferences file that holds all the keys below.
     */
    private static final String SP_NAME = "app_config";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * Returned by getVersion when the package info or its versionName is unavailable.
     */
    private static final String DEFAULT_VERSION = "1.0";

    private static SharedPreferences getSp() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return getSp().getBoolean(KEY_LOGIN_STATE, false);
    }

    public static void setLoginState(boolean isLogin) {
        // apply writes asynchronously; a read right after it still sees the new value from the
        // in-memory copy.
        getSp().edit().putBoolean(KEY_LOGIN_STATE, isLogin).apply();
    }

    public static void saveUserId(String userId) {
        getSp().edit().putString(KEY_USER_ID, userId).apply();
    }

    public static String getUserId() {
        return getSp().getString(KEY_USER_ID, "");
    }

    public static void saveToken(String token) {
        getSp().edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * 保存的登录令牌(退出登录后仍保留上一次的值).
     */
    public static String getToken() {
        // Empty string when no token was ever saved.
        return getSp().getString(KEY_TOKEN, "");
    }

    /**
     * 当前请求应携带的令牌: 内存中的Config.TOKEN, 没有时在登录状态下取保存的令牌, 否则为空串.
     */
    public static String getLoginToken() {
        // A non-null Config.TOKEN wins even when the stored login state is false.
        if (Config.TOKEN != null) {
            return Config.TOKEN;
        }
        // Reached when Config.TOKEN is null, for example after login invalidation cleared it;
        // since that also sets the stored state to false, the result is then an empty string.
        return isLogin() ? getToken() : "";
    }

    public static void saveUserName(String userName) {
        getSp().edit().putString(KEY_USER_NAME, userName).apply();
    }

    /**
     * 设备id: 由ANDROID_ID生成的UUID, 取不到时随机生成; 生成后保存, 以后不变.
     */
    public static String getDevicesId() {
        SharedPreferences sp = getSp();
        // A null default tells a never-generated id apart from any stored value.
        String deviceId = sp.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(App.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                deviceId = UUID.randomUUID().toString();
            } else {
                // nameUUIDFromBytes gives a name-based UUID, so the same ANDROID_ID yields the
                // same id again if the stored value is lost.
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            }
            sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * 应用的版本名.
     */
    public static String getVersion() {
        Context context = App.getContext();
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return versionName != null ? versionName : DEFAULT_VERSION;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_VERSION;
        }
    }

    /**
     * 网页地址后附加的公共参数, 接在已有的参数后面, 以"&"开头.
     */
    public static String getAutoParams() {
        return getAutoParams("&");
    }

    /**
     * 网页地址后附加的公共参数(设备id, 版本, 用户id, 令牌), 以prefix开头, 如"?"或"&".
     */
    public static String getAutoParams(String prefix) {
        // Example: with prefix "?" the result has the form
        // ?deviceId=...&version=...&login_user_id=...&login_token=..., each value percent-encoded
        // so characters such as & or spaces cannot split the query.
        return prefix + "deviceId=" + Uri.encode(getDevicesId())
                + "&version=" + Uri.encode(getVersion())
                + "&login_user_id=" + Uri.encode(getUserId())
                + "&login_token=" + Uri.encode(getLoginToken());
    }
}
