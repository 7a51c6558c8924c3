/*
 * Shared helper of this app's sign-in stand-ins (Facebook, Google+, Instagram); not part of any real library.
 * It calls the stand-in server at the app's string resource "api_host":
 * POST /stub/{service}/sign_in and GET /stub/{service}/friends?access_token=T.
 */
package stubsignin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public final class SignInClient {
    public static class HttpError extends IOException {
        public final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A sign-in that a test hook asked to be cancelled. */
    public static class Cancelled extends IOException {
        Cancelled() { super("Cancel"); }
    }

    /** work() runs on a background thread; done() gets its result or failure on the main looper. */
    public abstract static class Task<T> implements Runnable {
        protected abstract T work() throws IOException;

        protected abstract void done(T result, IOException error);

        public final void start() { new Thread(this).start(); }

        @Override
        public final void run() {
            T result = null;
            IOException error = null;
            try {
                result = work();
            } catch (IOException e) {
                error = e;
            } catch (RuntimeException e) {
                error = new IOException(e.toString());
            }
            final T r = result;
            final IOException e = error;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() { done(r, e); }
            });
        }
    }

    private SignInClient() {}

    /**
     * Signs in as the account the server's data names (id, name, email, access_token). A test hook's
     * outcome skips the server: "cancel" throws Cancelled, "unknown-host" the failure of a host that
     * can't be found, any other value a failure.
     */
    public static JSONObject signIn(Context context, String service, String outcome) throws IOException {
        if ("cancel".equals(outcome)) {
            throw new Cancelled();
        } else if ("unknown-host".equals(outcome)) {
            throw new java.net.UnknownHostException("sign-in failed (" + outcome + ")");
        } else if (outcome != null) {
            throw new IOException("sign-in failed (" + outcome + ")");
        }
        JSONObject answer = call(context, "POST", service + "/sign_in");
        if (!"ok".equals(answer.optString("status"))) {
            throw new IOException(answer.optString("message", "sign-in refused"));
        }
        return answer;
    }

    /** The friends ({"id", "name"}) of the account that holds the token. */
    public static JSONArray friends(Context context, String service, String token) throws IOException {
        JSONArray data = call(context, "GET", service + "/friends?access_token="
                + URLEncoder.encode(String.valueOf(token), "UTF-8")).optJSONArray("data");
        if (data == null) {
            throw new IOException("no friend list in the answer");
        }
        return data;
    }

    private static JSONObject call(Context context, String method, String path) throws IOException {
        int id = context.getResources().getIdentifier("api_host", "string", context.getPackageName());
        if (id == 0) {
            throw new IOException("string resource api_host is missing");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(id) + "/stub/" + path).openConnection();
        try {
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = "";
            if (in != null) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                text = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
            }
            if (code >= 400) {
                String message = "HTTP " + code;
                try {
                    message = new JSONObject(text).getJSONObject("error").getString("message");
                } catch (JSONException e) {
                    // keep the status as the message
                }
                throw new HttpError(code, message);
            }
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException("unreadable answer to " + path + ": " + e.getMessage());
        } finally {
            connection.disconnect();
        }
    }
}
