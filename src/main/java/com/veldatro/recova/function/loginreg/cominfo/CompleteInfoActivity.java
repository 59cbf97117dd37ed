/*
 * Runs the form that completes a registration. The form takes a nickname, a sex radio choice, a
 * birthday from a wheel date picker and a head image picked after camera and storage permissions
 * are granted. Each choice is pushed into ComplterInfoPresenter as it happens: the intent's map on
 * creation, sex on check, the date string on selection. The title's right button calls regester.
 * The presenter reads the nickname and birthday back through this view and answers with
 * completeInfo, showSelectImage or uploadPicFail. Back and the title icon only show a message, so
 * completeInfo's finish is the only exit shown here.
 */
package com.veldatro.recova.function.loginreg.cominfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.utils.CircleTransform;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.ImageSelectorUtil;
import com.veldatro.recova.view.CommonTitle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Action1;

public class CompleteInfoActivity extends MvpActivity<ComplterInfoPresenter>
                                  implements CompleteInfoView,CommonTitle.IOnClickListerer,
                                             RadioGroup.OnCheckedChangeListener{
    @Bind(R.id.iv_cominfo_headicon)
    ImageView ivHeader;
    @Bind(R.id.et_cominfo_nickname)
    EditText etNickName;
    @Bind(R.id.rb_cominfo_boy)
    RadioButton rbBoy;
    @Bind(R.id.rb_cominfo_girl)
    RadioButton rbGirl;
    @Bind(R.id.tv_cominfo_birthday)
    TextView tvBirthday;
    @Bind(R.id.ll_cominfo_birthday)
    LinearLayout llContainer;
    @Bind(R.id.wdp_cominfo_day)
    WheelDayPicker wheelDay;
    @Bind(R.id.wmp_cominfo_month)
    WheelMonthPicker wheelMonth;
    @Bind(R.id.wyp_cominfo_year)
    WheelYearPicker wheelYear;
    @Bind(R.id.wdp_complete_datepicker)
    WheelDatePicker datePicker;
    @Bind(R.id.rg_cominfo_sex)
    RadioGroup rg;
    @Bind(R.id.ct_regester_title)
    CommonTitle ctTitle;
    private boolean showPicker;
    /**
     * Created on the main thread, so the messages that showSelectImage sends are handled on the
     * main looper wherever they came from.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String path = (String) msg.obj;
            // With both caches skipped, each load reads the path again, so a new picture written
            // to the same path is still shown.
            Glide.with(CompleteInfoActivity.this).load(path)
                    .skipMemoryCache(true)//不做内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不做硬盘缓存
                    .transform(new CircleTransform(CompleteInfoActivity.this))
                    .into(ivHeader);
            // Returning false leaves the message to the Handler's own handleMessage as well.
            return false;
        }
    });
    private View content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.cannotInterplatorTheRequest();
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and bound against content, so ButterKnife.bind
        // must run before initView and initListener touch the bound fields.
        content = LayoutInflater.from(this)
                .inflate(R.layout.activity_complete_info, null,false);
        ButterKnife.bind(this,content);
        addSuccessView(content);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // An absent extra leaves the presenter's map untouched, while an extra that is not a
        // HashMap throws ClassCastException here.
        HashMap<String, String> map
                = (HashMap<String, String>) getIntent()
                .getSerializableExtra("map");
        if(map != null){
            getPresenter().setMap(map);
        }
    }

    private void initView() {
        ctTitle.getTvMenu()
               .setTextColor(getResources().getColor(R.color.color_text_green));
        // Replaces the title icon's click with the same message that back shows, so neither one
        // leaves the screen.
        ctTitle.getIvTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage(getString(R.string.text_hasnot_complete_reg));
            }
        });
    }

    private void initListener() {
        ctTitle.setRightClickListener(this);
        rg.setOnCheckedChangeListener(this);
        // The picker wraps around its ends and reports each selection through setDateStr.
        datePicker.setCyclic(true);
        datePicker.setCurved(true);
        datePicker.setItemTextColor(getResources()
                .getColor(R.color.color_text));
        datePicker.setSelectedItemTextColor(getResources()
                .getColor(R.color.black));
        datePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker picker, Date date) {
                setDateStr(date);
            }
        });
    }

    private void setDateStr(Date date) {
        // For example, 5 March 2001 becomes "2001-03-05". The same string is shown in tvBirthday,
        // read back by getBirthday and sent to the presenter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strTime = sdf.format(date);
        tvBirthday.setText(strTime);
        getPresenter().setDateStr(strTime);
    }

    @Override
    protected ComplterInfoPresenter createPresenter() {
        return new ComplterInfoPresenter(this,this);
    }

    /**
     * clz is started as given, with the map put under the "map" key that initData reads back.
     */
    public static void startActivity(Context context, Class clz, HashMap<String, String> map){
        Intent intent = new Intent(context,clz);
        intent.putExtra("map",map);
        context.startActivity(intent);
    }
    @Override
    public String getUserName() {
        return etNickName.getText().toString().trim();
    }

    @Override
    public String getBirthday() {
        return tvBirthday.getText().toString().trim();
    }

    @Override
    public void completeInfo() {
        //完善信息后进行跳转到指定界面
        Intent intent = new Intent(this,GuidePageOneActivity.class);
        // Calls finish after starting the guide page, so back from there does not return to this
        // form.
        intent.putExtra(GuidePageOneActivity.PRE_PAGE,1);
        this.startActivity(intent);
        finish();
    }

    @Override
    public void showSelectImage(String path) {
        Message msg = handler.obtainMessage();
        msg.obj = path;
        handler.sendMessage(msg);
    }

    @Override
    public void uploadPicFail() {
        // Posting keeps showMessage on the main thread even when the failure is reported from
        // another thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showMessage(getString(R.string.text_uploadpic_fail));
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Boy sends 1 and girl sends 0, and any other ID is ignored, so the presenter gets nothing
        // until a button is checked.
        switch (checkedId){
            case R.id.rb_cominfo_boy:
                //男
                getPresenter().setSex(1);
                break;
            case R.id.rb_cominfo_girl:
                //女
                getPresenter().setSex(0);
                break;
        }
    }


    @OnClick({R.id.iv_cominfo_headicon, R.id.ll_cominfo_birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cominfo_headicon:
                //选择个人头像
                takePhoto();
                break;
            case R.id.ll_cominfo_birthday:
                //点击展开layout,显示生日选择器
                showPicker = !showPicker;
                if (showPicker) {
                    datePicker.setVisibility(View.VISIBLE);
                } else {
                    datePicker.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void takePhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // request emits a single Boolean that is true only when all three permissions are granted,
        // so one denial shows the toast instead of the selector.
        rxPermissions.request(permissions).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    imageSelector();
                } else {
                    Toast.makeText(App.getContext(), "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 选择头像
     */
    private void imageSelector() {
        ImageSelectorUtil.showPopUpWindow(this);

    }

    /**
     * Sends the event before asking the presenter to register.
     */
    @Override
    public void iOnClick(View v) {
        //标题栏右侧按钮点击
        EventUtil.sendEvent("003");
        getPresenter().regester();
    }

    /**
     * Never calls super, so back does not close the form.
     */
    @Override
    public void onBackPressed() {
        showMessage(getString(R.string.text_hasnot_complete_reg));
    }
}
