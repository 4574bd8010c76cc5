package com.example.firstdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.example.MyApplication;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OrdersTest extends AppTestBase {
    private static RecyclerView.Adapter<?> adapter(android.app.Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    private JsonObject order(int index) {
        // Reads the server's live order data, so changes made by taking an order appear here.
        return server.data.getAsJsonArray("orders").get(index).getAsJsonObject();
    }

    @Test
    public void marketListPagesRefreshesAndOpensTappedOrder() throws Exception {
        DahuaListAct list = Robolectric.buildActivity(DahuaListAct.class).setup().get();
        RecyclerView.Adapter<?> adapter = adapter(list, R.id.recycle_dahualist);
        // The first page loads by itself when the screen opens.
        idleUntil(() -> adapter.getItemCount() == 10);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load; the second page adds one row.
        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> adapter.getItemCount() == 11);
        // Waiting for RefreshState.None lets the load finish before asking again; autoLoadMore now
        // returns false, as there is no further page.
        idleUntil(() -> refresh.getState() == RefreshState.None);
        assertFalse(refresh.autoLoadMore());
        // A refresh replaces the list with page one again, so the count drops back to 10 rather
        // than growing.
        assertTrue(refresh.autoRefresh());
        idleUntil(() -> adapter.getItemCount() == 10);

        RecyclerView recycler = list.findViewById(R.id.recycle_dahualist);
        // Row 2 is the third order, 1003; tapping it must save that order's JSON under listInfo
        // and open OrderInfoActivity.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(MyApplication.mSharedPreferences.readListInfo().contains("\"qsoId\":\"1003\""));
    }

    @Test
    public void marketListRetriesAFailedPageAndShowsEachOrderOnceAfterComingBack() throws Exception {
        ActivityController<DahuaListAct> controller = Robolectric.buildActivity(DahuaListAct.class).setup();
        RecyclerView.Adapter<?> adapter = adapter(controller.get(), R.id.recycle_dahualist);
        idleUntil(() -> adapter.getItemCount() == 10);
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.refreshLayout);
        // Port 1 refuses the connection, so this load fails; the state still returns to None.
        System.setProperty("firstdemo.server", "http://127.0.0.1:1");
        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> refresh.getState() == RefreshState.None);
        System.setProperty("firstdemo.server", server.address());
        // Once the address is restored, the next load must fetch the page that failed, not skip
        // it, giving 11 rows.
        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> adapter.getItemCount() == 11);
        // Leaving and returning to the screen must not append a page again; idleAWhile is used
        // because no change would be visible otherwise.
        controller.pause().stop().restart().start().resume();
        idleAWhile();
        assertEquals(11, adapter.getItemCount());
    }

    @Test
    public void myOrdersListTheLoggedInUsersTypeTwoOrdersAndEndEachPull() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Opens the my-orders tab while logged out, which shows no rows, and a pull still ends.
        main.findViewById(R.id.bf_lin).performClick();
        idleAWhile();
        RecyclerView.Adapter<?> adapter = adapter(main, R.id.recycle_bif);
        assertEquals(0, adapter.getItemCount());
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        idleUntil(() -> refresh.getState() == RefreshState.None);

        idleUntil(login("13900000001", "123456")::isFinishing);
        // After logging in, resuming the screen loads the user's one order.
        controller.pause().resume();
        idleUntil(() -> adapter.getItemCount() == 1);
        System.setProperty("firstdemo.server", "http://127.0.0.1:1");
        // With the server unreachable the pull must still end rather than keep spinning.
        assertTrue(refresh.autoRefresh());
        idleUntil(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void detailShowsTheOrderDialsAndTakesIt() throws Exception {
        idleUntil(login("13900000001", "123456")::isFinishing);
        // Stores the JSON of the second order the way the list does on a tap, so OrderInfoActivity
        // reads it on creation.
        MyApplication.mSharedPreferences.saveListInfo(order(1).toString());
        OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class).setup().get();
        assertEquals("白菜", text(detail, R.id.txt_item_name));
        assertEquals("5元", text(detail, R.id.txt_item_price));
        assertEquals("待接单", text(detail, R.id.txt_item_status));
        assertEquals("1001", text(detail, R.id.txt_order_num));
        assertEquals("客户1", text(detail, R.id.txt_order_per));
        assertEquals("人民路1号", text(detail, R.id.txt_order_address));
        assertEquals("立即接单", text(detail, R.id.txt_gogogo));
        // The image view must have a picture set from the order data.
        assertNotNull(((ImageView) detail.findViewById(R.id.img_item_pic)).getDrawable());

        detail.findViewById(R.id.img_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the order's sPhont as a tel URI and only opens the dialer.
        assertEquals("tel:13600000001", dial.getDataString());

        detail.findViewById(R.id.txt_gogogo).performClick();
        idleUntil(detail::isFinishing);
        assertEquals("接单成功！", toast());
        // Taking the order sets its orderType to 2 and its userId to the logged-in user's id on
        // the server.
        assertEquals("2", order(1).get("orderType").getAsString());
        assertEquals("1", order(1).get("userId").getAsString());
    }

    @Test
    public void takingNeedsALoginAndAnOpenOrder() throws Exception {
        MyApplication.mSharedPreferences.saveListInfo(order(1).toString());
        OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class).setup().get();
        detail.findViewById(R.id.txt_gogogo).performClick();
        // Without a login, the take button opens LoginActivity instead of sending a request.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        idleUntil(login("13900000001", "123456")::isFinishing);
        MyApplication.mSharedPreferences.saveListInfo(order(0).toString());
        OrderInfoActivity taken = Robolectric.buildActivity(OrderInfoActivity.class).setup().get();
        taken.findViewById(R.id.txt_gogogo).performClick();
        // The first order is already taken, so the attempt is refused with a toast and the screen
        // stays open.
        assertEquals("您无权更改此状态，请联系商家确认！", toast());
        assertFalse(taken.isFinishing());
    }
}
