/*
 * Stand-in for the app's backend server (part of StubServer): one user's state for a server run,
 * kept in memory: account, profile, favourite sport, programme, enrolments and training records.
 */
package com.veldatro.recova.stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class User {

    final int id;
    final long createTime;
    String telphone = "";
    /** The SHA-1 the app sends; empty for users of a third-party log-in. */
    String userPass = "";
    /** "qq:uid", "wx:uid" or "weibo:uid" for users of a third-party log-in. */
    String platformKey;
    String name = "";
    int gender = -1;
    String birthday = "";
    String image = "";
    int favouriteSportId;
    Programme programme;
    final Set<String> tokens = new HashSet<>();
    /** Courses the user takes part in, in the order joined. */
    final Set<Integer> enrolled = new LinkedHashSet<>();
    /** Training records, oldest first. */
    final List<Record> records = new ArrayList<>();

    User(int id, long createTime) {
        this.id = id;
        this.createTime = createTime;
    }

    static class Programme {
        int id;
        int parentPositionId;
        int positionId;
        Map<String, Integer> answers;
        boolean acute;
        long createTime;
        /** Day 1 of week 1; the programme's weeks are 7-day periods from here. */
        LocalDate start;
        JsonObject rule;
    }

    static class Record {
        int courseId;
        int trainType;
        String courseName;
        float seconds;
        long time;
        LocalDate date;
    }
}
