/*
 * Checks that when no backend is listening, RequestManager's callback gets error and then
 * complete, and never next.
 */
package com.example.firstdemo;

import static org.junit.Assert.assertEquals;

import com.example.http.ApiResponse;
import com.example.http.AppCallBack;
import com.example.http.RequestManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class RequestManagerTest extends AppTestBase {
    @Test
    public void anAddressWhereNothingListensReachesErrorThenComplete() throws Exception {
        server.stop();
        StringBuilder calls = new StringBuilder();
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).executeRequest("/user/unauth/feedback", new HashMap<>(), new AppCallBack<ApiResponse<Object>>() {
            @Override
            public void next(ApiResponse<Object> response) {
                calls.append("next ");
            }

            @Override
            public void error(Throwable e) {
                calls.append("error ");
            }

            @Override
            public void complete() {
                calls.append("complete");
            }
        });
        // Waiting for the text to end in "complete", not for any call at all, means a stray next
        // or a doubled error still shows up in the exact-string check below.
        idleUntil(() -> calls.toString().endsWith("complete"));
        assertEquals("error complete", calls.toString());
    }
}
