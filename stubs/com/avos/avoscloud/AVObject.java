/*
 * Stand-in for the LeanCloud SDK's AVObject (see AVOSCloud): one record. toString() is JSON with
 * the record's fields under "serverData".
 */
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

public class AVObject {
    private final String className;
    private final JSONObject serverData;

    AVObject(String className, JSONObject serverData) {
        this.className = className;
        this.serverData = serverData;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("className", className).put("serverData", serverData).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
