/*
 * Splash screen that fetches one record of the "app" class from AVOSCloud by a fixed object id and
 * chooses where to go from its serverData fields. A launch mode of "0" opens MainActivity after
 * two seconds and closes the splash. A mode of "2" opens the record's URL with ACTION_VIEW. Any
 * other value starts nothing further, and a failed fetch shows a toast and closes the screen.
 */
package com.example.firstdemo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexAct extends AppCompatActivity {



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        AVQuery<AVObject> query = new AVQuery<>("app");
        query.getInBackground("60c9c12705eb5e55628c3f2f", new GetCallback<AVObject>() {
            public void done(AVObject app, AVException e) {
                // 查询失败时没有返回对象
                if (app == null) {
                    // Says so and closes the splash; opening the app again fetches once more.
                    Toast.makeText(IndexAct.this, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                try {
                    // Parses the object's toString output as JSON and reads both fields from its
                    // serverData object; a missing field throws the JSONException that is caught
                    // below.
                    JSONObject jsonObject = new JSONObject(app.toString());
                    String launchMode = jsonObject.getJSONObject("serverData").getString("vxcvDataNum");
                    String url = jsonObject.getJSONObject("serverData").getString("questionUrl");
                    if (launchMode.equals("0")){

                        // Finishing after the start means pressing back in MainActivity does not
                        // return to the splash.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(IndexAct.this, MainActivity.class));
                                //销毁此活动
                                finish();
                            }
                        }, 2000);  //延迟2秒进入首页
                    }
                    else if (launchMode.equals("2")){
                        //跳转问卷调查
                        Intent intent = new Intent();
                        // ACTION_VIEW lets the system pick an app that handles the URL; the splash
                        // stays open underneath it.
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    }
                } catch (JSONException jsonException) {
                    // A parse failure is only printed, so the splash stays on screen with no
                    // navigation.
                    jsonException.printStackTrace();
                }


            }
        });


    }
}
