package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzResCheckTmp {
    @Test
    public void inflateAll() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        a.setTheme(android.R.style.Theme_Holo_Light);
        String[] names = System.getProperty("layouts").split(",");
        StringBuilder fails = new StringBuilder();
        for (String n : names) {
            try {
                int id = R.layout.class.getField(n).getInt(null);
                FrameLayout p = new FrameLayout(a);
                View v = LayoutInflater.from(a).inflate(id, p, false);
                p.addView(v);
                p.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                p.layout(0, 0, 720, 1280);
                Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                b.eraseColor(0xFFFFFFFF);
                p.draw(new Canvas(b));
                try (FileOutputStream o = new FileOutputStream("/tmp/shots/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
                System.out.println("OK " + n);
            } catch (Throwable t) {
                fails.append(n).append(": ").append(t).append('\n');
                t.printStackTrace();
            }
        }
        System.out.println("FAILS:\n" + fails);
    }
}
