package com.example.firstdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashAndTabsTest extends AppTestBase {
    private JsonObject appRecords() {
        return server.data.getAsJsonObject("classes").getAsJsonObject("app");
    }

    @Test
    public void splashWithRecordZeroOpensMainAndFinishes() throws Exception {
        IndexAct splash = Robolectric.buildActivity(IndexAct.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it once the wait ends.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithRecordTwoOpensQuestionUrlAndWithoutRecordSaysSoAndCloses() throws Exception {
        // Setting vxcvDataNum to "2" on the shared in-memory record is the only change from the
        // first test's setup, and the expected result becomes an ACTION_VIEW intent for a URL
        // instead of MainActivity.
        appRecords().getAsJsonObject("60c9c12705eb5e55628c3f2f").addProperty("vxcvDataNum", "2");
        IndexAct splash = Robolectric.buildActivity(IndexAct.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://survey.example/q", intent.getDataString());

        // With the record gone, the cloud route answers 404 and the query reports an error, so the
        // splash is expected to finish without starting anything and to show the
        // connection-failure toast.
        appRecords().remove("60c9c12705eb5e55628c3f2f");
        IndexAct noRecord = Robolectric.buildActivity(IndexAct.class).setup().get();
        // There is no started activity to wait for in this case, so the wait is on the activity
        // finishing.
        idleUntil(noRecord::isFinishing);
        assertEquals("连接服务器失败，请稍后重试", toast());
        assertNull(shadowOf(noRecord).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchTitleAndColour() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // chosen is the colour the selected tab's label is expected to take; the label of a tab
        // that is not selected is expected to be black.
        int chosen = main.getResources().getColor(R.color.titleColot);
        main.findViewById(R.id.bf_lin).performClick();
        assertEquals("订单", text(main, R.id.txt_title));
        assertEquals(chosen, ((TextView) main.findViewById(R.id.txt_bf)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.black), ((TextView) main.findViewById(R.id.txt_hw)).getCurrentTextColor());
        main.findViewById(R.id.wd_lin).performClick();
        assertEquals("我的", text(main, R.id.txt_title));
        main.findViewById(R.id.hw_lin).performClick();
        assertEquals("首页", text(main, R.id.txt_title));
        assertEquals(chosen, ((TextView) main.findViewById(R.id.txt_hw)).getCurrentTextColor());
    }

    @Test
    public void homeTabOpensMarketList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No wait is used here, so the click is expected to start DahuaListAct at once.
        main.findViewById(R.id.txt_dahua).performClick();
        assertEquals(DahuaListAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
