/*
 * Edits the stored nickname, the value kept under the user-sex key and the phone number, and sends
 * any change to the server. onCreate fills three fields from shared preferences and keeps those
 * values in strNick, strName and strPhone as the baseline. The save action compares the trimmed
 * field text with that baseline and rejects unchanged or empty input. Otherwise it posts the three
 * values, and a successful reply stores them locally and resets the baseline.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.MyApplication;
import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.HttpUrls;
import com.example.http.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends MyActivity {
    private TextView title_view;
    private LinearLayout lin_title_back;
    private TextView txt_title_right;
    private EditText edit_nick;
    private EditText edit_name;
    private EditText edit_phone;
    /**
     * These hold the last stored values, which each save compares against to detect a change; they
     * are refreshed only after a successful update.
     */
    private String strNick;
    private String strName;
    private String strPhone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_usernfo);
        title_view=findViewById(R.id.txt_title);
        title_view.setText("用户信息");
        lin_title_back=findViewById(R.id.lin_title_back);
        lin_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_title_right=findViewById(R.id.txt_title_right);
        edit_nick=findViewById(R.id.edit_nick);
        edit_name=findViewById(R.id.edit_name);
        edit_phone=findViewById(R.id.edit_phone);
        strNick=MyApplication.mSharedPreferences.readUserName();
        // The value read through readUserSex fills edit_name and is sent under the sex key when
        // saving.
        strName=MyApplication.mSharedPreferences.readUserSex();
        strPhone=MyApplication.mSharedPreferences.readPhone();
        edit_nick.setText(strNick);
        edit_name.setText(strName);
        edit_phone.setText(strPhone);
        // The right-hand title text doubles as the save button for this screen.
        txt_title_right.setText("保存修改");
        txt_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unchanged test runs before the empty tests and compares trimmed text.
                // Example: a stored nickname "a" with the field showing " a " counts as unchanged.
                // If all three stored values were empty and the fields are still empty, the
                // no-change toast appears instead of an empty-field one.
                if(strNick.equals(edit_nick.getText().toString().trim())&&strName.equals(edit_name.getText().toString().trim())&&edit_phone.getText().toString().trim().equals(strPhone)){
                    Toast.makeText(UserInfoActivity.this,"您没有做出任何修改",Toast.LENGTH_SHORT).show();
                }else if(edit_nick.getText().toString().trim().equals("")){
                    Toast.makeText(UserInfoActivity.this,"昵称不能为空",Toast.LENGTH_SHORT).show();
                }else if(edit_name.getText().toString().trim().equals("")){
                    Toast.makeText(UserInfoActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();
                }else if(edit_phone.getText().toString().trim().equals("")){
                    Toast.makeText(UserInfoActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // All three values are sent on every save, even when only one of them changed.
                    Map<String, Object> param = new HashMap<>();
                    param.put("nickname",edit_nick.getText().toString().trim());
                    param.put("sex",edit_name.getText().toString().trim());
                    param.put("telephone",edit_phone.getText().toString().trim());
                    RequestManager.getInstance(UserInfoActivity.this)
                            .executeRequest(HttpUrls.UPDATE_INFO, param, new AppCallBack<ApiResponse<List<Map<String, Object>>>>() {
                                @Override
                                public void complete() {

                                }

                                @Override
                                public void error(Throwable e) {
                                    // On failure neither the preferences nor the baseline change,
                                    // so a retry still compares against the old data.
                                    Toast.makeText(UserInfoActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void next(ApiResponse<List<Map<String, Object>>> response) {
                                    // Only an accepted update is reported and stored. The
                                    // fields are read again here, so text edited while the
                                    // request was pending is what gets stored.
                                    if(response.isSuccess()){
                                        Toast.makeText(UserInfoActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                                        MyApplication.mSharedPreferences.saveUserName(edit_nick.getText().toString().trim());
                                        MyApplication.mSharedPreferences.saveUserSex(edit_name.getText().toString().trim());
                                        MyApplication.mSharedPreferences.savePhone(edit_phone.getText().toString().trim());
                                        // The baseline is read back from preferences, so it
                                        // matches exactly what was stored.
                                        strNick=MyApplication.mSharedPreferences.readUserName();
                                        strName=MyApplication.mSharedPreferences.readUserSex();
                                        strPhone=MyApplication.mSharedPreferences.readPhone();
                                    }
                                }
                            });

                }

            }
        });
    }
}
