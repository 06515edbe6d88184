/*
 * Lazily creates one shared instance on the first getInstance call, with no locking, and shows
 * short toasts through it.
 */
package com.TeldeZa.DriverApp.Util;

import android.content.Context;
import android.widget.Toast;

public class DialogUtil {
    private static DialogUtil instance;

    private DialogUtil() {
    }

    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
