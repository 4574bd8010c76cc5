/*
 * Checks the phone and password fields, posts them to HttpUrls.LOGIN and, on a code-200 reply,
 * writes the returned user into two stores before closing. MyApplication.mSharedPreferences gets
 * name, id, phone, sex, token and the password as typed. PreferenceUtil gets id, phone, token and
 * nickname under the reply's own key names. The stored token matters to later calls, since
 * RequestManager reads it from MyApplication.mSharedPreferences and sends it as the token header
 * on every request. Failures show a toast and keep the screen open for another try.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.MyApplication;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;
import com.example.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with phone and password and stores the user in both stores.
 */
public class LoginActivity extends MyActivity {
    private EditText edit_phone;
    private EditText edit_pwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        ((TextView) findViewById(R.id.txt_title)).setText("登录");
        findViewById(R.id.lin_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_phone = findViewById(R.id.edit_phone);
        edit_pwd = findViewById(R.id.edit_pwd);
        findViewById(R.id.txt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so surrounding spaces are neither sent nor saved; they
                // are final because the callback reads pwd later.
                final String phone = edit_phone.getText().toString().trim();
                final String pwd = edit_pwd.getText().toString().trim();
                // Phone is checked first, so with both fields empty only the phone message
                // appears.
                if (phone.equals("")) {
                    Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (pwd.equals("")) {
                    Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, Object> param = new HashMap<>();
                    param.put("telephone", phone);
                    param.put("password", pwd);
                    RequestManager.getInstance(LoginActivity.this)
                            .executeRequest(HttpUrls.LOGIN, param, new AppCallBack<ApiResponse<Map<String, String>>>() {
                                @Override
                                public void complete() {

                                }

                                @Override
                                public void error(Throwable e) {
                                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void next(ApiResponse<Map<String, String>> response) {
                                    if (response.isSuccess()) {
                                        // A field missing from data comes back null; putString
                                        // with a null value removes that key, so a later read
                                        // gives "".
                                        Map<String, String> user = response.getData();
                                        MyApplication.mSharedPreferences.saveUserName(user.get("nickname"));
                                        MyApplication.mSharedPreferences.saveUserID(user.get("userId"));
                                        MyApplication.mSharedPreferences.savePhone(user.get("telephone"));
                                        MyApplication.mSharedPreferences.saveUserSex(user.get("sex"));
                                        MyApplication.mSharedPreferences.saveToken(user.get("token"));
                                        // The password stored is the trimmed text from the form,
                                        // since the reply carries none.
                                        MyApplication.mSharedPreferences.saveLoginPwd(pwd);
                                        PreferenceUtil preferenceUtil = PreferenceUtil.getInstances(LoginActivity.this);
                                        // Key names here follow the reply (userId, telephone)
                                        // while the other store uses its own (userID, phone), so
                                        // the two are read with different keys.
                                        preferenceUtil.savePreferenceString("userId", user.get("userId"));
                                        preferenceUtil.savePreferenceString("telephone", user.get("telephone"));
                                        preferenceUtil.savePreferenceString("token", user.get("token"));
                                        preferenceUtil.savePreferenceString("nickname", user.get("nickname"));
                                        // Reached only after both stores are written, so screens
                                        // that resume after this one see the new user.
                                        finish();
                                    } else {
                                        // The server's own msg is shown, so the wording of a
                                        // refusal comes from the backend.
                                        Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
    }
}
