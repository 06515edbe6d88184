/*
 * Carries orders through OrderLocActivity's slide bar while fixes are fed to the location service.
 * The order's state on the server moves 100 → 101 → 200 → 300 with each slide, and then to 400
 * (transfer) or 500 (settled). Driver 32 and the orders are created through FixtureTestCase and
 * removed after each test. Each screen gets a MyTripItem copy under "myTripItem", or a list of
 * copies under "list", so the screen and the server can hold different states. The tests check the
 * map's route and track lines, the distance counted between boarding and drop-off, fare editing,
 * several orders on one pager, recreation, server refusals and PaymentCompletedActivity.
 */
package com.TeldeZa.DriverApp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.view.Dialog_Order;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import driverserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: carrying out an order on OrderLocActivity's slide bar, and the payment result. */
public class OrderFlowTest extends FixtureTestCase {

    private ActivityController<OrderLocActivity> open(MyTripItem trip) {
        Intent it = new Intent(app, OrderLocActivity.class).putExtra("myTripItem", trip);
        ActivityController<OrderLocActivity> c = Robolectric.buildActivity(OrderLocActivity.class, it).setup();
        // The idle lets the screen's first timers and replies run before the caller checks it.
        idle(100);
        return c;
    }

    private static Polyline line(BaiduMap map, int color) {
        for (Overlay o : map.getOverlays()) {
            // The planned route is drawn in the title_bg colour and the travelled track in red;
            // the first polyline of the given colour is returned, or null if there is none.
            if (o instanceof Polyline && ((Polyline) o).getColor() == color) {
                return (Polyline) o;
            }
        }
        return null;
    }

    private void waitForStep(OrderLocActivity a, int step) {
        waitFor(() -> text(a, R.id.tv_title_botten).equals(a.getString(step)));
    }

    @Test
    public void job13_carryOutOrderAndCollectCash() {
        newDriver("32");
        Data.Order o = newOrder("3201", 100, "32");
        // The fix is 60 s old, so it comes from before boarding and counts toward the current
        // position but not toward the distance.
        fix(30.5300, 114.3600, 60000);
        OrderLocActivity a = open(trip(o)).get();
        BaiduMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
        int routeColor = a.getResources().getColor(R.color.title_bg);
        waitFor(() -> line(map, routeColor) != null);
        ViewGroup mapView = a.findViewById(R.id.bmapView);
        // The route info is the text of the map view's last child, a Button.
        String info = ((Button) mapView.getChildAt(mapView.getChildCount() - 1)).getText().toString();
        // the route: here → boarding → drop-off, in km with its decimals
        LatLng here = new LatLng(30.5300, 114.3600), up = new LatLng(30.5386, 114.3655), end = new LatLng(30.6010, 114.3036);
        double km = (DistanceUtil.getDistance(here, up) + DistanceUtil.getDistance(up, end)) / 1000;
        assertTrue(info, info.matches("距离终点\\d+\\.\\d+公里\\n预计行驶.*分钟"));
        // substring(4, ...) skips the four-character prefix that the regex above fixes, leaving
        // the kilometres to compare within 1 m.
        assertEquals(km, Double.parseDouble(info.substring(4, info.indexOf("公里"))), 0.001);
        fix(30.5310, 114.3610, 60000);
        // A newer fix moves the map's location marker.
        assertEquals(30.5310, map.getLocationData().latitude, 1e-9);

        slide(a);
        waitForStep(a, R.string.tv_PassengerCar);
        assertEquals(101, o.State);
        // Clearing the started services means the next one taken is the sound that starts on
        // boarding.
        shadowOf(app).clearStartedServices();
        slide(a);
        waitForStep(a, R.string.tv_PassengersOff);
        assertEquals(200, o.State);
        Intent sound = shadowOf(app).getNextStartedService();
        assertEquals(MyServiceMusic.class.getName(), sound.getComponent().getClassName());
        assertEquals(R.raw.starttravel, sound.getIntExtra("path", 0));

        // about 1 km north between boarding and drop-off
        fix(30.5400, 114.3600, 0);
        // The two fixes differ by 0.009° of latitude, about 1000 m, so the measured Miles is 1000
        // ± 20.
        fix(30.5490, 114.3600, 0);
        slide(a);
        waitForStep(a, R.string.tv_Receivables);
        assertEquals(300, o.State);
        assertEquals(1000, o.Miles, 20);
        waitFor(() -> line(map, Color.RED) != null);
        // the track from 12 h before boarding: the two fixes before it and the two after
        assertEquals(4, line(map, Color.RED).getPoints().size());

        EditText amount = a.findViewById(R.id.ed1);
        String fare = amount.getText().toString();
        amount.setText("");
        a.findViewById(R.id.ib_plus).performClick();
        assertEquals("1", text(a, R.id.ed1));
        amount.setText(fare);
        a.findViewById(R.id.ib_plus).performClick();
        a.findViewById(R.id.ib_plus).performClick();
        a.findViewById(R.id.ib_reduce).performClick();
        assertEquals("39.0", text(a, R.id.ed1));
        // With the payment row clicked before the slide, the order is settled at once: state 500
        // with PayType 2, and the amount goes to the result screen as "meny".
        a.findViewById(R.id.linear_payment).performClick();
        slide(a);
        Intent done = started(PaymentCompletedActivity.class);
        assertEquals("39.0", done.getStringExtra("meny"));
        assertTrue(a.isFinishing());
        assertEquals(500, o.State);
        assertEquals(2, o.PayType);
        MyWallet w = start(MyWallet.class);
        waitFor(() -> walletRow(w, 1) != null);
        // The wallet's balance is this one settled fare, 39.00.
        assertEquals("39.00", text(walletRow(w, 0), R.id.tv_wallet));
    }

    @Test
    public void job13_transferThenSettledAsCashInDialog() {
        newDriver("32");
        Data.Order o = newOrder("3202", 300, "32");
        OrderLocActivity a = open(trip(o)).get();
        slide(a);
        // Sliding at state 300 without choosing the payment row asks for a transfer: a
        // Dialog_Order shows and the server holds state 400 with PayType 1.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Order);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(400, o.State);
        assertEquals(1, o.PayType);
        // Settling from the dialog as cash gives state 500 with PayType 2, closes the dialog and
        // finishes the screen.
        d.findViewById(R.id.textView3).performClick();
        started(PaymentCompletedActivity.class);
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
        assertEquals(500, o.State);
        assertEquals(2, o.PayType);
    }

    /**
     * Three orders on board on one screen, one page each: passenger off on one leaves the others on
     * board, the next one off counts its own trip, a paid one's page leaves, and the screen closed
     * stops locating.
     */
    @Test
    public void job13_ordersOnOneScreenKeepTheirOwnPages() throws Exception {
        newDriver("32");
        Data.Order first = newOrder("3231", 200, "32"), second = newOrder("3232", 200, "32"), third = newOrder("3233", 200, "32");
        // Boarding is saved as one minute ago, so fixes taken less than a minute ago fall inside
        // every order's trip.
        SpUtil.getInstance().savaLong("upcar_time", System.currentTimeMillis() - 60000);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The listener count before opening is compared after destroy to show the screen stops
        // locating.
        int listening = shadowOf(lm).getLocationUpdateListeners().size();
        Intent it = new Intent(app, OrderLocActivity.class).putExtra("list", new ArrayList<>(Arrays.asList(trip(first), trip(second), trip(third))));
        ActivityController<OrderLocActivity> c = Robolectric.buildActivity(OrderLocActivity.class, it).setup();
        OrderLocActivity a = c.get();
        idle(100);
        ViewPager pager = a.findViewById(R.id.viewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // the first page's view, made again on the way back, keeps one receiver
        pager.setCurrentItem(2, false);
        View last = pages.getItem(2).getView();
        pager.setCurrentItem(0, false);
        // One "action_miles" receiver per page, three in all, even though page 0's view was built
        // a second time.
        assertEquals(3, shadowOf(app).getReceiversForIntent(new Intent("action_miles")).size());
        View page = pages.getItem(0).getView(), other = pages.getItem(1).getView();

        // about 1 km north since boarding
        fix(30.5400, 114.3600, 30000);
        // Both fixes are newer than boarding and about 1 km apart.
        fix(30.5490, 114.3600, 20000);
        slide(page);
        waitFor(() -> text(page, R.id.tv_title_botten).equals(a.getString(R.string.tv_Receivables)));
        // The extra idle gives the other pages time to react wrongly; the second order must stay
        // at 200.
        idle(200);
        assertEquals(300, first.State);
        assertEquals(1000, first.Miles, 20);
        assertEquals(200, second.State);
        assertEquals(a.getString(R.string.tv_PassengersOff), text(other, R.id.tv_title_botten));

        // a second later, 1 km more: the next one off counts it too
        Thread.sleep(1100);
        fix(30.5580, 114.3600, 0);
        slide(other);
        waitFor(() -> second.State == 300);
        assertEquals(2000, second.Miles, 40);

        // the first one paid: its page leaves, the other two stay
        app.sendBroadcast(new Intent("action_Payment_completed").putExtra("isPay", true));
        pager.setCurrentItem(0);
        idle(50);
        assertEquals(2, pages.getCount());
        assertEquals(new HashSet<>(Arrays.asList(other, last)), new HashSet<>(Arrays.asList(pager.getChildAt(0), pager.getChildAt(1))));

        c.pause().stop().destroy();
        // Destroying the screen removes its location listener, so the count returns to what it was
        // before.
        assertEquals(listening, shadowOf(lm).getLocationUpdateListeners().size());
    }

    /** Made again by the system (rotated, or its process restored): the page keeps its order. */
    @Test
    public void job13_screenMadeAgainKeepsItsOrder() {
        newDriver("32");
        Data.Order o = newOrder("3241", 200, "32");
        ActivityController<OrderLocActivity> c = open(trip(o));
        // After the activity is recreated, the page must still show the order it was given.
        c.recreate();
        idle(100);
        assertEquals(o.StartAddress, text(c.get(), R.id.tv_start));
    }

    /** Reopened at each server state: the step the bar shows, and what its slide does. */
    @Test
    public void job13_stepAndSlideFollowServerState() {
        newDriver("32");
        int[] states = {101, 200, 300, 400, 500};
        // The expected bottom titles line up with the states; 400 shows the same step as 300.
        String[] steps = {"到达上车地点", app.getString(R.string.tv_PassengersOff), app.getString(R.string.tv_Receivables),
                app.getString(R.string.tv_Receivables), "行程已结束"};
        for (int i = 0; i < states.length; i++) {
            Data.Order o = newOrder("321" + i, states[i], "32");
            ActivityController<OrderLocActivity> c = open(trip(o));
            OrderLocActivity a = c.get();
            assertEquals(steps[i], text(a, R.id.tv_title_botten));
            // State 300 is only checked for its title here; its slide belongs to the transfer
            // test.
            if (states[i] == 300) {
                // its slide: job13_transferThenSettledAsCashInDialog
                c.pause().stop().destroy();
                continue;
            }
            slide(a);
            switch (states[i]) {
                case 101: // ReachPlace again
                    waitForStep(a, R.string.tv_PassengerCar);
                    assertEquals(101, o.State);
                    break;
                case 200: // PassengersOff, no trace: 0 km
                    waitForStep(a, R.string.tv_Receivables);
                    assertEquals(300, o.State);
                    // Without fixes after boarding, the passenger-off slide records 0 km.
                    assertEquals(0, o.Miles, 0);
                    break;
                case 400: // the transfer asked again
                    waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Order);
                    assertEquals("38", o.PayPrice);
                    assertEquals(400, o.State);
                    break;
                default: // 500: the result screen, nothing sent
                    started(PaymentCompletedActivity.class);
                    assertEquals(500, o.State);
            }
            c.pause().stop().destroy();
        }
    }

    /** The server refuses another driver's order and a step from the wrong state: its msg, nothing moves. */
    @Test
    public void job13_refusedStepsShowServerMessage() {
        newDriver("32");
        // {state the screen has, state on the server, driver}: ReachPlace, PassengersOff, PayRequesForApp
        String[][] cases = {{"100", "100", "2"}, {"200", "100", "32"}, {"300", "200", "32"}};
        String[] msgs = {"这个不是您的订单", "订单当前状态(100)不能进行这一步", "订单当前状态(200)不能进行这一步"};
        for (int i = 0; i < cases.length; i++) {
            Data.Order o = newOrder("322" + i, Integer.parseInt(cases[i][0]), cases[i][2]);
            MyTripItem trip = trip(o);
            // The trip is copied at the screen's state and the server's state is changed
            // afterwards, so the screen asks for a step the server refuses.
            o.State = Integer.parseInt(cases[i][1]);
            ActivityController<OrderLocActivity> c = open(trip);
            String step = text(c.get(), R.id.tv_title_botten);
            slide(c.get());
            String msg = msgs[i];
            // The server's message is shown as a toast, and the state, price and bottom title stay
            // as they were.
            waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Integer.parseInt(cases[i][1]), o.State);
            assertNull(o.PayPrice);
            assertEquals(step, text(c.get(), R.id.tv_title_botten));
            c.pause().stop().destroy();
        }
    }

    @Test
    public void job14_paymentResultShowsAmountAndOutcome() {
        Intent it = new Intent(app, PaymentCompletedActivity.class).putExtra("meny", "39.0").putExtra("isPay", true);
        PaymentCompletedActivity ok = start(PaymentCompletedActivity.class, it);
        assertEquals("39.0元", text(ok, R.id.textView2));
        assertEquals("支付成功", text(ok, R.id.text));
        ok.findViewById(R.id.text_off).performClick();
        assertTrue(ok.isFinishing());
        // The same intent with isPay set to false shows the failure text.
        PaymentCompletedActivity failed = start(PaymentCompletedActivity.class, it.putExtra("isPay", false));
        assertEquals("支付失败", text(failed, R.id.text));
    }
}
