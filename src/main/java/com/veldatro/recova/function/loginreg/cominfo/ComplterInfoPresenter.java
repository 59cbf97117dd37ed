/*
 * Drives the complete-info step of registration. The caller supplies a base field map through
 * setMap, plus an optional gender and picked avatar. regester merges these into a copy with the
 * typed user name, birthday, device id and app version, replaces userPass with its SHA-1 hash, and
 * posts the result with Retrofit. Picking an image in onActivityResult uploads it over OkHttp and
 * stores the returned address in url, which regester later sends Base64-encoded as userImage.
 * setMap must run before regester, and the upload must finish first for the avatar to be included.
 */
package com.veldatro.recova.function.loginreg.cominfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.function.UploadImageResponse;
import com.veldatro.recova.function.loginreg.regester.GetCodeResponse;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.ImageUpload;
import com.veldatro.recova.net.NetCode;
import com.veldatro.recova.net.Service;
import com.veldatro.recova.utils.FileUtils;
import com.veldatro.recova.utils.ImageSelectorUtil;
import com.veldatro.recova.utils.MatchUtils;
import com.veldatro.recova.utils.StringHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 完善信息
 */

class ComplterInfoPresenter extends PresenterActivityImpl<CompleteInfoModel, CompleteInfoView> {
    /**
     * -1 means no gender was chosen, and regester then leaves userGender out of the request.
     */
    private int sex = -1;
    /**
     * Base form fields from the caller; regester copies this map instead of editing it, and a null
     * map makes that copy throw.
     */
    private HashMap<String, String> map;
    private String TAG = "ComplterInfoPresenter完善信息";
    private String dateStr;
    private String path = null;  //图片路径

    ComplterInfoPresenter(Context context, CompleteInfoView view) {
        super(context, view);
    }

    public String getPath() {
        return path;
    }

    @Override
    public CompleteInfoModel createModel() {
        return new CompleteInfoModel();
    }

    void setDateStr(String dataStr) {
        this.dateStr = dataStr;
    }

    /**
     * Avatar address, written by the upload callback and read by regester. While it is null or
     * empty no userImage is sent, so registering before the upload returns drops the avatar.
     */
    private String url;

    /**
     * 注册
     *
     */
    public void regester() {

        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        String username = getView().getUserName();
        // Validation runs before anything is copied or sent; on failure only a message is shown
        // and no dialog opens.
        if (TextUtils.isEmpty(username)) {
            getView().showMessage(getContext().getResources().getString(R.string.text_please_input_username));
            return;
        }
        if (!MatchUtils.checkUserName(username)) {
            getView().showMessage(App.getStr(R.string.user_name_cannot_contain_special_characters));
            return;
        }
        // 在副本里加密, 重试时不会再次加密已加密的密码
        HashMap<String, String> map = new HashMap<>(this.map);
        String password = map.get("userPass");
        // Login hashes its password with the same helper and method, so the server receives the
        // same SHA-1 form in both flows.
        password=StringHelper.HashHandler.getHashValue(password, StringHelper.HashHandler.HashMethod.sha1);
        map.put("userPass", password);
        // These puts run after the copy, so they overwrite same-named keys from the caller's map;
        // for example, a userName already in the map is replaced by the typed one.
        map.put("deviceId", AppConfig.getDevicesId());
        map.put("userName", username);
        if (sex != -1) {
            map.put("userGender", String.valueOf(sex));
        }
        map.put("userBirthday", getView().getBirthday());
        map.put("version", AppConfig.getVersion());
        if (!TextUtils.isEmpty(url)) {
            byte[] urlBytes = url.getBytes();
            String encodedUrl = Base64.encodeToString(urlBytes, Base64.DEFAULT);
            map.put("userImage", encodedUrl);
        }

        Call<GetCodeResponse> call = service.regester(map);
        // The dialog opened here is closed on every callback path: body present, body missing, or
        // network failure.
        getView().showDialog(null);
        call.enqueue(new Callback<GetCodeResponse>() {
            @Override
            public void onResponse(Call<GetCodeResponse> call, Response<GetCodeResponse> response) {
                GetCodeResponse body = response.body();
                if (body != null) {
                    getView().hideDialog();
                    int status = body.getStatus();
                    String msg = body.getMsg();
                    Log.d("msg-----", String.valueOf(msg));
                    // checkStatus handles messages and token storage first, and completeInfo then
                    // runs for any status of zero or more. For example, status 3 saves the user id
                    // and token and then completes, while -4 only shows its message.
                    checkStatus(status, msg);
                    if (status >= 0)
                        getView().completeInfo();
                } else {
                    // Retrofit yields no body for non-2xx replies, so those also end here as a
                    // generic registration failure.
                    Logger.d(TAG, "未返回body");
                    getView().showMessage(getContext().getResources().getString(R.string.text_reg_failure));
                    getView().hideDialog();
                }
            }

            @Override
            public void onFailure(Call<GetCodeResponse> call, Throwable t) {
                getView().showMessage(getContext().getResources().getString(R.string.text_reg_failure));
                getView().hideDialog();
            }
        });

    }

    /**
     * 验证status不同注册响应的提示
     *
     * @param status 返回码
     * @param msg    msg提示信息
     */
    private void checkStatus(int status, String msg) {
        // Any status not listed below falls to default, which treats msg as the user id and token.
        switch (status) {
            case NetCode.STATE_0:
                break;

            // These four codes share one branch: msg is shown only when it is non-empty and the
            // view can still be reached.
            case NetCode.STATE_MINUS_1:
            case -2:
            case -3:

            case -5:
                if (!TextUtils.isEmpty(msg)) {

                    if (isCanReach()) {
                        getView().showMessage(msg);
                    }

                }
                break;
            // Unlike the group above, -4 shows msg without first checking that it is non-empty.
            case -4:
                if (isCanReach()) {
                    getView().showMessage(msg);
                }

                break;
            default:
                // msg must read as userId,token with at least one comma: "42,abc" gives userId 42
                // and token abc. A msg without a comma throws on info[1], and a null msg throws on
                // split.
                String[] info = msg.split(",");
                //保存token与userId
                String token = info[1];
                String userId = info[0];
                AppConfig.saveToken(token);
                AppConfig.saveUserId(userId);
                // The token is persisted and also kept in Config.TOKEN, and the login flag is set,
                // matching what a successful login stores.
                Config.TOKEN = token;
                //用户登录状态=true
                AppConfig.setLoginState(true);
                break;
        }
    }

    /*
   * 上传头像
   */
    private void uploadIcon(String suffix) {

        final File file = new File(path);
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL, FileUtils.getSuffis(file));
        RequestBody requestBody = RequestBody.create(MediaType.parse("applicaiton/otcet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(), requestBody);
        Call<UploadImageResponse> call = service.uploadImage(body);
        getView().showDialog(null);
        call.enqueue(new Callback<UploadImageResponse>() {
            @Override
            public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                UploadImageResponse uploadResponse = response.body();
                getView().hideDialog();
                if (uploadResponse != null && uploadResponse.getData() != null) {
                    //获取头像路径
                    url = uploadResponse.getData().getUrl();
                } else {
                    Logger.d(TAG, "未返回body");
                }
            }

            @Override
            public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                Logger.d(TAG, "上传图片失败");
                getView().hideDialog();
            }


        });

    }

    /**
     * Keeps the reference as given; it is read only when regester copies it.
     */
    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ImageSelectorUtil reports a result type. Type 1 carries the chosen file path as a
        // String, which is previewed and uploaded at once; type 0 returns true and every other
        // type returns false.
        ImageSelectorUtil.onActivityResult(getView().getActivity(), requestCode, resultCode, data, new ImageSelectorUtil.OnResultListener() {
            @Override
            public boolean onResult(int type, Object object) {
                switch (type) {
                    case 0:
                        return true;

                    case 1:
                        String path = (String) object;
                        getView().showSelectImage(path);
                        okHttpUpload(path);

                        return false;

                    default:
                        return false;
                }
            }
        });
    }

    private void okHttpUpload(String path) {
        //ImageUpload负责构建上传文件的请求对象
        Request request = ImageUpload.getUploadRequest(path);
        // A new client is built for each upload, with 100-second connect, read and write timeouts.
        OkHttpClient client = new okhttp3.OkHttpClient.Builder().readTimeout(100, TimeUnit.SECONDS).writeTimeout(100, TimeUnit.SECONDS).connectTimeout(100, TimeUnit.SECONDS).build();
        getView().showDialog(null);


        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Both callbacks act only while isCanReach() is true; otherwise a failure passes
                // silently.
                if (isCanReach()) {
                    Log.d("tag", "失败");
                    getView().hideDialog();
                    getView().uploadPicFail();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (isCanReach()) {
                    getView().hideDialog();
                    // string() reads the whole body and closes it. Replies with any HTTP status
                    // arrive here and are parsed the same way.
                    String body = response.body().string();
                    try {
                        JSONObject jo = new JSONObject(body);
                        // The reply must be a JSON object with a data field. If parsing fails,
                        // uploadPicFail runs and url keeps its earlier value.
                        url = jo.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getView().uploadPicFail();
                    }


                } else {
                    // When the view can no longer be reached, the response is closed unread to
                    // release the connection.
                    response.close();
                }
            }
        });
    }
}
