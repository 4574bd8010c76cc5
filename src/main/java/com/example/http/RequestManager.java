/*
 * Sends each request on a new thread and hands the result back through a main-thread Handler, so
 * callers never block and callbacks may touch views. The reply type comes from the callback's
 * generic interface. The token is read from MyApplication.mSharedPreferences at call time, and the
 * server address from the system property at send time. Requests run independently, with no queue
 * or ordering between them.
 */
package com.example.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.MyApplication;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the params as JSON to the server address (system property "firstdemo.server", default
 * HttpUrls.HTTPHOST) plus the path, off the main thread, and parses the reply with Gson into the
 * callback's own type argument.
 */
public class RequestManager {
    private static RequestManager instance;
    private final Gson gson = new Gson();

    /**
     * Lazily creates the single shared instance; synchronized so two threads cannot both create
     * one.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public <T> void executeRequest(final String path, final Map params, final AppCallBack<T> callBack) {
        // For an anonymous AppCallBack of ApiResponse of a map, this yields that full type with
        // its map arguments; a callback without a concrete type argument on its first interface
        // fails this cast on the caller's thread, before any request starts.
        final Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        // Read now rather than on the worker thread, so a login finishing later does not change a
        // request already made; "" means no stored token.
        final String token = MyApplication.mSharedPreferences.readToken();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The property is read at send time, so it can be repointed between requests.
                    HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("firstdemo.server", HttpUrls.HTTPHOST) + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // With no stored token the header is left out entirely.
                    if (!token.equals("")) {
                        conn.setRequestProperty("token", token);
                    }
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(gson.toJson(params).getBytes(StandardCharsets.UTF_8));
                    }
                    final T response;
                    // For a status of 400 or above, HttpURLConnection throws here, so such replies
                    // reach error, not next.
                    try (InputStream in = conn.getInputStream()) {
                        response = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), type);
                    }
                    // next and complete run in one posted task, so complete always follows next
                    // directly on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.next(response);
                            callBack.complete();
                        }
                    });
                } catch (final Exception e) {
                    // Address, connection, status and JSON failures all end here alike; the
                    // callback gets the exception itself.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.error(e);
                            callBack.complete();
                        }
                    });
                }
            }
        }).start();
    }
}
