/*
 * Holds a null-or-empty string test and a resident ID number check with a weighted checksum.
 */
package com.TeldeZa.DriverApp.Util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // A string of spaces is not empty here; no trimming is done.
        return str == null || str.length() == 0;
    }

    // 身份证号码：15位数字，或17位数字加校验码（GB 11643：加权和模11）
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        // The 15-digit form has no check character and passes on format alone.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES; for example, a sum whose remainder is 2
        // requires the last character to be X or x.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
