/*
 * Screen where the user picks one sport from a grid fetched from the server and saves it. onCreate
 * inflates the layout, binds the views and builds the adapter, then asks the presenter for the
 * list, which comes back through notifyData. The adapter reports selection changes so the next
 * button can change its background. Tapping the button sends the chosen id through the presenter,
 * and on success nextStep finishes the collected activities and opens the main screen.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.application.App;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.utils.EventUtil;

import java.util.List;

public class GuidePageTwoActivity extends MvpActivity<GuidePageTwoPresenter> implements GuidePageTwoView {

    @Bind(R.id.gv_guide_two)
    GridView gv;
    @Bind(R.id.btn_guide_two_next)
    Button btnNext;
    private GuidePageTwoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(this).inflate(R.layout.activity_guide_page_two, null);
        // Views must be bound before initView touches gv and btnNext.
        ButterKnife.bind(this, mainView);
        addSuccessView(mainView);
        initView();
        initData();
    }

    private void initView() {
        adapter = new GuidePageTwoAdapter(this, R.layout.item_guide_two);
        gv.setAdapter(adapter);
        // The listener is set here, before initData requests any data, because the adapter calls
        // it on every row bind without a null check.
        adapter.setListener(new GuidePageTwoAdapter.SelectChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void change(boolean change) {
                // change(true) means a row is selected, so the button gets the green selector;
                // otherwise it gets the plain gray shape.
                if (change) {
                    btnNext.setBackground(getResources().getDrawable(R.drawable.selector_btn_green_gray));
                } else {
                    btnNext.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg_gray_radius3));
                }
            }
        });
    }

    private void initData() {
        getPresenter().requestData();
    }

    @Override
    protected GuidePageTwoPresenter createPresenter() {
        return new GuidePageTwoPresenter(this, this);
    }

    @OnClick(R.id.btn_guide_two_next)
    public void onClick() {
        // -1 is the adapter's marker for no selection.
        if (adapter.getSelectPosition() != -1) {
            EventUtil.sendEvent("009");
            getPresenter().setFavouriteSport(adapter.getSelectId());
        } else {
            showMessage(App.getStr(R.string.text_please_select_asport));
        }
    }

    @Override
    public void notifyData(List<GuidePageTwoResponse.DatasBean> list) {
        adapter.setData(list);
    }

    @Override
    public void nextStep() {
        ActivityCollector.finishAll();
        startActivity(new Intent(this, MainActivity.class));
    }
}
