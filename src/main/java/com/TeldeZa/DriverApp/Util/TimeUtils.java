/*
 * Whole minutes between two millisecond times; for example, 119999 ms gives 1.
 */
package com.TeldeZa.DriverApp.Util;

public class TimeUtils {

    // 两个时间（毫秒）之间相隔的分钟数
    public static long getTimeExpend(long startTime, long endTime) {
        return (endTime - startTime) / (60 * 1000);
    }
}
