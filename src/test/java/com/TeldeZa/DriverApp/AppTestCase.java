package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import driverserver.Data;
import driverserver.DriverServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the server replacement, started once per sandbox on
 * 127.0.0.1 before UrlUtils is loaded, so the app's requests reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static DriverServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = DriverServer.start(0, null);
            System.setProperty("driver.server", server.baseUrl());
        }
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        LoginInfo.getInstance(app).close();
    }

    /** Saves a login the way the code-check dialog does on success. */
    protected Data.Driver loginAs(String driverId) {
        Data.Driver driver = driver(driverId);
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, driver.ID);
        LoginInfo.getInstance(app).saveUserInfo(new Gson().toJson(driver), app);
        SpUtil.getInstance().savaString("phone", driver.Phone);
        SpUtil.getInstance().savaString("code", driver.ValidCode);
        SpUtil.getInstance().savaString("toke", token);
        return driver;
    }

    protected Data.Driver driver(String id) {
        for (Data.Driver d : server.data.drivers) {
            if (d.ID.equals(id)) {
                return d;
            }
        }
        throw new AssertionError("no driver " + id);
    }

    protected Data.Order order(String id) {
        for (Data.Order o : server.data.orders) {
            if (o.Id.equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, with real time passing for the requests on other threads, until done. */
    protected void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
        }
    }

    /** Lets the main looper's clock run on by the given time, e.g. a screen's delay. */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the next screen the app starts, checks it is cls, and returns its intent. */
    protected Intent started(Class<?> cls) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for the next screen the app starts, and returns its intent. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
