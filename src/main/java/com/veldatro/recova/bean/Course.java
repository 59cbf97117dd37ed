/*
 * Holds one course from a server response and passes it between Android components as a Parcel. A
 * Course carries a list of CourseActGifs actions, and each action carries its own list of
 * InsertAudio clips. At every level, writeToParcel and the protected Parcel constructor handle the
 * same fields in the same fixed order. Nested lists are written with writeTypedList and rebuilt
 * with createTypedArrayList through the nested class's CREATOR. A field added to any of these
 * classes must go at the same position in both the write and the read sequence, or every later
 * field reads shifted data.
 */
package com.veldatro.recova.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

import java.util.List;

@Keep
public class Course extends BaseResponse implements Parcelable {

    private int courseid;
    /**
     * In Course, toppic is a String, while the field of the same name in CourseActGifs is a float,
     * so the two are parceled differently and are not interchangeable.
     */
    private String toppic;
    private String coursename;
    private float timelen;
    private String pic;
    private String videourl;
    private int traintype;
    private String des;
    private String attentions;
    private int coursetypeid;

    /**
     * May be null: writeTypedList then writes a null marker, and createTypedArrayList on the
     * reading side gives null back rather than an empty list.
     */
    private List<CourseActGifs> courseActGifs;
    private int isSelected;//用于标记是否被选中
    private int completedTotleTrainCount;
    private String backgroundmusicurl;
    private int groupNum;

    public String getToppic() {
        return toppic;
    }

    public void setToppic(String toppic) {
        this.toppic = toppic;
    }

    public String getBackgroundmusicurl() {
        return backgroundmusicurl;
    }

    public void setBackgroundmusicurl(String backgroundmusicurl) {
        this.backgroundmusicurl = backgroundmusicurl;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setTimelen(float timelen) {
        this.timelen = timelen;
    }

    public float getTimelen() {
        return timelen;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setTraintype(int traintype) {
        this.traintype = traintype;
    }

    public int getTraintype() {
        return traintype;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

    public String getAttentions() {
        return attentions;
    }

    public void setCoursetypeid(int coursetypeid) {
        this.coursetypeid = coursetypeid;
    }

    public int getCoursetypeid() {
        return coursetypeid;
    }

    public void setCourseActGifs(List<CourseActGifs> courseActGifs) {
        this.courseActGifs = courseActGifs;
    }

    public List<CourseActGifs> getCourseActGifs() {
        return courseActGifs;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setCompletedTotleTrainCount(int completedTotleTrainCount) {
        this.completedTotleTrainCount = completedTotleTrainCount;
    }

    public int getCompletedTotleTrainCount() {
        return completedTotleTrainCount;
    }

    /**
     * One audio clip tied to an action, parceled as int, String, int in declaration order.
     */
    @Keep
    public static class InsertAudio implements Parcelable {
        private int secondNum;
        private String audioUrl;
        private int gifId;

        public int getSecondNum() {
            return secondNum;
        }

        public void setSecondNum(int secondNum) {
            this.secondNum = secondNum;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getGifId() {
            return gifId;
        }

        public void setGifId(int gifId) {
            this.gifId = gifId;
        }

        @Override
        public int describeContents() {
            // Zero means the parceled content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.secondNum);
            dest.writeString(this.audioUrl);
            dest.writeInt(this.gifId);
        }

        public InsertAudio() {
        }

        /**
         * Reads secondNum, audioUrl and gifId in exactly the order writeToParcel wrote them;
         * changing one order without the other corrupts the values.
         */
        protected InsertAudio(Parcel in) {
            this.secondNum = in.readInt();
            this.audioUrl = in.readString();
            this.gifId = in.readInt();
        }

        /**
         * Parcelable requires this static field to be named CREATOR, and CourseActGifs passes it
         * to createTypedArrayList to rebuild its insertAudios list.
         */
        public static final Creator<InsertAudio> CREATOR = new Creator<InsertAudio>() {
            @Override
            public InsertAudio createFromParcel(Parcel source) {
                return new InsertAudio(source);
            }

            @Override
            public InsertAudio[] newArray(int size) {
                return new InsertAudio[size];
            }
        };
    }

    /**
     * One action in a course: its media URLs, repeat count, rest time, durations and the clips to
     * play during it.
     */
    @Keep
    public static class CourseActGifs implements Parcelable {

        private int coursegifid;
        private int courseid;
        private String actname;
        private String actpic;
        private String gifurl;
        private int repeattimes;
        private String explainmusicurl;
        private int resttimelen;
        private String wisdom;
        private int lastseconds;
        private String videoTitle;
        private String nextActName;
        private float timelen;
        private float toppic;
        private String tips;
        private List<InsertAudio> insertAudios;

        /**
         * toppic has a setter but no getter here; its value is still written and read during
         * parceling.
         */
        public void setToppic(float toppic) {
            this.toppic = toppic;
        }

        public float getTimelen() {
            return timelen;
        }

        public void setTimelen(float timelen) {
            this.timelen = timelen;
        }

        public List<InsertAudio> getInsertAudios() {
            return insertAudios;
        }

        public void setInsertAudios(List<InsertAudio> insertAudios) {
            this.insertAudios = insertAudios;
        }

        public void setCoursegifid(int coursegifid) {
            this.coursegifid = coursegifid;
        }

        public int getCoursegifid() {
            return coursegifid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setActname(String actname) {
            this.actname = actname;
        }

        public String getActname() {
            return actname;
        }

        public void setActpic(String actpic) {
            this.actpic = actpic;
        }

        public String getActpic() {
            return actpic;
        }

        public void setGifurl(String gifurl) {
            this.gifurl = gifurl;
        }

        public String getGifurl() {
            return gifurl;
        }

        public void setRepeattimes(int repeattimes) {
            this.repeattimes = repeattimes;
        }

        public int getRepeattimes() {
            return repeattimes;
        }

        public String getExplainmusicurl() {
            return explainmusicurl;
        }

        public void setExplainmusicurl(String explainmusicurl) {
            this.explainmusicurl = explainmusicurl;
        }

        public int getResttimelen() {
            return resttimelen;
        }

        public void setResttimelen(int resttimelen) {
            this.resttimelen = resttimelen;
        }

        public String getWisdom() {
            return wisdom;
        }

        public void setWisdom(String wisdom) {
            this.wisdom = wisdom;
        }

        /**
         * The accessors spell LastSeconds with a capital S, while the field is lastseconds; both
         * refer to the same value.
         */
        public int getLastSeconds() {
            return this.lastseconds;
        }

        public void setLastSeconds(int lastSeconds) {
            this.lastseconds = lastSeconds;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getNextActName() {
            return this.nextActName;
        }

        public void setNextActName(String nextActName) {
            this.nextActName = nextActName;
        }

        /**
         * Returns the action's duration in milliseconds. A repeat count of zero means a
         * fixed-length action: lastseconds 30 gives 30000. Otherwise the result is repeats times
         * the per-repeat length: repeattimes 3 and timelen 2.5 give 3 × 2500.0 = 7500. The cast to
         * long drops any fractional milliseconds.
         */
        public long getActionTime() {
            if (this.repeattimes == 0) return this.lastseconds * 1000;
            else return (long)(this.repeattimes * (this.timelen * 1000));
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order: two ints, three Strings, an int, a String, an int, a String, an int,
            // two Strings, two floats, a String, then the typed list. The constructor below must
            // read in this same sequence.
            dest.writeInt(this.coursegifid);
            dest.writeInt(this.courseid);
            dest.writeString(this.actname);
            dest.writeString(this.actpic);
            dest.writeString(this.gifurl);
            dest.writeInt(this.repeattimes);
            dest.writeString(this.explainmusicurl);
            dest.writeInt(this.resttimelen);
            dest.writeString(this.wisdom);
            dest.writeInt(this.lastseconds);
            dest.writeString(this.videoTitle);
            dest.writeString(this.nextActName);
            dest.writeFloat(this.timelen);
            dest.writeFloat(this.toppic);
            dest.writeString(tips);
            // Writes the list's size and then each InsertAudio through its own writeToParcel, so
            // the clips travel inside this action's data.
            dest.writeTypedList(this.insertAudios);
        }

        public CourseActGifs() {
        }

        /**
         * Mirrors writeToParcel field by field; a type mismatch such as readInt for a field
         * written with writeFloat would misread every following value.
         */
        protected CourseActGifs(Parcel in) {
            this.coursegifid = in.readInt();
            this.courseid = in.readInt();
            this.actname = in.readString();
            this.actpic = in.readString();
            this.gifurl = in.readString();
            this.repeattimes = in.readInt();
            this.explainmusicurl = in.readString();
            this.resttimelen = in.readInt();
            this.wisdom = in.readString();
            this.lastseconds = in.readInt();
            this.videoTitle = in.readString();
            this.nextActName = in.readString();
            this.timelen = in.readFloat();
            this.toppic = in.readFloat();
            this.tips = in.readString();
            // Rebuilds the clip list as a new ArrayList using InsertAudio.CREATOR, or leaves it
            // null if a null list was written.
            this.insertAudios = in.createTypedArrayList(InsertAudio.CREATOR);
        }

        /**
         * Used by Course when it rebuilds its courseActGifs list, and by any reader of a single
         * action.
         */
        public static final Creator<CourseActGifs> CREATOR = new Creator<CourseActGifs>() {
            @Override
            public CourseActGifs createFromParcel(Parcel source) {
                return new CourseActGifs(source);
            }

            @Override
            public CourseActGifs[] newArray(int size) {
                return new CourseActGifs[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the fields declared in Course. Nothing inherited from BaseResponse is
        // written here, so those values do not survive a trip through a Parcel.
        dest.writeInt(this.courseid);
        dest.writeString(this.toppic);
        dest.writeString(this.coursename);
        dest.writeFloat(this.timelen);
        dest.writeString(this.pic);
        dest.writeString(this.videourl);
        dest.writeInt(this.traintype);
        dest.writeString(this.des);
        dest.writeString(this.attentions);
        dest.writeInt(this.coursetypeid);
        // Each action is written in full, including its nested clips, so the whole course tree
        // goes into one Parcel.
        dest.writeTypedList(this.courseActGifs);
        dest.writeInt(this.isSelected);
        dest.writeInt(this.completedTotleTrainCount);
        dest.writeString(this.backgroundmusicurl);
        dest.writeInt(this.groupNum);
    }

    /**
     * Leaves numbers at zero and strings and the list at null until setters fill them.
     */
    public Course() {
    }

    /**
     * Reads back in the exact order of writeToParcel above, with the action list in the middle,
     * before isSelected.
     */
    protected Course(Parcel in) {
        this.courseid = in.readInt();
        this.toppic = in.readString();
        this.coursename = in.readString();
        this.timelen = in.readFloat();
        this.pic = in.readString();
        this.videourl = in.readString();
        this.traintype = in.readInt();
        this.des = in.readString();
        this.attentions = in.readString();
        this.coursetypeid = in.readInt();
        this.courseActGifs = in.createTypedArrayList(CourseActGifs.CREATOR);
        this.isSelected = in.readInt();
        this.completedTotleTrainCount = in.readInt();
        this.backgroundmusicurl = in.readString();
        this.groupNum = in.readInt();
    }

    /**
     * Lets Intents, Bundles and Parcels turn the written bytes back into a Course through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
