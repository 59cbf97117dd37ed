/*
 * Holds the date, name and duration TextViews of one training-record row, bound by ButterKnife
 * when the holder is created from the row view.
 */
package com.veldatro.recova.function.personal.trainrecord;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldatro.recova.R;
import com.veldatro.recova.adapters.ArrayListAdapter;

class TrainRecordHolder extends ArrayListAdapter.Holder {

    @Bind(R.id.tv_train_record_date_item)
    TextView tvDate;
    @Bind(R.id.tv_train_record_trainname_item)
    TextView tvName;
    @Bind(R.id.tv_train_record_time_item)
    TextView tvTime;


    TrainRecordHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
