/*
 * Shows and edits the user's profile: nickname, sex, birthday and avatar. Each edit goes straight
 * into EditInfoPresenter's setters: the nickname on every text change, the sex on a radio change
 * and the birthday on a picker selection. The title bar's right button then asks the presenter to
 * submit them. Data the presenter loads comes back through the EditInfoView methods, which fill
 * the same widgets. Choosing an avatar goes through a runtime permission request and then a picker
 * popup, and the chosen path is previewed through showSelectImage.
 */
package com.veldatro.recova.function.personal.editinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.utils.CircleTransform;
import com.veldatro.recova.utils.GlideUtil;
import com.veldatro.recova.utils.ImageSelectorUtil;
import com.veldatro.recova.utils.KeyBoardUtils;
import com.veldatro.recova.view.CommonTitle;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

public class EditInfoActivity extends MvpActivity<EditInfoPresenter>  implements EditInfoView,
    CommonTitle.IOnClickListerer {

  @Bind(R.id.ct_regester_title)
  CommonTitle ctTitle;

  @Bind(R.id.iv_editinfo_icon)
  ImageView ivIcon;

  @Bind(R.id.et_editinfo_nickname)
  EditText etNickName;
  @Bind(R.id.rg_editinfo)
  RadioGroup rg;
  @Bind(R.id.tv_editinfo_birthday)
  TextView tvBirth;
  @Bind(R.id.wdp_editinfo_picker)
  WheelDatePicker picker;
  @Bind(R.id.tv_editinfo_complete)
  TextView tvComPlete;
  @Bind(R.id.rb_editinfo_boy)
  RadioButton rbBoy;
  @Bind(R.id.rb_editinfo_girl)
  RadioButton rbGirl;
  @Bind(R.id.activity_edit_info)
  LinearLayout activityEditInfo;

  public static void start(Context context) {
    context.startActivity(new Intent(context, EditInfoActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is inflated by hand and bound against that view before addSuccessView, so the
    // fields are set before initView and initListener read them.
    View contentView = LayoutInflater.from(this).inflate(R.layout.activity_edit_info, null);
    ButterKnife.bind(this,contentView);
    addSuccessView(contentView);
    initView();
    initListener();
  }

  private void initListener() {
    // afterTextChanged also fires for programmatic changes, so when showUserName fills the box,
    // the presenter's nickname is updated as well.
    etNickName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        getPresenter().setNickName(s.toString());
      }
    });

    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The boy button maps to 1 and the girl button to 0. Any other id leaves the presenter
        // unchanged.
        switch (checkedId) {
          case R.id.rb_editinfo_boy:
            getPresenter().setSex(1);
            break;
          case R.id.rb_editinfo_girl:
            getPresenter().setSex(0);
            break;
        }
      }
    });

  }

  private void initView() {
    ctTitle.getTvMenu().setTextColor(getResources().getColor(R.color.color_text_green));
    ctTitle.setRightClickListener(this);
    picker.setCyclic(true);
    picker.setCurved(true);
    picker.setItemTextColor(getResources().getColor(R.color.color_text));
    picker.setSelectedItemTextColor(getResources().getColor(R.color.black));

    // Each selection is formatted and pushed to the presenter through setDateStr.
    picker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
      @Override public void onDateSelected(WheelDatePicker picker, Date date) {
        setDateStr(date);
      }
    });

    // Boy is checked here, before initListener attaches the group listener, so this default does
    // not call setSex.
    rbBoy.setChecked(true);
  }

  @Override protected EditInfoPresenter createPresenter() {
    return new EditInfoPresenter(this, this);
  }

  /**
   * The pattern gives a four-digit year and a two-digit month and day joined by dashes. The same
   * string goes to the label and to the presenter, so the text shown is the text that gets
   * uploaded.
   */
  private void setDateStr(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    String time = format.format(date);
    tvBirth.setText(time);
    getPresenter().setBirth(time);
  }

  private void selectIcon() {
    RxPermissions rxPermissions = new RxPermissions(this);
    String[] permissions = new String[]{Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE};
    // RxPermissions yields one combined result for the three permissions. Only a true value opens
    // the selector popup; otherwise a message says that camera or file permission is missing.
    rxPermissions.request(permissions)
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean granted) {
            if (granted) {
              imageSelector();
            } else {
              showMessage("没有相机或读取文件的权限无法上传图片");
            }
          }
        });
  }

  private void imageSelector() {
    ImageSelectorUtil.showPopUpWindow(this);
  }




  @OnClick({R.id.iv_editinfo_icon,R.id.tv_editinfo_icon,R.id.tv_editinfo_birthday,
      R.id.tv_editinfo_complete })
  void click(View view) {
    switch (view.getId()){
      case R.id.iv_editinfo_icon:
      case R.id.tv_editinfo_icon:
        selectIcon();
        break;
      case R.id.tv_editinfo_birthday:
        // Tapping the birthday label toggles the wheel and its complete button together, so the
        // two are shown or hidden as a pair.
        if (picker.getVisibility() == View.GONE) {
          picker.setVisibility(View.VISIBLE);
          tvComPlete.setVisibility(View.VISIBLE);
        }else {
          picker.setVisibility(View.GONE);
          tvComPlete.setVisibility(View.GONE);
        }

        break;
      case R.id.tv_editinfo_complete:
        picker.setVisibility(View.GONE);
        tvComPlete.setVisibility(View.GONE);
        break;
    }
  }



  /**
   * Right title button: submits the collected fields, and validation and the request both happen
   * in the presenter.
   */
  @Override public void iOnClick(View v) {
        //提交修改用户资料信息
        getPresenter().uploadUserInfo();

  }

  @Override
  public void showUserName(String nickname) {
    etNickName.setText(nickname);
  }

  @Override
  public void showUserSex(String sexText,int sex) {
    // Only 0 selects girl; any other value, including -1, selects boy. When this changes which
    // button is checked, the group listener writes 1 or 0 back into the presenter.
    if (sex == 0){
      rbGirl.setChecked(true);
    }else {
      rbBoy.setChecked(true);
    }
  }

  @Override
  public void showUserBirth(String birth) {
    tvBirth.setText(birth);
  }

  @Override public void showUserIcon(String url) {
    GlideUtil.loadCircleUserIcon(ivIcon, url);
  }

  @Override
  public void changePickerDate(int year,int month,int day) {
    picker.setSelectedYear(year);
    // The month is raised by one before it reaches the picker, so a value of 2 selects month 3.
    // Year and day pass through unchanged.
    picker.setSelectedMonth(month+1);
    picker.setSelectedDay(day);
  }

  @Override
  public void showSelectImage(String path) {
    // Memory and disk caching are both skipped, so the chosen local file is read fresh each time
    // instead of coming from a cached copy.
    Glide.with(this).load(path)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .transform(new CircleTransform(this)).into(ivIcon);
  }

  @Override public void backToPersonalCenter() {
    finish();
  }

  @Override public void hideBoard() {
    KeyBoardUtils.closeInputMethod(this);
  }

  @Override public void destoryActivity() {
    finish();
  }
}
