/*
 * Home-page card that shows the common-injury title above a horizontal list of injury tiles. The
 * constructor builds the list once, with a divider, a horizontal layout and one private adapter.
 * Each bind passes the HomeBean's title, plus its injury list when that list has items, into that
 * adapter. Tapping a tile sends an event and opens InjuryDetailActivity with the tile's content
 * URL, which the adapter stored as the tile's view tag during binding.
 */
package com.veldatro.recova.function.firstpage.holder;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.function.firstpage.injury.InjuryDetailActivity;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.GlideUtil;
import com.veldatro.recova.utils.RecyclerViewDivider;
import com.veldatro.recova.utils.ScreenUtils;

import java.util.List;

public class CommonDamageHolder extends RecyclerView.ViewHolder {

    private final CommonInjuriesAdapter mInjuriesAdapter;
    private final TextView mTitle;

    public CommonDamageHolder(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.comm_juries_title);
        RecyclerView list = (RecyclerView) itemView.findViewById(R.id.list);

        list.addItemDecoration(new RecyclerViewDivider(1, Color.WHITE, ScreenUtils.dip2px(15.0F), 0, 0));
        // Horizontal and not reversed, so tiles run left to right and scroll sideways inside the
        // vertical home list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        mInjuriesAdapter = new CommonInjuriesAdapter();
        list.setAdapter(mInjuriesAdapter);
    }

    /**
     * position is not read; the whole card comes from homeBean. A null or empty injury list leaves
     * the adapter's previous rows in place, so a recycled card keeps its old tiles, while the
     * title is still updated.
     */
    public void onBindViewHolder(HomeBean homeBean, int position) {
        if (homeBean != null) {
            mTitle.setText(homeBean.getCommonInjuriesTitle());
            if (homeBean.getCommonInjuries() != null && !homeBean.getCommonInjuries().isEmpty()) {
                mInjuriesAdapter.setData(homeBean.getCommonInjuries());
            }
        }
    }


    /**
     * The adapter is itself the click listener and is registered once per created tile. The URL is
     * read from the tag at click time, so a reused tile opens whatever item it was last bound to.
     */
    private class CommonInjuriesAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private List<HomeBean.CommonInjuries> mData;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyHolder myHolder = new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.commonin_jurie_item, parent, false));
            myHolder.itemView.setOnClickListener(this);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // mData cannot be null here, because getItemCount reports 0 when it is null and so no
            // row gets bound. A null entry skips binding and keeps the reused tile's old text,
            // image and tag.
            HomeBean.CommonInjuries commonInjuries = mData.get(position);
            if (commonInjuries != null) {
                ((MyHolder) holder).desc.setText(commonInjuries.getName());
                GlideUtil.load(commonInjuries.getPic(), ((MyHolder) holder).icon);
                holder.itemView.setTag(commonInjuries.getContentUrl());
            }
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * Keeps the caller's list reference rather than a copy and redraws every tile.
         */
        public void setData(List<HomeBean.CommonInjuries> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            EventUtil.sendEvent("031");
            // The tag is the contentUrl set in onBindViewHolder, cast to String; for a tile never
            // bound to an item it is whatever tag the view already had.
            InjuryDetailActivity.start(v.getContext(), (String) v.getTag());
        }
    }


    private class MyHolder extends RecyclerView.ViewHolder {

        final TextView desc;
        final ImageView icon;

        MyHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.comm_jurie_item_icon);
            desc = itemView.findViewById(R.id.comm_jurie_item_desc);
        }
    }
}
