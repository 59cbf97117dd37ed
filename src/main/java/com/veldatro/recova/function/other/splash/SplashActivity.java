/*
 * Launch screen that routes the user and offers sign-in. onCreate checks the launch extras, a
 * first-open flag and the saved login state. It then opens the guide pages or MainActivity, or
 * stays and posts two delayed messages that recheck login and hide the splash image. From here the
 * user can open registration or password login, or sign in through the WEIXIN, QQ or SINA
 * platforms via UMShareAPI. The returned profile goes to the matching Api call, and
 * fastLoginSuccess stores the user id and token and routes on the status.
 */
package com.veldatro.recova.function.other.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.dialog.CommonDialog;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.loginreg.login.LoginActivity;
import com.veldatro.recova.function.loginreg.regester.RegesterActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.function.splash.guild.GuildPageActivity;
import com.veldatro.recova.listener.SimpleUMAuthListener;
import com.veldatro.recova.net.Api;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.NetCode;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.SPUtils;
import com.veldatro.recova.utils.ToastUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 1.注册
 * 2.登录
 * 3.检测自动登录
 */
public class SplashActivity extends Activity {

    @Bind(R.id.iv_splash)
    ImageView ivSplash;
    @Bind(R.id.rl_container_splash)
    RelativeLayout rl;
    /**
     * A message posted with a null Runnable reaches this callback, and flag counts those messages.
     * The first, at 2000 ms, runs checkToken and the second, at 2300 ms, hides the splash image.
     * Any other flag value, such as the 34 set in onBackPressed, makes a message do nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (flag == 0) {
                checkToken();
            } else if (flag == 1) {
                //2300
                ivSplash.setVisibility(View.GONE);
            }
            flag++;
            // Returning false lets Handler's own handleMessage run too, which does nothing here.
            return false;
        }
    });

    public static void start(Context context) {
        start(context, "normal", -1);
    }

    /**
     * onCreate reads both extras: pre 1 or type "guild" keeps this screen open without the splash
     * image. The one-argument start passes "normal" and -1, which match neither.
     */
    public static void start(Context context, String type, int pre) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pre", pre);
        context.startActivity(intent);
    }

    /**
     * Count of delayed handler messages handled so far.
     */
    private int flag;

    /**
     * The pre extra, -1 when absent.
     */
    private int pre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this new instance closes at
        // once and none of the setup below runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            pre = getIntent().getIntExtra("pre", -1);
            // Registered so that ActivityCollector.finishAll, called from checkToken or
            // fastLoginSuccess, also closes this screen; onDestroy removes it.
            ActivityCollector.addActivity(SplashActivity.this);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            onCreate();
            CommonDialog dialog = new CommonDialog(SplashActivity.this, R.style.dialog);
            // The same CommonDialog, with the dialog style, goes to both UMeng Config dialog
            // fields.
            Config.wxdialog = dialog;
            Config.dialog = dialog;
        }
    }

    private void onCreate() {
        // Branch order matters because isFirstOpen writes the flag while reading it, so launches
        // with pre 1 or type "guild" leave it untouched. First open goes to the guide pages and a
        // logged-in user to MainActivity, and both close this screen. Otherwise the screen stays
        // until the delayed messages run.
        if (pre == 1) {
            ivSplash.setVisibility(View.GONE);
        } else if (TextUtils.equals(getIntent().getStringExtra("type"), "guild")) {
            ivSplash.setVisibility(View.GONE);
        } else if (isFirstOpen()) {
            toGuidePageActivity();
            finish();
        } else if (AppConfig.isLogin()) {
            MainActivity.startMainActivity(SplashActivity.this);
            finish();
        } else {
            // The null runnables post plain messages, delivered to the handler callback at 2000
            // and 2300 ms.
            handler.postDelayed(null, 2000);
            handler.postDelayed(null, 2300);
        }
    }

    private void toGuidePageActivity() {
        GuildPageActivity.start(this);
    }


    private boolean isFirstOpen() {
        // Reads true when nothing is stored, then saves false at once, so only the first call
        // returns true.
        boolean first_open = (boolean) SPUtils.getData("first_open", true);
        SPUtils.saveData("first_open", false);
        return first_open;
    }

    private void checkToken() {
        // Runs after the 2000 ms delay. If a login finished meanwhile, every collected activity,
        // this one included, is finished before MainActivity opens; otherwise nothing happens.
        if (AppConfig.isLogin()) {
            ActivityCollector.finishAll();
            MainActivity.startMainActivity(SplashActivity.this);
        }
    }

    // 注册
    public void register(View view) {
        EventUtil.sendEvent("001");
        RegesterActivity.startRegesterActivity(view.getContext());

    }

    // 登录
    public void login(View view) {
        EventUtil.sendEvent("002");
        LoginActivity.startLoginActivity(SplashActivity.this);

    }

    public void wxLogin(View view) {
        EventUtil.sendEvent("032");
        // Fetches the user's profile from WEIXIN. On completion the map goes to the private
        // wxLogin overload, while error and cancel only run the base listener.
        UMShareAPI.get(this).getPlatformInfo(SplashActivity.this, SHARE_MEDIA.WEIXIN, new SimpleUMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                super.onComplete(platform, action, data);
                wxLogin(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                super.onError(platform, action, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                super.onCancel(platform, action);
            }
        });
    }

    public void qqLogin(View view) {
        EventUtil.sendEvent("033");
        // Same flow as wxLogin(View) for QQ, handing the profile to qqLogin(Map).
        UMShareAPI.get(this).getPlatformInfo(SplashActivity.this, SHARE_MEDIA.QQ, new SimpleUMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                super.onComplete(platform, action, data);
                qqLogin(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                super.onError(platform, action, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                super.onCancel(platform, action);
            }
        });
    }

    public void wbLogin(View view) {
        EventUtil.sendEvent("034");
        // Same flow for SINA, handing the profile to wbLogin(Map).
        UMShareAPI.get(this).getPlatformInfo(SplashActivity.this, SHARE_MEDIA.SINA, new SimpleUMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                super.onComplete(platform, action, data);
                wbLogin(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                super.onError(platform, action, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                super.onCancel(platform, action);
            }
        });


    }

    private void wxLogin(final Map<String, String> map) {
        // Profile keys absent from the map are sent as null. The request runs on the io scheduler
        // and is observed on the main thread, because fastLoginSuccess shows toasts and starts
        // activities. Any error shows the HTTP failure string.
        Api.getService()
                .wxLogin(
                        map.get("uid"),
                        map.get("openid"),
                        map.get("unionid"),
                        map.get("name"),
                        map.get("iconurl"),
                        map.get("gender"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        fastLoginSuccess(baseResponse, map);
                        Logger.i("wxLogin %s", baseResponse.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getString(R.string.text_http_failure));
                    }
                });
    }

    private void qqLogin(final Map<String, String> map) {
        Api.getService()
                .qqLogin(
                        map.get("uid"),
                        map.get("openid"),
                        map.get("unionid"),
                        map.get("name"),
                        map.get("iconurl"),
                        map.get("gender"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        fastLoginSuccess(baseResponse, map);
                        Logger.i("qqLogin %s", baseResponse.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getString(R.string.text_http_failure));
                    }
                });
    }

    private void wbLogin(final Map<String, String> map) {
        // Unlike the other two calls, openid and unionid are sent as empty strings; the rest
        // matches wxLogin(Map).
        Api.getService().wbLogin(
                map.get("uid"),
                "",
                "",
                map.get("name"),
                map.get("iconurl"),
                map.get("gender"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        fastLoginSuccess(baseResponse, map);
                        Logger.i("wxLogin %s", baseResponse.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(getString(R.string.text_http_failure));
                    }
                });
    }

    private void fastLoginSuccess(BaseResponse baseResponse, Map<String, String> map) {
        // A null response does nothing, and a negative status only shows a fixed error toast.
        if (baseResponse != null) {
            if (baseResponse.getStatus() < 0) {
                ToastUtils.show("未知错误");

            } else {
                //返回信息格式：用户ID,token
                String msg = baseResponse.getMsg();
                // An empty msg skips everything. Otherwise it is split on commas: for example
                // "42,abc" stores user id 42 and token abc. Login state and the static
                // Config.TOKEN are then set for any non-negative status.
                if (!TextUtils.isEmpty(msg)) {
                    String[] text = msg.split(",");
                    AppConfig.saveUserId(text[0]);
                    AppConfig.saveToken(text[1]);
                    AppConfig.setLoginState(true);
                    com.veldatro.recova.application.Config.TOKEN = text[1];
                    // Only status 2, which closes all collected activities and opens MainActivity,
                    // and NetCode.STATE_1, which opens GuidePageOneActivity, leave this screen;
                    // other statuses stay after saving credentials.
                    if (baseResponse.getStatus() == 2) {
                        ActivityCollector.finishAll();
                        MainActivity.startMainActivity(SplashActivity.this);
                        finish();
                    } else if (baseResponse.getStatus() == NetCode.STATE_1) {
                        GuidePageOneActivity.start(this);
                        finish();
                    }
                }

            }


        }
    }


    @Override
    public void onBackPressed() {
        // Any flag other than 0 or 1 turns the pending delayed messages into no-ops, so leaving
        // this screen does not later run checkToken or touch the image.
        flag = 34;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance and removes this activity from ActivityCollector.
        UMShareAPI.get(this).release();
        ActivityCollector.removeActivity(SplashActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Third-party authorization reports back through this result, and forwarding it lets
        // UMShareAPI call the pending auth listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UMShareAPI saves its own state along with the activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }
}
