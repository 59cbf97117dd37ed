/*
 * Holds the profile being edited and drives the screen. On construction it subscribes to the
 * user-info load and passes the result to the view through setUserInfo. The activity's setters
 * keep nickname, sex and birthday current, and uploadUserInfo validates the nickname before
 * sending everything through the model. A picked image arrives in onActivityResult, is previewed,
 * and is uploaded with a direct OkHttp request whose JSON data field becomes the avatar url.
 * Network callbacks touch the view only while isCanReach returns true.
 */
package com.veldatro.recova.function.personal.editinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.function.UploadImageResponse;
import com.veldatro.recova.function.personal.fragment.PersonalResponse;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.ImageUpload;
import com.veldatro.recova.net.NetCode;
import com.veldatro.recova.net.Service;
import com.veldatro.recova.utils.DateUtils;
import com.veldatro.recova.utils.FileUtils;
import com.veldatro.recova.utils.ImageSelectorUtil;
import com.veldatro.recova.utils.MatchUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;

class EditInfoPresenter extends PresenterActivityImpl<EditInfoModel, EditInfoView> {

    /**
     * Avatar url, written only by the upload callbacks and read by uploadUserInfo. setUserInfo
     * shows the loaded icon without storing it here, so this starts null and a submit before an
     * upload finishes sends whatever value it held.
     */
    private String url;
    private String nickName;
    /**
     * The radio listener writes 1 for boy and 0 for girl, while setUserInfo stores whatever value
     * the server returned, -1 included.
     */
    private int sex;
    private String birth;

    EditInfoPresenter(Context context, EditInfoView view) {
        super(context, view);

        // Subscribing here starts the load as soon as the presenter exists, and onNext arrives on
        // the main thread because of the model's observeOn. A null response or null data leaves
        // the screen as it was laid out.
        add(getModel().getUserInfo().subscribe(new Observer<PersonalResponse>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                getView().showMessage(R.string.text_get_user_info_error);
            }

            @Override public void onNext(PersonalResponse bean) {
                if (bean != null) {
                    PersonalResponse.DataBean data = bean.getData();
                    if (data != null) {
                        setUserInfo(data.getUsername(), data.getUsergender(), data.getUserbirthday(),
                                data.getUserimage());
                    }
                }
            }
        }));
    }

    @Override
    public EditInfoModel createModel() {
        return new EditInfoModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector reports a code and a value. Code 0 returns true at once; code 1 carries the
        // chosen file path, which is previewed and then uploaded; any other code returns false.
        ImageSelectorUtil.onActivityResult(getView().getActivity(), requestCode, resultCode, data,
            new ImageSelectorUtil.OnResultListener() {
                @Override public boolean onResult(int code, Object value) {
                    switch (code) {
                        case 0:
                            return true;
                        case 1:
                            getView().showSelectImage((String) value);
                            okHttpUpload((String) value);
                            break;
                    }
                    return false;
                }
            });
    }

    /**
     * Sends the file through a suffix-specific service and expects a JSON string whose data entry
     * becomes url. A malformed body is only logged, and url keeps its previous value.
     */
    private void uploadIconAsFile(String path) {
        File file = new File(path);
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL, FileUtils.getSuffis(file));
        Call<String> call = service.upload(file);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (isCanReach()) {
                    String body = response.body();
                    if (body != null) {
                        try {
                            JSONObject jo = new JSONObject(body);
                            url = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                if (isCanReach()) {
                    getView().showMessage(getContext().getResources().getString(R.string.text_upload_image_failure));
                }
            }
        });
    }

    /**
     * The dialog is shown before the call is enqueued and hidden in both callbacks while the view
     * is reachable. A successful parse stores the data entry in both url and Config.headicon, and
     * a parse failure leaves both unchanged. When the view is gone, the response is closed unread
     * so its connection is released.
     */
    private void okHttpUpload(String path) {
        Request request = ImageUpload.getUploadRequest(path);
        OkHttpClient client = new OkHttpClient();
        getView().showDialog(null);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override public void onFailure(okhttp3.Call call, IOException e) {
                if (isCanReach()) {
                    Log.d("tag", "失败");
                    getView().hideDialog();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (isCanReach()) {
                    getView().hideDialog();
                    String body = response.body()
                        .string();
                    try {
                        JSONObject jo = new JSONObject(body);
                        url = jo.getString("data");
                        Config.headicon = url;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Joins the server base and the upload path with query parameters for device id, version, user
     * id, token and a fixed jpg suffix.
     */
    private String createUrl() {
        return AppConfig.SERVER_URL +
            "apis/utils/uploadImage?" + "deviceId=" + AppConfig.getDevicesId() + "&version=" + AppConfig.getVersion() +
            "&login_user_id=" + AppConfig.getUserId() + "&login_token=" + AppConfig.getToken() +
            "&suffix=jpg";
    }

    /**
     * Sends the file as a multipart part named aFile, with its own file name and no declared media
     * type. A response with non-null data sets url from that data.
     */
    public void uploadIcon(String path) {
        File file = new File(path);
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL, FileUtils.getSuffis(file));
        RequestBody requestFile = RequestBody.create(null, file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(), requestFile);
        Call<UploadImageResponse> call = service.uploadImage(body);
        call.enqueue(new Callback<UploadImageResponse>() {
            @Override
            public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                if (isCanReach()) {
                    UploadImageResponse body = response.body();
                    if (body != null && body.getData() != null) {
                        //设置头像url
                        UploadImageResponse.DataBean bean = body.getData();
                        url = bean.getUrl();
                    }
                }
            }

            @Override public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                if (isCanReach()) {
                    getView().showMessage(getContext().getResources().getString(R.string.text_upload_image_failure));
                }
            }
        });
    }

    void setNickName(String nickName) {
        this.nickName = nickName;
    }

    void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The request is enqueued before the callback listener is registered, so the listener has to
     * be in place before the response is delivered, as the model requires. When checkInfo fails,
     * nothing is sent and no dialog appears.
     */
    void uploadUserInfo() {
        boolean valid = checkInfo(url, nickName);
        if (valid) {
          getModel().uploadUserInfo(getContext(), url, nickName, sex, birth);
          getView().showDialog(null);
          getModel().setOnCallBackListener(new com.example.mvplibrary.Callback<BaseResponse>() {

            @Override public void call(BaseResponse response, Object... args) {

              if (isCanReach()) {
                getView().hideDialog();
                int status = response.getStatus();
                String msg = response.getMsg();
                // Status STATE_0 returns to the personal center. Any other status hides the
                // keyboard, saves the nickname to Config and closes the screen, so in this
                // activity both branches end in finish.
                if (status == NetCode.STATE_0) {
                  getView().backToPersonalCenter();
                } else {
                  getView().hideBoard();
                  Config.nickName = nickName;
                  getView().destoryActivity();
                }
              }
            }

            @Override public void error(String msg) {
              if (isCanReach()) {
                getView().hideDialog();
                getView().showMessage(msg);
              }
            }
          });
        }
  }

    /**
     * The checks run in order and stop at the first failure: first an empty or null nickname, then
     * one that MatchUtils rejects. Each failure shows its own message and returns false.
     */
    private boolean checkInfo(String url, String nickName) {
        boolean result;

        if (TextUtils.isEmpty(nickName)) {
            getView().showMessage(getContext().getResources().getString(R.string.text_please_input_nickname));
            result = false;
        } else if (!MatchUtils.checkUserName(nickName)) {
            getView().showMessage(App.getStr(R.string.user_name_cannot_contain_special_characters));
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    void setBirth(String time) {
        this.birth = time;
    }

    /**
     * An empty nickname or birthday leaves the current field and widget as they are, but sex is
     * overwritten on every call.
     */
    void setUserInfo(String nickname, int sex, String birth, String url) {
        if (!TextUtils.isEmpty(nickname)) {
            getView().showUserName(nickname);
            this.nickName = nickname;
        }
        this.sex = sex;

        // A value of 1 or -1 shows the boy label and 0 shows the girl label. Any other value is
        // stored without updating the view.
        if (sex == 1 || sex == -1) {
            getView().showUserSex(getContext().getResources().getString(R.string.sex_boy), sex);
        }

        if (sex == 0) {
            getView().showUserSex(getContext().getResources().getString(R.string.sex_girl), sex);
        }

        if (!TextUtils.isEmpty(birth)) {
            getView().showUserBirth(birth);
            this.birth = birth;
            // The birthday string is split into year, month and day for the wheel. If parsing
            // throws, the exception is only printed, and the label and field keep the string.
            try {
                int[] date = DateUtils.getYearMonthAndDays(birth, "yyyy-MM-dd");
                getView().changePickerDate(date[0], date[1], date[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The icon is requested even for an empty url, and GlideUtil decides what that shows.
        getView().showUserIcon(url);
    }
}
