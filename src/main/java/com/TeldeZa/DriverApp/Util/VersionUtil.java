/*
 * Reads this app's versionName from the package manager and returns an empty string if the lookup
 * fails.
 */
package com.TeldeZa.DriverApp.Util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
