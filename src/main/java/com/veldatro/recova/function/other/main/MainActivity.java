/*
 * Hosts three tab pages (first page, projection and personal) in one container and switches
 * between them from a bottom RadioGroup. onCreate binds views, builds the fragments, adds the
 * first page, wires listeners and then selects the tab named by the pageIndex extra. Checking a
 * button runs onCheckedChanged, which hides the current fragment and adds or shows the target.
 * Each button's own listener swaps its icon between green and gray. mCurrentFragment tracks the
 * visible tab, and new intents and activity results are forwarded to it.
 */
package com.veldatro.recova.function.other.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.mvplibrary.fragment.BaseFragment;
import com.example.mvplibrary.listener.DialogListener;
import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.firstpage.FirstPageFragment;
import com.veldatro.recova.function.personal.fragment.PersonalFragment;
import com.veldatro.recova.function.projection.projectlist.ProjectionFragment;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.ScreenUtils;

public class MainActivity extends MvpActivity<MainPresenter> implements MainView, RadioGroup.OnCheckedChangeListener, DialogListener {
    @Bind(R.id.rg_main_navation)
    RadioGroup rgGroup;
    @Bind(R.id.rb_main_mainpage)
    RadioButton rbMain;
    @Bind(R.id.rb_main_projection)
    RadioButton rbProjection;
    @Bind(R.id.rb_main_personal)
    RadioButton rbPersonal;

    private FirstPageFragment firstPageFragment;
    private ProjectionFragment projectionFragment;
    private PersonalFragment personalFragment;

    private BaseFragment mCurrentFragment;

    /**
     * Icons are indexed by tab position: 0 first page, 1 projection, 2 personal. This matches the
     * indexes given to IOnCheckChangeListener, and unCheckId uses the same order.
     */
    int[] checkId = {
            R.mipmap.ic_firstpage_green,
            R.mipmap.ic_project_green,
            R.mipmap.ic_personal_green
    };

    int[] unCheckId = {
            R.mipmap.ic_firstpage_gray,
            R.mipmap.ic_project_gray,
            R.mipmap.ic_personal_gray
    };

    public static void startMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * The index selects the tab at that position when onCreate or onNewIntent reads it; for
     * example 2 opens personal.
     */
    public static void startMainActivity(Context context, int pageIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters after binding: initView needs the fragments from initFragment, and the
        // first-tab check in initListener relies on mCurrentFragment already being set by
        // initView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null, false);
        ButterKnife.bind(this, view);
        addSuccessView(view);
        initFragment();
        initView();
        initListener();
        // A missing extra gives 0, whose button is already checked, so nothing changes.
        switchFragment(getIntent().getIntExtra("pageIndex", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The switch runs first because checking a button updates mCurrentFragment right away
        // through the group listener, so the intent reaches the newly selected tab.
        switchFragment(intent.getIntExtra("pageIndex", 0));
        mCurrentFragment.onNewIntent(intent);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this,this);
    }

    private void initFragment() {
        firstPageFragment = new FirstPageFragment();
        projectionFragment = new ProjectionFragment();
        personalFragment = new PersonalFragment();
        // Each tab asks this activity to show or hide its dialog through the DialogListener
        // methods.
        firstPageFragment.setDialogListener(this);
        projectionFragment.setDialogListener(this);
        personalFragment.setDialogListener(this);
    }

    /**
     * Only the first page is added here; the other tabs are added on their first visit. Tabs the
     * system restored on recreation are removed first, as new ones replace them.
     */
    private void initView() {
        mCurrentFragment = firstPageFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main_fragmetn_container) {
                transaction.remove(fragment);
            }
        }
        transaction.add(R.id.fl_main_fragmetn_container, mCurrentFragment).commit();
    }

    private void initListener() {
        rgGroup.setOnCheckedChangeListener(this);
        rbMain.setOnCheckedChangeListener(new IOnCheckChangeListener(0));
        rbPersonal.setOnCheckedChangeListener(new IOnCheckChangeListener(2));
        rbProjection.setOnCheckedChangeListener(new IOnCheckChangeListener(1));

        // Checking the first tab fires the group listener as a no-op switch, since firstPageFragment is
        // already current, and its own listener turns the icon green.
        rbMain.setChecked(true);
        // These two tabs start unchecked and their listeners have not fired yet, so their gray
        // icons are set directly.
        setButtonIcon(rbProjection, 1, false);
        setButtonIcon(rbPersonal, 2, false);
    }

    @Override
    public void showDialoglistener(String msg) {
        // The message is not passed on; the dialog is shown with null.
        showDialog(null);
    }

    @Override
    public void hideDialoglistener() {
        hideDialog();
    }


    private void setButtonIcon(TextView tv, int index, boolean isChecked) {
        Drawable d;
        if (isChecked) {
            d = getResources().getDrawable(checkId[index]);
        } else {
            d = getResources().getDrawable(unCheckId[index]);
        }

        // Bounds must be set because the compound drawable is drawn at its own bounds. The icon is
        // 25 dp square, converted by ScreenUtils.dip2px, and sits above the text.
        d.setBounds(0, 0, ScreenUtils.dip2px(getResources(), 25), ScreenUtils.dip2px(getResources(), 25));
        TextViewCompat.setCompoundDrawablesRelative(tv, null, d, null, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sends its event code before switching away from whatever tab is current; ids
        // not listed are ignored.
        switch (checkedId) {
            case R.id.rb_main_mainpage:
                EventUtil.sendEvent("010");
                switchFragment(mCurrentFragment, firstPageFragment);
                break;
            case R.id.rb_main_projection:
                EventUtil.sendEvent("011");
                switchFragment(mCurrentFragment, projectionFragment);
                break;
            case R.id.rb_main_personal:
                EventUtil.sendEvent("012");
                switchFragment(mCurrentFragment, personalFragment);
                break;
        }
    }

    public void switchFragment(BaseFragment from,BaseFragment to){
        // Re-selecting the current tab does nothing. Fragments are hidden rather than removed, so
        // each keeps its state, and a tab is added only on its first visit.
        // commitAllowingStateLoss avoids an exception after state was saved, but such a change may
        // not survive recreation.
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()){
                transaction.hide(from)
                        .add(R.id.fl_main_fragmetn_container, to)
                        .commitAllowingStateLoss();
            }else {
                transaction.hide(from)
                        .show(to)
                        .commitAllowingStateLoss();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible tab receives the result.
        mCurrentFragment.onActivityResult(requestCode,resultCode,data);
    }

    private void switchFragment(int pageIndex) {
        // Indexes outside 0 to childCount-1 are ignored, e.g. 3 with three buttons. Every child is
        // cast to RadioButton, so the group may hold only the tab buttons, in tab order.
        if (pageIndex >= 0 && pageIndex < rgGroup.getChildCount())
            ((RadioButton) rgGroup.getChildAt(pageIndex)).setChecked(true);
    }

    /**
     * Keeps one tab's index; it runs on both check and uncheck, so the new tab turns green and the
     * previous one gray.
     */
    class IOnCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        private int index;

        IOnCheckChangeListener(int index) {
            this.index = index;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setButtonIcon(buttonView, index, isChecked);
        }
    }

}
