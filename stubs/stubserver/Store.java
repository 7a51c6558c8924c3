// Stand-in for the app's web API (and the sign-in services) for running and testing the app here.
// Store keeps every piece of state in memory, loaded from the data file; only calls change it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Price words and "$" counts by price id (ids 1-6, 8, 7 in display order). */
    static final String[] PRICES = {null, "0-9$", "10-19$", "20-29$", "30-49$", "50-99$", "100-199$", "300$ more", "200-299$"};
    static final int[] LEVELS = {0, 1, 1, 2, 2, 3, 3, 4, 4};

    // Data file records; field names are the data file's keys.
    static class Node { int id; int parent_id; String text; }
    static class User {
        int id; boolean unconfirmed;
        String email, password, name, gender, age, area, thumbnail_url, cover_url, confirmation_token;
        String facebook_id, google_id, twitter_id, instagram_id;
    }
    static class Rest {
        long id; int area_id, cuisine_id, cost; Boolean available; double latitude, longitude;
        String name, state, city, address, dish, phone_number, opening_status, thumbnail_url;
        float score, food_score, service_score, decor_score; List<String> open_hours;
    }
    static class Entry { int user_id; long restaurant_id; String status; float score; String note, updated_at; }
    static class Review {
        int id, reviewer_id; long restaurant_id; float overall; String title, content; Map<String, Integer> visit_on;
    }
    static class Photo { int id, user_id; long restaurant_id; transient byte[] bytes; transient String type; }
    static class Friend { String id, name, username; }
    static class Account { String service, id, name, email, username; List<Friend> friends; }
    static class Data {
        List<Node> areas = new ArrayList<>(), cuisines = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Rest> restaurants = new ArrayList<>();
        List<Entry> lists = new ArrayList<>();
        List<int[]> follows = new ArrayList<>();
        List<Review> reviews = new ArrayList<>();
        List<Photo> photos = new ArrayList<>();
        List<Account> social_accounts = new ArrayList<>();
        Map<String, String> sign_in = new HashMap<>();
    }

    /** A failed call: HTTP code plus the JSON body to send. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code; final Object body;
        Fail(int code, String message) { this(code, m("status", "failure", "message", message)); }
        Fail(int code, Object body) { super(String.valueOf(body)); this.code = code; this.body = body; }
    }

    private final String file;
    String base;
    private Data d;
    private final Map<String, Integer> secrets = new HashMap<>();          // secret -> user id (null: none)
    private final Map<String, String[]> tokens = new HashMap<>();          // social token -> {service, id}
    private final Map<String, String[]> requestTokens = new HashMap<>();   // twitter: {secret, callback, verifier, id}
    private final Map<String, String[]> accessTokens = new HashMap<>();    // twitter: {secret, id}
    private final Map<String, String> signIn = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(String file, String base) throws IOException { this.file = file; this.base = base; load(); }

    synchronized void load() throws IOException {
        Data x = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), Data.class);
        for (int i = 0; i < x.reviews.size(); i++) if (x.reviews.get(i).id == 0) x.reviews.get(i).id = i + 1;
        d = x;
        secrets.clear(); tokens.clear(); requestTokens.clear(); accessTokens.clear(); signIn.clear();
        signIn.putAll(x.sign_in);
    }

    synchronized void setSignIn(String service, String socialId) { signIn.put(service, socialId); }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("status", "ok");
        r.putAll(m(kv));
        return r;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String str(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(Map<String, String> q, String k, double def) {
        String v = q.get(k);
        if (v == null || v.isEmpty()) return def;
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw new Fail(400, "Invalid " + k + ": " + v); }
    }

    String img(String url, String path) { return url != null ? url : base + "/images/" + path + ".png"; }

    User user(int id) { for (User u : d.users) if (u.id == id) return u; return null; }

    User userOr404(int id) { User u = user(id); if (u == null) throw new Fail(404, "User not found"); return u; }

    Rest rest(long id) {
        for (Rest r : d.restaurants) if (r.id == id) return r;
        throw new Fail(404, "Restaurant not found");
    }

    Entry entry(int uid, long rid) {
        for (Entry e : d.lists) if (e.user_id == uid && e.restaurant_id == rid) return e;
        return null;
    }

    boolean follows(int a, int b) { for (int[] f : d.follows) if (f[0] == a && f[1] == b) return true; return false; }

    Integer viewer(String secret) { return secret == null ? null : secrets.get(secret); }

    int me(String secret) {
        Integer v = viewer(secret);
        if (v == null) throw new Fail(401, "Please log in first.");
        return v;
    }

    static String nodeText(List<Node> nodes, int id) { for (Node n : nodes) if (n.id == id) return n.text; return null; }

    /** The id and every descendant id of node id. */
    static Set<Integer> subtree(List<Node> nodes, int id) {
        Set<Integer> s = new HashSet<>();
        s.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Node n : nodes) if (s.contains(n.parent_id) && s.add(n.id)) grew = true;
        }
        return s;
    }

    static int per(Map<String, String> q) { int p = (int) num(q, "per", 20); return p <= 0 ? 20 : p; }

    /** The page "page" (1-based) of "per" items (0: 20); empty past the end. */
    static <T> List<T> page(List<T> all, Map<String, String> q) {
        int per = per(q), from = (Math.max((int) num(q, "page", 1), 1) - 1) * per;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    Map<String, Object> userJson(User u, Integer viewer) {
        int went = 0, go = 0;
        for (Entry e : d.lists) if (e.user_id == u.id) { if ("went".equals(e.status)) went++; else go++; }
        return m("id", u.id, "name", u.name, "thumbnail_url", img(u.thumbnail_url, "users/" + u.id + "/thumb"),
                "cover_url", img(u.cover_url, "users/" + u.id + "/cover"), "went_count", went, "go_count", go,
                "following", viewer != null && follows(viewer, u.id), "gender", u.gender, "age", u.age, "area", u.area);
    }

    Map<String, Object> photoJson(Photo p) {
        String url = base + "/photos/" + p.id;
        return m("id", p.id, "image1", url + "/original", "thumbnail_url", url + "/thumb");
    }

    List<Object> photos(long rid, Integer uid) {
        List<Object> r = new ArrayList<>();
        for (Photo p : d.photos) if (p.restaurant_id == rid && (uid == null || p.user_id == uid)) r.add(photoJson(p));
        return r;
    }

    /** Restaurant as the viewer sees it; on "my" lists score is the viewer's own score when there is one, and my_score says so. */
    Map<String, Object> restJson(Rest r, Integer viewer, boolean mine) {
        Entry e = viewer == null ? null : entry(viewer, r.id);
        boolean my = e != null && e.score > 0;
        int c = r.cost >= 0 && r.cost < PRICES.length ? r.cost : 0;
        return m("id", r.id, "name", r.name, "state", r.state, "city", r.city, "address", r.address,
                "area", nodeText(d.areas, r.area_id), "cuisine", nodeText(d.cuisines, r.cuisine_id), "dish", r.dish,
                "phone_number", r.phone_number, "available", r.available, "cost_level", LEVELS[c], "cost_text", PRICES[c],
                "score", mine && my ? e.score : r.score, "food_score", r.food_score, "service_score", r.service_score,
                "decor_score", r.decor_score, "my_score", mine && my, "favorite_status", e == null ? null : e.status,
                "opening_status", r.opening_status == null ? "opened" : r.opening_status,
                "latitude", r.latitude, "longitude", r.longitude,
                "thumbnail_url", img(r.thumbnail_url, "restaurants/" + r.id + "/thumb"), "photos", photos(r.id, null),
                "photos_url", base + "/restaurants/" + r.id + "/photos",
                "open_hours", r.open_hours == null ? new ArrayList<String>() : r.open_hours);
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 3958.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Filters (q, area, cuisine, cost, location; went/like when owner is given), sorts by score, pages. */
    List<Object> listRestaurants(Set<Long> ids, Integer owner, Map<String, String> q, Integer viewer, boolean mine) {
        String name = q.containsKey("q") ? q.get("q").toLowerCase() : "";
        Set<Integer> areas = q.containsKey("area_id") ? subtree(d.areas, (int) num(q, "area_id", 0)) : null;
        Set<Integer> cuisines = q.containsKey("cuisine_id") ? subtree(d.cuisines, (int) num(q, "cuisine_id", 0)) : null;
        int cost = (int) num(q, "cost", -1);
        double lat = num(q, "latitude", Double.NaN), lon = num(q, "longitude", Double.NaN), radius = num(q, "radius", Double.NaN);
        boolean went = num(q, "went", 0) != 0, like = num(q, "like", 0) != 0;
        final List<Map<String, Object>> out = new ArrayList<>();
        for (Rest r : d.restaurants) {
            if (ids != null && !ids.contains(r.id)) continue;
            if (!name.isEmpty() && (r.name == null || !r.name.toLowerCase().startsWith(name))) continue;
            if (areas != null && !areas.contains(r.area_id) || cuisines != null && !cuisines.contains(r.cuisine_id)) continue;
            if (cost >= 0 && r.cost != cost) continue;
            if (!Double.isNaN(lat + lon + radius) && miles(lat, lon, r.latitude, r.longitude) > radius) continue;
            if (owner != null && went != like) {
                Entry e = entry(owner, r.id);
                if (e == null || !e.status.equals(went ? "went" : "like")) continue;
            }
            out.add(restJson(r, viewer, mine));
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Float.compare(((Number) b.get("score")).floatValue(), ((Number) a.get("score")).floatValue());
                return c != 0 ? c : Long.compare((Long) a.get("id"), (Long) b.get("id"));
            }
        });
        return new ArrayList<Object>(page(out, q));
    }

    Set<Long> listed(int uid) {
        Set<Long> s = new HashSet<>();
        for (Entry e : d.lists) if (e.user_id == uid) s.add(e.restaurant_id);
        return s;
    }

    Entry setEntry(int uid, long rid, String status) {
        rest(rid);
        Entry e = entry(uid, rid);
        if (e == null) {
            e = new Entry();
            e.user_id = uid; e.restaurant_id = rid; e.note = "";
            d.lists.add(e);
        }
        if (status != null) e.status = status;
        return e;
    }

    // ---- API calls ----

    synchronized Map<String, Object> register() {
        String s = hex(16);
        secrets.put(s, null);
        return ok("secret", s);
    }

    /** kind: "email", "facebook" or "google_oauth2". */
    synchronized Map<String, Object> login(String kind, JsonObject b) {
        String secret = str(b, "secret");
        if (secret == null || secret.isEmpty() || secret.equals("null")) return failure("The app is not registered (no secret).");
        User found = null;
        if (kind.equals("email")) {
            String email = str(b, "email"), password = str(b, "password");
            for (User u : d.users) if (u.email != null && u.email.equalsIgnoreCase(email) && u.password != null && u.password.equals(password)) found = u;
            if (found == null) return failure("Invalid email or password.");
        } else {
            String uid = str(b, "uid");
            String[] t = tokens.get(String.valueOf(str(b, "access_token")));
            for (User u : d.users) if (uid != null && uid.equals(kind.equals("facebook") ? u.facebook_id : u.google_id)) found = u;
            if (found == null) return failure("No account is linked to this " + kind + " user.");
            if (t == null || !t[0].equals(kind) || !t[1].equals(uid)) return failure("The " + kind + " access token is not valid.");
        }
        if (found.unconfirmed) {
            return ok("success_status", "unconfirmed", "redirect_url", base + "/webview/account/confirmation", "user", null);
        }
        secrets.put(secret, found.id);
        return ok("success_status", "signed_in", "redirect_url", null, "user", userJson(found, found.id));
    }

    private static Map<String, Object> failure(String message) { return m("status", "failure", "message", message); }

    synchronized Map<String, Object> logout(String secret) {
        me(secret);
        secrets.put(secret, null);
        return ok();
    }

    synchronized Map<String, Object> myInfo(String secret) { int me = me(secret); return ok("user", userJson(user(me), me)); }

    /** scope: "all", "my", "user" (ownerId) or "following". */
    synchronized Map<String, Object> restaurants(String scope, int ownerId, Map<String, String> q, String secret) {
        Integer v = viewer(secret);
        Map<String, Object> r = ok("page", (int) num(q, "page", 1), "per", per(q));
        if (scope.equals("all")) {
            r.put("restaurants", listRestaurants(null, null, q, v, false));
        } else if (scope.equals("my")) {
            int me = me(secret);
            r.put("restaurants", listRestaurants(listed(me), me, q, v, true));
        } else if (scope.equals("user")) {
            userOr404(ownerId);
            r.put("restaurants", listRestaurants(listed(ownerId), ownerId, q, v, false));
        } else {
            int me = me(secret), max = (int) num(q, "user_count", 0);
            Set<Long> ids = new HashSet<>();
            List<Object> users = new ArrayList<>();
            for (int[] f : d.follows) {
                if (f[0] != me) continue;
                ids.addAll(listed(f[1]));
                if (max <= 0 || users.size() < max) users.add(userJson(user(f[1]), me));
            }
            Map<String, String> q2 = new HashMap<>(q);
            q2.remove("went"); q2.remove("like");
            r.put("following_users", users);
            r.put("restaurants", listRestaurants(ids, null, q2, v, false));
        }
        return r;
    }

    synchronized Map<String, Object> restaurant(long id, String secret) { return ok("restaurant", restJson(rest(id), viewer(secret), false)); }

    static String relative(Map<String, Integer> on) {
        if (on == null || on.get("year") == null || on.get("month") == null) return "";
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - on.get("year")) * 12 + now.get(Calendar.MONTH) + 1 - on.get("month");
        if (months <= 0) return "this month";
        if (months < 12) return months == 1 ? "a month ago" : months + " months ago";
        return months < 24 ? "a year ago" : months / 12 + " years ago";
    }

    synchronized Map<String, Object> reviews(long id, Map<String, String> q, String secret) {
        rest(id);
        Integer v = viewer(secret);
        List<Object> all = new ArrayList<>();
        for (Review r : d.reviews) {
            if (r.restaurant_id != id) continue;
            User u = userOr404(r.reviewer_id);
            all.add(m("reviewer", userJson(u, v), "title", r.title == null ? "" : r.title, "content", r.content,
                    "overall", r.overall, "relative_visit_on", relative(r.visit_on), "visit_on", r.visit_on,
                    "review_url", base + "/reviews/" + r.id));
        }
        return ok("total_count", all.size(), "reviews", page(all, q));
    }

    synchronized Review review(int id) { for (Review r : d.reviews) if (r.id == id) return r; throw new Fail(404, "Review not found"); }

    synchronized Map<String, Object> subscribers(long id, Map<String, String> q, String secret) {
        rest(id);
        Integer v = viewer(secret);
        List<Object> all = new ArrayList<>();
        for (Entry e : d.lists) {
            if (e.restaurant_id != id) continue;
            Map<String, Object> u = userJson(userOr404(e.user_id), v);
            u.put("favorite_type", e.status);
            u.put("favorite_score", e.score);
            all.add(u);
        }
        return ok("total_count", all.size(), "subscribers", page(all, q));
    }

    synchronized Map<String, Object> userPage(int id, Map<String, String> q, String secret) {
        Map<String, Object> u = userJson(userOr404(id), viewer(secret));
        Map<String, String> q2 = new HashMap<>();
        q2.put("page", q.containsKey("restaurant_page") ? q.get("restaurant_page") : "1");
        q2.put("per", q.containsKey("restaurant_per") ? q.get("restaurant_per") : "20");
        u.put("restaurants", listRestaurants(listed(id), id, q2, viewer(secret), false));
        return ok("user", u);
    }

    synchronized Map<String, Object> followList(boolean followings, Map<String, String> q, String secret) {
        int me = me(secret);
        List<Object> all = new ArrayList<>();
        for (int[] f : d.follows) {
            if (followings ? f[0] == me : f[1] == me) all.add(userJson(userOr404(followings ? f[1] : f[0]), me));
        }
        return ok("page", (int) num(q, "page", 1), "per", per(q),
                followings ? "followings" : "followers", page(all, q));
    }

    synchronized Map<String, Object> follow(JsonObject b) {
        int me = me(str(b, "secret"));
        List<Integer> ids = new ArrayList<>();
        if (b.has("user_ids")) {
            if (!b.get("user_ids").isJsonArray()) throw new Fail(400, "user_ids must be an array");
            for (JsonElement e : b.getAsJsonArray("user_ids")) ids.add(e.getAsInt());
        } else if (b.has("user_id")) {
            ids.add(b.get("user_id").getAsInt());
        } else {
            throw new Fail(400, "user_id is missing");
        }
        for (int id : ids) {
            userOr404(id);
            if (id == me) throw new Fail(400, "You can't follow yourself.");
        }
        for (int id : ids) if (!follows(me, id)) d.follows.add(new int[] {me, id});
        return ok();
    }

    synchronized Map<String, Object> unfollow(int id, String secret) {
        int me = me(secret);
        userOr404(id);
        for (int i = d.follows.size() - 1; i >= 0; i--) if (d.follows.get(i)[0] == me && d.follows.get(i)[1] == id) d.follows.remove(i);
        return ok();
    }

    synchronized Map<String, Object> nodes(boolean areas, Map<String, String> q) {
        List<Node> all = areas ? d.areas : d.cuisines;
        int parent = Math.max(0, (int) num(q, "parent_id", 0));
        if (parent > 0 && nodeText(all, parent) == null) throw new Fail(404, (areas ? "Area" : "Cuisine") + " not found");
        List<Object> r = new ArrayList<>();
        for (Node n : all) {
            if (n.parent_id != parent) continue;
            boolean kids = false;
            for (Node c : all) kids |= c.parent_id == n.id;
            r.add(m("id", n.id, "text", n.text, "has_children", kids));
        }
        return ok(areas ? "areas" : "cuisines", r);
    }

    synchronized Map<String, Object> setStatus(long id, String status, String secret) {
        setEntry(me(secret), id, status);
        return ok();
    }

    synchronized Map<String, Object> unfavorite(long id, String secret) {
        int me = me(secret);
        rest(id);
        d.lists.remove(entry(me, id));
        return ok();
    }

    synchronized Map<String, Object> favorite(long id, String secret) {
        int me = me(secret);
        rest(id);
        Entry e = entry(me, id);
        return ok("favorite", m("score", e == null ? 0f : e.score, "note", e == null || e.note == null ? "" : e.note,
                "photos", photos(id, me), "updated_at", e == null ? null : e.updated_at));
    }

    synchronized Map<String, Object> updateFavorite(long id, JsonObject b) {
        int me = me(str(b, "secret"));
        rest(id);
        float score = 0;
        if (b.has("score") && !b.get("score").isJsonNull()) {
            score = b.get("score").getAsFloat();
            if (score < 0 || score > 5) throw new Fail(400, "score must be between 0 and 5");
        }
        Entry e = entry(me, id) != null ? entry(me, id) : setEntry(me, id, "like");
        if (b.has("score") && !b.get("score").isJsonNull()) e.score = score;
        if (b.has("note")) e.note = str(b, "note") == null ? "" : str(b, "note");
        return ok();
    }

    synchronized Map<String, Object> addPhoto(long id, String secret, byte[] bytes) {
        int me = me(secret);
        rest(id);
        if (bytes == null || bytes.length == 0) throw new Fail(400, "The photo file is missing.");
        String type = imageType(bytes);
        if (type == null) throw new Fail(400, "The photo must be a PNG, JPEG or GIF image.");
        Photo p = new Photo();
        for (Photo x : d.photos) p.id = Math.max(p.id, x.id);
        p.id++; p.user_id = me; p.restaurant_id = id; p.bytes = bytes; p.type = type;
        d.photos.add(p);
        return ok("id", p.id);
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return null;
    }

    synchronized Photo photo(int id) { for (Photo p : d.photos) if (p.id == id) return p; throw new Fail(404, "Photo not found"); }

    synchronized Map<String, Object> deletePhoto(int id, String secret) {
        int me = me(secret);
        Photo p = photo(id);
        if (p.user_id != me) throw new Fail(403, "This photo belongs to another user.");
        d.photos.remove(p);
        return ok();
    }

    synchronized Map<String, Object> sync(JsonObject b) {
        int me = me(str(b, "secret"));
        JsonElement list = b.get("sync_data");
        if (list != null && list.isJsonArray()) {
            for (JsonElement x : (JsonArray) list) {
                JsonObject o = x.getAsJsonObject();
                if (!o.has("id")) throw new Fail(400, "sync_data entries need an id");
                long rid = o.get("id").getAsLong();
                boolean known = false;
                for (Rest r : d.restaurants) known |= r.id == rid;
                if (!known) continue; // a restaurant gone from the catalogue is skipped
                int type = o.has("favorite_type") ? o.get("favorite_type").getAsInt() : 2;
                setEntry(me, rid, type == 1 ? "went" : "like").updated_at = str(o, "updated_at");
            }
        }
        return ok();
    }

    static String socialId(User u, String service) {
        switch (service) {
            case "facebook": return u.facebook_id;
            case "google_oauth2": return u.google_id;
            case "twitter": return u.twitter_id;
            case "instagram": return u.instagram_id;
            default: throw new Fail(404, "Unknown service " + service);
        }
    }

    /** App users linked to the social ids sent, with the sent display name as facebook_name. */
    synchronized Map<String, Object> friends(String service, JsonObject b) {
        int me = me(str(b, "secret"));
        socialId(user(me), service);
        List<Object> r = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        JsonElement list = b.get("result");
        if (list != null && list.isJsonArray()) {
            for (JsonElement x : (JsonArray) list) {
                String sid = str(x.getAsJsonObject(), "id"), name = str(x.getAsJsonObject(), "name");
                for (User u : d.users) {
                    if (sid == null || !sid.equals(socialId(u, service)) || u.id == me || !seen.add(u.id)) continue;
                    Map<String, Object> j = userJson(u, me);
                    j.put("facebook_name", name != null ? name : u.name);
                    r.add(j);
                }
            }
        }
        return ok("friends", r);
    }

    // ---- sign-in service stand-ins ----

    Account account(String service, String id) {
        for (Account a : d.social_accounts) if (a.service.equals(service) && a.id.equals(id)) return a;
        return null;
    }

    synchronized Map<String, Object> stubSignIn(String service) {
        Account a = account(service, String.valueOf(signIn.get(service)));
        if (a == null) return failure("Sign-in to " + service + " was cancelled.");
        String t = hex(16);
        tokens.put(t, new String[] {service, a.id});
        return ok("id", a.id, "name", a.name, "email", a.email, "access_token", t);
    }

    static Fail socialError(String message) { return new Fail(400, m("error", m("message", message))); }

    private List<Friend> friendsOf(String service, String token, String id) {
        String[] t = tokens.get(String.valueOf(token));
        if (t == null || !t[0].equals(service) || id != null && !t[1].equals(id)) throw socialError("Invalid OAuth access token.");
        Account a = account(service, t[1]);
        return a == null || a.friends == null ? new ArrayList<Friend>() : a.friends;
    }

    synchronized Map<String, Object> stubFriends(String service, String token) {
        List<Object> r = new ArrayList<>();
        for (Friend f : friendsOf(service, token, null)) r.add(m("id", f.id, "name", f.name));
        return m("data", r);
    }

    synchronized Map<String, Object> instagramFollows(String id, String token) {
        List<Object> r = new ArrayList<>();
        for (Friend f : friendsOf("instagram", token, id)) {
            r.add(m("id", f.id, "username", f.username != null ? f.username : f.id, "full_name", f.name,
                    "profile_picture", base + "/images/instagram/" + f.id + ".png"));
        }
        return m("meta", m("code", 200), "data", r);
    }

    // ---- Twitter OAuth 1.0a stand-in ----

    static Fail twitterError(int http, int code, String message) {
        return new Fail(http, m("errors", Collections.singletonList(m("code", code, "message", message))));
    }

    synchronized String twitterRequestToken(String callback) {
        String t = hex(12), s = hex(16);
        requestTokens.put(t, new String[] {s, callback, null, null});
        return "oauth_token=" + t + "&oauth_token_secret=" + s + "&oauth_callback_confirmed=true";
    }

    /** The data's Twitter account approves at once (none: denied); returns the callback URL to redirect to. */
    synchronized String twitterAuthorize(String token) {
        String[] r = requestTokens.get(String.valueOf(token));
        if (r == null) throw twitterError(401, 89, "Invalid or expired token.");
        Account a = account("twitter", String.valueOf(signIn.get("twitter")));
        // The oob flow, which real Twitter accepts by showing a PIN, fails here with error 32.
        if (r[1] == null || r[1].equals("oob")) throw twitterError(400, 32, "This stand-in needs an oauth_callback.");
        String cb = r[1] + (r[1].contains("?") ? "&" : "?");
        if (a == null) return cb + "denied=" + token;
        r[2] = hex(10);
        r[3] = a.id;
        return cb + "oauth_token=" + token + "&oauth_verifier=" + r[2];
    }

    synchronized String twitterAccessToken(String token, String verifier) {
        String[] r = requestTokens.get(String.valueOf(token));
        if (r == null || r[2] == null || !r[2].equals(verifier)) throw twitterError(401, 89, "Invalid or expired token.");
        requestTokens.remove(token);
        String t = r[3] + "-" + hex(12), s = hex(16);
        accessTokens.put(t, new String[] {s, r[3]});
        Account a = account("twitter", r[3]);
        return "oauth_token=" + t + "&oauth_token_secret=" + s + "&user_id=" + r[3] + "&screen_name=" + a.username;
    }

    synchronized Map<String, Object> twitterFriends(String token, String userId) {
        String[] t = accessTokens.get(String.valueOf(token));
        if (t == null) throw twitterError(401, 89, "Invalid or expired token.");
        Account a = account("twitter", userId == null || userId.isEmpty() ? t[1] : userId);
        if (a == null) throw twitterError(404, 34, "Sorry, that page does not exist.");
        List<Object> r = new ArrayList<>();
        for (Friend f : a.friends == null ? new ArrayList<Friend>() : a.friends) {
            r.add(m("id", Long.parseLong(f.id), "id_str", f.id, "name", f.name, "screen_name", f.username,
                    "profile_image_url", base + "/images/twitter/" + f.id + ".png"));
        }
        // All friends come in one response and the cursors are always 0, unlike Twitter, which
        // pages friends/list and returns a nonzero next_cursor while more remain.
        return m("users", r, "next_cursor", 0, "next_cursor_str", "0", "previous_cursor", 0, "previous_cursor_str", "0");
    }

    // ---- web pages ----

    /** Stores a new inactive user; returns an error message or null. */
    synchronized String signUp(String name, String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) return "Please enter a valid email address.";
        if (password == null || password.length() < 6) return "The password needs at least 6 characters.";
        for (User u : d.users) if (email.equalsIgnoreCase(u.email)) return "This email address is already registered.";
        User u = new User();
        for (User x : d.users) u.id = Math.max(u.id, x.id);
        u.id++;
        u.email = email; u.password = password; u.name = name == null || name.trim().isEmpty() ? email.split("@")[0] : name.trim();
        u.unconfirmed = true;
        u.confirmation_token = hex(10);
        d.users.add(u);
        System.out.println("[stub] confirmation link for " + email + ": " + base + "/webview/account/confirmation?confirmation_token=" + u.confirmation_token);
        return null;
    }

    synchronized String confirm(String token) {
        for (User u : d.users) {
            if (token != null && token.equals(u.confirmation_token) && u.unconfirmed) { u.unconfirmed = false; return u.email; }
        }
        return null;
    }

    synchronized List<Photo> restaurantPhotos(long id) {
        rest(id);
        List<Photo> r = new ArrayList<>();
        for (Photo p : d.photos) if (p.restaurant_id == id) r.add(p);
        return r;
    }

    synchronized String restaurantName(long id) { return rest(id).name; }

    synchronized String userName(int id) { return userOr404(id).name; }
}
