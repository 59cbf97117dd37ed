/*
 * Connects HurtTestActivity to its inflated layout through ButterKnife. bind looks up nine views
 * by id in source, casts each into the matching package-visible field of the target, and gives
 * four of them a click listener that forwards to target.click. unbind sets the same nine fields
 * back to null so the activity stops holding the views. bind has to run before any of those fields
 * is used, and HurtTestActivity.onCreate does this by calling ButterKnife.bind on the inflated
 * content before initView.
 */
package com.veldatro.recova.function.hurtinfo.hurttest;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldatro.recova.R;
import com.veldatro.recova.view.IDialogView;

import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class HurtTestActivity$$ViewBinder<T extends HurtTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field and method in that failure message. A layout missing any of these ids therefore
        // stops bind rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_hurttest_testname, "field 'tvTestName'");
        target.tvTestName = finder.castView(view, R.id.tv_hurttest_testname, "field 'tvTestName'");
        view = finder.findRequiredView(source, R.id.lv_hurttest, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv_hurttest, "field 'lv'");
        view = finder.findRequiredView(source, R.id.tv_hurttest_next_ste, "field 'tvNextStep' and method 'click'");
        target.tvNextStep = finder.castView(view, R.id.tv_hurttest_next_ste, "field 'tvNextStep'");
        // DebouncingOnClickListener filters rapid repeat taps before doClick runs. The next-step
        // text, test video, test image and triangle all route into the single click method, which
        // branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_hurt_test_test, "field 'videoTest' and method 'click'");
        target.videoTest = finder.castView(view, R.id.video_hurt_test_test, "field 'videoTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_hurt_test_guide, "field 'videoGuide'");
        target.videoGuide = finder.castView(view, R.id.video_hurt_test_guide, "field 'videoGuide'");
        view = finder.findRequiredView(source, R.id.iv_hurt_test_test, "field 'ivTest' and method 'click'");
        target.ivTest = finder.castView(view, R.id.iv_hurt_test_test, "field 'ivTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_hurttest_select_guide, "field 'tvSelGuide'");
        target.tvSelGuide = finder.castView(view, R.id.tv_hurttest_select_guide, "field 'tvSelGuide'");
        view = finder.findRequiredView(source, R.id.iv_hurt_test_traingle, "field 'ivTrangle' and method 'click'");
        target.ivTrangle = finder.castView(view, R.id.iv_hurt_test_traingle, "field 'ivTrangle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_hurt_test, "field 'loadDialog'");
        target.loadDialog = finder.castView(view, R.id.dialog_hurt_test, "field 'loadDialog'");
    }

    /**
     * Clears exactly the fields that bind filled; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvTestName = null;
        target.lv = null;
        target.tvNextStep = null;
        target.videoTest = null;
        target.videoGuide = null;
        target.ivTest = null;
        target.tvSelGuide = null;
        target.ivTrangle = null;
        target.loadDialog = null;
    }
}
