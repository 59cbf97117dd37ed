/*
 * Mediates between PersonalModel and PersonalView. requestData starts the profile fetch, shows a
 * loading dialog and registers a callback. That callback hides the dialog and, when the response
 * carries data, caches the profile fields and pushes the avatar and nickname to the view. onStart
 * applies any avatar or nickname changes left in Config and then clears them. The fragment reads
 * programId and sportId back when the plan entry is tapped.
 */
package com.veldatro.recova.function.personal.fragment;

import android.content.Context;
import android.os.CountDownTimer;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zpresenter.impl.PresenterFragmentImpl;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.Config;

class PersonalPresenter extends PresenterFragmentImpl<PersonalModel, PersonalView> {
    private String url;
    private int sex;
    private String nickName;
    private String birth;
    private CountDownTimer timer;
    /**
     * -1 means no profile has been loaded yet. The fragment treats it as neither "no plan", which
     * is 0, nor a usable sport.
     */
    private int programId = -1;
    private int sportId = -1;

    public String getUrl() {
        return url;
    }

    int getSex() {
        return sex;
    }

    String getNickName() {
        return nickName;
    }

    String getBirth() {
        return birth;
    }


    PersonalPresenter(Context context, PersonalView view) {
        super(context, view);
    }

    @Override
    public PersonalModel createModel() {
        return new PersonalModel();
    }

    @Override
    public void attachView() {

    }

    @Override
    public void deattachView() {
    }

    public void requestData() {
        getModel().requestData(App.getContext());
        getView().showDialog(null);
        // Registered after the call is queued. It must be in place before the model's callback
        // runs, because the model looks the listener up only then.
        getModel().setOnCallBackListener(new Callback<PersonalResponse>() {
            @Override
            public void call(PersonalResponse bean, Object... args) {
                // Results that arrive while isCanReach() is false are dropped, leaving the dialog
                // and the cached fields as they were.
                if (isCanReach()) {
                    getView().hideDialog();
                    PersonalResponse.DataBean data = bean.getData();
                    if(data !=null){
                        url = data.getUserimage();
                        sex = data.getUsergender();
                        nickName = data.getUsername();
                        birth = data.getUserbirthday();
                        programId = data.getProgramid();
                        sportId = data.getFavouriteSportId();
                        getView().showImage(url);
                        getView().showNickName(nickName);
                    }
                }
            }
            @Override
            public void error(String msg) {
                if (isCanReach()) {
                    getView().hideDialog();
                    getView().showMessage(msg);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each value in Config is shown and cached once, then set to null so that a later onStart
        // does not apply it again.
        if (Config.nickName != null) {
            getView().showNickName(Config.nickName);
            nickName = Config.nickName;
            Config.nickName = null;
        }
        if (Config.headicon != null) {
            getView().showImage(Config.headicon);
            url = Config.headicon;
            Config.headicon = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public int getProgramId() {
        return programId;
    }

    public int getSportId() {
        return sportId;
    }
}
