/*
 * Runs the account screens in Robolectric against the BackendServer set up by AppTestBase: the
 * account tab's rows before and after login, login's checks, the profile editor and the feedback
 * form. Each test checks both what the screen shows and what lands in the two preference stores or
 * the server's data, so a change to either store's keys shows up here. Replies arrive on worker
 * threads, so every step that waits for one goes through idleUntil or idleAWhile.
 */
package com.example.firstdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.example.MyApplication;
import com.example.utils.SharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends AppTestBase {
    private static SharedPreferences store() {
        // The app-wide instance, so values written by the activities under test are read back
        // directly.
        return MyApplication.mSharedPreferences;
    }

    private static String preferenceUtil(String key) {
        // Reads the file PreferenceUtil writes by its name, bypassing that class, which only
        // offers writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("preference_util", Context.MODE_PRIVATE).getString(key, "");
    }

    private JsonObject firstUser() {
        // The server's live data, so changes the app sends show up here.
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static String started(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // opened by the click just before.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountTabFollowsLoginAndLogsOut() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Switches MainActivity to the account tab; the pause and resume that follow give it its
        // resume callback before the tab's text is checked.
        main.findViewById(R.id.wd_lin).performClick();
        controller.pause().resume();
        assertEquals("前往登陆", text(main, R.id.txt_login_status));
        // Logged out, the profile row only toasts; rows 2 to 5 open their screens, with row 5
        // going to login.
        main.findViewById(R.id.re_1).performClick();
        assertEquals("登录后可修改个人信息", toast());
        main.findViewById(R.id.re_2).performClick();
        assertEquals(DahuaActivity.class.getName(), started(main));
        main.findViewById(R.id.re_3).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(main));
        main.findViewById(R.id.re_4).performClick();
        assertEquals(AboutUsActivity.class.getName(), started(main));
        main.findViewById(R.id.re_5).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        // The receiver of the method reference is evaluated once, so login runs a single time here
        // and idleUntil then polls that LoginActivity until it finishes.
        idleUntil(login("13900000001", "123456")::isFinishing);
        controller.pause().resume();
        assertEquals("小王", text(main, R.id.txt_wd_name));
        assertEquals("退出登录", text(main, R.id.txt_login_status));
        main.findViewById(R.id.re_1).performClick();
        assertEquals(UserInfoActivity.class.getName(), started(main));
        // Logged in, row 5 logs out at once: the label flips back and the token is empty in both
        // stores.
        main.findViewById(R.id.re_5).performClick();
        assertEquals("前往登陆", text(main, R.id.txt_login_status));
        assertEquals("", store().readToken());
        assertEquals("", preferenceUtil("token"));
    }

    @Test
    public void loginStoresTheUserInBothStores() throws Exception {
        idleUntil(login("13900000001", "123456")::isFinishing);
        assertFalse(store().readToken().isEmpty());
        // The expected values come from the first user in stubs/backend-data.json; the password is
        // stored as typed.
        assertEquals("小王", store().readUserName());
        assertEquals("1", store().readUserID());
        assertEquals("13900000001", store().readPhone());
        assertEquals("男", store().readUserSex());
        assertEquals("123456", store().readLoginPwd());
        assertEquals(store().readToken(), preferenceUtil("token"));
        assertEquals("13900000001", preferenceUtil("telephone"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // Empty fields are refused before any request, so the toast is readable without idling.
        login("", "123456");
        assertEquals("手机号不能为空", toast());
        login("13900000001", "");
        assertEquals("密码不能为空", toast());
        LoginActivity wrong = login("13900000001", "000000");
        // A wrong password gets a refused reply whose msg becomes the toast; the screen must stay
        // open and no token be stored.
        idleUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(wrong.isFinishing());
        assertEquals("", store().readToken());
    }

    @Test
    public void profileSavesAChange() throws Exception {
        idleUntil(login("13900000001", "123456")::isFinishing);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile screen starts from the stored nickname.
        assertEquals("小王", text(profile, R.id.edit_nick));
        type(profile, R.id.edit_nick, "老王");
        profile.findViewById(R.id.txt_title_right).performClick();
        idleUntil(() -> "修改成功".equals(toast()));
        assertEquals("老王", store().readUserName());
        // Both the local store and the server's first user carry the new name.
        assertEquals("老王", firstUser().get("nickname").getAsString());
    }

    @Test
    public void profileReportsNoChangeEmptyFieldsAndARefusedUpdate() throws Exception {
        idleUntil(login("13900000001", "123456")::isFinishing);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Saving with nothing changed, an empty nickname or a phone of only a space is refused
        // locally.
        profile.findViewById(R.id.txt_title_right).performClick();
        assertEquals("您没有做出任何修改", toast());
        type(profile, R.id.edit_nick, "");
        profile.findViewById(R.id.txt_title_right).performClick();
        assertEquals("昵称不能为空", toast());
        type(profile, R.id.edit_nick, "老王");
        type(profile, R.id.edit_phone, " ");
        profile.findViewById(R.id.txt_title_right).performClick();
        assertEquals("手机号不能为空", toast());

        // An unknown token makes the server refuse the update; idleAWhile waits since the screen
        // shows nothing new, so the latest toast is still the last local one and the stored name
        // is unchanged.
        store().saveToken("unknown");
        type(profile, R.id.edit_phone, "13900000001");
        profile.findViewById(R.id.txt_title_right).performClick();
        idleAWhile();
        assertEquals("手机号不能为空", toast());
        assertEquals("小王", store().readUserName());
    }

    @Test
    public void introAndAboutOpenAndCloseByTheBackRow() {
        DahuaActivity intro = Robolectric.buildActivity(DahuaActivity.class).setup().get();
        assertEquals("大华简介", text(intro, R.id.txt_title));
        intro.findViewById(R.id.lin_title_back).performClick();
        assertTrue(intro.isFinishing());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.txt_title));
        about.findViewById(R.id.lin_title_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsARealOne() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Empty text is refused without a request.
        feedback.findViewById(R.id.txt_title_right).performClick();
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.edit_content, "配送地址请写详细");
        feedback.findViewById(R.id.txt_title_right).performClick();
        idleUntil(feedback::isFinishing);
        assertEquals("提交成功", toast());
        // The server records each received feedback text; the list holds exactly this one.
        assertEquals("[配送地址请写详细]", server.feedback.toString());
    }
}
