/*
 * Builds the home page's single RecyclerView list from one HomeBean, choosing each row's type only
 * from its position and from counts derived from that bean. setData stores the bean, stamps
 * today's date and selects the plan whose date matches it. setSelectedWeekIndex changes the
 * selected day afterwards. getItemCount, getItemViewType and onBindViewHolder each recompute the
 * same counts on every call: training rows, the empty row, the overdue row and the course list.
 * onBindViewHolder subtracts those counts to turn a list position into an index within a sub-list,
 * so all three methods must change together whenever the layout changes.
 */
package com.veldatro.recova.function.firstpage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.function.firstpage.holder.CommonDamageHolder;
import com.veldatro.recova.function.firstpage.holder.CoursesHolder;
import com.veldatro.recova.function.firstpage.holder.CoursesTagHolder;
import com.veldatro.recova.function.firstpage.holder.NoCourseHolder;
import com.veldatro.recova.function.firstpage.holder.OverdueHolder;
import com.veldatro.recova.function.firstpage.holder.RecordHolder;
import com.veldatro.recova.function.firstpage.holder.WeekHolder;
import com.veldatro.recova.function.firstpage.holder.WeekInfoHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Row layout, top to bottom. Default style: record, week strip, the selected day's rows (or the
 * overdue row), the "my courses" tag, then this week's courses. Acute style (indexStyle 1):
 * record, common damage, tag, then the recommended intensify courses.
 */
public class FirstPageAdapter extends RecyclerView.Adapter{
    private static final String TAG = "FirstPageAdapter" ;
    /**
     * View type ids. The acute-style types 8 and 9 reuse the tag and course holders of types 3 and
     * 2.
     */
    private static final int TYPE_RECORD = 0;
    private static final int TYPE_WEEK = 1;
    private static final int TYPE_COURSES = 2;
    private static final int TYPE_COURSES_TAG = 3;
    private static final int TYPE_DAY_INFO = 4;
    private static final int TYPE_EMPTY = 5;
    private static final int TYPE_OVERDUE = 6;
    private static final int TYPE_COMMON_DAMAGE = 7;
    private static final int TYPE_RECOMMEND_INTENSIFY_TAG = 8;
    private static final int TYPE_RECOMMEND_INTENSIFY_COURSES = 9;

    //首页请求的数据
    private HomeBean mHomeBean;
    /**
     * Today's date as yyyy-MM-dd. It is compared with each plan's date string to find the current
     * day.
     */
    private String mToday;
    /**
     * Index into the bean's this-week plan list; that plan's recommended courses fill the day
     * rows. The counting helpers treat an index at or past the end of the list as having no day
     * rows.
     */
    private int mSelectedWeekIndex = 0;
    
    //初始化数据 
    public void setData(@NonNull HomeBean homeBean){
        mHomeBean = homeBean;
        // mToday must be set before getCurrentIndex runs, because the lookup compares against it.
        // The selected index and the current index both start at the matching day.
        mToday = getCurrentDate();
        mSelectedWeekIndex = mCurrentWeekIndex = getCurrentIndex();
        notifyDataSetChanged();
    }

    private String getCurrentDate() {
        Date dateNow = new Date();
        // A fixed locale keeps the formatted date independent of the device's locale settings.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sf.format(dateNow);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        View view;

        // Maps every type that getItemViewType can return to a layout and a holder. A type not
        // listed here would leave holder null.
        switch (viewType) {
            case TYPE_RECORD:
                view = inflater.inflate(R.layout.item_home_training_record, parent, false);
                holder = new RecordHolder(view);
                break;

            case TYPE_OVERDUE:
                view = inflater.inflate(R.layout.item_home_overdue_view, parent, false);
                holder = new OverdueHolder(view);
                break;

            case TYPE_COURSES:
            case TYPE_RECOMMEND_INTENSIFY_COURSES: //推荐加练的课程
                view = inflater.inflate(R.layout.item_home_training_courses, parent, false);
                holder = new CoursesHolder(view);
                break;

            case TYPE_COURSES_TAG:
            case TYPE_RECOMMEND_INTENSIFY_TAG: //标签 -> 推荐加强
                view = inflater.inflate(R.layout.item_home_training_courses_tag, parent, false);
                holder = new CoursesTagHolder(view);
                break;

            case TYPE_DAY_INFO:
                view = inflater.inflate(R.layout.item_home_training_day_info, parent, false);
                holder = new WeekInfoHolder(view);
                break;
            case TYPE_WEEK:
                view = inflater.inflate(R.layout.item_home_training_week, parent, false);
                // WeekHolder also receives the adapter itself, unlike the other holders.
                holder = new WeekHolder(view,this);
                break;
            case TYPE_EMPTY:
                view = inflater.inflate(R.layout.item_home_no_course, parent, false);
                holder = new NoCourseHolder(view);
                break;
            case TYPE_COMMON_DAMAGE: //急性病
                view = inflater.inflate(R.layout.item_home_common_damage, parent, false);
                holder = new CommonDamageHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so it reflects the counts current at bind
        // time.
        int viewType = this.getItemViewType(position);
        int coursesPosition;
        switch (viewType) {
            case TYPE_RECORD:
                Logger.t(TAG, 0).i("TYPE_RECORD");
                RecordHolder recordHolder = (RecordHolder) holder;
                recordHolder.onBindViewHolder(mHomeBean,position);
                break;
            case TYPE_OVERDUE:
                // The overdue holder is created but gets no data from the adapter.
                break;
            case TYPE_WEEK:
                Logger.t(TAG, 0).i("TYPE_WEEK");
                WeekHolder weekHolder = (WeekHolder) holder;
                weekHolder.onBindViewHolder(mHomeBean,mSelectedWeekIndex);
                break;
            case TYPE_COURSES:
                Logger.t(TAG, 0).i("TYPE_COURSES");
                // Example: with 2 training rows, positions 0–1 are fixed, 2–3 are day info and 4
                // is the tag, so position 5 becomes course index 0. A "no course" or overdue row
                // counts too.
                coursesPosition = position - (getCurrentTrainingInfoSize() + getEmptyViewCount() + getInvalid() + 3);
                CoursesHolder coursesHolder = (CoursesHolder) holder;
                // A null bean passes a null list along with the computed offset.
                coursesHolder.onBindViewHolder(mHomeBean != null ? mHomeBean.getThisWeekCourses() : null,coursesPosition);
                break;
            case TYPE_COURSES_TAG:
                //我的课程
                Logger.t(TAG, 0).i("TYPE_COURSES_TAG");
                CoursesTagHolder tagHolder = (CoursesTagHolder) holder;
                // The tag holder only gets a fixed title string and its position.
                tagHolder.onBindViewHolder(App.getStr(R.string.first_page_this_week_course_details),position);
                break;
            case TYPE_RECOMMEND_INTENSIFY_COURSES: //推荐加强课程
                Logger.t(TAG, 0).i("TYPE_RECOMMEND_INTENSIFY_COURSES");
                // In acute style there are no day rows: the tag sits at 2, so position 3 becomes
                // intensify course index 0.
                coursesPosition = position - 3;
                CoursesHolder intensifyCourseHolder = (CoursesHolder) holder;
                intensifyCourseHolder.onBindStrengthenViewHolder(mHomeBean != null ? mHomeBean.getRecommendStrengthenCourses() : null,coursesPosition);
                break;
            case TYPE_RECOMMEND_INTENSIFY_TAG:
                Logger.t(TAG, 0).i("TYPE_COURSES_TAG");
                CoursesTagHolder intensifyTagHolder = (CoursesTagHolder) holder;
                intensifyTagHolder.onBindViewHolder(App.getStr(R.string.first_page_type_recommend_intensify_tag),position);
                break;
            case TYPE_DAY_INFO:
                Logger.t(TAG, 0).i("TYPE_DAY_INFO");
                WeekInfoHolder weekInfoHolder = (WeekInfoHolder) holder;
                // position - 2 is the index within the selected day's recommended courses, because
                // day rows start right after the record and week rows. For example, position 3
                // binds course 1.
                weekInfoHolder.onBindViewHolder(mHomeBean,mSelectedWeekIndex,position - 2);
                break;
            case TYPE_COMMON_DAMAGE: //急性病
                Logger.t(TAG, 0).i("TYPE_COMMON_DAMAGE");
                CommonDamageHolder commonDamageHolder = (CommonDamageHolder) holder;
                commonDamageHolder.onBindViewHolder(mHomeBean,position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // Any non-zero indexStyle takes the acute branch, but only style 1 adds rows, so any other
        // non-zero style yields an empty list. getItemViewType uses the same != 0 test.
        if (mHomeBean != null && mHomeBean.getIndexStyle()  != 0) {
            if (mHomeBean.getIndexStyle()  == 1) {
                //全急性样式
                itemCount +=3+ getRecommendStrengthenCoursesSize() ;
            }
        }else {
            // 默认展示样式
            int empty = getEmptyViewCount();
            // Example: 2 training rows, no empty or overdue row and 4 weekly courses give 3 + 4 +
            // 0 + 0 + 2 = 9 rows: record, week, two day rows, tag and four courses. With a null
            // bean every count is zero, and the list still shows record, week and tag.
            int currentInfoCount = getCurrentTrainingInfoSize();
            itemCount += 3 + getMyCoursesCount() + empty + getInvalid() + currentInfoCount;
        }

        return itemCount;
    }

    private int getInvalid() {
        // Status -2 marks the overdue case. Exactly one overdue row takes the place of the day
        // rows, and both day-count helpers return 0 for this status.
        return mHomeBean != null && mHomeBean.getStatus() == -2 ? 1 : 0;
    }

    /**
     * Counts the recommended intensify courses. It is 0 for a null bean or for a null or empty
     * list.
     */
    private int getRecommendStrengthenCoursesSize() {
        int strengthenCoursesSize = 0 ;
        if (mHomeBean != null){
            List<HomeBean.RecommendStrengthenCourses> coursesList = mHomeBean.getRecommendStrengthenCourses();
            if (coursesList != null && !coursesList.isEmpty()) {
                strengthenCoursesSize = coursesList.size();
            }
        }
        return strengthenCoursesSize;
    }

    /*获取当前训练信息数据*/
    private int getCurrentTrainingInfoSize() {
        // Number of day rows, equal to the size of the selected plan's recommended course list. It
        // is zero when the bean is null, status is -2, the plan list is null or empty, the index
        // is past its end, or the plan or its course list is null.
        int trainSize = 0;
        if (mHomeBean != null) {
            if (mHomeBean.getStatus() == -2)
                return 0;
            List<HomeBean.WeekPlans> weekList = mHomeBean.getThisWeekPlans();
            if (weekList != null && !weekList.isEmpty()) {
                if (mSelectedWeekIndex < weekList.size()) {
                    if ((weekList.get(mSelectedWeekIndex) != null)) {
                        if (weekList.get(mSelectedWeekIndex).getRecommendCourses() != null) {
                            trainSize = weekList.get(mSelectedWeekIndex).getRecommendCourses().size();
                            Logger.t(TAG, 0).i("getCurrentTrainingInfoSize %d , mSelectedWeekIndex %d", trainSize,mSelectedWeekIndex);
                        }
                    }
                }
            }
        }
        return trainSize;
    }

    /*获取我的课程数量*/
    private int getMyCoursesCount() {
        int myCoursesCount = 0;
        if (mHomeBean != null) {
            myCoursesCount = mHomeBean.getThisWeekCourses() != null ? mHomeBean.getThisWeekCourses().size() : 0;
        }

        Logger.t(TAG, 0).i("getMyCoursesCount %d", myCoursesCount);
        return myCoursesCount;
    }

    /**
     * Returns 1 only when the selected plan exists but its recommended course list is null or
     * empty, so a day with nothing scheduled still shows one "no course" row. A missing plan list
     * or an out-of-range index gives 0 and no row at all.
     */
    private int getEmptyViewCount() {
        int empty = 0;
        if (mHomeBean != null) {
            if (mHomeBean.getStatus() == -2)
                return 0;
            List<HomeBean.WeekPlans> weekList = mHomeBean.getThisWeekPlans();
            if (weekList != null && !weekList.isEmpty() && mSelectedWeekIndex < weekList.size() && weekList.get(mSelectedWeekIndex) != null) {
                HomeBean.WeekPlans weekPlans = weekList.get(mSelectedWeekIndex);
                if (weekPlans != null) {
                    List<HomeBean.RecommendCourses> list = weekPlans.getRecommendCourses();
                    if (list == null || list.isEmpty()) {
                        empty = 1;
                    }
                }
            }
        }
        return empty;
    }

    @Override
    public int getItemViewType(int position) {
        int result ;
        if (mHomeBean != null && mHomeBean.getIndexStyle()  != 0) {
            //全急性样式

            if (position == 0) {
                result = TYPE_RECORD;
            } else if (position == 1) {
                result = TYPE_COMMON_DAMAGE;
            } else if (position == 2) {
                result = TYPE_RECOMMEND_INTENSIFY_TAG;
            } else  {
                result = TYPE_RECOMMEND_INTENSIFY_COURSES;
            }

        }else {
            // Default style: the tag sits right after the day, empty and overdue rows. For
            // example, 2 day rows put the tag at 4, and an empty day puts it at 3.
            int trainInfoSize = getCurrentTrainingInfoSize();
            int empty = getEmptyViewCount();

            if (position == 0) {
                result = TYPE_RECORD;
            } else if (position == 1) {
                result = TYPE_WEEK;
            } else if (position == 2 + trainInfoSize + empty + getInvalid()) {
                result = TYPE_COURSES_TAG;
            } else if ((position >= 2) && (position <= 2 + trainInfoSize + empty + getInvalid())) {

                // Only one of the overdue, empty and day rows can occur. Status -2 zeroes the
                // other two counts, and empty is 1 only when the day has no courses.
                int invalid = getInvalid();
                if (invalid == 1) {
                    result = TYPE_OVERDUE;
                } else if (trainInfoSize == 0 && empty == 1) {
                    result = TYPE_EMPTY;
                } else {
                    result = TYPE_DAY_INFO;
                }
            } else {
                // Anything past the tag is a weekly course.
                result = TYPE_COURSES;
            }
        }
        return result;
    }

    public int getSelectedWeekIndex() {
        return mSelectedWeekIndex;
    }

    /**
     * Changing the day changes the row counts, so the whole list is refreshed rather than single
     * rows.
     */
    public void setSelectedWeekIndex(int index) {
        mSelectedWeekIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Index of the plan matching today. It is set on each setData call and is not changed by day
     * selection.
     */
    private int mCurrentWeekIndex;
    public int getCurrentWeekIndex() {
        return mCurrentWeekIndex;
    }

    /**
     * Returns the last plan whose date string equals mToday, or 0 when none matches or there are
     * no plans. For example, if today's date is on the third plan, it returns 2.
     */
    private int getCurrentIndex() {
        int currentIndex = 0 ;
        if (mHomeBean == null || mHomeBean.getThisWeekPlans() == null || mHomeBean.getThisWeekPlans().isEmpty()) {
            return currentIndex;
        }
        List<HomeBean.WeekPlans> weekPlans = mHomeBean.getThisWeekPlans();
        for (int i = 0; i < weekPlans.size(); i++) {
            if (TextUtils.equals(mToday,weekPlans.get(i).getDateStr())){
                currentIndex = i;
            }
        }
        return currentIndex;
    }
}
