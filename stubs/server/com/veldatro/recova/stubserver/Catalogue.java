/*
 * Stand-in for the app's backend server (part of StubServer): the catalogue it serves. Injury
 * menus, the two guide menus, sports, course types, courses with their actions and the programme
 * rules come from data/catalogue.json beside the server (on the class path as /server/...).
 */
package com.veldatro.recova.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class Catalogue {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject root;
    /** Positions as the app reads them (children carry their parent's id). */
    private final JsonArray positionMenu = new JsonArray();
    private final Map<Integer, JsonObject> children = new HashMap<>();
    private final Map<Integer, Integer> parentOf = new HashMap<>();
    private final Map<Integer, String> positionNames = new HashMap<>();
    /** Courses as bean/Course (with courseActGifs and timelen in seconds), without the user's fields. */
    private final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    private final Map<Integer, String> expertVideos = new HashMap<>();

    Catalogue(JsonObject root) {
        this.root = root;
        for (JsonElement e : root.getAsJsonArray("positions")) {
            JsonObject src = e.getAsJsonObject();
            int parentId = src.get("positionid").getAsInt();
            JsonObject parent = new JsonObject();
            parent.addProperty("positionid", parentId);
            parent.addProperty("positionname", str(src, "positionname"));
            parent.addProperty("parentpositionid", 0);
            parent.addProperty("iconurl", str(src, "iconurl"));
            parent.addProperty("istestpage", 0);
            positionNames.put(parentId, str(src, "positionname"));
            JsonArray bMenu = new JsonArray();
            for (JsonElement c : src.getAsJsonArray("BMenu")) {
                JsonObject csrc = c.getAsJsonObject();
                int childId = csrc.get("positionid").getAsInt();
                JsonObject child = new JsonObject();
                child.addProperty("positionid", childId);
                child.addProperty("positionname", str(csrc, "positionname"));
                child.addProperty("parentpositionid", parentId);
                child.addProperty("iconurl", csrc.has("iconurl") ? str(csrc, "iconurl") : str(src, "iconurl"));
                child.addProperty("istestpage", csrc.get("istestpage").getAsInt());
                bMenu.add(child);
                children.put(childId, child);
                parentOf.put(childId, parentId);
                positionNames.put(childId, str(csrc, "positionname"));
            }
            parent.add("BMenu", bMenu);
            positionMenu.add(parent);
        }
        JsonObject actions = root.getAsJsonObject("actions");
        JsonObject defaults = root.getAsJsonObject("courseDefaults");
        for (JsonElement e : root.getAsJsonArray("courses")) {
            JsonObject src = e.getAsJsonObject();
            int id = src.get("courseid").getAsInt();
            JsonObject course = new JsonObject();
            course.addProperty("courseid", id);
            for (String key : new String[]{"toppic", "coursename", "pic", "videourl", "traintype", "des", "attentions",
                    "coursetypeid", "backgroundmusicurl", "groupNum", "smallpic", "gesturewords", "gesturepic"}) {
                course.add(key, src.has(key) ? src.get(key) : defaults.get(key));
            }
            JsonArray acts = src.getAsJsonArray("acts");
            JsonArray gifs = new JsonArray();
            float seconds = 0;
            for (int i = 0; i < acts.size(); i++) {
                int actId = acts.get(i).getAsInt();
                JsonObject act = actions.getAsJsonObject(String.valueOf(actId));
                JsonObject gif = new JsonObject();
                gif.addProperty("coursegifid", actId);
                gif.addProperty("courseid", id);
                for (String key : new String[]{"actname", "actpic", "gifurl", "repeattimes", "explainmusicurl",
                        "resttimelen", "wisdom", "lastseconds", "timelen", "tips"}) {
                    gif.add(key, act.get(key));
                }
                gif.addProperty("videoTitle", str(act, "actname"));
                gif.addProperty("nextActName", i + 1 < acts.size()
                        ? str(actions.getAsJsonObject(acts.get(i + 1).getAsString()), "actname") : "");
                JsonArray audios = new JsonArray();
                for (JsonElement a : act.getAsJsonArray("insertAudios")) {
                    JsonObject audio = new JsonObject();
                    audio.add("secondNum", a.getAsJsonObject().get("secondNum"));
                    audio.add("audioUrl", a.getAsJsonObject().get("audioUrl"));
                    audio.addProperty("gifId", actId);
                    audios.add(audio);
                }
                gif.add("insertAudios", audios);
                gifs.add(gif);
                int repeat = act.get("repeattimes").getAsInt();
                // 动作时长：按次数 = 次数 x 每次秒数，按时间 = lastseconds；休息不计
                seconds += repeat == 0 ? act.get("lastseconds").getAsInt() : repeat * act.get("timelen").getAsFloat();
            }
            course.addProperty("timelen", seconds);
            course.add("courseActGifs", gifs);
            courses.put(id, course);
            if (src.has("expertsInterpretUrl")) {
                expertVideos.put(id, str(src, "expertsInterpretUrl"));
            }
        }
    }

    static JsonElement read(String name) throws IOException {
        InputStream in = open(name);
        if (in == null) {
            throw new IOException("missing data file /server/" + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, JsonElement.class);
        }
    }

    /** A data file on the class path (the pom puts stubs/server/data there under /server/). */
    static InputStream open(String path) {
        return Catalogue.class.getResourceAsStream("/server/" + path);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A shallow copy, so that user fields can be added without touching the catalogue. */
    static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Entry<String, JsonElement> e : o.entrySet()) {
            c.add(e.getKey(), e.getValue());
        }
        return c;
    }

    JsonArray guides() {
        return root.getAsJsonArray("guides");
    }

    JsonArray sports() {
        return root.getAsJsonArray("sports");
    }

    boolean hasSport(int id) {
        for (JsonElement e : sports()) {
            if (e.getAsJsonObject().get("guideMenuId").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    String positionVideo() {
        return str(root, "positionVideo");
    }

    String infoVideo() {
        return str(root, "infoVideo");
    }

    JsonArray positionMenu() {
        return positionMenu;
    }

    /** The parent (body part) of a child position, or 0 for an unknown one. */
    int parentOf(int positionId) {
        Integer p = parentOf.get(positionId);
        return p == null ? 0 : p;
    }

    String positionName(int positionId) {
        String name = positionNames.get(positionId);
        return name == null ? "" : name;
    }

    boolean isTestPosition(int positionId) {
        JsonObject child = children.get(positionId);
        return child != null && child.get("istestpage").getAsInt() == 1;
    }

    /** The self-test steps of a position (page 1 of a position with istestpage 1). */
    JsonArray testSteps(int positionId) {
        JsonArray out = new JsonArray();
        JsonObject tests = root.getAsJsonObject("tests");
        JsonArray steps = tests.getAsJsonArray(String.valueOf(parentOf(positionId)));
        if (steps == null) {
            return out;
        }
        for (int i = 0; i < steps.size(); i++) {
            JsonObject src = steps.get(i).getAsJsonObject();
            JsonObject step = menu(src, 0, positionId, 1, i + 1 < steps.size() ? 1 : 0, 1);
            step.addProperty("guidevideo", str(src, "guidevideo"));
            step.addProperty("testvideourl", str(src, "testvideourl"));
            step.addProperty("testvideopic", str(src, "testvideopic"));
            step.add("Bmenu", options(src, positionId, 1));
            out.add(step);
        }
        return out;
    }

    /** The question groups of the info page (page 1 of other positions, page 2 after the test). */
    JsonArray questions(int positionId, int pageIndex) {
        JsonArray out = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("questions")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject group = menu(src, 0, positionId, pageIndex, 0, 0);
            group.addProperty("help", src.get("help").getAsInt());
            group.addProperty("helpWords", str(src, "helpWords"));
            group.addProperty("helpPic", str(src, "helpPic"));
            group.add("Bmenu", options(src, positionId, pageIndex));
            out.add(group);
        }
        return out;
    }

    private static JsonObject menu(JsonObject src, int parentMenuId, int positionId, int pageIndex,
                                   int continueTest, int isTestPage) {
        JsonObject m = new JsonObject();
        m.addProperty("injuryinfomenuid", src.get("injuryinfomenuid").getAsInt());
        m.addProperty("menuname", str(src, "menuname"));
        m.addProperty("parentmenuid", parentMenuId);
        m.addProperty("positionid", positionId);
        m.addProperty("pageindex", pageIndex);
        m.addProperty("continuetest", continueTest);
        m.addProperty("istestpage", isTestPage);
        return m;
    }

    private static JsonArray options(JsonObject src, int positionId, int pageIndex) {
        JsonArray out = new JsonArray();
        int parentId = src.get("injuryinfomenuid").getAsInt();
        for (JsonElement e : src.getAsJsonArray("Bmenu")) {
            JsonObject o = e.getAsJsonObject();
            out.add(menu(o, parentId, positionId, pageIndex, 0, o.has("istestpage") ? o.get("istestpage").getAsInt() : 0));
        }
        return out;
    }

    /** An answer in the acute list (e.g. injured within two weeks) makes an acute programme. */
    boolean isAcute(Collection<Integer> answers) {
        for (JsonElement e : root.getAsJsonArray("acuteOptions")) {
            if (answers.contains(e.getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** The programme rule of a body part: weeks, plan items, acute recommendations, common injuries. */
    JsonObject programmeRule(int parentPositionId) {
        return root.getAsJsonObject("programmes").getAsJsonObject(String.valueOf(parentPositionId));
    }

    JsonObject commonInjury(int id) {
        for (JsonElement e : root.getAsJsonArray("commonInjuries")) {
            if (e.getAsJsonObject().get("commonInjuryId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray courseTypes() {
        return root.getAsJsonArray("courseTypes");
    }

    JsonObject course(int id) {
        return courses.get(id);
    }

    List<JsonObject> coursesOfType(int typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : courses.values()) {
            if (c.get("coursetypeid").getAsInt() == typeId) {
                list.add(c);
            }
        }
        return list;
    }

    String expertVideo(int courseId) {
        String url = expertVideos.get(courseId);
        return url == null ? "" : url;
    }
}
