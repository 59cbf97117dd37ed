/*
 * Stand-in for the app's backend server (part of StubServer): the home page, the plan detail and
 * the programme page, computed from the user's programme, enrolments and training records.
 * A programme's week N is the N-th 7-day period from the day it was generated; a course trained
 * "times" a week falls on days floor(k*7/times) of each such period.
 */
package com.veldatro.recova.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

class Plans {

    private final Catalogue catalogue;

    Plans(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    /** user/index → HomeBean. */
    JsonObject home(User u, LocalDate today, String base) {
        JsonObject o = new JsonObject();
        User.Programme p = u.programme;
        float seconds = 0;
        int strength = 0;
        int stability = 0;
        for (User.Record r : u.records) {
            seconds += r.seconds;
            if (r.trainType == 0) {
                strength++;
            } else if (r.trainType == 1) {
                stability++;
            }
        }
        if (p == null) {
            o.addProperty("status", -1);
            o.addProperty("msg", "您还没有康复方案");
            o.addProperty("indexStyle", -1);
            return o;
        }
        o.addProperty("status", 1);
        o.addProperty("msg", "");
        o.addProperty("indexStyle", p.acute ? 1 : 0);
        o.addProperty("trainingTimeLen", Math.round(seconds / 60f));
        o.addProperty("trainingProgress", progress(u));
        o.addProperty("stabilityTrainingTimes", stability);
        o.addProperty("strengthTrainingTimes", strength);
        o.addProperty("tractionTrainingTimes", 0);
        JsonArray injuries = new JsonArray();
        JsonArray recommend = new JsonArray();
        JsonArray myCourses = new JsonArray();
        JsonArray weekPlans = new JsonArray();
        if (p.acute) {
            // 急性期：常见损伤和推荐的强化课程，没有每周计划
            o.addProperty("commonInjuriesTitle", "常见损伤");
            for (JsonElement e : p.rule.getAsJsonArray("injuries")) {
                JsonObject src = catalogue.commonInjury(e.getAsInt());
                JsonObject injury = new JsonObject();
                injury.addProperty("commonInjuryId", src.get("commonInjuryId").getAsInt());
                injury.addProperty("name", Catalogue.str(src, "name"));
                injury.addProperty("des", Catalogue.str(src, "des"));
                injury.addProperty("pic", base + Catalogue.str(src, "pic"));
                injury.addProperty("contentUrl", base + Catalogue.str(src, "page"));
                injuries.add(injury);
            }
            for (JsonElement e : p.rule.getAsJsonArray("recommend")) {
                recommend.add(courseCard(u, e.getAsInt(), base));
            }
        } else {
            for (int courseId : u.enrolled) {
                myCourses.add(courseCard(u, courseId, base));
            }
            LocalDate monday = today.with(DayOfWeek.MONDAY);
            for (int d = 0; d < 7; d++) {
                LocalDate date = monday.plusDays(d);
                JsonObject day = new JsonObject();
                day.addProperty("dateStr", date.toString());
                day.add("recommendCourses", dayCourses(u, date, base));
                weekPlans.add(day);
            }
        }
        o.add("commonInjuries", injuries);
        o.add("recommendStrengthenCourses", recommend);
        o.add("thisWeekCourses", myCourses);
        o.add("thisWeekPlans", weekPlans);
        return o;
    }

    /** user/indexDetailedPlan → DetailBean. */
    JsonObject detail(User u, LocalDate today, String base) {
        JsonObject o = new JsonObject();
        User.Programme p = u.programme;
        JsonArray weeks = new JsonArray();
        int weekOrder = 1;
        int remaining = 0;
        if (p == null) {
            o.addProperty("status", -1);
            o.addProperty("msg", "您还没有康复方案");
            JsonObject empty = new JsonObject();
            empty.addProperty("title", "");
            empty.add("recommendCourses", new JsonArray());
            o.add("latest7DaysTrainings", empty);
        } else {
            int total = p.rule.get("weeks").getAsInt();
            long days = ChronoUnit.DAYS.between(p.start, today);
            weekOrder = (int) Math.max(1, Math.min(total, days / 7 + 1));
            remaining = (int) Math.max(0, total * 7L - days);
            for (int w = 1; w <= total; w++) {
                LocalDate first = p.start.plusDays((w - 1) * 7L);
                LocalDate last = first.plusDays(6);
                JsonObject week = new JsonObject();
                week.addProperty("title", "第" + w + "周（" + first.getMonthValue() + "月" + first.getDayOfMonth() + "日-"
                        + last.getMonthValue() + "月" + last.getDayOfMonth() + "日）");
                JsonArray list = new JsonArray();
                for (JsonElement e : p.rule.getAsJsonArray("plan")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("from").getAsInt() <= w && w <= item.get("to").getAsInt()) {
                        list.add(planCourse(u, item, w, today, base));
                    }
                }
                week.add("recommendCourses", list);
                weeks.add(week);
            }
            o.addProperty("status", 1);
            o.addProperty("msg", "");
            o.add("latest7DaysTrainings", weeks.get(weekOrder - 1));
        }
        o.addProperty("weekOrder", weekOrder);
        o.addProperty("dayNumRemaining", remaining);
        o.add("other7DaysTraings", weeks);
        return o;
    }

    /** The courses planned for one day (the week strip of the home page). */
    private JsonArray dayCourses(User u, LocalDate date, String base) {
        JsonArray list = new JsonArray();
        User.Programme p = u.programme;
        long days = ChronoUnit.DAYS.between(p.start, date);
        int week = (int) (days / 7 + 1);
        if (days < 0 || week > p.rule.get("weeks").getAsInt()) {
            return list;
        }
        int offset = (int) (days % 7);
        for (JsonElement e : p.rule.getAsJsonArray("plan")) {
            JsonObject item = e.getAsJsonObject();
            int times = item.get("times").getAsInt();
            if (item.get("from").getAsInt() > week || week > item.get("to").getAsInt()) {
                continue;
            }
            for (int k = 0; k < times; k++) {
                if (k * 7 / times == offset) {
                    list.add(planCourse(u, item, week, date, base));
                    break;
                }
            }
        }
        return list;
    }

    /** One RecommendCourses entry: a plan item in programme week {@code week}, done or not on {@code date}. */
    private JsonObject planCourse(User u, JsonObject item, int week, LocalDate date, String base) {
        int courseId = item.get("courseid").getAsInt();
        int times = item.get("times").getAsInt();
        JsonObject course = catalogue.course(courseId);
        JsonObject o = new JsonObject();
        o.addProperty("recommendcourseid", week * 1000 + courseId);
        o.addProperty("courseid", courseId);
        o.addProperty("coursename", Catalogue.str(course, "coursename"));
        o.addProperty("iconpic", base + Catalogue.str(course, "pic"));
        o.addProperty("traintimesweekly", times);
        o.addProperty("completedTrainCountWeekly", Math.min(times, weekCount(u, courseId, week)));
        o.addProperty("traintype", course.get("traintype").getAsInt());
        o.addProperty("videourl", Catalogue.str(course, "videourl"));
        o.addProperty("completeNumToday", Math.min(1, dayCount(u, courseId, date)));
        return o;
    }

    /** A course card (HomeBean thisWeekCourses / recommendStrengthenCourses). */
    private JsonObject courseCard(User u, int courseId, String base) {
        JsonObject course = catalogue.course(courseId);
        JsonObject o = new JsonObject();
        o.addProperty("courseid", courseId);
        o.addProperty("coursename", Catalogue.str(course, "coursename"));
        o.addProperty("timelen", course.get("timelen").getAsFloat());
        o.addProperty("completedTotleTrainCount", totalCount(u, courseId));
        o.addProperty("pic", base + Catalogue.str(course, "pic"));
        o.addProperty("expertsInterpretUrl", catalogue.expertVideo(courseId));
        return o;
    }

    /** Completed planned sessions over all planned sessions of the trainable courses, in percent. */
    int progress(User u) {
        User.Programme p = u.programme;
        if (p == null) {
            return 0;
        }
        int planned = 0;
        int done = 0;
        for (JsonElement e : p.rule.getAsJsonArray("plan")) {
            JsonObject item = e.getAsJsonObject();
            int courseId = item.get("courseid").getAsInt();
            if (catalogue.course(courseId).get("traintype").getAsInt() > 1) {
                continue;
            }
            int times = item.get("times").getAsInt();
            for (int w = item.get("from").getAsInt(); w <= item.get("to").getAsInt(); w++) {
                planned += times;
                done += Math.min(times, weekCount(u, courseId, w));
            }
        }
        return planned == 0 ? 0 : done * 100 / planned;
    }

    static int totalCount(User u, int courseId) {
        int n = 0;
        for (User.Record r : u.records) {
            if (r.courseId == courseId) {
                n++;
            }
        }
        return n;
    }

    private static int weekCount(User u, int courseId, int week) {
        LocalDate first = u.programme.start.plusDays((week - 1) * 7L);
        LocalDate end = first.plusDays(7);
        int n = 0;
        for (User.Record r : u.records) {
            if (r.courseId == courseId && !r.date.isBefore(first) && r.date.isBefore(end)) {
                n++;
            }
        }
        return n;
    }

    private static int dayCount(User u, int courseId, LocalDate date) {
        int n = 0;
        for (User.Record r : u.records) {
            if (r.courseId == courseId && r.date.equals(date)) {
                n++;
            }
        }
        return n;
    }

    /** web/program/detail: the programme as a page (newProgram 1 = just generated). */
    String programmePage(User u, boolean newProgramme) {
        StringBuilder b = new StringBuilder();
        String title = newProgramme ? "新的康复方案" : "我的康复方案";
        b.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head>\n<body><h3>").append(title).append("</h3>\n");
        User.Programme p = u == null ? null : u.programme;
        if (u == null) {
            b.append("<p>请先登录</p>");
        } else if (p == null) {
            b.append("<p>您还没有康复方案</p>");
        } else {
            b.append("<p>部位：").append(catalogue.positionName(p.parentPositionId)).append(" ")
                    .append(catalogue.positionName(p.positionId)).append("</p>\n<p>开始日期：").append(p.start)
                    .append("，共").append(p.rule.get("weeks").getAsInt()).append("周，已完成")
                    .append(progress(u)).append("%</p>\n");
            if (p.acute) {
                b.append("<p>急性期，建议先进行以下训练：</p>\n<ul>");
                for (JsonElement e : p.rule.getAsJsonArray("recommend")) {
                    b.append("<li>").append(Catalogue.str(catalogue.course(e.getAsInt()), "coursename")).append("</li>");
                }
                b.append("</ul>\n");
            }
            for (int w = 1; w <= p.rule.get("weeks").getAsInt(); w++) {
                b.append("<h4>第").append(w).append("周</h4>\n<ul>");
                for (JsonElement e : p.rule.getAsJsonArray("plan")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("from").getAsInt() <= w && w <= item.get("to").getAsInt()) {
                        b.append("<li>").append(Catalogue.str(catalogue.course(item.get("courseid").getAsInt()), "coursename"))
                                .append("，每周").append(item.get("times").getAsInt()).append("次</li>");
                    }
                }
                b.append("</ul>\n");
            }
        }
        return b.append("</body></html>\n").toString();
    }
}
