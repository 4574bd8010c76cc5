/*
 * Stand-in for the LeanCloud SDK's AVQuery (see AVOSCloud): fetches one record by id with
 * GET <avoscloud.server>/1.1/classes/<class>/<objectId> off the main thread.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AVQuery<T extends AVObject> {
    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    @SuppressWarnings("unchecked")
    public void getInBackground(final String objectId, final GetCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T object = null;
            AVException error = null;
            String url = System.getProperty("avoscloud.server", "https://api.leancloud.cn") + "/1.1/classes/" + className + "/" + objectId;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestProperty("X-App-Id", AVOSCloud.applicationId);
                conn.setRequestProperty("X-App-Key", AVOSCloud.clientKey);
                if (conn.getResponseCode() != 200) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                try (InputStream in = conn.getInputStream()) {
                    // Whatever T is, the record comes back as a plain AVObject that, unlike the
                    // SDK's records, has no getters for its fields; only toString() shows them, as
                    // JSON.
                    object = (T) new AVObject(className, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                error = new AVException("no record " + objectId + " of " + className, e);
            }
            if (AVOSCloud.debugLogEnabled) {
                Log.d("AVQuery", url + (error == null ? " found" : " failed: " + error.getCause()));
            }
            final T result = object;
            final AVException exception = error;
            handler.post(() -> callback.done(result, exception));
        }).start();
    }
}
