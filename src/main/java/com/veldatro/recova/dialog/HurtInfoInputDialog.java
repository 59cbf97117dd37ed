/*
 * Shows a full-screen dialog with an optional picture from the server, a text block and an
 * optional list of text lines, closed by its close button. The constructors only store their
 * arguments. Views are found and filled in onCreate, so nothing shown is set up before the dialog
 * is created. A resId of -1 makes onCreate set the layout but skip all view setup.
 */
package com.veldatro.recova.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.utils.ScreenUtils;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HurtInfoInputDialog extends CommonDialog {
    private Context context;
    private TextView tvTitle, tvContent;
    private ListView lv;
    private HurtInfoInputAdapter adapter;
    private List<String> data;
    private String pic;
    private int resId;
    private String content;
    private ImageView ivPic;

    public HurtInfoInputDialog(Context context, int resId, List<String> data, String pic, String content) {
        super(context);
        init(context, resId, data, pic, content);
    }

    public HurtInfoInputDialog(Context context, int theme, int resId, List<String> data, String pic, String content) {
        super(context, theme);
        init(context, resId, data, pic, content);
    }

    public HurtInfoInputDialog(Context context, String title, int theme, int resId, List<String> data, String pic, String content) {
        super(context, title, theme);
        init(context, resId, data, pic, content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_infoinput_layout_haspic);
        init(this.data);
    }

    private void init(List<String> data) {
        // With -1 the views stay unbound, the close button gets no listener and the window keeps
        // its default size.
        if (resId == -1) return;
        View closeView = findViewById(R.id.close_button);

        tvTitle = (TextView) findViewById(R.id.tv_infodialog_title);
        lv = (ListView) findViewById(R.id.lv_infodialog_content);
        ivPic = (ImageView) findViewById(R.id.iv_infodialog_pic);
        tvContent = (TextView) findViewById(R.id.tv_infodialog_content);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs after ivPic is found, because setContent uses it directly.
        setContent(pic);
        TextViewUtils.setTvText(tvContent, content);
        // The list shows the passed lines; the layout keeps it hidden when there are none.
        if (data != null && !data.isEmpty()) {
            adapter = new HurtInfoInputAdapter(context, data);
            lv.setAdapter(adapter);
            lv.setVisibility(View.VISIBLE);
        }

        // Sizes the window to the full screen width and height reported by ScreenUtils. This must
        // come after setContentView has given the window its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ScreenUtils.getScreenHeight(context);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Called by every constructor. It only stores values; the views are not yet created at this
     * point.
     */
    private void init(Context context, int resId, List<String> data, String pic, String content) {
        this.context = context;
        this.resId = resId;
        this.data = data;
        this.pic = pic;
        this.content = content;
    }

    /**
     * Needs ivPic, so it only works after onCreate has run. A null or empty url hides the picture.
     * Otherwise a relative path such as "img/a.png" is loaded from AppConfig.SERVER_URL followed
     * by "img/a.png".
     */
    public void setContent(String url) {
        if(TextUtils.isEmpty(url)) {
            ivPic.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(AppConfig.SERVER_URL + url).into(ivPic);
        }
    }

    /**
     * Lists the text lines, one plain TextView per entry, with the position as its id.
     */
    static class HurtInfoInputAdapter extends BaseAdapter {
        private Context context;
        private List<String> data = new ArrayList<String>();

        public HurtInfoInputAdapter(Context context, List<String> data) {
            this.context = context;
            this.data = data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new 15 sp TextView on every call instead of reusing convertView, so each
            // row is always fresh.
            TextView tv = new TextView(this.context);
            tv.setTextSize(15);
            TextViewUtils.setTvText(tv, data.get(position));
            return tv;
        }
    }
}
