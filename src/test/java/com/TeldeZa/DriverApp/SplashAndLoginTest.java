/*
 * Tests WelcomeActivity's choice of screen after its 2000 ms delay, the LoginActivity SMS-code
 * flow, and LoginInfo's saved state and ETUtil.isMobileNO. A saved login is built by adding a
 * driver to the server's data, logging in as it and storing the typed account in SpUtil. The
 * splash relies on that stored state to log in again. The dialog helpers are meant to be used in
 * order: loginDialog, sendCode, codeDialog, typeCode. Each step finds its dialog as the latest one
 * shown, so any dialog opened in between would break the chain.
 */
package com.TeldeZa.DriverApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.TeldeZa.DriverApp.Util.ETUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.ui.LoginDialog;
import com.TeldeZa.DriverApp.ui.YanzhengDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import driverserver.Data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the splash's way on and logging in by SMS code, with the login rules they rest on. */
public class SplashAndLoginTest extends AppTestCase {

    /** A driver of the test's own (phone 139000000xx, ID 9xx) at the given step; its last login's code is 4321. */
    static Data.Driver newDriver(String phone, int steps) {
        // Phones must be 11 characters. substring(9) keeps the last two, so "13900000001" becomes
        // ID "901".
        Data.Driver d = new Data.Driver();
        d.ID = "9" + phone.substring(9);
        d.Phone = phone;
        d.Steps = steps;
        d.ValidCode = "4321";
        // Adding the driver to server.data.drivers is what lets the server log it in and look it
        // up.
        server.data.drivers.add(d);
        return d;
    }

    /** What an earlier login left on the phone: the account typed, the user, phone, code and token. */
    private Data.Driver savedLogin(String phone, int steps) {
        // loginAs sets up the user, phone, code and token. The account key is written separately,
        // since that is the number the login screen typed.
        Data.Driver d = newDriver(phone, steps);
        loginAs(d.ID);
        SpUtil.getInstance().savaString("account", phone);
        return d;
    }

    @Test
    public void job01_splashLogsInAgainAndOpensTheScreenForSteps() {
        Data.Driver d = savedLogin("13900000001", 2);
        // "toke" is the key the app stores the token under. The splash must replace that token
        // with a fresh one the server maps to the same driver, and it sets LastVisit.
        String oldToken = SpUtil.getInstance().getString("toke");
        start(WelcomeActivity.class);
        idle(2000);
        // Steps 2 is expected to lead to XingCheZhengActivity.
        started(XingCheZhengActivity.class);
        String token = SpUtil.getInstance().getString("toke");
        assertNotEquals(oldToken, token);
        assertEquals(d.ID, server.tokens.get(token));
        assertNotNull(d.LastVisit);
    }

    @Test
    public void job01_splashOpensLoginWithoutAccountOrWhenLoginFails() {
        // left before its delay: nothing opens
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(1000);
        left.pause().stop().destroy();
        idle(1500);
        assertNull(shadowOf(app).getNextStartedActivity());

        start(WelcomeActivity.class);
        // With no saved account, nothing opens at 1900 ms and the login screen opens 100 ms later.
        idle(1900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(100);
        started(LoginActivity.class);

        // The server's code no longer matches the saved "4321", so the repeated login fails and
        // the splash falls back to the login screen.
        savedLogin("13900000002", 4).ValidCode = "9999";
        start(WelcomeActivity.class);
        idle(2000);
        started(LoginActivity.class);
    }

    @Test
    public void job01_newerVersionOffersUpdateAndDecliningLogsIn() {
        savedLogin("13900000003", 0);
        String current = server.data.version.VersionNumber;
        // The version is raised only for this start and restored in finally, even if waitFor times
        // out, so other tests see the original. The dialog is already showing by then.
        server.data.version.VersionNumber = "99.0";
        try {
            start(WelcomeActivity.class);
            idle(2000);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server.data.version.VersionNumber = current;
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否更新？", shadowOf(update).getMessage().toString());
        // Alongside the update dialog, a permission request is started. Declining the update
        // continues the login, and steps 0 leads to CheZhuActivity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        started(CheZhuActivity.class);
    }

    /** LoginActivity's LoginDialog, once the activity has shown the keyboard for it. */
    private Dialog loginDialog() {
        start(LoginActivity.class);
        // The 200 ms lets LoginActivity show its dialog before the latest dialog is taken.
        idle(200);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the number into LoginActivity's LoginDialog and sends it. */
    private void sendCode(Dialog login, String phone) {
        ((EditText) login.findViewById(R.id.tianxieshoujihao)).setText(phone);
        login.findViewById(R.id.fasongshoujihao).performClick();
    }

    /** The next dialog: YanzhengDialog once the code was sent. */
    private Dialog codeDialog(Dialog login) {
        // The code dialog appears only after the send request is answered, so this polls until the
        // latest dialog is no longer the login one.
        waitFor(() -> ShadowDialog.getLatestDialog() != login);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code instanceof YanzhengDialog);
        return code;
    }

    private void typeCode(Dialog code, String digits) {
        // There is one box per digit, so digits needs at least four characters. substring(i, i +
        // 1) puts the i-th character in box i.
        int[] boxes = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < 4; i++) {
            ((EditText) code.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
        code.findViewById(R.id.login).performClick();
    }

    /** With the keyboard down now, the dialog shows it on its box from the main thread once its 200 ms have passed. */
    private void assertKeyboardShownLater(Dialog dialog, int box) {
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first so that a later show is observable. The handler records which
        // thread asked for the keyboard.
        keyboard.hideSoftInputFromWindow(null, 0);
        Thread[] shownBy = new Thread[1];
        shadowOf(keyboard).setSoftInputVisibilityHandler(visible -> shownBy[0] = Thread.currentThread());
        idle(200);
        // After 200 ms the keyboard must have been shown from the main thread, and the given box
        // must hold the focus.
        assertEquals(Looper.getMainLooper().getThread(), shownBy[0]);
        assertTrue(dialog.findViewById(box).isFocused());
    }

    @Test
    public void job02_smsCodeLoginOpensTheScreenForSteps() {
        Dialog login = loginDialog();
        sendCode(login, "13900000011");
        Dialog code = codeDialog(login);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertKeyboardShownLater(code, R.id.editText1);
        // The code the server recorded as sent to this number.
        typeCode(code, server.sentCodes.get("13900000011"));
        started(CheZhuActivity.class);
        // Logging in finishes LoginActivity, closes the code dialog and stores a token. The server
        // maps that token to a new driver with this phone and Steps 0, which is also LoginInfo's
        // user.
        assertTrue(LoginActivity.loginActivity.isFinishing());
        assertFalse(code.isShowing());
        String id = server.tokens.get(SpUtil.getInstance().getString("toke"));
        Data.Driver d = driver(id);
        assertEquals("13900000011", d.Phone);
        assertEquals(0, d.Steps);
        assertEquals(id, LoginInfo.getInstance(app).getUser().getID());
    }

    @Test
    public void job02_badNumberAndWrongCodeAreRefused() {
        Dialog login = loginDialog();
        // The second digit 2 makes the number invalid. The toast appears and the login dialog
        // stays up.
        sendCode(login, "12900000012");
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());

        sendCode(login, "13900000012");
        Dialog code = codeDialog(login);
        // Adds one to the sent code modulo 10000 and pads it to four digits, so the result always
        // differs: "0042" becomes "0043" and "9999" becomes "0000".
        String wrong = String.format("%04d", (Integer.parseInt(server.sentCodes.get("13900000012")) + 1) % 10000);
        typeCode(code, wrong);
        // The error arrives after the server answers, so this waits for the toast. The dialog
        // stays open and nothing starts.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(code.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // 上一步: back to a number box with the focus
        code.findViewById(R.id.shangyb).performClick();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back instanceof LoginDialog);
        assertKeyboardShownLater(back, R.id.tianxieshoujihao);
    }

    @Test
    public void loginIsSavedAcrossRestartsAndCancelKeepsOnlyTheAccount() {
        Data.Driver d = savedLogin("13900000013", 4);
        // Closing and calling getInstance again makes LoginInfo read back what was saved rather
        // than reuse its in-memory state.
        LoginInfo.getInstance(app).close();
        LoginInfo info = LoginInfo.getInstance(app);
        assertEquals(d.ID, info.getUser().getID());
        assertTrue(info.isAutoLogin());

        // cancelLogin is expected to open WelcomeActivity, turn off auto-login and keep the
        // account. It blanks phone, code, toke and logininfo to "".
        info.cancelLogin(app);
        started(WelcomeActivity.class);
        info.close();
        info = LoginInfo.getInstance(app);
        assertFalse(info.isAutoLogin());
        assertEquals("13900000013", info.getAccount());
        for (String key : new String[]{"phone", "code", "toke", "logininfo"}) {
            assertEquals(key, "", SpUtil.getInstance().getString(key));
        }
    }

    @Test
    public void mobileNumberCheck() {
        EditText number = new EditText(app);
        // The second number has spaces around it and is still accepted. The rejected inputs are
        // empty, a second digit of 2, a first digit of 2, 10 or 12 digits, and a letter.
        for (String ok : new String[]{"13900000000", " 19912345678 "}) {
            number.setText(ok);
            assertTrue(ok, ETUtil.isMobileNO(number));
        }
        for (String bad : new String[]{"", "12900000000", "23900000000", "1390000000", "139000000000", "1390000000a"}) {
            number.setText(bad);
            assertFalse(bad, ETUtil.isMobileNO(number));
        }
    }
}
