/*
 * Wraps the "firstdemo" preferences file with one read and one save method per key. LoginActivity
 * fills the user keys, RequestManager reads the token, and listInfo holds the JSON of the chosen
 * order.
 */
package com.example.utils;

import android.content.Context;

/**
 * The app's store of the logged-in user and the chosen order; a read of an unset value gives "".
 */
public class SharedPreferences {
    private final android.content.SharedPreferences preferences;

    public SharedPreferences(Context context) {
        preferences = context.getSharedPreferences("firstdemo", Context.MODE_PRIVATE);
    }

    private String read(String key) {
        // "" as the default lets callers test for a missing value with equals(""), as
        // RequestManager does for the token.
        return preferences.getString(key, "");
    }

    private void save(String key, String value) {
        // apply makes the value readable at once while the disk write finishes in the background.
        preferences.edit().putString(key, value).apply();
    }

    public String readToken() { return read("token"); }
    public void saveToken(String value) { save("token", value); }
    public String readUserName() { return read("userName"); }
    public void saveUserName(String value) { save("userName", value); }
    public String readUserID() { return read("userID"); }
    public void saveUserID(String value) { save("userID", value); }
    public String readPhone() { return read("phone"); }
    public void savePhone(String value) { save("phone", value); }
    public String readUserSex() { return read("userSex"); }
    public void saveUserSex(String value) { save("userSex", value); }
    public String readLoginPwd() { return read("loginPwd"); }
    public void saveLoginPwd(String value) { save("loginPwd", value); }
    public String readListInfo() { return read("listInfo"); }
    public void saveListInfo(String value) { save("listInfo", value); }
}
