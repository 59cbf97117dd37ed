/*
 * Shows four guide images full screen in a ViewPager, with one reusable ImageView per image.
 * findView wires up the pager, the buttons and a page listener, and then initImage creates the
 * views and sets the adapter. The open button shows only on the last page, and it and the skip
 * button both start SplashActivity the same way. The activity joins ActivityCollector in onCreate
 * and leaves it in onDestroy.
 */
package com.veldatro.recova.function.splash.guild;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.function.other.splash.SplashActivity;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class GuildPageActivity extends AutoLayoutActivity implements View.OnClickListener {

    private Button mBtnOpen;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuildPageActivity.class));
    }

    /**
     * Both the page order and the page count come from this array.
     */
    private int[] res = {
            R.mipmap.guild_1,
            R.mipmap.guild_2,
            R.mipmap.guild_3,
            R.mipmap.guild_4,
    };

    private ArrayList<ImageView> mPages;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guild_page);
        ActivityCollector.addActivity(this);

        // findView must run first, because initImage sets the adapter on mViewPager.
        findView();
        initImage();
    }

    private void initImage() {
        mPages = new ArrayList<>();
        for (int i = 0; i < res.length; i++) {
            mPages.add(new ImageView(this));
        }
        mViewPager.setAdapter(new pageAdapter());
    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBtnOpen = (Button) findViewById(R.id.btn_open);
        findViewById(R.id.btn_skip_guild).setOnClickListener(this);
        mBtnOpen.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With four images, the last index is 3.
                if (position == mPages.size() - 1) {
                    mBtnOpen.setVisibility(View.VISIBLE);
                } else {
                    // Before any swipe, the button's visibility comes from the layout, because
                    // this listener runs only when the page changes.
                    mBtnOpen.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //启动
        if (id == R.id.btn_open) {
            SplashActivity.start(v.getContext(),"guild",-1);
        }
        //跳过
        else if (id == R.id.btn_skip_guild) {
            // Skip does exactly what open does.
            SplashActivity.start(v.getContext(),"guild",-1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    class pageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are looked up by position in mPages, so mPages and res must stay the same
            // length.
            View view = mPages.get(position);
            ((ImageView) view).setImageResource(res[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = mPages.get(position);
            ((ImageView) view).setImageResource(0);
            container.removeView(view);
        }
    }
}
