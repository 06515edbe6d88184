/*
 * Runs HomeActivity against the shared test server to check the home tab's figures and saved
 * routes, adding, editing and deleting a route, the Me tab's profile and links, and the circle
 * screen. fixtures() adds two drivers to the server, plus orders, a rating comment and routes for
 * them. loginAs() then saves one of those drivers as the logged-in user, and home() opens the
 * screen and consumes its permission request. Tests wait on view text or row counts because the
 * screens fill in from requests on other threads. Anything a test changes on the server in place
 * is put back in a finally block.
 */
package com.TeldeZa.DriverApp;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.TeldeZa.DriverApp.App.Constant;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.view.InsureHelperListDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import driverserver.Data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8, 9 and 19: the home screen's tabs, the saved routes and the driver circle. */
public class HomeTabsTest extends AppTestCase {

    /**
     * One Gson serves every deep copy here: an object is turned into JSON and back, so the
     * server's own driver 1, order 1004 and first comment are never changed.
     */
    private static final Gson GSON = new Gson();

    /**
     * Driver 7319 (added once to the server): a settled order of 35.5 rated 4, an order under way
     * (100), a car with a lower-case plate and two saved routes. Driver 7390 (job 8's, its routes
     * change): one route.
     */
    private void fixtures() {
        // The server is static and this class never removes what it adds. A second run of
        // fixtures() would add every route again, and driver 7319 would then show four rows where
        // job07 waits for two.
        if (server.data.drivers.stream().anyMatch(d -> d.ID.equals("7319"))) {
            return;
        }
        for (String id : new String[]{"7319", "7390"}) {
            // Each driver is a copy of driver 1, so it keeps driver 1's approval and other fields,
            // and only the ID, phone and car differ.
            Data.Driver d = GSON.fromJson(GSON.toJson(driver("1")), Data.Driver.class);
            d.ID = id;
            // For example, ID "7319" gives the phone "13800007319".
            d.Phone = "1380000" + id;
            d.Car = new Data.Car();
            d.Car.Name = "周师傅";
            d.Car.Model = "朗逸";
            // The plate is built with lower-case letters, e.g. "鄂a7319x", and job09 expects the Me
            // tab to show it upper-cased.
            d.Car.CarNum = "鄂a" + id + "x";
            server.data.drivers.add(d);
        }
        // Driver 7319 gets one settled order priced 35.5 and one still under way. From these two
        // orders the tests expect "2" orders, "50%" and a turnover of 35.50.
        server.data.orders.add(order("73191", 500, "35.5"));
        server.data.orders.add(order("73192", 100, null));
        // The copied comment is moved to the settled order with a score of 4, which the Me tab
        // shows as "4.0" and "4".
        Data.Comment c = GSON.fromJson(GSON.toJson(server.data.comments.get(0)), Data.Comment.class);
        c.OrderId = "73191";
        c.score = 4;
        server.data.comments.add(c);
        // The two routes for 7319 are added in order of start time, matching the rows job07
        // checks. The route for 7390 has C_ID 7390, and job08 checks that ID is gone after
        // deleting.
        server.data.circuits.add(route(7319, "7319", "汉口火车站", "2026-06-01 07:30:00", "武昌火车站", "2026-06-01 09:00:00"));
        server.data.circuits.add(route(7320, "7319", "光谷广场", "2026-06-01 17:30:00", "天河机场", "2026-06-01 19:00:00"));
        server.data.circuits.add(route(7390, "7390", "王家湾", "2026-06-01 08:00:00", "江汉路", "2026-06-01 09:00:00"));
    }

    /**
     * This overload and the one-argument order(id) from AppTestCase are different methods. It
     * copies order 1004, moves the copy to driver 7319 and sets its state and PayPrice. The copy
     * is not added to the server here.
     */
    private Data.Order order(String id, int state, String paid) {
        Data.Order o = GSON.fromJson(GSON.toJson(order("1004")), Data.Order.class);
        o.Id = id;
        o.Driverid = "7319";
        o.State = state;
        o.PayPrice = paid;
        return o;
    }

    private static Data.Circuit route(long id, String driver, String from, String at, String to, String till) {
        Data.Circuit c = new Data.Circuit();
        c.C_ID = id;
        c.C_DriverAppId = driver;
        c.C_StartAdd = from;
        c.C_StartTime = at;
        c.C_EndAdd = to;
        c.C_EndTime = till;
        return c;
    }

    /** A saved-route row as "start time start → end time end". */
    private static String row(ListView routes, int i) {
        // getChildAt only returns rows the list has laid out; a row that is not laid out comes
        // back as null and the text() call then throws.
        View r = routes.getChildAt(i);
        return text(r, R.id.tv_start_time) + " " + text(r, R.id.tv_start_address) + " → "
                + text(r, R.id.tv_end_time) + " " + text(r, R.id.tv_end_address);
    }

    /** HomeActivity, once it has asked for CALL_PHONE (for calling passengers). */
    private HomeActivity home() {
        // The screen's first start is the CALL_PHONE permission request. Consuming it here means
        // the next started() or nextStarted() call sees the screen a tile opens, not this request.
        HomeActivity home = start(HomeActivity.class);
        Intent ask = nextStarted();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        return home;
    }

    /** The tab's view made once more, as a pager does when a page leaves and returns. */
    private static void remakeView(HomeActivity home, String tab) {
        FragmentManager fm = home.getSupportFragmentManager();
        Fragment page = fm.findFragmentByTag(tab);
        // Detaching and then attaching, each with commitNow, destroys the page's view and builds
        // it again synchronously. The tests then check that the rebuilt view has not left a second
        // receiver registered.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
    }

    private void assertStarts(Class<?> cls, View tile) {
        // started() consumes the next started intent, so each call checks exactly the screen this
        // tile opened.
        tile.performClick();
        started(cls);
    }

    @Test
    public void job07_homeTabShowsFiguresAndRoutes() {
        // fixtures() must run before loginAs, because loginAs looks the driver up in the server's
        // data and fails with "no driver" otherwise.
        fixtures();
        loginAs("7319");
        HomeActivity home = home();
        ListView routes = home.findViewById(R.id.listView1);
        // The figures and the routes come in separate requests, so the test waits for both the
        // rate and the two rows.
        waitFor(() -> text(home, R.id.text).equals("50%") && routes.getChildCount() == 2);
        assertEquals("0分钟", text(home, R.id.xing_tv_shijian));
        assertEquals("2", text(home, R.id.xing_tv_jiedan));
        assertEquals("35.50", text(home, R.id.xing_tv_liushui));
        assertEquals("07:30 汉口火车站 → 09:00 武昌火车站", row(routes, 0));
        assertEquals("17:30 光谷广场 → 19:00 天河机场", row(routes, 1));

        // online for 1565 minutes: 1 day 2 hours 5 minutes, shown after the figures' refresh broadcast
        SpUtil.getInstance().savaLong(Constant.SAEA_TIME, System.currentTimeMillis() - 1565 * 60000L - 30000);
        // The online time is read only on the refresh broadcast. 1565 minutes is 26 h 5 min, which
        // shows as 1 day 2 hours 5 minutes. The extra 30 s puts the start in the middle of that
        // minute, so a little delay cannot change the shown minute.
        app.sendBroadcast(new Intent(Constant.ACTION_MAIN_REF));
        waitFor(() -> text(home, R.id.xing_tv_shijian).equals("1天2小时5分钟"));

        View toggle = home.findViewById(R.id.xing_iv_shoufang);
        toggle.performClick();
        assertEquals(View.GONE, routes.getVisibility());
        // collapsed, the routes reloaded stay hidden
        ListAdapter before = routes.getAdapter();
        // The add-route broadcast reloads the routes. A new adapter object shows the reload has
        // happened, and only then is the visibility worth checking.
        app.sendBroadcast(new Intent("action_add_common"));
        waitFor(() -> routes.getAdapter() != before);
        assertEquals(View.GONE, routes.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, routes.getVisibility());

        remakeView(home, "出车");
        // Exactly one receiver after the view is rebuilt: the old view's receiver must not still
        // be registered.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("action_add_common")).size());

        assertStarts(WoDeXingChengActivity.class, home.findViewById(R.id.xing_ll_wodexingcheng));
        assertStarts(NewsActivity.class, home.findViewById(R.id.xing_ll_xiaoxi));
        home.findViewById(R.id.xing_ll_pengyouquan).performClick();
        // The circle tile opens no screen and only shows a toast with R.string.ing.
        assertEquals(app.getString(R.string.ing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job08_savedRoutesAddEditDelete() {
        fixtures();
        loginAs("7390");
        HomeActivity home = home();
        ListView routes = home.findViewById(R.id.listView1);
        // Driver 7390 starts with its single route.
        waitFor(() -> routes.getChildCount() == 1);

        home.findViewById(R.id.xing_tianjia).performClick();
        // Robolectric does not launch the started intent, so the test builds AddGoItem from that
        // intent itself.
        AddGoItem add = start(AddGoItem.class, nextStarted());
        add.findViewById(R.id.goitem_save).performClick();
        // Saving with every field empty stops at the first check, the start address.
        assertEquals("请输入出发地", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.goitem_start_add)).setText("软件园");
        ((EditText) add.findViewById(R.id.goitem_end_add)).setText("火车站");
        pickTime(add, R.id.goitem_start_time, 7, 5);
        pickTime(add, R.id.goitem_end_time, 8, 40);
        add.findViewById(R.id.goitem_save).performClick();
        // Finishing and the reload are separate events, so the test waits until the screen is
        // finishing and the list shows both rows.
        waitFor(() -> add.isFinishing() && routes.getChildCount() == 2);
        assertEquals("07:05 软件园 → 08:40 火车站", row(routes, 1));
        // The new route is the last circuit the server holds. Its start time keeps a date part, so
        // only the time at the end is checked.
        Data.Circuit added = server.data.circuits.get(server.data.circuits.size() - 1);
        assertEquals("7390", added.C_DriverAppId);
        assertTrue(added.C_StartTime.endsWith(" 07:05:00"));

        // tap: edit the route
        routes.getChildAt(1).findViewById(R.id.relative).performClick();
        Intent edit = nextStarted();
        // Tapping a row passes the route as a GoItem under "item", with the same C_ID as on the
        // server.
        assertEquals(added.C_ID, ((com.TeldeZa.DriverApp.Item.GoItem) edit.getSerializableExtra("item")).getC_ID());
        AddGoItem e = start(AddGoItem.class, edit);
        assertEquals("软件园", text(e, R.id.goitem_start_add));
        assertEquals("07:05", text(e, R.id.goitem_start_time));
        ((EditText) e.findViewById(R.id.goitem_end_add)).setText("天河机场");
        e.findViewById(R.id.goitem_save).performClick();
        waitFor(() -> e.isFinishing() && row(routes, 1).endsWith("08:40 天河机场"));
        // The server edits the stored circuit in place, so the same object now has the new end
        // address.
        assertEquals("天河机场", added.C_EndAdd);

        // long press: the sheet, its one entry deletes
        routes.getChildAt(0).findViewById(R.id.relative).performLongClick();
        // A long press opens an InsureHelperListDialog sheet. Its entry 0 deletes the pressed row,
        // here driver 7390's own route, which leaves the route added above.
        InsureHelperListDialog sheet = (InsureHelperListDialog) ShadowDialog.getLatestDialog();
        ListView entries = sheet.findViewById(R.id.sheet_list);
        entries.performItemClick(null, 0, 0);
        waitFor(() -> routes.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertTrue(row(routes, 0).startsWith("07:05 软件园"));
        assertFalse(server.data.circuits.stream().anyMatch(c -> c.C_ID == 7390));
    }

    private void pickTime(AddGoItem a, int field, int hour, int minute) {
        a.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The field updates after the positive button is pressed, so the idle lets the main looper
        // run that update.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    @Test
    public void job09_meTabShowsProfileAndLinks() {
        fixtures();
        loginAs("7319");
        HomeActivity home = home();
        home.findViewById(R.id.home_tab_me).performClick();
        // The idle lets the tab switch's fragment transaction run before the Me page is checked
        // for visibility.
        idle(50);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("我的").isVisible());
        waitFor(() -> text(home, R.id.me_tv_chengjiaolv).equals("50%"));
        assertEquals("4.0", text(home, R.id.me_tv_pingfendengji));
        assertEquals("4", text(home, R.id.me_tv_fuwufen));
        assertEquals("周师傅", text(home, R.id.me_tv_name));
        assertEquals("朗逸", text(home, R.id.me_tv_chexing));
        assertEquals("鄂A7319X", text(home, R.id.me_tv_paizhao));
        // The badge counts trips under way: one, order 73192.
        assertEquals("1", text(home, R.id.me_tv_wode));
        assertEquals(View.VISIBLE, home.findViewById(R.id.me_tv_wode).getVisibility());

        // no trip under way: the count badge hides (on the refresh broadcast)
        Data.Order running = order("73192");
        // Settling the running order leaves no trip under way. The finally block restores its
        // state because the shared fixtures are not added again and job07 still counts this order.
        running.State = 500;
        try {
            app.sendBroadcast(new Intent(Constant.ACTION_ME_REF));
            waitFor(() -> home.findViewById(R.id.me_tv_wode).getVisibility() == View.GONE);
        } finally {
            running.State = 100;
        }

        remakeView(home, "我的");
        // After the Me page's view is rebuilt, exactly one refresh receiver is registered.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Constant.ACTION_ME_REF)).size());

        assertStarts(WoDeXingChengActivity.class, home.findViewById(R.id.me_ll_wodexingcheng));
        assertStarts(NewsActivity.class, home.findViewById(R.id.me_ll_xiaoxizhongxin));
        assertStarts(MyWallet.class, home.findViewById(R.id.me_ll_wodeqianbao));
        assertStarts(MyCarActivity.class, home.findViewById(R.id.me_LL_wodecheliang));
        assertStarts(SettingActivity.class, home.findViewById(R.id.me_ll_shezhi));
    }

    @Test
    public void job19_circleFriendsOpens() {
        // No login is made here; the screen must open without an action bar and show its list and
        // back button.
        CircleFriendsActivity circle = start(CircleFriendsActivity.class);
        assertNull(circle.getActionBar());
        assertTrue(circle.findViewById(R.id.act_crifris_lv).isShown());
        assertTrue(circle.findViewById(R.id.image_back).isShown());
    }
}
