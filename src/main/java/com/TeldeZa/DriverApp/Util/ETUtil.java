/*
 * Validates that an EditText's trimmed text is a mainland mobile number.
 */
package com.TeldeZa.DriverApp.Util;

import android.widget.EditText;

public class ETUtil {

    // 大陆手机号：11位，1开头，第二位3-9
    public static boolean isMobileNO(EditText editText) {
        return editText.getText().toString().trim().matches("1[3-9]\\d{9}");
    }
}
