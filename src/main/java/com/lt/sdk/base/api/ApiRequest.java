/*
 * Builds POST requests to the server URL from ServerManager's base URL plus a path, and sends
 * them. Builder gathers key/value params and BuilderString gathers a string body. execute adds the
 * app id, the channel id and an MD5 sign, then form-encodes the params like executeNormalRequest.
 * executeArchive posts the string body as JSON. post runs the HTTP call on a shared thread pool
 * and parses the reply as a JSON object. It then hands the result to the callback on the main
 * looper: onSuccess only for a reply code of 0, onFailed otherwise.
 */
package com.lt.sdk.base.api;

import android.os.Handler;
import android.os.Looper;

import com.lt.sdk.base.common.utils.EncryptUtils;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.basic.common.log.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to the game server: posts its params (or a string body) to baseUrl + path off the
 * main thread and answers on the main thread.
 */
public class ApiRequest {

    /**
     * A cached pool reuses an idle thread or starts a new one, so concurrent requests run side by
     * side instead of queueing behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Code given to onFailed when anything in the call throws: no connection, a timeout, a read
     * error, or a reply that is not a JSON object.
     */
    private static final int ERROR_NETWORK = 1;

    private final String path;
    private final Map<String, String> params;
    private final String body;

    private ApiRequest(String path, Map<String, String> params, String body) {
        this.path = path;
        this.params = params;
        this.body = body;
    }

    /** Adds the app id, the channel id and the sign over the params and the app key. */
    public void execute(IResponseCallback callback) {
        ServerManager server = ServerManager.getInstance();
        // The app id and channel id go into the params before the sign loop, so they are signed as
        // well.
        params.put("appID", "" + server.getAppID());
        params.put("channelID", "" + server.getCurrChannel());
        StringBuilder sign = new StringBuilder();
        // The sign input is the raw key=value pairs joined by "&" in map order. The builders
        // supply a TreeMap, so keys come sorted: {b=2, a=1} gives "a=1&b=2" before the app key is
        // appended. Unlike the form body, the values are not URL-encoded here.
        for (Map.Entry<String, String> e : params.entrySet()) {
            sign.append(sign.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
        }
        // The sign is put in only after the loop, so it is not part of its own input.
        params.put("sign", EncryptUtils.md5(sign + server.getAppKey()));
        executeNormalRequest(callback);
    }

    /** Sends the params as given. */
    public void executeNormalRequest(IResponseCallback callback) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Each key and value is URL-encoded as UTF-8 and the pairs are joined with "&", again
            // in the map's key order.
            form.append(form.length() == 0 ? "" : "&").append(encode(e.getKey())).append("=").append(encode(e.getValue()));
        }
        post(form.toString(), "application/x-www-form-urlencoded", callback);
    }

    /** Sends the string body for that user. */
    public void executeArchive(String uid, String playerId, IResponseCallback callback) {
        // Posts the body exactly as BuilderString stored it; that body defaults to an empty
        // string.
        post(body, "application/json", callback);
    }

    private static String encode(String value) {
        try {
            // A null value is encoded as an empty string, and any encoding exception also yields
            // an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private void post(String content, String contentType, IResponseCallback callback) {
        // The URL is resolved on the calling thread when post is called, not later on the worker
        // thread.
        final String url = ServerManager.getInstance().getBaseUrl() + path;
        EXECUTOR.execute(() -> {
            int code;
            String msg;
            JSONObject result = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType + ";charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(content.getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and reads the status. For status 400 and above
                // the reply is read from the error stream, which can be null when the server sent
                // no body.
                int status = conn.getResponseCode();
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[4096];
                    // The loop copies 4096-byte chunks until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                    in.close();
                }
                // An empty or non-JSON reply throws here and ends up as ERROR_NETWORK. The reply's
                // "code" field wins over the HTTP status. A 200 reply without a code field
                // therefore yields 200, which counts as a failure.
                result = new JSONObject(bytes.toString("UTF-8"));
                code = result.optInt("code", status);
                msg = result.optString("msg");
            } catch (Exception e) {
                Log.e("request " + url + " failed:" + e.getMessage());
                code = ERROR_NETWORK;
                msg = "" + e.getMessage();
            }
            // These are copied into final locals so the main-thread lambda can capture them.
            final int fCode = code;
            final String fMsg = msg;
            final JSONObject fResult = result;
            // The callback is posted to the main looper, so onSuccess and onFailed always run on
            // the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fCode == 0 && fResult != null) {
                    callback.onSuccess(fResult);
                } else {
                    callback.onFailed(fCode, fMsg);
                }
            });
        });
    }

    /**
     * Params are kept in a TreeMap, so the sign and the form body both list keys in sorted order.
     * A null value is stored as an empty string.
     */
    public static class Builder {
        private final String path;
        private final Map<String, String> params = new TreeMap<>();

        public Builder(String path) {
            this.path = path;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(path, params, null);
        }
    }

    /**
     * Keeps one string body; each addParamString call replaces the previous one. build still gives
     * the request an empty TreeMap, so execute can add its ids and sign to it.
     */
    public static class BuilderString {
        private final String path;
        private String body = "";

        public BuilderString(String path) {
            this.path = path;
        }

        public BuilderString addParamString(String body) {
            this.body = body;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(path, new TreeMap<>(), body);
        }
    }
}
