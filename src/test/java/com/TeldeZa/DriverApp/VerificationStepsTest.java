/*
 * Drives the four driver-verification screens (owner, driver licence, vehicle licence, vehicle
 * type) through Robolectric for a driver already logged in, with the steps before each screen
 * counted as done. Each test fills fields with type, taps the next button, and checks either a
 * toast or the next activity started. It also checks the record the server keeps: the step count
 * and the papers each screen sent. The photo tests feed camera and gallery results back through
 * the activity shadow and wait for the background upload to set image_url.
 */
package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.Util.StringUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import driverserver.Data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 6: the four verification screens, each sending its step for the driver logged in. */
public class VerificationStepsTest extends AppTestCase {

    /**
     * A number StringUtil.isIDCard accepts (see idCardNumberRule). It is used as both the owner's
     * ID number and the driver licence number.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    /**
     * Creates a server-side driver with steps already done and logs in by its ID. It returns that
     * same record, so assertions can read Steps and Papers after a screen sends.
     */
    private Data.Driver loggedInAt(String phone, int steps) {
        Data.Driver d = SplashAndLoginTest.newDriver(phone, steps);
        loginAs(d.ID);
        return d;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void job03_ownerStepChecksNameAndIdNumberThenOpensDriverStep() {
        Data.Driver d = loggedInAt("13900000031", 0);
        CheZhuActivity a = start(CheZhuActivity.class);
        View next = a.findViewById(R.id.chezhuxiayibu);
        // Only the ID number is filled, so the empty-name check fires first.
        type(a, R.id.chezhushenhaoma, ID_NUMBER);
        next.performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // The name keeps surrounding spaces, and the ID number differs from ID_NUMBER only in its
        // last character, which the number rule rejects.
        type(a, R.id.chezhuname, " 李四 ");
        type(a, R.id.chezhushenhaoma, "110105194912310021");
        next.performClick();
        assertEquals("身份证号输入错误", ShadowToast.getTextOfLatestToast());
        // The close icon clears only the ID number field; the name stays exactly as typed, spaces
        // included.
        a.findViewById(R.id.image_close).performClick();
        assertEquals("", text(a, R.id.chezhushenhaoma));
        assertEquals(" 李四 ", text(a, R.id.chezhuname));

        // Once both fields pass, the step goes from 0 to 1. The name is sent trimmed, while the
        // field itself still holds the spaces.
        type(a, R.id.chezhushenhaoma, ID_NUMBER);
        next.performClick();
        Intent intent = started(JiaShiYuanActivity.class);
        assertEquals(1, d.Steps);
        assertEquals("李四", d.Papers.get("AuthenticationPersonal").get("name"));
        assertEquals(ID_NUMBER, d.Papers.get("AuthenticationPersonal").get("IDcard"));
        // The intent that was started carries the name and number, and the driver screen fills its
        // two fields from them.
        JiaShiYuanActivity driverStep = start(JiaShiYuanActivity.class, intent);
        assertEquals("李四", text(driverStep, R.id.jiashiname));
        assertEquals(ID_NUMBER, text(driverStep, R.id.jiashizhenghaoma));
    }

    @Test
    public void idCardNumberRule() {
        // Accepted forms are 18 characters ending in X or x, and a 15-digit number.
        for (String ok : new String[]{ID_NUMBER, "11010519491231002x", "110105491231002"}) {
            assertTrue(ok, StringUtil.isIDCard(ok));
        }
        // Rejected forms are a wrong last digit, 17 characters, an X that is not last, a letter
        // other than X, and the empty string.
        for (String bad : new String[]{"110105194912310021", "11010519491231002", "1101051949123100X2", "11010519491231002Y", ""}) {
            assertFalse(bad, StringUtil.isIDCard(bad));
        }
    }

    @Test
    public void job04_driverLicenceStepUploadsTheCameraPhotoAndSendsItsUrl() throws Exception {
        Data.Driver d = loggedInAt("13900000041", 1);
        JiaShiYuanActivity a = start(JiaShiYuanActivity.class);
        type(a, R.id.jiashiname, "赵六");
        type(a, R.id.jiashizhenghaoma, ID_NUMBER);
        // Without a photo, the step is not sent and stays at 1.
        a.findViewById(R.id.chezhuxiayibu).performClick();
        assertEquals("请上传驾驶证照片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, d.Steps);
        ImageView photo = a.findViewById(R.id.jiashizhaopian);
        photo.performClick();
        // The photo dialog's item 0 chooses the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = nextStarted();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        // The 320-pixel camera bitmap is shown 640 pixels wide.
        assertEquals(640, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // The upload runs off the main thread, so the test polls until it has stored image_url
        // before tapping next.
        waitFor(() -> ReflectionHelpers.getField(a, "image_url") != null);

        a.findViewById(R.id.chezhuxiayibu).performClick();
        started(XingCheZhengActivity.class);
        assertEquals(2, d.Steps);
        Map<String, String> sent = d.Papers.get("SeaveDriverCode");
        assertEquals(ID_NUMBER, sent.get("driverCode"));
        String url = sent.get("DriverCodeURL");
        // The sent URL lies under the test server's files/ path.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        File[] saved = new File(JiaShiYuanActivity.SDPATH).listFiles();
        Arrays.sort(saved);
        // Adding 6 skips "files/" to get the server's key for the upload. Its bytes must equal the
        // last file, in name order, in the local photo folder.
        assertArrayEquals(Files.readAllBytes(saved[saved.length - 1].toPath()),
                server.files.get(url.substring(server.baseUrl().length() + 6)));
    }

    /** A camera photo that can't be saved, a gallery entry without a file, then a gallery photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job04_photoNotSavedOrWithoutFileIsNotSentGalleryPhotoIs() throws Exception {
        loggedInAt("13900000042", 1);
        JiaShiYuanActivity a = start(JiaShiYuanActivity.class);
        String folder = JiaShiYuanActivity.SDPATH;
        // SDPATH is pointed below a temporary regular file, so the folder cannot be made and
        // saving fails. The finally block restores the real folder for other tests.
        JiaShiYuanActivity.SDPATH = File.createTempFile("taken", "") + "/Photo_dev1/";
        try {
            shadowOf(a).receiveResult(photoIntent(a, 0), Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        } finally {
            JiaShiYuanActivity.SDPATH = folder;
        }
        assertEquals("照片保存失败", ShadowToast.getTextOfLatestToast());

        File picked = File.createTempFile("picked", ".png");
        String[] path = {null};
        Uri uri = Uri.parse("content://gallery/picked/7");
        // The fake cursor returns path[0] for any column, so the gallery entry's file path is
        // whatever the test sets there.
        shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return path[0];
            }

            @Override
            public void close() {
            }
        });
        // path[0] is still null, so the entry has no file. After the wait, nothing has been
        // uploaded.
        shadowOf(a).receiveResult(photoIntent(a, 1), Activity.RESULT_OK, new Intent().setData(uri));
        idle(200);
        assertNull(ReflectionHelpers.getField(a, "image_url"));

        // A 1280×960 PNG is written to disk for the second gallery pick.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        path[0] = picked.getPath();
        shadowOf(a).receiveResult(photoIntent(a, 1), Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> ReflectionHelpers.getField(a, "image_url") != null);
        Bitmap preview = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.jiashizhaopian)).getDrawable()).getBitmap();
        // The preview is 640 wide and not recycled, so scaling the large picture leaves the shown
        // bitmap usable.
        assertEquals(640, preview.getWidth());
        assertFalse(preview.isRecycled());
    }

    /** Taps the photo, picks camera (0) or gallery (1), and returns the intent started. */
    private Intent photoIntent(JiaShiYuanActivity a, int way) {
        a.findViewById(R.id.jiashizhaopian).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
        return nextStarted();
    }

    @Test
    public void job05_vehicleLicenceStepSendsPlateAndOwner() {
        Data.Driver d = loggedInAt("13900000051", 2);
        XingCheZhengActivity a = start(XingCheZhengActivity.class);
        type(a, R.id.chezhuxingming, "孙七");
        // This plate is rejected by the format check.
        type(a, R.id.chepaihao, "京12345");
        a.findViewById(R.id.chezhuxiayibu).performClick();
        assertEquals("车牌号格式错误", ShadowToast.getTextOfLatestToast());
        // A lower-case letter is accepted and sent upper-cased.
        type(a, R.id.chepaihao, "京a12345");
        a.findViewById(R.id.chezhuxiayibu).performClick();
        started(CheLiangActivity.class);
        assertEquals(3, d.Steps);
        assertEquals("京A12345", d.Car.CarNum);
        assertEquals("孙七", d.Car.Name);
    }

    @Test
    public void job06_vehicleTypeStepOpensHomeAndClosesEarlierScreens() {
        Data.Driver d = loggedInAt("13900000061", 3);
        // An earlier screen is opened first, so the test can check that finishing the last step
        // closes it as well.
        CheZhuActivity earlier = start(CheZhuActivity.class);
        CheLiangActivity a = start(CheLiangActivity.class);
        // These two taps choose the values sent as carType "2" and nature "1", with the model
        // named as asserted below.
        a.findViewById(R.id.cheliangqizuo).performClick();
        a.findViewById(R.id.cheliangchu).performClick();
        a.findViewById(R.id.tv_next).performClick();
        started(HomeActivity.class);
        assertTrue(earlier.isFinishing());
        assertTrue(a.isFinishing());
        assertEquals(4, d.Steps);
        assertEquals("2", d.Papers.get("SelectCarType").get("carType"));
        assertEquals("1", d.Papers.get("SelectCarType").get("nature"));
        assertEquals("七座", d.Car.Model);
    }

    @Test
    public void stepRefusedByTheServerShowsItsMessage() {
        Data.Driver d = loggedInAt("13900000071", 3);
        // The token stored under "toke" is replaced with one the server does not know, so it
        // refuses the step.
        SpUtil.getInstance().savaString("toke", "unknown");
        CheLiangActivity a = start(CheLiangActivity.class);
        a.findViewById(R.id.tv_next).performClick();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, no screen opens, the current one stays, and the step count remains 3.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals(3, d.Steps);
    }
}
