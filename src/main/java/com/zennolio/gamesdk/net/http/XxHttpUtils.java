/*
 * Sends form requests to the back end with HttpURLConnection. A caller takes a RequestBuilder from
 * get() or post(), sets the url and params and optionally a loading dialog, then calls execute.
 * The request runs on a new thread, and its status and body go to the callback's deliver on the
 * main thread. The shared instance holds no state and only makes builders.
 */
package com.zennolio.gamesdk.net.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.gamesdk.widget.XxLoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests to the back end: run off the main thread, answered on the main thread. GET puts the
 * params in the query, POST sends them as a form.
 */
public class XxHttpUtils {
    /**
     * Made lazily with double-checked locking. Each request keeps its own state in a
     * RequestBuilder.
     */
    private static XxHttpUtils instance;

    public static XxHttpUtils getInstance() {
        if (instance == null) {
            synchronized (XxHttpUtils.class) {
                if (instance == null) {
                    instance = new XxHttpUtils();
                }
            }
        }
        return instance;
    }

    public RequestBuilder get() {
        return new RequestBuilder("GET");
    }

    public RequestBuilder post() {
        return new RequestBuilder("POST");
    }

    public static class RequestBuilder {
        private final String method;
        /**
         * LinkedHashMap keeps the order of adding, so the form lists params as they were added. A
         * repeated key replaces the value but keeps its first place.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private String url;
        private boolean showDialog;
        private Activity activity;
        private String dialogMsg;

        RequestBuilder(String method) {
            this.method = method;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null value is sent empty.
         */
        public RequestBuilder addParams(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        public RequestBuilder isShowprogressDia(boolean show, Activity activity) {
            return isShowprogressDia(show, activity, null);
        }

        public RequestBuilder isShowprogressDia(boolean show, Activity activity, String msg) {
            // The dialog needs an activity to appear on, so a null activity turns it off.
            this.showDialog = show && activity != null;
            this.activity = activity;
            this.dialogMsg = msg;
            return this;
        }

        /**
         * Returns the same builder, so nothing is copied or frozen here.
         */
        public RequestBuilder build() {
            return this;
        }

        /**
         * Sends the request and drops the answer.
         */
        public void execute() {
            execute(null);
        }

        /**
         * Each call starts its own thread. The dialog closes and the callback runs on the main
         * thread even when the request fails.
         */
        public void execute(final CallBackAdapter<?> callback) {
            if (showDialog) {
                // Shown through the activity's UI thread, so execute may be called from any
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XxLoadingDialog.showDialogForLoading(activity, dialogMsg);
                    }
                });
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int status;
                    String body;
                    try {
                        HttpURLConnection conn = open();
                        status = conn.getResponseCode();
                        // For statuses of 400 and up the body is on the error stream. That stream
                        // may be null, which gives an empty body.
                        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                        body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        conn.disconnect();
                    } catch (IOException e) {
                        status = -1;
                        body = e.toString();
                    }
                    final int code = status;
                    final String answer = body;
                    // Posted to the main looper, so the callback may touch the UI.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (showDialog) {
                                XxLoadingDialog.cancelDialogForLoading();
                            }
                            // With no callback the answer is discarded after the dialog closes.
                            if (callback != null) {
                                callback.deliver(code, answer);
                            }
                        }
                    });
                }
            }).start();
        }

        /**
         * Encodes the form, opens the connection and, for POST, writes the body. The status is
         * read afterwards by the caller through getResponseCode.
         */
        private HttpURLConnection open() throws IOException {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // URLEncoder turns spaces into '+'. For example, a="1 2" and b="x" give
                // "a=1+2&b=x".
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            boolean isGet = "GET".equals(method);
            // A GET joins the form with '&' when the url already has a query: ".../index.php?c=Ly"
            // becomes ".../index.php?c=Ly&a=1+2&b=x". An empty form leaves the url unchanged.
            String target = isGet && form.length() > 0 ? url + (url.contains("?") ? "&" : "?") + form : url;
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            // Ten seconds to connect, and ten seconds for each read wait.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            // Only POST sends a body. GET carries its params in the url.
            if (!isGet) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            return conn;
        }
    }
}
