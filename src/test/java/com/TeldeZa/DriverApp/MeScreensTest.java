/*
 * Checks the wallet, the car screen and the settings screen against the test server. Each test
 * logs in either driver 33 with its own settled orders (set up through FixtureTestCase and removed
 * after the test) or the server's drivers 1 and 2. The wallet's balance, count and record rows
 * come from two settled orders. The car screen shows each driver's car and approval badge. The
 * settings tests cover the location and voice switches stored in SpUtil, the version check and the
 * exit sheet.
 */
package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.lorbeza.switchview.SwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import driverserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 to 18: the wallet, my car and the settings, opened from the Me tab. */
public class MeScreensTest extends FixtureTestCase {

    private Data.Order settled(String id, String price, int payType, String time) {
        // newOrder has already put this object on the server, so setting its price, pay type and
        // pay time here changes what the server returns.
        Data.Order o = newOrder(id, 500, "33");
        o.PayPrice = price;
        o.PayType = payType;
        o.PayTime = time;
        return o;
    }

    @Test
    public void job16_walletShowsBalanceAndRecords() {
        newDriver("33");
        settled("3301", "30", 2, "2026-05-01 10:00:00");
        settled("3302", "12.5", 3, "2026-05-02 10:00:00");
        // put away before the balance comes (the server held up meanwhile): the records are there on return
        ActivityController<MyWallet> c;
        // While this block holds the server's monitor, the server's answers are held up, so the
        // screen is set up, saved and stopped before the balance arrives.
        synchronized (server) {
            c = Robolectric.buildActivity(MyWallet.class).setup().pause().saveInstanceState(new Bundle()).stop();
        }
        MyWallet w = c.get();
        waitFor(() -> w.fragment != null);
        // The fragment exists while the screen is stopped; restarting it must still show the
        // records that arrived in the meantime.
        c.start().resume();
        waitFor(() -> walletRow(w, 2) != null);
        assertEquals(2, SpUtil.getInstance().getInteger("RowCount"));
        View head = walletRow(w, 0);
        // Header row: balance 30 + 12.5 = 42.50, shown with two decimals, and a count of 2 orders.
        assertEquals("42.50", text(head, R.id.tv_wallet));
        assertEquals("2", text(head, R.id.tv_num));
        // newest first; the online-paid one (PayType 3) carries the icon
        View paidOnline = walletRow(w, 1), cash = walletRow(w, 2);
        assertEquals("2026-05-02 10:00:00", text(paidOnline, R.id.tv_time));
        assertEquals("12.5元", text(paidOnline, R.id.tv_money));
        assertEquals(View.VISIBLE, paidOnline.findViewById(R.id.iv_type).getVisibility());
        assertEquals("30元", text(cash, R.id.tv_money));
        assertEquals(View.GONE, cash.findViewById(R.id.iv_type).getVisibility());
    }

    @Test
    public void job17_myCarApprovedOrPending() {
        String[] drivers = {"1", "2"};
        // The badges line up with the drivers: driver 1 has the approved badge and driver 2 the
        // pending one.
        int[] badges = {R.drawable.yishenhe, R.drawable.shenhezhong};
        for (int i = 0; i < drivers.length; i++) {
            Data.Car car = loginAs(drivers[i]).Car;
            MyCarActivity c = start(MyCarActivity.class);
            // The car comes in by request, so the test waits for the plate before reading the
            // other fields. The name field shows CarInfoId.
            waitFor(() -> text(c, R.id.tv_num).equals(car.CarNum));
            assertEquals(car.CarInfoId, text(c, R.id.tv_car_name));
            assertEquals(car.Name, text(c, R.id.tv_name));
            assertEquals(car.AddTime, text(c, R.id.tv_date));
            assertEquals(badges[i], shadowOf(((ImageView) c.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void job18_locationAndVoiceSwitches() {
        loginAs("1");
        SettingActivity s = start(SettingActivity.class);
        SwitchView location = s.findViewById(R.id.customSwitch_preference);
        // With the switch off, a GPS fix is stored as Latitude.
        fix(30.1, 114.1, 0);
        assertEquals("30.1", SpUtil.getInstance().getString("Latitude"));
        location.performClick();
        assertTrue(SpUtil.getInstance().getBoolean("isBaidu"));
        // With the switch on (isBaidu true), a GPS fix does not overwrite the stored Latitude, so
        // it stays 30.1.
        fix(30.2, 114.2, 0);
        assertEquals("30.1", SpUtil.getInstance().getString("Latitude"));
        location.performClick();
        // Switched off again, GPS fixes update Latitude once more.
        fix(30.3, 114.3, 0);
        assertEquals("30.3", SpUtil.getInstance().getString("Latitude"));
        assertFalse(SpUtil.getInstance().getBoolean("isBaidu"));

        SwitchView voice = s.findViewById(R.id.customSwitch_preference_play);
        voice.performClick();
        assertTrue(SpUtil.getInstance().getBoolean("isPlay"));
        voice.performClick();
        assertFalse(SpUtil.getInstance().getBoolean("isPlay"));
    }

    @Test
    public void job18_versionCheckUpToDateOrOffersUpdate() {
        loginAs("1");
        SettingActivity s = start(SettingActivity.class);
        s.findViewById(R.id.receive_update).performClick();
        // The expected toast text includes its trailing space.
        waitFor(() -> "最新版本 ".equals(ShadowToast.getTextOfLatestToast()));
        String current = server.data.version.VersionNumber;
        // A higher version number on the server makes the app offer an update dialog. The finally
        // block restores the number for the other tests sharing the server.
        server.data.version.VersionNumber = "1.1";
        try {
            s.findViewById(R.id.receive_update).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertEquals("发现新版本，是否更新？", shadowOf(d).getMessage().toString());
        } finally {
            server.data.version.VersionNumber = current;
        }
    }

    /** Picks the sheet's first entry (退出登录, or 退出程序 when nobody is logged in). */
    private void chooseExit(SettingActivity s) {
        s.findViewById(R.id.exit).performClick();
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_list);
        // Entry 0's own row view is passed to the click, as a real tap would pass it.
        sheet.performItemClick(sheet.getAdapter().getView(0, null, sheet), 0, 0);
        idle(10);
    }

    @Test
    public void job18_logOutToSplashThenLoginOrExit() {
        loginAs("1");
        Activity open = start(PaymentCompletedActivity.class);
        SettingActivity s = start(SettingActivity.class);
        chooseExit(s);
        // Logging out finishes every open screen, this one included, clears the saved user and
        // starts WelcomeActivity.
        assertTrue(open.isFinishing());
        assertTrue(s.isFinishing());
        assertNull(LoginInfo.getInstance(app).getUser().getID());
        Intent splash = started(WelcomeActivity.class);
        start(WelcomeActivity.class, splash);
        // The splash moves on to LoginActivity after its delay, so the looper runs for just over 2
        // s.
        idle(2100);
        started(LoginActivity.class);

        // logged out, the same row only exits: every open screen closes
        Activity other = start(PaymentCompletedActivity.class);
        chooseExit(start(SettingActivity.class));
        assertTrue(other.isFinishing());
        // Exiting while logged out starts no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
