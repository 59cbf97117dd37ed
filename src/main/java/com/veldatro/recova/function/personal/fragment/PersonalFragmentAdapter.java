/*
 * Fills each menu row of the personal page from a PersonalItemBean. bindViewHolder takes the bean
 * at the row's position and sets its icon resource and text on the holder that createViewHolder
 * built around the row view.
 */
package com.veldatro.recova.function.personal.fragment;

import android.content.Context;
import android.view.View;

import com.veldatro.recova.adapters.ArrayListAdapter;

import java.util.List;

/**
 * 个人界面适配器
 */
class PersonalFragmentAdapter extends ArrayListAdapter<PersonalItemBean, PersonalFragmentHolder> {

    PersonalFragmentAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindViewHolder(int position, PersonalFragmentHolder viewHolder) {
        List<PersonalItemBean> data = getData();
        PersonalItemBean bean = data.get(position);
        String text = bean.getText();
        int id = bean.getResId();
        viewHolder.ivIcon.setImageResource(id);
        viewHolder.tvText.setText(text);
    }

    @Override
    public PersonalFragmentHolder createViewHolder(View convertView) {
        return new PersonalFragmentHolder(convertView);
    }
}
