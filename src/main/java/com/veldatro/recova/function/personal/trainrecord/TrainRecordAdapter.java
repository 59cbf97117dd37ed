/*
 * Binds training records into list rows showing date, course name and duration.
 */
package com.veldatro.recova.function.personal.trainrecord;

import android.content.Context;
import android.view.View;

import com.veldatro.recova.R;
import com.veldatro.recova.adapters.ArrayListAdapter;
import com.veldatro.recova.utils.TextViewUtils;

import java.util.List;

class TrainRecordAdapter extends ArrayListAdapter<TrainRecordResponse.DatasBean, TrainRecordHolder> {


    TrainRecordAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindViewHolder(int position, TrainRecordHolder viewHolder) {
        List<TrainRecordResponse.DatasBean> data = getData();
        // If no data has been set, the row is left as it is.
        if (data != null) {
            TrainRecordResponse.DatasBean bean = data.get(position);
            String date = bean.getCompletiontime();
            String courseName = bean.getCourseName();
            float timeLen = bean.getTimeLen();
            TextViewUtils.setTvText(viewHolder.tvDate, date);
            TextViewUtils.setTvText(viewHolder.tvName, courseName);
            // Duration is rounded up to whole minutes. timeLen 125 gives 2, plus 1 for the
            // remainder, so 3; 120 gives exactly 2; 0 gives 0.
            int minute = (int) (timeLen / 60);
            if (timeLen % 60 > 0) {
                minute += 1;
            }
            TextViewUtils.setTvText(viewHolder.tvTime, minute + getContext().getResources().getString(R.string.text_minute));
        }
    }

    @Override
    public TrainRecordHolder createViewHolder(View convertView) {
        return new TrainRecordHolder(convertView);
    }

}
