/*
 * Test/development stand-in, not the real thing. It answers on 127.0.0.1 in place of:
 *   - the TMDB web API v3 (https://api.themoviedb.org/3/...)      -> http://127.0.0.1:PORT/3/...
 *   - the TMDB image host (https://image.tmdb.org/t/p/...)         -> http://127.0.0.1:PORT/t/p/...
 *   - the YouTube thumbnail host (http://img.youtube.com/vi/...)   -> http://127.0.0.1:PORT/vi/...
 *   - the YouTube Data API v3 search (https://www.googleapis.com/youtube/v3/search)
 *                                                                  -> http://127.0.0.1:PORT/youtube/v3/search
 * Point the app at it with the system properties tmdb.api.base, tmdb.image.base, youtube.thumbnail.base
 * and youtube.api.root (see OnlineSettings in the app). Every answer is computed from the invented titles
 * in data.json, read from stubs/server/standin/data.json relative to the working directory. api_key / key
 * are accepted and ignored.
 *
 * TMDB rules (all lists 20 per page, "page" defaults to 1, total_pages is at least 1, a page past
 * the end has no results):
 *   search/movie, search/tv   the whole "query" found case-insensitively in title (movie) or name (tv)
 *   movie/now_playing         released in [reference_date - now_playing_days, reference_date], by popularity
 *   movie/upcoming            released after reference_date, by popularity
 *   movie/popular, tv/popular every title, by popularity
 *   movie/top_rated, tv/top_rated  vote_count >= top_rated_min_votes, by vote_average (then vote_count)
 *   trending/movie/week, trending/tv/week  "trending": true, by popularity
 *   tv/airing_today           next_air_date equal to reference_date, by popularity
 *   tv/on_the_air             next_air_date in [reference_date, reference_date + on_the_air_days], by popularity
 *   movie/{id}, tv/{id} and their /videos, /credits, /similar (similar from the "similar" ids)
 *   An unknown id or path gives 404 with TMDB's error body (status_code 34).
 *   A show's poster_path is computed from its id unless data.json gives one (e.g. null) for it.
 * Images: a poster, backdrop or profile path these answers name, under /t/p/ after a size such as
 *   w342/, and /vi/<key>/hqdefault.jpg for a YouTube video key of the data, each give a small PNG of one
 *   colour worked out from that path; any other image path gives 404.
 * YouTube search: the corpus is every "YouTube" video of the data, titled "<title> - <video name>",
 *   in data order. A video matches when every word of "q" (letters/digits, case-insensitive) is a
 *   word of its title; no words matches all. 40 items a page (what the app asks for; maxResults is
 *   not read); pageToken is a token from nextPageToken/prevPageToken; "part", "type" and "fields" are
 *   ignored (the whole response is sent).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StandInServer {

    public static final String DATA = "stubs/server/standin/data.json";
    private static final int PER_PAGE = 20;
    private static final int YOUTUBE_PAGE = 40;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject data;
    private final List<JSONObject> movies = new ArrayList<>();
    private final List<JSONObject> tv = new ArrayList<>();
    private final List<JSONObject> youtube = new ArrayList<>();
    private final LocalDate referenceDate;
    /** Image paths that give a picture: TMDB paths without the size, and "/vi/<key>/hqdefault.jpg". */
    private final Set<String> images = new HashSet<>();

    private StandInServer(int port) throws IOException {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(DATA));
        } catch (IOException e) {
            throw new IOException("cannot read the stand-in data file " + DATA + " (working directory "
                    + Paths.get("").toAbsolutePath() + ")", e);
        }
        try {
            data = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            JSONArray m = data.getJSONArray("movies");
            for (int i = 0; i < m.length(); i++) movies.add(m.getJSONObject(i));
            JSONArray t = data.getJSONArray("tv");
            for (int i = 0; i < t.length(); i++) tv.add(t.getJSONObject(i));
            referenceDate = LocalDate.parse(data.getString("reference_date"));
            addYouTubeVideos(movies, "title", "release_date");
            addYouTubeVideos(tv, "name", "first_air_date");
            addImages(movies, "movie");
            addImages(tv, "tv");
        } catch (JSONException e) {
            throw new IOException("bad stand-in data file " + DATA + ": " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Value for the system property tmdb.api.base. */
    public String tmdbApiBase() {
        return "http://127.0.0.1:" + port() + "/3/";
    }

    /** Value for the system property tmdb.image.base. */
    public String tmdbImageBase() {
        return "http://127.0.0.1:" + port() + "/t/p/";
    }

    /** Value for the system property youtube.thumbnail.base. */
    public String youtubeThumbnailBase() {
        return "http://127.0.0.1:" + port() + "/vi/";
    }

    /** Value for the system property youtube.api.root. */
    public String youtubeRoot() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        final StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in server (test/development only) on 127.0.0.1:" + s.port());
        System.out.println("  tmdb.api.base=" + s.tmdbApiBase());
        System.out.println("  tmdb.image.base=" + s.tmdbImageBase());
        System.out.println("  youtube.thumbnail.base=" + s.youtubeThumbnailBase());
        System.out.println("  youtube.api.root=" + s.youtubeRoot());
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JSONObject o) {
            return new Reply(status, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange.getRequestURI().getRawPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            // Any exception while routing becomes a 500 with a TMDB-style body, for example a page
            // value that is not a number or a page token that does not decode. This happens on
            // YouTube paths too, whereas the real YouTube Data API reports errors as an "error"
            // object with "code", "message" and "errors".
            reply = tmdbError(500, 11, "Internal error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String path, Map<String, String> q) throws JSONException {
        // The size segment after /t/p/ is skipped, so w92, w342 and original all give the same
        // 16x24 picture, whereas the real TMDB image host serves an image scaled to the size asked
        // for.
        if (path.startsWith("/t/p/")) return picture(path.substring(path.indexOf('/', 5) + 1));
        // Real hqdefault.jpg thumbnails are 480x360 JPEGs. Here a 16x24 PNG comes back, although
        // the search answer declares 480x360 for it.
        if (path.startsWith("/vi/")) return picture(path);
        if (path.equals("/youtube/v3/search")) return youtubeSearch(q);
        // Paths under youtube.api.root other than /youtube/v3/search also get TMDB's 404 body
        // rather than Google's error object.
        if (!path.startsWith("/3/")) return notFound();
        String[] p = path.substring(3).split("/");
        String kind = p[0];
        if (p.length == 2 && kind.equals("search") && (p[1].equals("movie") || p[1].equals("tv"))) {
            String words = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            String field = p[1].equals("movie") ? "title" : "name";
            return page(q, p[1].equals("movie") ? movies : tv, o -> o.optString(field).toLowerCase(Locale.ROOT).contains(words),
                    byPopularity(), p[1].equals("movie"));
        }
        if (p.length == 3 && kind.equals("trending") && p[2].equals("week") && (p[1].equals("movie") || p[1].equals("tv"))) {
            boolean isMovie = p[1].equals("movie");
            return page(q, isMovie ? movies : tv, o -> o.optBoolean("trending"), byPopularity(), isMovie);
        }
        if (!kind.equals("movie") && !kind.equals("tv")) return notFound();
        boolean isMovie = kind.equals("movie");
        List<JSONObject> all = isMovie ? movies : tv;
        if (p.length == 2) {
            Reply list = isMovie ? movieList(p[1], q) : tvList(p[1], q);
            if (list != null) return list;
        }
        if (p.length < 2 || p.length > 3 || !p[1].matches("\\d{1,9}")) return notFound();
        JSONObject item = byId(all, Integer.parseInt(p[1]));
        if (item == null) return notFound();
        if (p.length == 2) return Reply.json(200, isMovie ? movieDetails(item) : tvDetails(item));
        switch (p[2]) {
            case "videos": return Reply.json(200, videos(item));
            case "credits": return Reply.json(200, credits(item));
            case "similar": {
                List<Integer> ids = new ArrayList<>();
                JSONArray s = item.optJSONArray("similar");
                for (int i = 0; s != null && i < s.length(); i++) ids.add(s.getInt(i));
                return page(q, all, o -> ids.contains(o.optInt("id")), Comparator.comparingInt((JSONObject o) -> ids.indexOf(o.optInt("id"))), isMovie);
            }
            default: return notFound();
        }
    }

    private Reply movieList(String name, Map<String, String> q) throws JSONException {
        LocalDate from = referenceDate.minusDays(data.optInt("now_playing_days", 42));
        switch (name) {
            // Unlike TMDB's now_playing and upcoming answers, these pages carry no "dates" object
            // giving the minimum and maximum date of the window.
            case "now_playing": return page(q, movies, o -> !date(o, "release_date").isBefore(from)
                    && !date(o, "release_date").isAfter(referenceDate), byPopularity(), true);
            case "upcoming": return page(q, movies, o -> date(o, "release_date").isAfter(referenceDate), byPopularity(), true);
            case "popular": return page(q, movies, o -> true, byPopularity(), true);
            case "top_rated": return page(q, movies, this::rated, byRating(), true);
            default: return null;
        }
    }

    private Reply tvList(String name, Map<String, String> q) throws JSONException {
        LocalDate to = referenceDate.plusDays(data.optInt("on_the_air_days", 7));
        switch (name) {
            case "airing_today": return page(q, tv, o -> referenceDate.equals(nextAir(o)), byPopularity(), false);
            case "on_the_air": return page(q, tv, o -> nextAir(o) != null && !nextAir(o).isBefore(referenceDate) && !nextAir(o).isAfter(to),
                    byPopularity(), false);
            case "popular": return page(q, tv, o -> true, byPopularity(), false);
            case "top_rated": return page(q, tv, this::rated, byRating(), false);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- TMDB pieces

    private Reply page(Map<String, String> q, List<JSONObject> all, Predicate<JSONObject> keep, Comparator<JSONObject> order,
                       boolean isMovie) throws JSONException {
        // The page number is never checked. TMDB refuses pages above 500 with an error, while here
        // a page past the end gives empty results, and a page of 0 or below gives a negative start
        // index that ends in the 500 reply from handle.
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : all) if (keep.test(o)) hits.add(o);
        hits.sort(order);
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(hits.size(), page * PER_PAGE); i++) {
            results.put(isMovie ? movieItem(hits.get(i)) : tvItem(hits.get(i)));
        }
        JSONObject out = new JSONObject();
        out.put("page", page);
        out.put("results", results);
        out.put("total_pages", Math.max(1, (hits.size() + PER_PAGE - 1) / PER_PAGE));
        out.put("total_results", hits.size());
        return Reply.json(200, out);
    }

    private JSONObject movieItem(JSONObject m) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("backdrop_path", image(m, "movie", "backdrop"));
        o.put("genre_ids", m.getJSONArray("genre_ids"));
        o.put("id", m.getInt("id"));
        o.put("original_language", m.getString("original_language"));
        o.put("original_title", m.getString("original_title"));
        o.put("overview", m.getString("overview"));
        o.put("popularity", m.getDouble("popularity"));
        o.put("poster_path", image(m, "movie", "poster"));
        o.put("release_date", m.getString("release_date"));
        o.put("title", m.getString("title"));
        o.put("video", false);
        o.put("vote_average", m.getDouble("vote_average"));
        o.put("vote_count", m.getInt("vote_count"));
        return o;
    }

    private JSONObject tvItem(JSONObject t) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("backdrop_path", image(t, "tv", "backdrop"));
        o.put("first_air_date", t.getString("first_air_date"));
        o.put("genre_ids", t.getJSONArray("genre_ids"));
        o.put("id", t.getInt("id"));
        o.put("name", t.getString("name"));
        o.put("original_language", t.getString("original_language"));
        o.put("original_name", t.getString("original_name"));
        o.put("overview", t.getString("overview"));
        o.put("popularity", t.getDouble("popularity"));
        o.put("poster_path", t.has("poster_path") ? t.get("poster_path") : image(t, "tv", "poster"));
        o.put("vote_average", t.getDouble("vote_average"));
        o.put("vote_count", t.getInt("vote_count"));
        return o;
    }

    /**
     * Movie details hold only the list fields plus the ones added below. The real TMDB movie
     * details carry many more, such as imdb_id, production_companies and spoken_languages.
     */
    private JSONObject movieDetails(JSONObject m) throws JSONException {
        JSONObject o = movieItem(m);
        o.remove("genre_ids");
        o.put("budget", m.getLong("budget"));
        o.put("genres", genres(m, "movie_genres"));
        o.put("revenue", m.getLong("revenue"));
        o.put("runtime", m.getInt("runtime"));
        o.put("status", m.getString("status"));
        o.put("tagline", m.optString("tagline"));
        return o;
    }

    /**
     * TV details likewise lack much of TMDB's answer, such as seasons, networks and created_by.
     */
    private JSONObject tvDetails(JSONObject t) throws JSONException {
        JSONObject o = tvItem(t);
        o.remove("genre_ids");
        o.put("genres", genres(t, "tv_genres"));
        o.put("last_air_date", t.isNull("last_air_date") ? JSONObject.NULL : t.getString("last_air_date"));
        o.put("number_of_episodes", t.getInt("number_of_episodes"));
        o.put("number_of_seasons", t.getInt("number_of_seasons"));
        o.put("status", t.getString("status"));
        o.put("type", t.getString("type"));
        return o;
    }

    private JSONArray genres(JSONObject item, String table) throws JSONException {
        JSONObject names = data.getJSONObject(table);
        JSONArray ids = item.getJSONArray("genre_ids");
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            out.put(new JSONObject().put("id", ids.getInt(i)).put("name", names.getString(String.valueOf(ids.getInt(i)))));
        }
        return out;
    }

    private JSONObject videos(JSONObject item) throws JSONException {
        JSONArray v = item.getJSONArray("videos");
        JSONArray results = new JSONArray();
        for (int i = 0; i < v.length(); i++) {
            JSONObject src = v.getJSONObject(i);
            JSONObject o = new JSONObject();
            o.put("name", src.getString("name"));
            o.put("key", src.getString("key"));
            o.put("site", src.getString("site"));
            o.put("type", src.getString("type"));
            o.put("id", String.format(Locale.ROOT, "%08x%08x%08x", item.getInt("id"), i, src.getString("key").hashCode()));
            results.put(o);
        }
        return new JSONObject().put("id", item.getInt("id")).put("results", results);
    }

    /**
     * Credits hold only a cast array with name, character and a generated profile_path that is
     * never null. TMDB's credits also give a crew array and more fields for each person.
     */
    private JSONObject credits(JSONObject item) throws JSONException {
        JSONArray c = item.getJSONArray("cast");
        JSONArray cast = new JSONArray();
        int titleId = item.getInt("id");
        for (int i = 0; i < c.length(); i++) {
            JSONObject src = c.getJSONObject(i);
            JSONObject o = new JSONObject();
            o.put("name", src.getString("name"));
            o.put("profile_path", profile(titleId, i));
            o.put("character", src.getString("character"));
            cast.put(o);
        }
        return new JSONObject().put("id", titleId).put("cast", cast);
    }

    private static String image(JSONObject item, String kind, String what) throws JSONException {
        return "/" + kind + "-" + item.getInt("id") + "-" + what + ".png";
    }

    private static String profile(int titleId, int castIndex) {
        return "/person-" + titleId + "-" + (castIndex + 1) + ".png";
    }

    /** Adds the poster, backdrop and cast profile paths the answers give for these titles. */
    private void addImages(List<JSONObject> items, String kind) throws JSONException {
        for (JSONObject item : items) {
            images.add(image(item, kind, "poster"));
            images.add(image(item, kind, "backdrop"));
            for (int i = 0; i < item.getJSONArray("cast").length(); i++) images.add(profile(item.getInt("id"), i));
        }
    }

    /** A PNG of one colour worked out from the path, for a path of the images set; otherwise 404. */
    private Reply picture(String path) {
        if (!images.contains(path)) return notFound();
        int rgb = path.hashCode();
        return new Reply(200, "image/png", solidPng(16, 24, rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff));
    }

    private static JSONObject byId(List<JSONObject> all, int id) {
        for (JSONObject o : all) if (o.optInt("id") == id) return o;
        return null;
    }

    private boolean rated(JSONObject o) {
        return o.optInt("vote_count") >= data.optInt("top_rated_min_votes", 50);
    }

    private static Comparator<JSONObject> byPopularity() {
        return Comparator.comparingDouble((JSONObject o) -> -o.optDouble("popularity")).thenComparingInt(o -> o.optInt("id"));
    }

    private static Comparator<JSONObject> byRating() {
        return Comparator.comparingDouble((JSONObject o) -> -o.optDouble("vote_average"))
                .thenComparingInt(o -> -o.optInt("vote_count")).thenComparingInt(o -> o.optInt("id"));
    }

    private static LocalDate date(JSONObject o, String field) {
        return LocalDate.parse(o.optString(field));
    }

    private static LocalDate nextAir(JSONObject o) {
        return o.isNull("next_air_date") ? null : LocalDate.parse(o.optString("next_air_date"));
    }

    private static Reply notFound() {
        return tmdbError(404, 34, "The resource you requested could not be found.");
    }

    private static Reply tmdbError(int status, int code, String message) {
        try {
            return Reply.json(status, new JSONObject().put("success", false).put("status_code", code).put("status_message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- YouTube

    private void addYouTubeVideos(List<JSONObject> items, String titleField, String dateField) throws JSONException {
        for (JSONObject item : items) {
            JSONArray v = item.getJSONArray("videos");
            for (int i = 0; i < v.length(); i++) {
                JSONObject src = v.getJSONObject(i);
                if (!"YouTube".equals(src.getString("site"))) continue;
                String title = item.getString(titleField);
                JSONObject video = new JSONObject();
                video.put("videoId", src.getString("key"));
                video.put("title", title + " - " + src.getString("name"));
                video.put("description", src.getString("type") + " for " + title + " (" + item.getString(dateField).substring(0, 4)
                        + "). " + item.getString("overview"));
                youtube.add(video);
                images.add("/vi/" + src.getString("key") + "/hqdefault.jpg");
            }
        }
    }

    /**
     * The answer holds only items and page tokens, with no kind, etag, regionCode or pageInfo.
     * Each snippet has only a title, a description and a "high" thumbnail, whereas the real search
     * also gives publishedAt, channelId, channelTitle and the default and medium thumbnails. A
     * request without "part", which the real API requires, is not refused.
     */
    private Reply youtubeSearch(Map<String, String> q) throws JSONException {
        String token = q.get("pageToken");
        int offset = token != null && !token.isEmpty() ? decodeToken(token) : 0;
        List<String> words = words(q.getOrDefault("q", ""));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject v : youtube) if (words(v.getString("title")).containsAll(words)) hits.add(v);
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(hits.size(), offset + YOUTUBE_PAGE); i++) {
            JSONObject v = hits.get(i);
            JSONObject thumbs = new JSONObject();
            thumbs.put("high", thumb(youtubeThumbnailBase() + v.getString("videoId") + "/hqdefault.jpg", 480, 360));
            JSONObject snippet = new JSONObject();
            snippet.put("title", v.getString("title"));
            snippet.put("description", v.getString("description"));
            snippet.put("thumbnails", thumbs);
            JSONObject item = new JSONObject();
            item.put("id", new JSONObject().put("kind", "youtube#video").put("videoId", v.getString("videoId")));
            item.put("snippet", snippet);
            items.put(item);
        }
        JSONObject out = new JSONObject();
        if (offset + YOUTUBE_PAGE < hits.size()) out.put("nextPageToken", encodeToken(offset + YOUTUBE_PAGE));
        if (offset > 0) out.put("prevPageToken", encodeToken(Math.max(0, offset - YOUTUBE_PAGE)));
        out.put("items", items);
        return Reply.json(200, out);
    }

    private static JSONObject thumb(String url, int width, int height) throws JSONException {
        return new JSONObject().put("url", url).put("width", width).put("height", height);
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    private static String encodeToken(int offset) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("standin:" + offset).getBytes(StandardCharsets.UTF_8));
    }

    private static int decodeToken(String token) {
        return Integer.parseInt(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).substring("standin:".length()));
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.putIfAbsent(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                out.putIfAbsent(name, value);
            }
        }
        return out;
    }

    /** A width x height PNG of one RGB colour, built by hand (signature, IHDR, IDAT, IEND). */
    private static byte[] solidPng(int width, int height, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0); // filter: none
                    for (int x = 0; x < width; x++) {
                        z.write(r);
                        z.write(g);
                        z.write(b);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0}; // 8-bit RGB
            putInt(ihdr, 0, width);
            putInt(ihdr, 4, height);
            chunk(png, "IHDR", ihdr);
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, body.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] a, int at, int v) {
        a[at] = (byte) (v >>> 24);
        a[at + 1] = (byte) (v >>> 16);
        a[at + 2] = (byte) (v >>> 8);
        a[at + 3] = (byte) v;
    }
}
