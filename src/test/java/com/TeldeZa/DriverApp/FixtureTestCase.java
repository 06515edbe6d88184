package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.google.gson.Gson;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;

import driverserver.Data;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drivers and orders of a test's own (taken off the server after it), location fixes, and the
 * slide on ArriveLocFragment's GBSlideBar.
 */
public abstract class FixtureTestCase extends AppTestCase {

    protected final Gson gson = new Gson();
    private final List<Object> added = new ArrayList<>();

    @After
    public void removeFixtures() {
        server.data.drivers.removeAll(added);
        server.data.orders.removeAll(added);
    }

    /** A driver like driver 1 (approved, car and all) with the given ID, logged in. */
    protected Data.Driver newDriver(String id) {
        Data.Driver d = gson.fromJson(gson.toJson(driver("1")), Data.Driver.class);
        d.ID = id;
        d.Phone = "1380000" + (1000 + Integer.parseInt(id));
        server.data.drivers.add(d);
        added.add(d);
        return loginAs(id);
    }

    /** An order like 1004 (武汉大学 → 汉口江滩, 38 元, cash not paid ahead) at the given state and driver. */
    protected Data.Order newOrder(String id, int state, String driverId) {
        Data.Order o = gson.fromJson(gson.toJson(order("1004")), Data.Order.class);
        o.Id = id;
        o.State = state;
        o.Driverid = driverId;
        o.Grabbers.clear();
        o.GoTime = "2026-06-01 08:00:00";
        o.EndGoTime = "2026-06-01 08:40:00";
        server.data.orders.add(o);
        added.add(o);
        return o;
    }

    /** The order as the trip lists hand it to OrderLocActivity ("myTripItem"). */
    protected MyTripItem trip(Data.Order o) {
        return gson.fromJson(gson.toJson(o), MyTripItem.class);
    }

    /** A GPS fix at the place, taken ageMs ago. */
    protected void fix(double lat, double lng, long ageMs) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis() - ageMs);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle(1100);
    }

    protected void slide(Activity a) {
        slide(a.getWindow().getDecorView());
    }

    /** Drags the slide bar's thumb (the first under root) from the left end to the right end and lets go. */
    protected void slide(View root) {
        View bar = root.findViewById(R.id.gbslidebar);
        if (bar.getWidth() == 0) {
            bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            bar.layout(0, 0, 600, bar.getMeasuredHeight());
        }
        float y = bar.getPaddingTop() + 1;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int action : actions) {
            float x = action == MotionEvent.ACTION_DOWN ? bar.getPaddingLeft() + 2 : bar.getWidth();
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(10);
    }

    /** Row of the wallet's list (0 the header with the balance), once the list has its rows. */
    protected static View walletRow(MyWallet w, int position) {
        ListView list = w.fragment == null ? null : w.fragment.listView;
        return list == null || list.getAdapter() == null || list.getAdapter().getCount() <= position ? null
                : list.getAdapter().getView(position, null, list);
    }
}
