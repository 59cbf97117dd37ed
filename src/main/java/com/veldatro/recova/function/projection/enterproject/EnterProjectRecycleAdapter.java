/*
 * Shows one row per course action in a RecyclerView. Each row's text is the action name, and its
 * image is loaded by Glide from the action picture path appended to the server prefix. The holder
 * gets its two views through ButterKnife binding when it is created, and rows are created from a
 * single layout with no view types.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.List;

class EnterProjectRecycleAdapter extends RecyclerView.Adapter<EnterProjectRecycleAdapter.EnterProjectHolder>
{
    private Context                 context;
    /**
     * Held by reference and not copied, so the item count and rows reflect the caller's list as it
     * stands each time the RecyclerView asks.
     */
    private List<Course.CourseActGifs> data;

    EnterProjectRecycleAdapter(Context context, List<Course.CourseActGifs> data)
    {
        this.context = context;
        this.data = data;
    }

    @Override
    public EnterProjectHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with the parent for layout params but not attached, because the RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_enter_project_cyclelayout, parent, false);
        return new EnterProjectHolder(view);
    }


    @Override
    public void onBindViewHolder(EnterProjectHolder holder, int position)
    {
        // Null items and empty fields clear the row, so a recycled holder keeps nothing from an
        // earlier item.
        Course.CourseActGifs actGifs = data.get(position);
        if (actGifs != null)
        {
            String text = actGifs.getActname();
            String url = actGifs.getActpic();
            if (!TextUtils.isEmpty(text))
                TextViewUtils.setTvText(holder.tvText, text);
            else
                holder.tvText.setText("");
            if (!TextUtils.isEmpty(url))
            {
                // Picture paths are relative, so SERVER_PIC turns them into full URLs.
                Glide.with(context).load(AppConfig.SERVER_PIC + url).into(holder.ivIcon);
            }
            else
                Glide.clear(holder.ivIcon);
        }
        else
        {
            holder.tvText.setText("");
            Glide.clear(holder.ivIcon);
        }
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }


    class EnterProjectHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.iv_enterproject_item_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_enterproject_item_text)
        TextView  tvText;
        EnterProjectHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
