/*
 * Drives PushReceiver by broadcasting push-message intents to the app and checks which screens
 * open and what their buttons do to the server's orders. push turns a Data.Order into a MsgItem by
 * a Gson round trip, sets the fields it needs by hand, broadcasts it with the kind as title and
 * the JSON as message, then runs the looper. pushed also starts the activity the receiver asked
 * for. The tests read the same Data.Order objects after clicks, so they expect the clicks'
 * requests to change those objects in place.
 */
package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.content.Intent;

import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.view.InsureHelperDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import driverserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the orders the push service hands to PushReceiver, and the screens they open. */
public class PushedOrdersTest extends FixtureTestCase {

    /** The push service's message: the order as MsgItem JSON, titled with its kind. */
    private void push(String kind, Data.Order o, int isPay) {
        // Gson copies only the fields whose JSON names match, so num, the driver id and the pay
        // flag are set explicitly afterwards.
        MsgItem m = gson.fromJson(gson.toJson(o), MsgItem.class);
        m.setNum(o.num);
        m.setDriverId(o.Driverid);
        m.setIsPay(isPay);
        // setPackage limits delivery to this app's receivers. The title extra carries the kind the
        // receiver switches on, and the message extra carries the MsgItem JSON.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, kind).putExtra(JPushInterface.EXTRA_MESSAGE, gson.toJson(m)));
        // Lets the looper deliver the broadcast and run what the receiver posts before the caller
        // asserts.
        idle(10);
    }

    /** Pushes the order and starts the screen the app opens for it. */
    private <T extends Activity> T pushed(String kind, Data.Order o, Class<T> screen) {
        // isPay is 0 here; only the payment pushes in the last test pass 1.
        push(kind, o, 0);
        return start(screen, started(screen));
    }

    /**
     * Order 3101 is shown, grabbed and closed. 3102 is cancelled, and the screen frees the sound
     * service. 3103 and 3104 are open together when a grab-fail push arrives for 3104.
     */
    @Test
    public void job12_newRequestGrabbedCancelledOrTakenByAnother() {
        newDriver("31");
        Data.Order o = newOrder("3101", 0, null);
        CarpoolingActivity grab = pushed(PushReceiver.KIND_NEW_ORDER, o, CarpoolingActivity.class);
        assertEquals("拼车请求", text(grab, R.id.tv_carpooling_top));
        assertEquals("2026-06-01  08:00:00", text(grab, R.id.tv_start_time));
        // Grabbing is expected to open NewsActivity, finish the screen, set the order's State to
        // 50 and make driver 31 its only grabber.
        grab.findViewById(R.id.tv_grab_single).performClick();
        started(NewsActivity.class);
        assertTrue(grab.isFinishing());
        assertEquals(50, o.State);
        assertEquals(Collections.singletonList("31"), o.Grabbers);

        push(PushReceiver.KIND_NEW_ORDER, newOrder("3102", 0, null), 0);
        // Built through a controller, not pushed, so the test can later drive this screen's
        // lifecycle through to destroy.
        ActivityController<CarpoolingActivity> c = Robolectric.buildActivity(CarpoolingActivity.class, started(CarpoolingActivity.class)).setup();
        CarpoolingActivity cancel = c.get();
        // Clears the services started during setup, so the next started service must be the one
        // the cancel click starts.
        shadowOf(app).clearStartedServices();
        cancel.findViewById(R.id.tv_cancel).performClick();
        assertTrue(cancel.isFinishing());
        // The cancel click starts a service whose int extra "path" is R.raw.cancel.
        assertEquals(R.raw.cancel, shadowOf(app).getNextStartedService().getIntExtra("path", 0));
        // closed, it lets go of the sound service
        c.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // another driver took 3104: only its screen closes
        CarpoolingActivity other = pushed(PushReceiver.KIND_NEW_ORDER, newOrder("3103", 0, null), CarpoolingActivity.class);
        Data.Order taken = newOrder("3104", 0, null);
        CarpoolingActivity gone = pushed(PushReceiver.KIND_NEW_ORDER, taken, CarpoolingActivity.class);
        // The grab-fail push names 3104, so only the screen holding that order may close.
        push(PushReceiver.KIND_GRAB_FAIL, taken, 0);
        assertTrue(gone.isFinishing());
        assertFalse(other.isFinishing());
    }

    /**
     * The passenger-to-driver screen shows the start address. Its grab adds driver 31 and opens
     * NewsActivity, while declining only closes the screen and leaves State at 0.
     */
    @Test
    public void job12_passengerRequestGrabbedOrDeclined() {
        newDriver("31");
        Data.Order o = newOrder("3111", 0, null);
        PassengerToDriverActivity p = pushed(PushReceiver.KIND_PASSENGER_TO_DRIVER, o, PassengerToDriverActivity.class);
        assertEquals(o.StartAddress, text(p, R.id.tv_start_address));
        p.findViewById(R.id.im_grab_single).performClick();
        started(NewsActivity.class);
        assertTrue(p.isFinishing());
        assertEquals(Collections.singletonList("31"), o.Grabbers);

        Data.Order declined = newOrder("3112", 0, null);
        PassengerToDriverActivity no = pushed(PushReceiver.KIND_PASSENGER_TO_DRIVER, declined, PassengerToDriverActivity.class);
        no.findViewById(R.id.tv_no).performClick();
        assertTrue(no.isFinishing());
        assertEquals(0, declined.State);
    }

    /**
     * Order 3121 is at State 100 with driver 31, as after a successful grab.
     */
    @Test
    public void job12_grabAcceptedGoNowOrLaterThenPaymentPushed() {
        newDriver("31");
        Data.Order o = newOrder("3121", 100, "31");
        InsureHelperDialog later = pushed(PushReceiver.KIND_GRAB_SUCCESS, o, InsureHelperDialog.class);
        // The second button closes the dialog without starting anything.
        later.findViewById(R.id.button_second).performClick();
        assertTrue(later.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        InsureHelperDialog now = pushed(PushReceiver.KIND_GRAB_SUCCESS, o, InsureHelperDialog.class);
        assertEquals("立即去接", text(now, R.id.button_first));
        now.findViewById(R.id.button_first).performClick();
        // The first button starts an intent whose "myTripItem" extra carries the order id and
        // driver id. The test then opens OrderLocActivity with it.
        Intent it = nextStarted();
        MyTripItem trip = (MyTripItem) it.getSerializableExtra("myTripItem");
        assertEquals("3121", trip.getId());
        assertEquals("31", trip.getDriverid());
        assertTrue(now.isFinishing());
        OrderLocActivity loc = start(OrderLocActivity.class, it);
        // Gives the trip screen time to settle before the payment pushes arrive.
        idle(100);

        // the passenger's payment: failed, then done (the trip's page goes, the result screen opens)
        push(PushReceiver.KIND_PAYMENT, o, 0);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        push(PushReceiver.KIND_PAYMENT, o, 1);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent done = started(PaymentCompletedActivity.class);
        assertTrue(done.getBooleanExtra("online", false));
        assertTrue(loc.isFinishing());
    }
}
