// Stand-in for the app's web API (and the sign-in services) for running and testing the app here.
// StubServer is the HTTP side: it parses requests, routes them to Store and serves pages and images.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** An 8x8 grey PNG, served for every image the data has no URL for. */
    static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private volatile String unavailable;
    private volatile int refusal = 503;
    private final AtomicInteger refused = new AtomicInteger();

    /** Usage: StubServer &lt;data-file&gt; [port] (default port 18080). */
    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: java stubserver.StubServer <data-file> [port]");
            System.exit(2);
        }
        StubServer s = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 18080);
        System.out.println("[stub] serving " + args[0] + " at http://localhost:" + s.getPort());
    }

    /** Loads the data file and serves it on the loopback address (port 0 picks a free port). */
    public static StubServer start(String dataFile, int port) {
        try {
            return new StubServer(dataFile, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(String dataFile, int port) throws IOException {
        store = new Store(dataFile, "http://localhost:" + port);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        store.base = "http://localhost:" + getPort();
        pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) { serve(ex); }
        });
        http.start();
    }

    /** Reloads the data file: drops every change, issued secret and token, and any outage. */
    public void reset() {
        unavailable = null;
        try {
            store.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** Makes the sign-in stand-in of service open as socialId; null makes it fail as cancelled. */
    public void setSignInAccount(String service, String socialId) { store.setSignIn(service, socialId); }

    /** Makes calls whose path starts with pathPrefix answer 503 as if the service were down; null ends it. */
    public void setUnavailable(String pathPrefix) { setUnavailable(pathPrefix, 503); }

    /** As setUnavailable, answering with the status given, such as 400 for a refused token. */
    public void setUnavailable(String pathPrefix, int status) {
        refusal = status;
        unavailable = pathPrefix;
    }

    /** How many calls an outage has answered 503 so far. */
    public int getRefusedCount() { return refused.get(); }

    // ---- HTTP plumbing ----

    /** One parsed request. */
    static final class Req {
        String method, path, type = "";
        Map<String, String> q, auth = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        byte[] body;
        JsonObject json;

        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement e = s.isEmpty() ? new JsonObject() : new JsonParser().parse(s);
                    if (!e.isJsonObject()) throw new IllegalStateException();
                    json = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Store.Fail(400, "The body must be a JSON object.");
                }
            }
            return json;
        }

        /** Query secret on GET/DELETE; body secret on POST/PUT (a form part for multipart). */
        String secret() {
            if (method.equals("GET") || method.equals("DELETE")) return q.get("secret");
            if (type.startsWith("multipart/")) return parts.containsKey("secret") ? new String(parts.get("secret"), StandardCharsets.UTF_8).trim() : null;
            return Store.str(json(), "secret");
        }
    }

    /** One answer. */
    static final class Res {
        int code = 200; String type; byte[] body; String location;

        Res(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    static Map<String, String> form(String s) {
        Map<String, String> r = new LinkedHashMap<>();
        if (s == null) return r;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                r.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                throw new Store.Fail(400, "Malformed query or form: " + kv);
            }
        }
        return r;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Splits a multipart/form-data body into its named parts. */
    static Map<String, byte[]> multipart(byte[] body, String type) {
        Map<String, byte[]> r = new HashMap<>();
        Matcher b = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(type);
        if (!b.find()) throw new Store.Fail(400, "The multipart boundary is missing.");
        byte[] delim = ("\r\n--" + (b.group(1) != null ? b.group(1) : b.group(2))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r'; all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int pos = indexOf(all, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < all.length && all[start] == '-' && all[start + 1] == '-') break;
            int head = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = head < 0 ? -1 : indexOf(all, delim, head + 4);
            if (next < 0) break;
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(all, start, head - start, StandardCharsets.UTF_8));
            if (n.find()) r.put(n.group(1), java.util.Arrays.copyOfRange(all, head + 4, next));
            pos = next;
        }
        return r;
    }

    /** Reads the OAuth parameters of an Authorization header. */
    static Map<String, String> oauth(String header) {
        Map<String, String> r = new HashMap<>();
        if (header == null || !header.startsWith("OAuth ")) return r;
        Matcher m = Pattern.compile("([\\w]+)=\"([^\"]*)\"").matcher(header);
        while (m.find()) {
            try {
                r.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
            } catch (Exception e) {
                r.put(m.group(1), m.group(2));
            }
        }
        return r;
    }

    private void serve(HttpExchange ex) {
        Res res;
        boolean head = false;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            head = r.method.equals("HEAD");
            if (head) r.method = "GET";
            r.path = ex.getRequestURI().getPath();
            r.q = form(ex.getRequestURI().getRawQuery());
            r.body = readAll(ex.getRequestBody());
            String t = ex.getRequestHeaders().getFirst("Content-Type");
            r.type = t == null ? "" : t.toLowerCase();
            r.auth = oauth(ex.getRequestHeaders().getFirst("Authorization"));
            if (r.type.startsWith("multipart/")) r.parts = multipart(r.body, t);
            Object o = route(r);
            res = o instanceof Res ? (Res) o : json(200, o);
        } catch (Store.Fail f) {
            res = json(f.code, f.body);
        } catch (Exception e) {
            e.printStackTrace();
            res = json(500, Store.m("status", "error", "message", "Stub server error: " + e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            if (res.code == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Secret realm=\"stub\"");
            if (res.location != null) ex.getResponseHeaders().set("Location", res.location);
            ex.sendResponseHeaders(res.code, res.body.length == 0 || head ? -1 : res.body.length);
            if (res.body.length > 0 && !head) {
                OutputStream os = ex.getResponseBody();
                os.write(res.body);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Res json(int code, Object body) {
        return new Res(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Matches method and a path pattern where {n} is a number and {s} a path segment. */
    static Matcher at(Req r, String method, String pattern) {
        if (!method.equals(r.method)) return null;
        Matcher m = Pattern.compile(pattern.replace(".", "\\.").replace("{n}", "(\\d+)").replace("{s}", "([^/]+)")).matcher(r.path);
        return m.matches() ? m : null;
    }

    static long n(Matcher m) { return Long.parseLong(m.group(1)); }

    private Object route(Req r) throws IOException {
        Matcher x;
        Store s = store;
        String down = unavailable;
        if (down != null && r.path.startsWith(down)) {
            refused.incrementAndGet();
            throw new Store.Fail(refusal, "The service is unavailable. Please try again later.");
        }
        // --- the app's web API ---
        if (at(r, "POST", "/client/register.json") != null) return s.register();
        if (at(r, "POST", "/authentication.json") != null) return s.login("email", r.json());
        if ((x = at(r, "POST", "/authentication/{s}.json")) != null) {
            if (!x.group(1).equals("facebook") && !x.group(1).equals("google_oauth2")) throw new Store.Fail(404, "Unknown service");
            return s.login(x.group(1), r.json());
        }
        if (at(r, "DELETE", "/authentication.json") != null) return s.logout(r.secret());
        if (at(r, "GET", "/my/info.json") != null) return s.myInfo(r.secret());
        if (at(r, "GET", "/restaurants.json") != null) return s.restaurants("all", 0, r.q, r.secret());
        if (at(r, "GET", "/my/restaurants.json") != null) return s.restaurants("my", 0, r.q, r.secret());
        if ((x = at(r, "GET", "/users/{n}/restaurants.json")) != null) return s.restaurants("user", (int) n(x), r.q, r.secret());
        if (at(r, "GET", "/my/following_users_restaurants.json") != null) return s.restaurants("following", 0, r.q, r.secret());
        if ((x = at(r, "GET", "/restaurants/{n}.json")) != null) return s.restaurant(n(x), r.secret());
        if ((x = at(r, "GET", "/restaurants/{n}/reviews.json")) != null) return s.reviews(n(x), r.q, r.secret());
        if ((x = at(r, "GET", "/restaurants/{n}/subscribers.json")) != null) return s.subscribers(n(x), r.q, r.secret());
        if ((x = at(r, "GET", "/users/{n}.json")) != null) return s.userPage((int) n(x), r.q, r.secret());
        if (at(r, "GET", "/my/followings.json") != null) return s.followList(true, r.q, r.secret());
        if (at(r, "GET", "/my/followers.json") != null) return s.followList(false, r.q, r.secret());
        if (at(r, "POST", "/my/followings.json") != null || at(r, "POST", "/my/followings/add_all.json") != null) {
            return s.follow(r.json());
        }
        if ((x = at(r, "DELETE", "/my/followings/{n}.json")) != null) return s.unfollow((int) n(x), r.secret());
        if (at(r, "GET", "/master/areas.json") != null) return s.nodes(true, r.q);
        if (at(r, "GET", "/master/cuisines.json") != null) return s.nodes(false, r.q);
        if ((x = at(r, "PUT", "/my/restaurants/{n}/like.json")) != null) return s.setStatus(n(x), "like", r.secret());
        if ((x = at(r, "PUT", "/my/restaurants/{n}/went.json")) != null) return s.setStatus(n(x), "went", r.secret());
        if ((x = at(r, "DELETE", "/my/restaurants/{n}.json")) != null) return s.unfavorite(n(x), r.secret());
        if ((x = at(r, "GET", "/my/restaurants/{n}/favorite.json")) != null) return s.favorite(n(x), r.secret());
        if ((x = at(r, "PUT", "/my/restaurants/{n}.json")) != null) return s.updateFavorite(n(x), r.json());
        if ((x = at(r, "POST", "/my/restaurants/{n}/photos.json")) != null) {
            if (!r.type.startsWith("multipart/form-data")) throw new Store.Fail(400, "Send the photo as multipart/form-data.");
            return s.addPhoto(n(x), r.secret(), r.parts.get("photo"));
        }
        if ((x = at(r, "DELETE", "/my/favorite_restaurant_photos/{n}.json")) != null) return s.deletePhoto((int) n(x), r.secret());
        if (at(r, "POST", "/my/restaurants/sync.json") != null) return s.sync(r.json());
        if ((x = at(r, "POST", "/my/friends/{s}.json")) != null) return s.friends(x.group(1), r.json());

        // --- sign-in service stand-ins ---
        if ((x = at(r, "POST", "/stub/{s}/sign_in")) != null) return s.stubSignIn(x.group(1));
        if ((x = at(r, "GET", "/stub/{s}/friends")) != null) return s.stubFriends(x.group(1), r.q.get("access_token"));
        if ((x = at(r, "GET", "/v1/users/{s}/follows")) != null) return s.instagramFollows(x.group(1), r.q.get("access_token"));
        // twitter4j sends oauth_callback and oauth_verifier in the form body; other clients put them in the header
        Map<String, String> f = new HashMap<>(r.q);
        if (r.type.startsWith("application/x-www-form-urlencoded")) f.putAll(form(new String(r.body, StandardCharsets.UTF_8)));
        f.putAll(r.auth);
        // Twitter's request_token endpoint checks the OAuth signature of the request, but this
        // stub passes on only oauth_callback, so the consumer key, nonce, timestamp and signature
        // are never checked.
        if (at(r, "POST", "/twitter/oauth/request_token") != null) return text(s.twitterRequestToken(f.get("oauth_callback")));
        // On Twitter, authenticate and authorize show a page where the user signs in and approves
        // the app. Here both answer a GET at once with a 302 to the address Store gives for the
        // token, with no page in between.
        if (at(r, "GET", "/twitter/oauth/authenticate") != null || at(r, "GET", "/twitter/oauth/authorize") != null) {
            return redirect(s.twitterAuthorize(r.q.get("oauth_token")));
        }
        // As with request_token, only oauth_token and oauth_verifier reach Store, so a call with a
        // wrong OAuth signature still gets tokens here, which the real access_token endpoint would
        // refuse.
        if (at(r, "POST", "/twitter/oauth/access_token") != null) return text(s.twitterAccessToken(f.get("oauth_token"), f.get("oauth_verifier")));
        // Only the user_id query value is read. Twitter's friends/list also takes screen_name and
        // a cursor for paging, and this route passes on neither.
        if (at(r, "GET", "/twitter/1.1/friends/list.json") != null) return s.twitterFriends(r.auth.get("oauth_token"), r.q.get("user_id"));

        // --- images ---
        if (r.method.equals("GET") && r.path.startsWith("/images/")) return new Res(200, "image/png", PLACEHOLDER);
        // the static map image the detail screen asks for (string setting static_map_url)
        if (at(r, "GET", "/maps/api/staticmap") != null) return new Res(200, "image/png", PLACEHOLDER);
        // The real Static Maps API draws a map from the query's center, zoom and size. The route
        // just before this one ignores the whole query and always answers the same 8x8 placeholder
        // PNG.
        if ((x = at(r, "GET", "/photos/{n}/{s}")) != null) {
            Store.Photo p = s.photo((int) n(x));
            return p.bytes == null ? new Res(200, "image/png", PLACEHOLDER) : new Res(200, p.type, p.bytes);
        }

        // --- web pages ---
        return pages(r);
    }

    static Res redirect(String to) {
        Res res = new Res(302, "text/html; charset=utf-8", new byte[0]);
        res.location = to;
        return res;
    }

    static Res text(String body) { return new Res(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8)); }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Res page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String formHtml(String action, String error, String... fields) {
        StringBuilder sb = new StringBuilder();
        if (error != null) sb.append("<p class=\"error\">").append(esc(error)).append("</p>");
        sb.append("<form method=\"post\" action=\"").append(action).append("\">");
        for (String f : fields) {
            String type = f.equals("password") ? "password" : f.equals("email") ? "email" : "text";
            sb.append("<p><label>").append(f).append(" <input type=\"").append(type).append("\" name=\"").append(f).append("\"></label></p>");
        }
        return sb.append("<p><input type=\"submit\" value=\"Send\"></p></form>").toString();
    }

    private Res pages(Req r) {
        Store s = store;
        Matcher x;
        Map<String, String> f = r.method.equals("POST") ? form(new String(r.body, StandardCharsets.UTF_8)) : r.q;
        switch (r.method + " " + r.path) {
            case "GET /webview/settings.html":
                return page("Settings", "<ul><li><a href=\"/webview/my/profile/edit\">Edit profile</a></li>"
                        + "<li><a href=\"/inquiries/new\">Contact us</a></li><li><a href=\"/app_info\">About this app</a></li></ul>");
            case "GET /webview/account/sign_up":
                return page("Sign up", formHtml("/webview/account/sign_up", null, "name", "email", "password"));
            case "POST /webview/account/sign_up": {
                String error = s.signUp(f.get("name"), f.get("email"), f.get("password"));
                if (error != null) return page("Sign up", formHtml("/webview/account/sign_up", error, "name", "email", "password"));
                return redirect("http://localhost:" + getPort() + "/webview/account/inactive");
            }
            case "GET /webview/account/inactive":
                return page("Almost done", "<p>We sent you an email. Open its link to confirm your account, then log in.</p>");
            case "GET /webview/account/confirmation": {
                String token = f.get("confirmation_token");
                if (token == null) return page("Confirm your account", "<p>Your account is not confirmed yet. Open the link in the email we sent you.</p>");
                String email = s.confirm(token);
                return page("Confirm your account", email != null ? "<p>" + esc(email) + " is confirmed. You can log in now.</p>"
                        : "<p>This confirmation link is not valid.</p>");
            }
            case "GET /webview/my/profile/edit":
                return page("Edit profile", "<p>Sign in on the web site to edit your profile.</p>");
            case "GET /inquiries/new":
                return page("Request a restaurant", formHtml("/inquiries", null, "email", "restaurant", "message"));
            case "POST /inquiries":
                return page("Thank you", "<p>We received your request.</p>");
            case "GET /app_info":
                return page("Mitatia", "<p>Keep lists of the restaurants you went to and want to go to, and see your friends' lists.</p>");
            case "GET /account/password/new":
                return page("Forgot your password?", formHtml("/account/password", null, "email"));
            case "GET /account/unlock/new":
                return page("Unlock your account", formHtml("/account/unlock", null, "email"));
            case "POST /account/password":
            case "POST /account/unlock":
                return page("Check your email", "<p>If " + esc(f.get("email")) + " is registered, we sent it the instructions.</p>");
            default:
        }
        if ((x = at(r, "GET", "/restaurants/{n}/photos")) != null) {
            StringBuilder sb = new StringBuilder();
            for (Store.Photo p : s.restaurantPhotos(n(x))) sb.append("<img src=\"/photos/").append(p.id).append("/original\" width=\"160\">");
            return page(s.restaurantName(n(x)) + ": photos", sb.length() == 0 ? "<p>No photo.</p>" : sb.toString());
        }
        if ((x = at(r, "GET", "/reviews/{n}")) != null) {
            Store.Review v = s.review((int) n(x));
            return page(v.title == null ? "Review" : v.title, "<p>" + esc(s.restaurantName(v.restaurant_id)) + ", by "
                    + esc(s.userName(v.reviewer_id)) + ", " + v.overall + "/5</p><p>" + esc(v.content) + "</p>");
        }
        throw new Store.Fail(404, "Not found: " + r.method + " " + r.path);
    }
}
