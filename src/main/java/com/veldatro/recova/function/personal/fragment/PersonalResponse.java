/*
 * Holds the parsed user-info response: the inherited base fields plus a DataBean with the profile,
 * training and plan values. @Keep keeps these classes and their members from being removed or
 * renamed when the app is shrunk. That way, field names that a deserializer matches by name stay
 * intact.
 */
package com.veldatro.recova.function.personal.fragment;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

@Keep
public class PersonalResponse extends BaseResponse {

    /**
     * May be null; the presenter then leaves its cached profile and the view unchanged.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {

        /**
         * The fragment opens the programme only when this is 0 or more and programid is non-zero.
         */
        private int favouriteSportId;
        private int usersid;
        private String username;
        private String userpass;
        /**
         * The presenter keeps this as sex without interpreting it.
         */
        private int usergender;
        private String telphone;
        /**
         * The presenter keeps this as birth, as the text received.
         */
        private String userbirthday;
        /**
         * Passed as-is to the avatar loader as the image address.
         */
        private String userimage;
        private String usercreatetime;
        private int userstate;
        /**
         * Stored as a float and returned as a double by its getter; the widening is exact, so the
         * getter adds no precision.
         */
        private float trainingtimelen;
        private int currentinjuryinfoid;
        private int positionid;
        /**
         * 0 sends the fragment to the no-plan screen; any other value leads on to the sport check.
         */
        private int programid;
        private String programcreatetime;

        public int getFavouriteSportId() {
            return favouriteSportId;
        }

        public void setFavouriteSportId(int favouriteSportId) {
            this.favouriteSportId = favouriteSportId;
        }

        public int getUsersid() {
            return usersid;
        }

        public void setUsersid(int usersid) {
            this.usersid = usersid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserpass() {
            return userpass;
        }

        public void setUserpass(String userpass) {
            this.userpass = userpass;
        }

        public int getUsergender() {
            return usergender;
        }

        public void setUsergender(int usergender) {
            this.usergender = usergender;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getUserbirthday() {
            return userbirthday;
        }

        public void setUserbirthday(String userbirthday) {
            this.userbirthday = userbirthday;
        }

        public String getUserimage() {
            return userimage;
        }

        public void setUserimage(String userimage) {
            this.userimage = userimage;
        }

        public String getUsercreatetime() {
            return usercreatetime;
        }

        public void setUsercreatetime(String usercreatetime) {
            this.usercreatetime = usercreatetime;
        }

        public int getUserstate() {
            return userstate;
        }

        public void setUserstate(int userstate) {
            this.userstate = userstate;
        }

        public double getTrainingtimelen() {
            return trainingtimelen;
        }

        public void setTrainingtimelen(float trainingtimelen) {
            this.trainingtimelen = trainingtimelen;
        }

        public int getCurrentinjuryinfoid() {
            return currentinjuryinfoid;
        }

        public void setCurrentinjuryinfoid(int currentinjuryinfoid) {
            this.currentinjuryinfoid = currentinjuryinfoid;
        }

        public int getPositionid() {
            return positionid;
        }

        public void setPositionid(int positionid) {
            this.positionid = positionid;
        }

        public int getProgramid() {
            return programid;
        }

        public void setProgramid(int programid) {
            this.programid = programid;
        }

        public String getProgramcreatetime() {
            return programcreatetime;
        }

        public void setProgramcreatetime(String programcreatetime) {
            this.programcreatetime = programcreatetime;
        }
    }
}
