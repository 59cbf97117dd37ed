/*
 * Screen shown when there is no recovery plan, displaying one fixed sentence. The part after the
 * comma is drawn in a set colour and is clickable; tapping it opens GuidePageOneActivity. The
 * presenter has no model and does no work.
 */
package com.veldatro.recova.function.firstpage.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.utils.TextViewUtils;

public class NoRecoveryPlanActivity extends MvpActivity<NoPlanContract.Presenter> implements NoPlanContract.View {

    public static void start(Context context) {
        Intent it = new Intent(context, NoRecoveryPlanActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSuccessView(R.layout.activity_no_recovery_plan);
        findView();
    }

    private void findView() {
        TextView desc = (TextView) findViewById(R.id.desc);
        String text = "暂无康复方案，立即进行损伤检测";
        // The span starts one character after the full-width comma "，", so indexOf must search for
        // that exact character. With 15 characters and the comma at index 6, the clickable range
        // is 7 to 15. If the comma were missing, indexOf gives -1 and the range starts at 0,
        // covering the whole sentence.
        TextViewUtils.setTextColorAndClick(desc, text, getResources().getColor(R.color.color262626),text.indexOf("，")+1,text.length(),new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // v.getContext() is the context of the tapped TextView, used here to start the
                // next activity.
                GuidePageOneActivity.start(v.getContext());
            }
        });
    }

    @Override
    protected NoPlanContract.Presenter createPresenter() {
        return new NoRecoveryPlanPresenter(this,this);
    }
}
