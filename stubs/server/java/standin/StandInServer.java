// A stand-in for the app's backend API (nl/teltenix/child/backend/APIService.kt), which cannot be had here.
// It serves every endpoint of APIService under /api/v1/ on 127.0.0.1 from the small data set in
// stubs/server/data.json, and keeps sign-ins, tokens, results and awards in memory. Files the answers point
// at (icons, images, video, audio) are made under /files/. Tests: StandInServer.start(0) (a free port);
// by hand: main([port] [--major-version=N]), see the README.
package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public final class StandInServer {
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final String[] TIERS = {"outline", "bronze", "silver", "gold", "gold-plus"};

    public final HttpServer server;
    /** http://127.0.0.1:PORT; the app's API is at baseUrl + "/api/v1/". */
    public final String baseUrl;
    /** The major version config/supported_version answers; above 1 (the app is 1.4.1) the app must update. */
    public volatile int majorVersion = Integer.getInteger("standin.majorVersion", 1);
    /** The magic links sent by user/magic_link, newest last (also listed at /mail). */
    public final List<String> mail = new CopyOnWriteArrayList<>();
    /** Each request received, as "METHOD /path?query body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final Map<String, Object> data;
    private final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, String> tokenOf = new HashMap<>();
    private final Map<Integer, String> webTokens = new HashMap<>();
    private final Map<Integer, Result> results = new HashMap<>();
    private final Map<Integer, Set<Integer>> earned = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** The ids of the users with a subscription: only subscribe fills it, a data file's field gives none. */
    private final Set<Integer> subscribed = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final String secret = newToken();

    /** One user's work on one exercise; its id (userId * 1000 + exerciseId) is the result_aggregated id. */
    private static final class Result {
        int id, userId, exerciseId, next, correct, time;
        long since = System.currentTimeMillis();
        String token;
        List<Integer> newAwards = List.of();
        boolean finished;
    }

    private StandInServer(int port) throws Exception {
        Path file = Path.of(System.getProperty("standin.data", "stubs/server/data.json"));
        if (!Files.exists(file)) {
            Path classes = Path.of(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            file = classes.resolve("../../stubs/server/data.json").normalize();
        }
        data = (Map<String, Object>) ints(JSON.fromJson(Files.readString(file)));
        for (Map<String, Object> u : list("users")) users.put(num(u.get("id")), new LinkedHashMap<>(u));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** Gives the user (name or e-mail) a subscription; without one, an answer leads to the order page. */
    public synchronized void subscribe(String username) {
        subscribed.add(num(byName(username).get("id")));
    }

    /** Arguments: the port (else the property standin.port, else 8080) and --major-version=N. */
    public static void main(String[] args) throws Exception {
        boolean port = args.length > 0 && !args[0].startsWith("--");
        StandInServer s = start(port ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080));
        for (String a : args) if (a.startsWith("--major-version=")) s.majorVersion = Integer.parseInt(a.substring(16));
        System.out.println("Stand-in backend at " + s.baseUrl + "/api/v1/ (supported major version " + s.majorVersion + ")");
        Thread.currentThread().join();
    }

    private record Reply(int code, String type, byte[] body) {
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            synchronized (this) {
                reply = path.startsWith("/api/v1/") ? api(ex, path.substring(8), body) : file(path);
            }
        } catch (Exception e) {
            reply = json(500, softError(500, String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply api(HttpExchange ex, String path, String body) throws Exception {
        String route = ex.getRequestMethod() + " " + path.replaceAll("/\\d+", "/#");
        List<Integer> ids = new ArrayList<>();
        for (Matcher m = Pattern.compile("/(\\d+)").matcher("/" + path); m.find(); ) ids.add(Integer.parseInt(m.group(1)));
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        switch (route) {
            case "GET sites": return json(200, sites());
            case "POST user/login": return login(fields(body));
            case "POST user/magic_link": return magicLink(fields(body));
            case "POST user/magic_link/validate": return validate(fields(body));
            case "GET config/supported_version":
                return json(200, map("current_major_version", majorVersion, "app_store_url", baseUrl + "/store"));
            case "GET config/countries_available": return json(200, data.get("countries"));
            default:
        }
        Map<String, Object> user = user(ex);
        if (user == null) {
            int code = route.equals("POST user/verify_api_token") ? 211 : 401;
            return json(code, softError(code, "invalid.api.token"));
        }
        int uid = num(user.get("id"));
        switch (route) {
            case "POST user/verify_api_token": return json(200, map("statusCode", 200));
            case "GET user/nwt_token":
                webTokens.put(uid, newToken());
                return json(200, map("nwt", webTokens.get(uid)));
            case "GET user/clear_session":
                webTokens.remove(uid);
                return json(200, map("statusCode", 200));
            case "POST user/set_password": {
                String password = fields(body).get("password");
                if (password == null || password.isBlank()) return json(200, softError(210, "Kies een wachtwoord."));
                user.put("password", password);
                return json(200, map("statusCode", 200));
            }
            case "GET user/children": return json(200, members(uid, "child"));
            case "GET user/user_groups/index": {
                List<Object> groups = new ArrayList<>();
                for (Map<String, Object> g : list("groups"))
                    if (num(g.get("teacher")) == uid) groups.add(map("id", g.get("id"), "title", g.get("title")));
                return json(200, groups);
            }
            case "GET user/children/group/#": {
                Map<String, Object> g = find("groups", ids.get(0));
                if (g == null || num(g.get("teacher")) != uid) return json(404, softError(404, "group.not.found"));
                List<Object> students = new ArrayList<>();
                for (Object id : (List<Object>) g.get("students")) students.add(userJson(users.get(num(id))));
                return json(200, students);
            }
            case "GET categories/#": {
                Map<String, Object> c = find("categories", ids.get(0));
                return c == null ? json(404, softError(404, "category.not.found")) : json(200, map("category", category(c, uid)));
            }
            case "GET exercise_special/#": {
                Map<String, Object> s = find("specials", ids.get(0));
                if (s == null) return json(404, softError(404, "special.not.found"));
                return json(200, map("id", s.get("id"), "hdFileUrl", baseUrl + "/files/special-" + ids.get(0) + "-hd.png",
                        "mobileFileUrl", baseUrl + "/files/special-" + ids.get(0) + ".png", "description", s.get("description")));
            }
            case "GET this_week": return thisWeek(uid, query.getOrDefault("yearweek", ""));
            case "GET uri": {
                for (Map<String, Object> m : list("media"))
                    if (m.get("path").equals(query.get("uri"))) return json(200, map("id", m.get("id"), "className", m.get("type")));
                return json(404, softError(404, "uri.not.found"));
            }
            case "GET video/#": {
                Map<String, Object> m = find("media", ids.get(0));
                if (m == null || !"Video".equals(m.get("type"))) return json(404, softError(404, "video.not.found"));
                String f = baseUrl + "/files/video-" + ids.get(0);
                return json(200, map("id", m.get("id"), "title", m.get("title"), "assetPathThumbnail", f + "-thumbnail.png",
                        "assetPathVideo", f + ".mp4", "assetPathPoster", f + "-poster.png"));
            }
            case "GET worksheet/#/pdf_stream": {
                Map<String, Object> m = find("media", ids.get(0));
                if (m == null || !"Worksheet".equals(m.get("type"))) return json(404, softError(404, "worksheet.not.found"));
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"worksheet-" + ids.get(0) + ".pdf\"");
                return new Reply(200, "application/pdf", pdf((String) m.get("title")));
            }
            case "GET report/awards": {
                List<Object> awards = new ArrayList<>();
                for (int id : earned.getOrDefault(uid, Set.of())) {
                    Map<String, Object> a = find("awards", id);
                    awards.add(map("id", id, "title", a.get("title"), "awardUrl", baseUrl + "/files/award-" + id + ".png"));
                }
                return json(200, awards);
            }
            case "GET exercise/#", "GET exercise/#/#": return exercisePage(uid, ids);
            case "GET result_aggregated/#": {
                Result r = ownResult(user, ids.get(0));
                if (r == null) return json(404, softError(404, "result.not.found"));
                // 201: the finished result is stored and may be reset with the password; 200: still open.
                return json(r.next >= questions(r.exerciseId).size() ? 201 : 200, itemResult(r));
            }
            case "POST result_aggregated/#/reset": {
                Result r = ownResult(user, ids.get(0));
                String password = fields(body).get("password");
                Map<String, Object> parent = users.get(num(user.get("parent")));
                if (r == null) return json(200, softError(210, "Deze oefening is niet gevonden."));
                if (password == null || !(password.equals(user.get("password")) || parent != null && password.equals(parent.get("password"))))
                    return json(200, softError(210, "Dit wachtwoord klopt niet."));
                results.remove(r.id);
                return json(200, map("statusCode", 200));
            }
            case "POST submit_answer", "POST next_question": return answer(uid, form(body), route.endsWith("submit_answer"));
            case "POST get_explanation": {
                Map<String, String> f = form(body);
                Result r = results.get(toInt(f.get("result")));
                int i = toInt(f.get("question"));
                if (r == null || r.userId != uid || i < 0 || i >= questions(r.exerciseId).size()) return json(404, softError(404, "question.not.found"));
                List<String> q = questions(r.exerciseId).get(i);
                String text = q.size() > 2 ? q.get(2) : "Het goede antwoord is " + q.get(1) + ".";
                return json(200, List.of(map("command", "command_replace_html", "selector", "#explanation", "html", "<p>" + esc(text) + "</p>")));
            }
            case "POST text_to_speech": {
                Map<String, String> f = form(body);
                String text = f.getOrDefault("string", "");
                if (!sign(text).equals(f.get("signature"))) return json(403, softError(403, "invalid.signature"));
                return json(200, List.of(map("command", "command_raw", "javascript", "play_audio('" + baseUrl + "/files/tts-" + sign(text) + ".wav')")));
            }
            case "GET exercise_complete/#/#": return complete(uid, ids.get(0), query.getOrDefault("token", ""));
            default: return json(404, softError(404, "no.such.endpoint"));
        }
    }

    // Users, sign-in and magic links

    /** The user of the API token in the header that the app sends (network/RequestHeaders). */
    private Map<String, Object> user(HttpExchange ex) {
        Integer id = tokens.get(ex.getRequestHeaders().getFirst("X-jre-api-token"));
        return id == null ? null : users.get(id);
    }

    private Map<String, Object> byName(String name) {
        for (Map<String, Object> u : users.values())
            if (name != null && (name.equalsIgnoreCase((String) u.get("username")) || name.equalsIgnoreCase((String) u.get("email")))) return u;
        return null;
    }

    private Map<String, Object> userJson(Map<String, Object> u) {
        int id = num(u.get("id"));
        String token = tokenOf.computeIfAbsent(id, k -> newToken());
        tokens.put(token, id);
        return map("id", id, "appUsernameOrEmail", u.get("username"), "firstName", u.get("firstName"),
                "appUserRole", u.get("role"), "statusCode", 200, "apiToken", token, "grade", num(u.get("grade")),
                "parentUserId", num(u.get("parent")), "avatar", map("id", id, "avatarFileName", "avatar-" + id + ".png", "remotePath", baseUrl + "/files/"),
                "settings", u.getOrDefault("settings", map("free_practice_allowed", 1)));
    }

    private List<Object> members(int parentId, String role) {
        List<Object> children = new ArrayList<>();
        for (Map<String, Object> u : users.values())
            if (num(u.get("parent")) == parentId && role.equals(u.get("role"))) children.add(userJson(u));
        return children;
    }

    private Reply login(Map<String, String> f) {
        Map<String, Object> u = byName(f.get("usernameOrEmail"));
        if (u == null || !u.get("password").equals(f.get("password"))) return json(200, softError(210, "invalid.password.api"));
        // A licence that has expired (213) or another status of the data set, with its message.
        if (u.get("status") != null) return json(200, softError(num(u.get("status")), (String) u.get("message")));
        return json(200, userJson(u));
    }

    private Reply magicLink(Map<String, String> f) {
        Map<String, Object> u = byName(f.get("usernameOrEmail"));
        if (u == null) return json(200, softError(210, "Er is geen gebruiker met deze naam of dit e-mailadres."));
        // The app's deeplink scheme (AndroidManifest.xml), as StartActivity.handleDeeplink reads it.
        String link = "teltenix://login?auto_login/" + linkFields(num(u.get("id")), System.currentTimeMillis() / 1000, 3600);
        mail.add(link);
        System.out.println("Magic link for " + u.get("username") + " (" + f.get("destination") + "): " + link);
        return json(200, map("statusCode", 200));
    }

    private String linkFields(int userId, long timeStamp, long timeOut) {
        String fields = userId + "/" + timeStamp + "/" + timeOut;
        return fields + "/" + sign(fields);
    }

    private Reply validate(Map<String, String> f) {
        int userId = toInt(f.get("userId"));
        long timeStamp = toInt(f.get("timeStamp")), timeOut = toInt(f.get("timeOut"));
        Map<String, Object> u = users.get(userId);
        boolean ok = u != null && (linkFields(userId, timeStamp, timeOut)).equals(userId + "/" + timeStamp + "/" + timeOut + "/" + f.get("hash"));
        if (!ok || System.currentTimeMillis() / 1000 > timeStamp + timeOut) return json(200, softError(214, "Deze link is verlopen of ongeldig. Vraag een nieuwe link aan."));
        return json(200, userJson(u));
    }

    // Sites, categories, exercises and results

    private List<Object> sites() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        List<Object> sites = new ArrayList<>();
        for (Map<String, Object> s : list("sites")) {
            Map<String, Object> site = new LinkedHashMap<>(s);
            site.put("svg_icon_file_name", baseUrl + "/files/site-" + s.get("system_name") + ".svg");
            site.put("inverse_svg_icon_file_name", baseUrl + "/files/site-" + s.get("system_name") + "-inverse.svg");
            site.put("retrieved", now);
            sites.add(site);
        }
        return sites;
    }

    private Map<String, Object> category(Map<String, Object> c, int uid) {
        int id = num(c.get("id"));
        Map<String, Object> json = map("id", id, "title", c.get("title"), "displayTpl", c.get("tpl"),
                "svgIconFileUrl", baseUrl + "/files/category-" + id + ".svg", "inverseSvgIconFileUrl", baseUrl + "/files/category-" + id + "-inverse.svg");
        if (c.get("children") != null) {
            List<Object> children = new ArrayList<>();
            for (Object child : (List<Object>) c.get("children")) children.add(category(find("categories", num(child)), uid));
            json.put("childCategories", children);
        }
        if (c.get("exercises") != null) {
            List<Object> exercises = new ArrayList<>();
            for (Object e : (List<Object>) c.get("exercises")) exercises.add(exercise(num(e), uid, exercises.size() + 1));
            json.put("childExercises", exercises);
        }
        List<Result> all = new ArrayList<>();
        collect(c, uid, all);
        json.put("itemResult", itemResult(all.toArray(new Result[0])));
        return json;
    }

    private void collect(Map<String, Object> c, int uid, List<Result> into) {
        for (Object e : (List<Object>) c.getOrDefault("exercises", List.of())) into.add(result(uid, num(e)));
        for (Object child : (List<Object>) c.getOrDefault("children", List.of())) collect(find("categories", num(child)), uid, into);
    }

    private Map<String, Object> exercise(int id, int uid, int ordering) {
        Map<String, Object> e = find("exercises", id);
        Map<String, Object> json = map("id", id, "title", e.get("title"), "ordering", ordering, "stars", num(e.get("stars")),
                "systemName", e.get("site"), "exerciseItemResult", itemResult(result(uid, id)));
        if (e.get("special") != null) json.put("exerciseSpecial", map("id", num(e.get("special"))));
        if (e.get("video") != null) json.put("videoConnection", baseUrl + find("media", num(e.get("video"))).get("path"));
        if (e.get("worksheet") != null) json.put("worksheetConnection", baseUrl + find("media", num(e.get("worksheet"))).get("path"));
        return json;
    }

    private List<List<String>> questions(int exerciseId) {
        return (List<List<String>>) find("exercises", exerciseId).get("q");
    }

    private Result result(int uid, int exerciseId) {
        return results.computeIfAbsent(uid * 1000 + exerciseId, id -> {
            Result r = new Result();
            r.id = id;
            r.userId = uid;
            r.exerciseId = exerciseId;
            r.token = newToken();
            return r;
        });
    }

    /** The user's own result, or one of their children's or students'. */
    private Result ownResult(Map<String, Object> user, int id) {
        Result r = results.get(id);
        Map<String, Object> owner = r == null ? null : users.get(r.userId);
        return owner != null && (owner == user || num(owner.get("parent")) == num(user.get("id"))) ? r : null;
    }

    /** The results summed: done, correct, questions, stars (15 = all correct) and the tier reached. */
    private Map<String, Object> itemResult(Result... rs) {
        int done = 0, correct = 0, total = 0, time = 0;
        for (Result r : rs) {
            done += r.next;
            correct += r.correct;
            total += questions(r.exerciseId).size();
            time += r.time;
        }
        int tier = total == 0 ? 0 : correct * 4 / total;
        Map<String, Object> medal = map("color", done == total && total > 0 ? TIERS[tier] : "outline");
        if (tier < 4) medal.putAll(map("nextColor", TIERS[tier + 1], "remainingCorrectAnswers", ((tier + 1) * total + 3) / 4 - correct));
        return map("total", done, "cumcorrect", correct, "noSubQ", total, "pDone", total == 0 ? 0 : done * 100 / total,
                "pCorrect", done == 0 ? 0 : correct * 100 / done, "timeTaken", time, "earnedStar", TIERS[tier],
                "noEarnedStars", total == 0 ? 0 : correct * 15 / total, "earnedMedal", medal);
    }

    private Reply thisWeek(int uid, String yearWeek) {
        LocalDate monday;
        try {
            monday = LocalDate.of(Integer.parseInt(yearWeek.substring(0, 4)), 1, 4)
                    .with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, Integer.parseInt(yearWeek.substring(4))).with(DayOfWeek.MONDAY);
        } catch (RuntimeException e) {
            return json(400, softError(400, "invalid.yearweek"));
        }
        long offset = ChronoUnit.WEEKS.between(LocalDate.now().with(DayOfWeek.MONDAY), monday);
        Map<Integer, List<Object>> days = new TreeMap<>();
        Map<Integer, List<Result>> dayResults = new HashMap<>();
        int index = 0;
        for (List<Object> t : (List<List<Object>>) ((Map<String, Object>) data.get("weeks")).getOrDefault(String.valueOf(offset), List.of())) {
            int day = num(t.get(0)), exerciseId = num(t.get(1));
            Result r = result(uid, exerciseId);
            days.computeIfAbsent(day, d -> new ArrayList<>()).add(map("id", Integer.parseInt(yearWeek) * 1000 + index++,
                    "description", t.get(2), "exercise", exercise(exerciseId, uid, index), "exerciseItemResult", itemResult(r)));
            dayResults.computeIfAbsent(day, d -> new ArrayList<>()).add(r);
        }
        List<Object> sets = new ArrayList<>();
        days.forEach((day, tasks) -> sets.add(map("dayNumber", day, "tasks", tasks,
                "exerciseItemResult", itemResult(dayResults.get(day).toArray(new Result[0])))));
        return json(200, map("taskSetsByDay", sets));
    }

    // The exercise page and its answers

    private static final String SCRIPT = String.join("\n",
            "function el(s){return document.querySelector(s)}",
            "function command_replace_html(s,h){var e=el(s);if(e)e.innerHTML=h}",
            "function command_append(s,h){var e=el(s);if(e)e.insertAdjacentHTML('beforeend',h)}",
            "function command_prepend(s,h){var e=el(s);if(e)e.insertAdjacentHTML('afterbegin',h)}",
            "function command_css(s,a){var e=el(s);if(e)for(var k in a)e.style[k]=a[k]}",
            "function command_class(s,a){var e=el(s);if(e)for(var k in a)e.classList.toggle(k,!!a[k])}",
            "function command_invoke(s,m,a){var e=el(s);if(e&&e[m])e[m].apply(e,a||[])}",
            "function command_attach_js_or_css(f,t){var e=document.createElement(t=='css'?'link':'script');"
                    + "if(t=='css'){e.rel='stylesheet';e.href=f}else e.src=f;document.head.appendChild(e)}",
            "function command_show_next_question(h){el('#explanation').innerHTML='';command_replace_html('#question',h)}",
            "function command_show_next_question_after_incorrect_answer(h){command_replace_html('#question',h)}",
            "function command_raw(j){eval(j)}",
            "function not_implemented(c){console.log('not implemented: '+c)}",
            "function play_audio(u){new Audio(u).play()}",
            "function before_send_function(){var a=el('#question input[name=answer]');return a&&a.value.trim()==''?'abort':'ok'}",
            "function data(f){return encodeURIComponent(new URLSearchParams(new FormData(f)).toString())}",
            "function send(f){Android.postMessage(JSON.stringify({function:'submitAnswer',formData:data(f),action:f.getAttribute('action')}));return false}",
            "function explain(f){Android.postMessage(JSON.stringify({function:'getExplanation',formData:data(f)}))}",
            "function speak(b){Android.postMessage(JSON.stringify({function:'getAudio',string:encodeURIComponent(b.dataset.t),"
                    + "signature:encodeURIComponent(b.dataset.s)}))}");

    private Reply exercisePage(int uid, List<Integer> ids) {
        Map<String, Object> e = find("exercises", ids.get(0));
        if (e == null) return json(404, softError(404, "exercise.not.found"));
        Result r = result(uid, ids.get(0));
        if (r.next >= questions(r.exerciseId).size()) return text("/app/reset/" + r.id);
        r.token = newToken();
        r.since = System.currentTimeMillis();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc((String) e.get("title")) + "</title><script>\n" + SCRIPT + "\n</script></head><body>"
                + "<h1>" + esc((String) e.get("title")) + "</h1><div id=\"progress\">" + progress(r) + "</div>"
                + "<div id=\"bar\" style=\"height:8px;background:#4caf50;width:" + r.next * 100 / questions(r.exerciseId).size() + "%\"></div>"
                + "<div id=\"feedback\"></div><div id=\"question\">" + question(r, r.next, true) + "</div><div id=\"explanation\"></div></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private String progress(Result r) {
        return r.next + " / " + questions(r.exerciseId).size();
    }

    /** Question i as a form that submits its answer, or (after a wrong answer) that goes on to it. */
    private String question(Result r, int i, boolean answer) {
        String hidden = "<input type=\"hidden\" name=\"result\" value=\"" + r.id + "\"><input type=\"hidden\" name=\"question\" value=\"" + i
                + "\"><input type=\"hidden\" name=\"token\" value=\"" + r.token + "\">";
        if (!answer) return "<form action=\"/app/next_question\" onsubmit=\"return send(this)\">" + hidden + "<button type=\"submit\">Verder</button></form>";
        String text = questions(r.exerciseId).get(i).get(0);
        return "<form action=\"/app/submit_answer\" onsubmit=\"return send(this)\">" + hidden + "<p class=\"q\">" + esc(text)
                + " <button type=\"button\" data-t=\"" + esc(text) + "\" data-s=\"" + sign(text) + "\" onclick=\"speak(this)\">&#128264;</button></p>"
                + "<input name=\"answer\" autocomplete=\"off\"> <button type=\"submit\">OK</button>"
                + " <button type=\"button\" onclick=\"explain(this.form)\">?</button></form>";
    }

    private Reply answer(int uid, Map<String, String> f, boolean submit) {
        Result r = results.get(toInt(f.get("result")));
        List<Object> commands = new ArrayList<>();
        // A user without a subscription (see subscribe) may open an exercise, but an answer leads to the order page.
        if (!subscribed.contains(uid)) {
            commands.add(map("command", "command_redirect", "redirect", "/subscription/required"));
            return json(200, map("commands", commands));
        }
        // A form of another user, an old page or a question out of turn: the app reloads the page.
        if (r == null || r.userId != uid || !r.token.equals(f.get("token")) || toInt(f.get("question")) != r.next) {
            commands.add(map("command", "command_redirect", "redirect", "/app/reloadPage"));
            return json(200, map("commands", commands));
        }
        List<List<String>> qs = questions(r.exerciseId);
        boolean right = false;
        if (submit && r.next < qs.size()) {
            List<String> q = qs.get(r.next);
            right = normal(f.get("answer")).equals(normal(q.get(1)));
            r.next++;
            if (right) r.correct++;
            long now = System.currentTimeMillis();
            r.time += (int) ((now - r.since) / 1000);
            r.since = now;
            commands.add(map("command", "command_replace_html", "selector", "#feedback", "html", right
                    ? "<p class=\"correct\">Goed zo!</p>" : "<p class=\"wrong\">Helaas, het goede antwoord is " + esc(q.get(1)) + ".</p>"));
            commands.add(map("command", "command_replace_html", "selector", "#progress", "html", progress(r)));
            commands.add(map("command", "command_css", "selector", "#bar", "arguments", map("width", r.next * 100 / qs.size() + "%")));
        }
        if (submit && !right) {
            commands.add(map("command", "command_show_next_question_after_incorrect_answer", "html", question(r, r.next, false)));
        } else if (r.next < qs.size()) {
            commands.add(map("command", "command_show_next_question", "html", question(r, r.next, true)));
        } else {
            finish(r);
            commands.add(map("command", "command_redirect", "redirect", "/app/exercise_complete/" + r.exerciseId + "/" + r.id + "?token=" + r.token));
        }
        return json(200, map("commands", commands, "ExerciseItemResult", itemResult(r)));
    }

    /** Awards the user has now earned for the first time go with this result. */
    private void finish(Result r) {
        if (r.finished) return;
        r.finished = true;
        int completed = 0, gold = 0;
        for (Result other : results.values())
            if (other.userId == r.userId && other.next >= questions(other.exerciseId).size()) {
                completed++;
                if (other.correct * 4 / questions(other.exerciseId).size() >= 3) gold++;
            }
        Set<Integer> mine = earned.computeIfAbsent(r.userId, k -> new LinkedHashSet<>());
        List<Integer> fresh = new ArrayList<>();
        for (Map<String, Object> a : list("awards"))
            if (completed >= num(a.get("completed")) && gold >= num(a.get("gold")) && mine.add(num(a.get("id")))) fresh.add(num(a.get("id")));
        r.newAwards = fresh;
    }

    private Reply complete(int uid, int resultId, String token) {
        Result r = results.get(resultId);
        if (r == null || r.userId != uid || !r.finished || !token.endsWith(r.token)) return json(404, softError(404, "result.not.found"));
        int n = questions(r.exerciseId).size(), tier = r.correct * 4 / n;
        String image = r.newAwards.isEmpty() ? "medal-" + TIERS[tier] : "award-" + r.newAwards.get(0);
        return json(200, map("showBgSticker", tier >= 3, "header", tier >= 2 ? "Goed gedaan!" : "Oefening af",
                "feedBack", "Je had " + r.correct + " van de " + n + " vragen goed.",
                "awardArray", map("awardLink", baseUrl + "/app/awards", "awardImagePath", baseUrl + "/files/" + image + ".png")));
    }

    // Files: images, icons, video, audio, the store and order pages

    private Reply file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/store")) return new Reply(200, "text/html", "<html><body><h1>Update the app</h1></body></html>".getBytes(UTF_8));
        if (path.equals("/subscription/required"))
            return new Reply(200, "text/html", "<html><body><h1>Order a subscription</h1></body></html>".getBytes(UTF_8));
        if (path.equals("/mail")) return new Reply(200, "text/plain", String.join("\n", mail).getBytes(UTF_8));
        if (!path.startsWith("/files/")) return new Reply(404, "text/plain", "not found".getBytes(UTF_8));
        Color color = new Color(name.hashCode() & 0xffffff);
        if (name.endsWith(".svg")) {
            String svg = String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\" viewBox=\"0 0 64 64\">"
                    + "<circle cx=\"32\" cy=\"32\" r=\"30\" fill=\"#%06x\"/></svg>", color.getRGB() & 0xffffff);
            return new Reply(200, "image/svg+xml", svg.getBytes(UTF_8));
        }
        if (name.endsWith(".png")) {
            byte[] png = images.get(name);
            if (png == null) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, color.getRGB());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                images.put(name, png = out.toByteArray());
            }
            return new Reply(200, "image/png", png);
        }
        if (name.endsWith(".mp4")) return new Reply(200, "video/mp4", mp4());
        if (name.endsWith(".wav")) return new Reply(200, "audio/wav", wav());
        return new Reply(404, "text/plain", "not found".getBytes(UTF_8));
    }

    /** An MP4 file a player can get ready and play: one second of silence as a 16-bit PCM track (8 kHz mono). */
    private static byte[] mp4() {
        byte[] ftyp = box("ftyp", "isom".getBytes(ISO_8859_1), int32(0x200), "isommp41".getBytes(ISO_8859_1));
        return concat(ftyp, moov(ftyp.length + moov(0).length + 8), box("mdat", new byte[2 * 8000]));
    }

    /** The movie box; its one chunk of samples starts at dataOffset in the file. */
    private static byte[] moov(int dataOffset) {
        int rate = 8000;
        byte[] matrix = int32(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] stbl = box("stbl",
                box("stsd", int32(0, 1), box("sowt", new byte[6], int16(1, 0, 0), int32(0), int16(1, 16, 0, 0), int32(rate << 16))),
                box("stts", int32(0, 1, rate, 1)), box("stsc", int32(0, 1, 1, rate, 1)), box("stsz", int32(0, 2, rate)),
                box("stco", int32(0, 1, dataOffset)));
        byte[] mdia = box("mdia", box("mdhd", int32(0, 0, 0, rate, rate), int16(0x55c4, 0)),
                box("hdlr", int32(0, 0), "soun".getBytes(ISO_8859_1), new byte[13]), box("minf", stbl));
        byte[] tkhd = box("tkhd", int32(7, 0, 0, 1, 0, 1000, 0, 0), int16(0, 0, 0x100, 0), matrix, int32(0, 0));
        return box("moov", box("mvhd", int32(0, 0, 0, 1000, 1000, 0x10000), int16(0x100), new byte[10], matrix, new byte[24], int32(2)),
                box("trak", tkhd, mdia));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(int32(8 + body.length), type.getBytes(ISO_8859_1), body);
    }

    private static byte[] int32(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private static byte[] int16(int... values) {
        ByteBuffer b = ByteBuffer.allocate(2 * values.length);
        for (int v : values) b.putShort((short) v);
        return b.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /** A fifth of a second of silence: 8 kHz, 8-bit mono PCM. */
    private static byte[] wav() {
        ByteBuffer b = ByteBuffer.allocate(44 + 1600).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + 1600).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes(ISO_8859_1)).putInt(1600);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    /** A one-page PDF showing the title. */
    static byte[] pdf(String title) {
        String text = "BT /F1 24 Tf 72 760 Td (" + title.replaceAll("[()\\\\]", "").replaceAll("[^\\x20-\\x7e]", "?") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }

    // Helpers

    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private Map<String, Object> find(String key, int id) {
        for (Map<String, Object> m : list(key)) if (num(m.get("id")) == id) return m;
        return null;
    }

    /** JSON numbers without a fraction as Integers, as the data set means them. */
    private static Object ints(Object o) {
        if (o instanceof Double d && d == Math.rint(d)) return d.intValue();
        if (o instanceof List<?> l) return new ArrayList<>(l.stream().map(StandInServer::ints).toList());
        if (!(o instanceof Map<?, ?> m)) return o;
        Map<String, Object> copy = new LinkedHashMap<>();
        m.forEach((k, v) -> copy.put((String) k, ints(v)));
        return copy;
    }

    private static int num(Object o) {
        return o instanceof Number n ? n.intValue() : 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, Object> softError(int code, String message) {
        return map("statusCode", code, "messages", List.of(map("message", message, "code", code)));
    }

    private static Reply json(int code, Object value) {
        return new Reply(code, "application/json; charset=utf-8", JSON.toJson(value).getBytes(UTF_8));
    }

    private static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(UTF_8));
    }

    /** A JSON object of strings, as the app sends its map and model bodies. */
    private static Map<String, String> fields(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        ((Map<String, Object>) JSON.fromJson(body)).forEach((k, v) -> fields.put(k, v instanceof Number n ? String.valueOf(n.longValue()) : (String) v));
        return fields;
    }

    /** URL-encoded form fields, as the app sends its answers and spoken texts and the query strings come. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        if (body != null) for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return fields;
    }

    /** Answers compare without case, spaces or the plus signs that encoded spaces turn into. */
    private static String normal(String answer) {
        return answer == null ? "" : answer.replaceAll("[\\s+]", "").toLowerCase();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private String sign(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((secret + text).getBytes(UTF_8));
            return HexFormat.of().formatHex(hash, 0, 12);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
