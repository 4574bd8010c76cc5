/*
 * Application subclass that runs once per process before any screen. It initializes screen
 * adaptation, keeps the instance and application context in statics, and creates the
 * SharedPreferences wrapper that other classes reach through mSharedPreferences. It also
 * initializes the AVOSCloud SDK with debug logging on and keeps an estimate of server time.
 */
package com.example;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.avos.avoscloud.AVOSCloud;
import com.example.utils.SharedPreferences;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class MyApplication extends Application{

    public static SharedPreferences mSharedPreferences;
    public static Context mContext;
    public static long responseTime = SystemClock.elapsedRealtime(); // 记录的服务器时间
    public static long responseCurrentTime = SystemClock.elapsedRealtime(); // 记录服务器时间时手机的开机时长
    public static int workData = 0;
    public static String appInfoData = "";

    public static MyApplication INSTANCE;
    public static MyApplication getInstance() {
        return application;
    }
    private static MyApplication application;

    /**
     * 获取当前真实的服务器时间, 单位:毫秒
     */
    public static long currentServerTimeMillis() {
        // Adds the time elapsed since recording to the recorded server time; e.g. a responseTime
        // of 1,000,000 recorded at responseCurrentTime 5,000, with elapsedRealtime now 8,000,
        // gives 1,003,000.
        return responseTime + (SystemClock.elapsedRealtime() - responseCurrentTime);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenAdapterTools.init(this);
        application = this;
        MyApplication.mContext = this.getApplicationContext();
        MyApplication.mSharedPreferences = new SharedPreferences(MyApplication.mContext);

        AVOSCloud.initialize(this,"YOUR_APP_ID","YOUR_APP_KEY");
        AVOSCloud.setDebugLogEnabled(true);
    }
}
