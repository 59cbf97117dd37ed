/*
 * RecyclerView adapter for the settings rows, with two row kinds chosen by each item's type: an
 * icon-and-text row and a logout button. getItemViewType reads the type from the item at a
 * position, and onCreateViewHolder inflates the matching layout. onBindViewHolder casts the holder
 * back using the same type, so the two agree. Both holders forward clicks to the single listener
 * set through setItemClickListener.
 */
package com.veldatro.recova.function.personal.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.listener.OnItemClickListener;

import java.util.List;

class SettingsItemAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and getItemViewType read this directly, so setData must run before the list
     * lays out. The adapter keeps the caller's list, not a copy.
     */
    private List<SettingsItemBean> mData;

    void setItemClickListener(OnItemClickListener<SettingsItemBean> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private OnItemClickListener<SettingsItemBean> mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // TYPE_LOGOUT gets the button layout; TYPE_NORMAL and any other value fall through to
            // the icon row.
            case SettingsItemBean.TYPE_LOGOUT:
                viewHolder = new LogoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_logout, parent, false));
                break;
            default:
                viewHolder = new NormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_fragment, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same view type as onCreateViewHolder, so the cast matches the holder created
        // there.
        switch (getItemViewType(position)) {
            case SettingsItemBean.TYPE_LOGOUT:
                ((LogoutHolder) holder).onBindViewHolder(mData.get(position), position);
                break;
            default:
                ((NormalHolder) holder).onBindViewHolder(mData.get(position), position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<SettingsItemBean> data) {
        mData = data;
    }

    private class NormalHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView text;

        NormalHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_personal_itemicon);
            text = (TextView) itemView.findViewById(R.id.tv_personal_itemtext);
        }

        public void onBindViewHolder(final SettingsItemBean bean, final int position) {

            // The listener is replaced on every bind, so a click reports the bean and the position
            // this holder currently shows, with the position taken at bind time. If no listener is
            // set, taps are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, bean, position);
                    }
                }
            });

            icon.setImageResource(bean.getIconResource());
            text.setText(bean.getText());
        }
    }

    private class LogoutHolder extends RecyclerView.ViewHolder {
        private final Button mBtnLogout;

        LogoutHolder(View view) {
            super(view);
            mBtnLogout = (Button) view.findViewById(R.id.logout);
        }

        /**
         * Binds only the text, with no icon. The button itself takes the click, not the whole row.
         */
        public void onBindViewHolder(final SettingsItemBean bean, final int position) {
            mBtnLogout.setText(bean.getText());
            mBtnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, bean, position);
                    }
                }
            });
        }
    }
}
