/*
 * Title bar view that inflates include_common_title into itself and exposes a left back area, a
 * left icon, a centre title, a centre text or image logo, and right text or icon buttons. When an
 * AttributeSet is given, myTitle attributes set sizes, texts, icons and one shared text colour at
 * construction; each public setter makes its part visible as it fills it. Both right-side buttons
 * forward clicks to listeners read at click time, and the left area finishes the hosting Activity.
 */
package com.veldatro.recova.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class CommonTitle extends AutoRelativeLayout {

    /**
     * logo图片资源id
     */
    private int iv_center_logo_res;

    private String textLeft;

    /**
     * tvTitle
     */
    private float titleSize;

    /**
     * ivMent
     */
    private int meunRightRes;

    /**
     * ivTitle
     */
    private int titleLeftRes;
    /**
     * Called for taps on the right icon; set together with tvMenuListener by
     * setRightClickListener.
     */
    private IOnClickListerer ivMenuListener;

    private TextView tvLogo;
    // 右侧文字按钮
    private TextView tvMenu;
    // 右侧图片按钮
    private ImageView ivMent;
    // 标题
    private TextView tvTitle;
    //中间logo图片
    private ImageView ivCenterLogo;
    // 左侧图片
    private ImageView ivTitle;
    // 左侧点击布局
    private LinearLayout llTitle;
    //上下文
    private Context context;
    //右侧文字点击事件
    private IOnClickListerer tvMenuListener;
    private String textRight;
    private String textLogo;
    private int textColor;
    private View view;
    private float tvLogoSize;

    public CommonTitle(Context context) {
        super(context);
        init(context, null);
    }


    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(final Context context, AttributeSet attrs) {
        this.context = context;
        // Passing this as root attaches the layout's views as children of this view, so the
        // findViewById calls below search them.
        view = View.inflate(context, R.layout.include_common_title, this);
        ivCenterLogo = (ImageView) view.findViewById(R.id.iv_common_image_logo);
        tvLogo = (TextView) view.findViewById(R.id.tv_common_text_logo);
        tvTitle = (TextView) view.findViewById(R.id.tv_comnmon_title);
        tvMenu = (TextView) view.findViewById(R.id.tv_common_menu);
        ivTitle = (ImageView) view.findViewById(R.id.iv_common_title);
        ivMent = (ImageView) view.findViewById(R.id.iv_common_menu);
        llTitle = (LinearLayout) view.findViewById(R.id.ll_common_title);
        //返回事件
        llTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        // A bar created in code without an AttributeSet keeps the layout's own texts, icons and
        // visibility.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.myTitle);
            initAttrs(typedArray);
            typedArray.recycle();
        }
    }

    /***
     * 获取xml属性
     * @param typedArray
     */
    private void initAttrs(TypedArray typedArray) {
        // 1.获取类型定义的文本内容
        textRight = typedArray
                .getString(3);
        textLogo = typedArray.getString(4);
        // Attributes are read by position in the myTitle styleable: 1 title size as an integer, 2
        // centre logo image, 3 right text, 4 logo text, 5 logo size, 6 colour, 7 left icon, 8
        // right icon; -1 or 0 marks an absent value.
        titleSize = typedArray.getInteger(1, -1);
        iv_center_logo_res = typedArray.getResourceId(2, -1);
        tvLogoSize = typedArray.getDimension(5, -1);

        final float scale = getResources().getDisplayMetrics().density;
        //设置文字大小
        if (titleSize != -1) {
            // The raw value is divided by screen density before setTextSize, which takes sp; 48 on
            // a density-3 screen gives 16.
            tvTitle.setTextSize(titleSize / scale);
        }
        if (tvLogoSize != -1) {
            tvLogo.setTextSize(tvLogoSize / scale);
        }
        // An image logo replaces the text logo, but a logo text attribute applied below makes
        // tvLogo visible again next to it.
        if (iv_center_logo_res != -1) {
            ivCenterLogo.setImageResource(iv_center_logo_res);
            ivCenterLogo.setVisibility(VISIBLE);
            tvLogo.setVisibility(GONE);
        }

        titleLeftRes = typedArray.getResourceId(7,
                0);
        meunRightRes = typedArray.getResourceId(8,
                0);


        //设置文字
        if (textRight != null) {
            // Also installs the right text click handler that forwards to tvMenuListener.
            setTvMenuText(textRight);
        }
        if (textLogo != null) {
            setTvLogoText(textLogo);
        }
        //设置右侧图标
        if (meunRightRes != 0) {
            setIvMentResource(meunRightRes);
        }
        //设置左侧图标
        if (titleLeftRes != 0) {
            setIvTitleResource(titleLeftRes);
        }
        //设置字体颜色
        textColor = typedArray.getColor(6, -1);
        if (textColor != -1) {
            tvLogo.setTextColor(textColor);
            tvMenu.setTextColor(textColor);
            tvTitle.setTextColor(textColor);
        }
    }


    /**
     * 获取右侧图片按钮
     */
    public ImageView getIvMent() {
        return ivMent;
    }


    /**
     * 获取左侧图片按钮
     */
    public ImageView getIvTitle() {
        return ivTitle;
    }


    /**
     * 获取左侧点击父布局
     *
     * @return
     */
    public View getIvTitleClickView() {
        return llTitle;
    }

    /**
     * 获取logo控件
     */
    public TextView getTvLogo() {
        return tvLogo;
    }

    /**
     * 获取右侧文字控件
     */
    public TextView getTvMenu() {
        return tvMenu;
    }

    /**
     * 获取中间控件
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * @param text Title文本
     * @param size Title文本大小
     */
    public TextView setTvLogoText(String text, int size) {
        // size is passed straight to setTextSize, so it is taken in sp.
        tvLogo.setVisibility(View.VISIBLE);
        tvLogo.setText(text);
        tvLogo.setTextSize(size);
        return tvLogo;
    }

    /**
     * @param text logo文本
     */
    public TextView setTvLogoText(String text) {
        tvLogo.setVisibility(View.VISIBLE);
        // A null text only makes the view visible and keeps its current text.
        if (text != null) {
            tvLogo.setText(text);
        }
        return tvLogo;
    }

    /**
     * lines goes to setEms, fixing the width to that many ems; longer text is cut to one line
     * ending in an ellipsis.
     */
    public TextView setTvLogoStyle(int lines) {
        tvLogo.setEllipsize(TextUtils.TruncateAt.END);
        tvLogo.setEms(lines);
        tvLogo.setSingleLine();
        return tvLogo;
    }

    /**
     * @param text Title文本
     */
    public TextView setTvTitleText(String text) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(text);
        return tvTitle;
    }

    /**
     * @param text 文本
     */
    public TextView setTvMenuText(String text) {
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText(text);
        //添加监听
        tvMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvMenuListener != null) {
                    tvMenuListener.iOnClick(v);
                }
            }
        });
        return tvMenu;
    }

    public ImageView setIvTitleResource(int resId) {
        ivTitle.setVisibility(View.VISIBLE);
        ivTitle.setImageResource(resId);
        return ivTitle;
    }

    public ImageView setIvMentResource(int resId) {
        ivMent.setVisibility(View.VISIBLE);
        ivMent.setImageResource(resId);
        //右侧点击事件
        ivMent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivMenuListener != null) {
                    ivMenuListener.iOnClick(v);
                }
            }
        });
        return ivMent;
    }

    /**
     * One listener serves both the right text and the right icon; the View passed to iOnClick
     * tells which was tapped.
     */
    public void setRightClickListener(IOnClickListerer onClickListerer) {
        this.ivMenuListener = onClickListerer;
        this.tvMenuListener = onClickListerer;
    }

    public interface IOnClickListerer {
        void iOnClick(View v);
    }

}
