/*
 * Tests the my-trips list, the message centre's two tabs and an order's comments screen against
 * the server's data, and JSONUtil's parsing of response strings. fixtures adds driver 7350 with
 * its orders and messages, and its guard turns later calls into no-ops. expected recomputes from
 * server.data.orders which ids each trips filter should list, so list contents are compared
 * without hard-coded ids. ids, tap, pull and filter act on a ListView and its pull-to-refresh
 * parent. An order added during a test is removed again in finally while it still has State 0.
 */
package com.TeldeZa.DriverApp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.Item.NewsItem;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.list.MessageFragmentList;
import com.TeldeZa.DriverApp.list.MessageSerFragmentList;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import driverserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10, 11 and 15: my trips, the message centre, an order's comments; and JSONUtil's readings. */
public class TripsMessagesTest extends AppTestCase {

    /**
     * One shared Gson serves both the deep copies in fixtures and add and the MyTripItem built
     * from an order.
     */
    private static final Gson GSON = new Gson();
    private static final String ME = "7350";

    /**
     * Driver 7350 (added once): ten orders of its own (735010..735019: under way, settled, one
     * cancelled), two it grabbed (735020, 735021), one grabbed only by driver 2 (735030) and one
     * driver 2 took (735031); messages about 735010, 735021, 735030, 735031.
     */
    private void fixtures() {
        // Any driver with ID 7350 means the data was already added, so nothing is added twice.
        if (server.data.drivers.stream().anyMatch(d -> d.ID.equals(ME))) {
            return;
        }
        // The round trip through JSON makes a copy of driver 2, so setting ID and Phone leaves
        // driver 2 unchanged.
        Data.Driver d = GSON.fromJson(GSON.toJson(driver("2")), Data.Driver.class);
        d.ID = ME;
        d.Phone = "13800007350";
        server.data.drivers.add(d);
        // Entry i becomes order "7350" + (10 + i) with ME as driver and grabber. For example, i =
        // 0 gives 735010 at State 100, and i = 8 gives 735018 at -1.
        int[] states = {100, 101, 200, 300, 400, 500, 500, 500, -1, 100};
        for (int i = 0; i < states.length; i++) {
            add("7350" + (10 + i), states[i], ME, ME);
        }
        // 735020 and 735021 wait at State 50 grabbed by ME. 735030 is grabbed only by driver 2.
        // 735031 belongs to driver 2, with ME among its grabbers.
        add("735020", 50, null, ME);
        add("735021", 50, null, ME);
        add("735030", 50, null, "2");
        add("735031", 100, "2", "2", ME);
        for (String id : new String[]{"735010", "735031", "735021", "735030"}) {
            Data.Message m = new Data.Message();
            // N_ID is the order id as a number, so each message id is distinct. They are added in
            // the order 735010, 735031, 735021, 735030.
            m.N_ID = Integer.parseInt(id);
            m.N_Type = "1";
            m.N_OrderID = id;
            m.DriverId = ME;
            m.N_CreateTime = "2026-06-01 08:00:00";
            server.data.messages.add(m);
        }
    }

    private Data.Order add(String id, int state, String driverId, String... grabbers) {
        // Order 1009 is copied as a template so every added order has its other fields. UserPhone
        // comes from the id: 735010 gets "13973501000".
        Data.Order o = GSON.fromJson(GSON.toJson(order("1009")), Data.Order.class);
        o.Id = id;
        o.State = state;
        o.Driverid = driverId;
        o.Grabbers = new ArrayList<>(Arrays.asList(grabbers));
        o.UserPhone = "139" + id + "00";
        server.data.orders.add(o);
        return o;
    }

    /** The server's orders for a filter of the trips list (DriverServer's GetAllOrderOrType). */
    private List<String> expected(int type) {
        List<String> ids = new ArrayList<>();
        for (Data.Order o : server.data.orders) {
            boolean mine = ME.equals(o.Driverid);
            // An order waits for ME if it is open (State 0) or grabbed by ME at State 50. Mine
            // means ME is its driver.
            boolean waiting = o.State == 0 || o.State == 50 && o.Grabbers.contains(ME);
            // Type 1 is mine at 100..400, type 2 is waiting, type 3 is mine at 500 or more, and
            // any other type is mine or waiting. So 735018 (State -1) appears only under type 0.
            // 735031 is neither mine nor waiting, so it is in no list.
            if (type == 1 ? mine && o.State >= 100 && o.State <= 400 : type == 2 ? waiting
                    : type == 3 ? mine && o.State >= 500 : mine || waiting) {
                ids.add(o.Id);
            }
        }
        return ids;
    }

    /** The order ids of a trips (MyTripItem) or messages (NewsItem) list. */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        // Rows that are neither MyTripItem nor NewsItem add nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof MyTripItem) {
                ids.add(((MyTripItem) o).getId());
            } else if (o instanceof NewsItem) {
                ids.add(((NewsItem) o).getN_OrderID());
            }
        }
        return ids;
    }

    private static void tap(ListView list, String orderId) {
        // A missing id fails with that id as the message. Otherwise the row is clicked with
        // position and id both set to its index.
        int i = ids(list).indexOf(orderId);
        assertTrue(orderId, i >= 0);
        list.performItemClick(null, i, i);
    }

    /** A drag on the pull-to-refresh list: down from its top (refresh) or up from its bottom (next page). */
    private void pull(ListView list, boolean down) {
        // Puts the list at its top or bottom edge, so the drag on the parent reads as a pull.
        list.setSelection(down ? 0 : list.getCount() - 1);
        idle(50);
        View ptr = (View) list.getParent();
        // Down drags from y 100 to 500 and up from 500 to 100, in four moves 10 ms apart. A down
        // drag passes through 200, 300, 400 and 500.
        float from = down ? 100 : 500, to = down ? 500 : 100;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int i = 1; i <= 4; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 4, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private void filter(WoDeXingChengActivity a, int option, String title, int type) {
        a.findViewById(R.id.bar_title).performClick();
        // The title opens a popup. Picking an option must close it and set the title, then the
        // list must show at most the first ten expected ids.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
        assertFalse(popup.isShowing());
        assertEquals(title, ((TextView) a.findViewById(R.id.bar_title)).getText().toString());
        List<String> want = expected(type);
        waitFor(() -> ids(a.tripList.listView).equals(want.subList(0, Math.min(10, want.size()))));
    }

    /** Taps the phone icon, confirms, and checks the call (CALL_PHONE granted). */
    private void assertCalls(View phone, String number) {
        // With CALL_PHONE granted, confirming must start ACTION_CALL with tel: and the number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void job10_myTripsFiltersPagingAndTaps() {
        fixtures();
        loginAs(ME);
        WoDeXingChengActivity a = start(WoDeXingChengActivity.class);
        ListView list = a.tripList.listView;
        List<String> all = expected(0);
        // More than ten orders are needed, so a second page exists.
        assertTrue(all.size() > 10);
        waitFor(() -> ids(list).equals(all.subList(0, 10)));

        // footer: the second page, no duplicates; at the end a further pull loads nothing
        pull(list, false);
        waitFor(() -> ids(list).size() > 10);
        assertEquals(all, ids(list));
        pull(list, false);
        PullToRefreshListView ptr = (PullToRefreshListView) list.getParent();
        assertTrue(ptr.isFooterShown());
        waitFor(() -> !ptr.isFooterShown());
        assertEquals(all, ids(list));
        assertEquals(all.size(), new HashSet<>(ids(list)).size());

        // header: back to the first page, as the server has it now
        order("735010").State = 101;
        pull(list, true);
        waitFor(() -> ids(list).size() == 10 && ((MyTripItem) list.getAdapter().getItem(all.indexOf("735010"))).getState() == 101);
        assertEquals(all.subList(0, 10), ids(list));

        filter(a, R.id.iv_xingcheng_yiwancheng, "已完成", 3);
        // Only 735015..735017 are mine at State 500 or more, hence three rows. Tapping the first
        // opens MyCommentActivity with that order.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent open = started(MyCommentActivity.class);
        assertEquals(expected(3).get(0), ((MyTripItem) open.getSerializableExtra("myTripItem")).getId());

        filter(a, R.id.iv_xingcheng_jinxing, "进行中", 1);
        list.performItemClick(null, 1, 1);
        // Tapping a row in progress starts an intent whose "list" extra has as many entries as the
        // whole in-progress filter.
        List<?> whole = (List<?>) nextStarted().getSerializableExtra("list");
        assertEquals(expected(1).size(), whole.size());
        String first = expected(1).get(0);
        assertCalls(list.getChildAt(0).findViewById(R.id.image_phone), order(first).UserPhone);

        // A new open order for type 2. If the grab failed and left it at State 0, finally removes
        // it. Otherwise it stays at State 50, grabbed by ME, for the later expectations.
        Data.Order free = add("735029", 0, null);
        try {
            filter(a, R.id.iv_xingcheng_yuyue, "预约中", 2);
            // 735020 is already grabbed by ME, so the tap only shows the waiting toast and starts
            // nothing.
            tap(list, "735020");
            assertEquals("正在等待乘客回应...", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            tap(list, "735029");
            // Tapping the open order sends a grab. The server adds ME and sets State 50, and the
            // row then shows 50.
            waitFor(() -> free.Grabbers.contains(ME) && "已发送签单请求".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(50, free.State);
            waitFor(() -> ((MyTripItem) list.getAdapter().getItem(ids(list).indexOf("735029"))).getState() == 50);
        } finally {
            if (free.State == 0) {
                server.data.orders.remove(free);
            }
        }
        filter(a, R.id.iv_xingcheng_quanbu, "全部", 0);
    }

    @Test
    public void job11_messageCentrePassengerAndServiceTabs() {
        fixtures();
        loginAs(ME);
        NewsActivity news = start(NewsActivity.class);
        ListView msgs = null, notices = null;
        // Each tab's ListView is found by its fragment's type.
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragmentList) {
                msgs = ((MessageFragmentList) f).listView;
            } else if (f instanceof MessageSerFragmentList) {
                notices = ((MessageSerFragmentList) f).listView;
            }
        }
        ListView m = msgs, s = notices;
        // All four messages for ME must load.
        waitFor(() -> ids(m).size() == 4);

        // 735031 belongs to driver 2, so the app refuses to open it. 735021 only toasts. 735010
        // opens OrderLocActivity. 735030 sends a grab that adds ME.
        tap(m, "735031");
        assertEquals("这个不是您的订单，不能打开……", ShadowToast.getTextOfLatestToast());
        tap(m, "735021");
        assertEquals("正在等待乘客回应...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(m, "735010");
        Intent open = started(OrderLocActivity.class);
        assertEquals("735010", ((MyTripItem) open.getSerializableExtra("myTripItem")).getId());
        tap(m, "735030");
        waitFor(() -> order("735030").Grabbers.contains(ME) && "已发送签单请求".equals(ShadowToast.getTextOfLatestToast()));

        // The second tab's header must switch the ViewPager to page 1.
        news.findViewById(R.id.linear2).performClick();
        idle(50);
        assertEquals(1, ((android.support.v4.view.ViewPager) news.findViewById(R.id.viewPager)).getCurrentItem());
        // The service tab lists every notice in server order; each row's title is checked against
        // it.
        waitFor(() -> s.getAdapter().getCount() == server.data.notices.size());
        for (int i = 0; i < server.data.notices.size(); i++) {
            View row = s.getAdapter().getView(i, null, s);
            assertEquals(server.data.notices.get(i).N_Title, ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        }
    }

    @Test
    public void job15_orderCommentsPicturesAndCall() {
        loginAs("1");
        WoDeXingChengActivity trips = start(WoDeXingChengActivity.class);
        // Driver 1's trips include 1009, whose screen shows name, type, price with 元 and the
        // payment style.
        waitFor(() -> ids(trips.tripList.listView).contains("1009"));
        tap(trips.tripList.listView, "1009");
        MyCommentActivity c = start(MyCommentActivity.class, started(MyCommentActivity.class));
        MyTripItem trip = (MyTripItem) c.getIntent().getSerializableExtra("myTripItem");
        assertEquals("1009", trip.getId());
        assertEquals(trip.getUserExtend_NickName(), ((TextView) c.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("拼车", ((TextView) c.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(trip.getEstimatePrice() + "元", ((TextView) c.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("线下支付", ((TextView) c.findViewById(R.id.tv_style)).getText().toString());

        ListView comments = c.findViewById(R.id.listView1);
        // Two comments must load and the placeholder text must be GONE. want keeps the server's
        // order for 1009's comments.
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals(View.GONE, c.findViewById(R.id.text).getVisibility());
        List<Data.Comment> want = new ArrayList<>();
        server.data.comments.stream().filter(x -> x.OrderId.equals("1009")).forEach(want::add);
        for (int i = 0; i < 2; i++) {
            View row = comments.getChildAt(i);
            assertEquals(want.get(i).content, ((TextView) row.findViewById(R.id.content_text)).getText().toString());
            // A comment's grid has one picture without imgpathB and two with it.
            assertEquals(want.get(i).imgpathB == null ? 1 : 2, ((GridView) row.findViewById(R.id.mygridView)).getAdapter().getCount());
        }
        GridView pictures = comments.getChildAt(0).findViewById(R.id.mygridView);
        // Tapping the second picture opens the pager with both URLs prefixed by server.baseUrl()
        // and index 1. The pager's title reads "2/2".
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent pager = nextStarted();
        assertEquals(Arrays.asList(server.baseUrl() + want.get(0).imgpathA, server.baseUrl() + want.get(0).imgpathB),
                pager.getStringArrayListExtra("image_urls"));
        assertEquals(1, pager.getIntExtra("image_index", 0));
        assertEquals("2/2", start(ImagePagerActivity.class, pager).getTitle().toString());

        // without CALL_PHONE the confirmation places no call
        c.findViewById(R.id.image_phone).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertCalls(c.findViewById(R.id.image_phone), trip.getUserPhone());

        // an order nobody commented on says so
        MyTripItem none = GSON.fromJson(GSON.toJson(order("1004")), MyTripItem.class);
        MyCommentActivity empty = start(MyCommentActivity.class, new Intent(app, MyCommentActivity.class).putExtra("myTripItem", none));
        waitFor(() -> empty.findViewById(R.id.text).getVisibility() == View.VISIBLE);
        assertEquals("暂无评论", text(empty, R.id.text));
    }

    @Test
    public void rules_jsonUtilReadings() {
        // In this success body, state is the number 200 and status the string "200"; both count as
        // success. data and DataSource come back as their raw JSON text, and list as "[]".
        String ok = "{\"state\":200,\"status\":\"200\",\"msg\":\"成功\",\"data\":{\"ID\":\"1\"},"
                + "\"DataSource\":[{\"Id\":\"1\"}],\"list\":[],\"token\":\"t1\"}";
        assertTrue(JSONUtil.isSuccess(ok));
        assertTrue(JSONUtil.isStatus(ok));
        assertEquals("成功", JSONUtil.getMessage(ok));
        assertEquals("{\"ID\":\"1\"}", JSONUtil.getData(ok));
        assertEquals("[{\"Id\":\"1\"}]", JSONUtil.getDataSource(ok));
        assertEquals("[]", JSONUtil.getList(ok));
        assertEquals("t1", JSONUtil.getToken(ok));
        // Numeric 400 and 409 are both failures. msg is still read, and data, which is absent,
        // gives null.
        String refused = "{\"state\":400,\"status\":409,\"msg\":\"订单已被抢\"}";
        assertFalse(JSONUtil.isSuccess(refused));
        assertFalse(JSONUtil.isStatus(refused));
        assertEquals("订单已被抢", JSONUtil.getMessage(refused));
        assertNull(JSONUtil.getData(refused));
        // null, empty, HTML, a non-numeric state and a null status all give false and null
        // readings rather than throwing.
        for (String bad : new String[]{null, "", "<html>500</html>", "{\"state\":\"OK\",\"status\":null}"}) {
            assertFalse(bad, JSONUtil.isSuccess(bad) || JSONUtil.isStatus(bad));
            assertNull(JSONUtil.getMessage(bad));
            assertNull(JSONUtil.getDataSource(bad));
            assertNull(JSONUtil.getToken(bad));
        }
    }
}
