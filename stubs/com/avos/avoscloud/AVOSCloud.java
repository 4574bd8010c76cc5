/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud), which no registry here serves.
 * Only the members this app calls. Records are fetched from the cloud-record route of the backend
 * stand-in (stubs/com/example/server); its address is the system property "avoscloud.server".
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    static String applicationId;
    static String clientKey;
    static boolean debugLogEnabled;

    public static void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.applicationId = applicationId;
        AVOSCloud.clientKey = clientKey;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }
}
