/*
 * showLog drops its message, and testLog writes info logs tagged "example" only when the type is
 * below 3.
 */
package com.TeldeZa.DriverApp.Util;

import android.util.Log;

public class LogUtil {

    public LogUtil() {
    }

    public static void showLog(String showInfo) {
    }

    public void testLog(int type, String showInfo) {
        if (type < 3) {
            Log.i("example", showInfo);
        }
    }

}
