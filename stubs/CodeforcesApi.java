// CodeforcesApi: a local stand-in for the Codeforces web API (https://codeforces.com/api/),
// used for development and by the start command. It does not talk to Codeforces: every answer
// is computed from the request, the clock and the small data set in stubs/*.tsv.
//
// Run (JDK 17, single-file source launch), from the repository root:
//     java stubs/CodeforcesApi.java PORT
// It binds 127.0.0.1:PORT, prints "listening on PORT" once ready and serves
// http://127.0.0.1:PORT/api/ (the app's base URL). Data files are read at startup from
// -Dstubs.dir=DIR if given, else from ./stubs if it holds contests.tsv, else from the current folder.
//
// Calls: contest.list, problemset.problems, user.info?handles=a;b, user.status?handle=H,
//        user.rating?handle=H
// Answers: {"status":"OK","result":...}; errors: HTTP 400 {"status":"FAILED","comment":"..."}.
// Times in the data are offsets from "now" (taken at each request), so contest phases never drift.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class CodeforcesApi {
    record Contest(int id, String name, int duration, long startOffset) {}
    record Problem(int contestId, String index, String name, Integer rating, List<String> tags) {}
    record User(String handle) {}
    record RatingRow(String handle, int contestId, int rank, int newRating) {}
    record Submission(long id, String handle, Problem problem, String verdict, String language, long offset) {}

    static final Map<Integer, Contest> contests = new LinkedHashMap<>();
    static final Map<String, Problem> problems = new LinkedHashMap<>();       // key "1900A"
    static final Map<String, User> users = new LinkedHashMap<>();             // key lower-case handle
    static final Map<String, List<RatingRow>> ratings = new HashMap<>();      // key canonical handle
    static final List<Submission> submissions = new ArrayList<>();            // oldest first

    static class ApiError extends Exception { ApiError(String comment) { super(comment); } }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) { System.err.println("usage: java stubs/CodeforcesApi.java PORT"); System.exit(2); }
        String dirProp = System.getProperty("stubs.dir");
        Path dir = dirProp != null ? Path.of(dirProp) : Files.exists(Path.of("stubs", "contests.tsv")) ? Path.of("stubs") : Path.of(".");
        load(dir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", CodeforcesApi::handle);
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    // ---------------------------------------------------------------- data loading

    static List<String[]> rows(Path dir, String file, int columns) throws IOException {
        List<String[]> out = new ArrayList<>();
        int n = 0;
        for (String line : Files.readAllLines(dir.resolve(file), StandardCharsets.UTF_8)) {
            n++;
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            if (f.length != columns) throw new IllegalStateException(file + ":" + n + ": expected " + columns + " tab-separated columns");
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            out.add(f);
        }
        return out;
    }

    /** "-45d", "30m", "2h", "-90" (seconds) -> seconds. */
    static long offset(String s) {
        long unit = switch (s.charAt(s.length() - 1)) { case 'd' -> 86400; case 'h' -> 3600; case 'm' -> 60; case 's' -> 1; default -> 0; };
        return unit == 0 ? Long.parseLong(s) : Long.parseLong(s.substring(0, s.length() - 1)) * unit;
    }

    static void load(Path dir) throws IOException {
        for (String[] f : rows(dir, "contests.tsv", 4))
            contests.put(Integer.parseInt(f[0]), new Contest(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), offset(f[3])));
        for (String[] f : rows(dir, "problems.tsv", 5)) {
            int cid = Integer.parseInt(f[0]);
            problems.put(cid + f[1], new Problem(cid, f[1], f[2], f[3].isEmpty() ? null : Integer.valueOf(f[3]),
                    Arrays.stream(f[4].split(",")).map(String::trim).filter(t -> !t.isEmpty()).toList()));
        }
        for (String[] f : rows(dir, "users.tsv", 1))
            users.put(f[0].toLowerCase(Locale.ROOT), new User(f[0]));
        for (String[] f : rows(dir, "ratings.tsv", 4)) {
            User u = users.get(f[0].toLowerCase(Locale.ROOT));
            Contest c = contests.get(Integer.parseInt(f[1]));
            ratings.computeIfAbsent(u.handle, k -> new ArrayList<>()).add(new RatingRow(u.handle, c.id, Integer.parseInt(f[2]), Integer.parseInt(f[3])));
        }
        for (String[] f : rows(dir, "submissions.tsv", 6)) {
            User u = users.get(f[0].toLowerCase(Locale.ROOT));
            Problem p = problems.get(f[1] + f[2]);
            long off = offset(f[5]);
            submissions.add(new Submission(0, u.handle, p, f[3], f[4], off));
        }
        // ids grow with submission time, like on Codeforces
        submissions.sort(Comparator.comparingLong(CodeforcesApi::submissionTimeOffset));
        for (int i = 0; i < submissions.size(); i++) {
            Submission s = submissions.get(i);
            submissions.set(i, new Submission(236_400_000L + 1_731L * i, s.handle, s.problem, s.verdict, s.language, s.offset));
        }
    }

    static long submissionTimeOffset(Submission s) { return contests.get(s.problem.contestId).startOffset + s.offset; }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            String path = ex.getRequestURI().getPath();
            body = ok(call(path.substring("/api/".length()), query(ex.getRequestURI().getRawQuery()), System.currentTimeMillis() / 1000));
        } catch (ApiError e) {
            code = 400; body = failed(e.getMessage());
        } catch (RuntimeException e) {
            code = 500; body = failed("Internal error: " + e);
        }
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static Map<String, Object> ok(Object result) { return obj("status", "OK", "result", result); }
    static Map<String, Object> failed(String comment) { return obj("status", "FAILED", "comment", comment); }

    static Object call(String method, Map<String, String> q, long now) throws ApiError {
        return switch (method) {
            case "contest.list" -> contestList(now);
            case "problemset.problems" -> problemset();
            case "user.info" -> userInfo(q.getOrDefault("handles", ""));
            // user.status here ignores from and count and always returns every submission, unlike
            // the Codeforces API, which accepts both to page the list.
            case "user.status" -> userStatus(user(q, "handle"), now);
            case "user.rating" -> userRating(user(q, "handle"));
            default -> throw new ApiError("No such method: " + method);
        };
    }

    // ---------------------------------------------------------------- the calls

    static List<Object> contestList(long now) {
        List<Contest> sorted = new ArrayList<>(contests.values());
        sorted.sort(Comparator.comparingLong((Contest c) -> c.startOffset).thenComparingInt(c -> c.id).reversed());
        List<Object> out = new ArrayList<>();
        for (Contest c : sorted) {
            long start = now + c.startOffset;
            String phase = now < start ? "BEFORE" : now < start + c.duration ? "CODING" : "FINISHED";
            // Entries here hold only these fields, and the gym parameter is ignored. The
            // Codeforces API's Contest also has type, frozen and relativeTimeSeconds.
            out.add(obj("id", c.id, "name", c.name, "phase", phase, "durationSeconds", c.duration, "startTimeSeconds", start));
        }
        return out;
    }

    static Map<String, Object> problemset() {
        List<Problem> sorted = new ArrayList<>(problems.values());
        // like Codeforces: newest contest first, last index first
        sorted.sort(Comparator.comparingInt(Problem::contestId).thenComparing(Problem::index).reversed());
        List<Object> list = new ArrayList<>();
        for (Problem p : sorted) list.add(problemJson(p));
        // Only problems is returned here, and the tags and problemsetName parameters are ignored.
        // The Codeforces API also returns problemStatistics with solved counts.
        return obj("problems", list);
    }

    static Map<String, Object> problemJson(Problem p) {
        Map<String, Object> m = obj("contestId", p.contestId, "index", p.index, "name", p.name);
        if (p.rating != null) m.put("rating", p.rating);
        m.put("tags", p.tags);
        return m;
    }

    static User user(Map<String, String> q, String param) throws ApiError {
        String h = q.getOrDefault(param, "").trim();
        if (h.isEmpty()) throw new ApiError(param + ": Field should not be empty");
        User u = users.get(h.toLowerCase(Locale.ROOT));
        if (u == null) throw new ApiError(param + ": User with handle " + h + " not found");
        return u;
    }

    static List<Object> userInfo(String handlesParam) throws ApiError {
        List<Object> out = new ArrayList<>();
        for (String h : handlesParam.split(";")) {
            if (h.isBlank()) continue;
            User u = user(Map.of("handles", h), "handles");
            // User objects here hold only the handle and the rating fields, while the Codeforces
            // API's User also has fields such as contribution and registrationTimeSeconds.
            Map<String, Object> m = obj("handle", u.handle);
            List<RatingRow> rs = ratings.getOrDefault(u.handle, List.of());
            if (!rs.isEmpty()) { // unrated users have no rating fields, as on Codeforces
                int rating = rs.get(rs.size() - 1).newRating, max = rs.stream().mapToInt(RatingRow::newRating).max().getAsInt();
                m.putAll(obj("rating", rating, "maxRating", max, "rank", rank(rating), "maxRank", rank(max)));
            }
            out.add(m);
        }
        if (out.isEmpty()) throw new ApiError("handles: Field should not be empty");
        return out;
    }

    static String rank(int r) {
        return r < 1200 ? "newbie" : r < 1400 ? "pupil" : r < 1600 ? "specialist" : r < 1900 ? "expert"
                : r < 2100 ? "candidate master" : r < 2300 ? "master" : r < 2400 ? "international master"
                : r < 2600 ? "grandmaster" : r < 3000 ? "international grandmaster" : "legendary grandmaster";
    }

    static List<Object> userStatus(User u, long now) {
        List<Object> out = new ArrayList<>();
        for (int i = submissions.size() - 1; i >= 0; i--) { // newest first
            Submission s = submissions.get(i);
            if (!s.handle.equals(u.handle)) continue;
            long start = now + contests.get(s.problem.contestId).startOffset;
            // Submissions here lack fields the Codeforces API gives, such as author, testset and
            // passedTestCount.
            out.add(obj("id", s.id, "contestId", s.problem.contestId, "creationTimeSeconds", start + s.offset,
                    "problem", problemJson(s.problem), "programmingLanguage", s.language, "verdict", s.verdict));
        }
        return out;
    }

    static List<Object> userRating(User u) {
        List<Object> out = new ArrayList<>();
        int old = 0;
        for (RatingRow r : ratings.getOrDefault(u.handle, List.of())) {
            Contest c = contests.get(r.contestId);
            // Rating changes here lack the handle and ratingUpdateTimeSeconds fields that the
            // Codeforces API includes in each RatingChange.
            out.add(obj("contestId", c.id, "contestName", c.name, "rank", r.rank, "oldRating", old, "newRating", r.newRating));
            old = r.newRating;
        }
        return out;
    }

    // ---------------------------------------------------------------- JSON

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) { StringBuilder sb = new StringBuilder(); write(sb, v); return sb.toString(); }

    static void write(StringBuilder sb, Object v) {
        if (v == null) sb.append("null");
        else if (v instanceof String s) quote(sb, s);
        else if (v instanceof Number || v instanceof Boolean) sb.append(v);
        else if (v instanceof Map<?, ?> m) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) { sb.append(sep); quote(sb, (String) e.getKey()); sb.append(':'); write(sb, e.getValue()); sep = ","; }
            sb.append('}');
        } else if (v instanceof Collection<?> c) {
            sb.append('[');
            String sep = "";
            for (Object o : c) { sb.append(sep); write(sb, o); sep = ","; }
            sb.append(']');
        } else throw new IllegalArgumentException("cannot write " + v.getClass());
    }

    static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> { if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch)); else sb.append(ch); }
            }
        }
        sb.append('"');
    }
}
