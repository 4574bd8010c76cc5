/*
 * Collects free text and posts it as the "content" field to the feedback path through
 * RequestManager. The submit action lives in the title bar's right-hand text. Empty input is
 * refused locally, and only a reply with code 200 closes the screen. The reply arrives later on
 * the main thread through the anonymous AppCallBack, so the screen stays open and usable while the
 * request runs.
 */
package com.example.firstdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈: sends the text to the backend and closes.
 */
public class FeedBackActivity extends MyActivity {
    private EditText edit_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback);
        ((TextView) findViewById(R.id.txt_title)).setText("意见反馈");
        findViewById(R.id.lin_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_content = findViewById(R.id.edit_content);
        TextView txt_title_right = findViewById(R.id.txt_title_right);
        txt_title_right.setText("提交");
        txt_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes input of only spaces count as empty, so it is refused as well.
                String content = edit_content.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(FeedBackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    // Returning here means no request is sent for empty text.
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("content", content);
                RequestManager.getInstance(FeedBackActivity.this)
                        .executeRequest("/user/unauth/feedback", param, new AppCallBack<ApiResponse<List<Object>>>() {
                            @Override
                            public void complete() {

                            }

                            @Override
                            public void error(Throwable e) {
                                // Covers network failures, error statuses and replies Gson cannot
                                // parse; the screen stays open with the text still entered.
                                Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void next(ApiResponse<List<Object>> response) {
                                // A reply with any other code shows nothing and leaves the screen
                                // open.
                                if (response.isSuccess()) {
                                    Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
