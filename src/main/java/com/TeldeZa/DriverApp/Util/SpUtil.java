/*
 * Stores typed key-value settings in the application's default SharedPreferences through one
 * shared SpUtil instance. Every method fetches the preferences again from MyApp.getApplication().
 * Every write uses commit, which writes to disk before returning. Absent keys read as 0, an empty
 * string, or false, except for three keys that default to true.
 */
package com.TeldeZa.DriverApp.Util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.TeldeZa.DriverApp.application.MyApp;

public class SpUtil {
    private final static String SP_NAME = "wenwen_sp";
    private static SpUtil uniqueInstance = null;

    private SpUtil() {

    }

    /**
     * Created on the first call and reused after that; the instance holds no state of its own.
     */
    public static SpUtil getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new SpUtil();
        }
        return uniqueInstance;
    }

    ///////////////////////////////////////////////////
    //       1、存储、读取Long类型数据
    //////////////////////////////////////////////////
    public void savaLong(String key, long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        sp.edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        // A key that was never saved reads as 0, the same as a saved 0.
        return sp.getLong(key, 0);
    }


    ///////////////////////////////////////////////////
    //       2、存储、读取Integer类型数据
    //////////////////////////////////////////////////
    public void savaInteger(String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        sp.edit().putInt(key, value).commit();
    }

    public int getInteger(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        return sp.getInt(key, 0);
    }

    ///////////////////////////////////////////////////
    //       3、存储Boolean类型数据
    //////////////////////////////////////////////////
    public void savaBoolean(String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        sp.edit().putBoolean(key, value).commit();
    }

    ///////////////////////////////////////////////////
    //       4、读取String类型数据、删除数据
    //////////////////////////////////////////////////
    public String getString(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        // A missing key gives an empty string rather than null, so a missing account and an empty
        // one look the same.
        return sp.getString(key, "");
    }

    public void remove(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        sp.edit().remove(key).commit();
    }

    ///////////////////////////////////////////////////
    //       5、存储String类型数据、读取boolean类型数据
    //////////////////////////////////////////////////
    public void savaString(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        // All types share one namespace, so reading this key later with getLong or getInteger
        // throws ClassCastException.
        sp.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        // getBoolean("isfirst") is true until savaBoolean("isfirst", false) is called; any other
        // unsaved key reads false.
        if ("isfirst".equals(key) || "receive_dingyue_push".equals(key) || "receive_new_notifacation".equals(key)) {
            return sp.getBoolean(key, true);
        }
        return sp.getBoolean(key, false);
    }

    ///////////////////////////////////////////////////
    //       6、清空数据
    //////////////////////////////////////////////////

    public void clearCache() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.getApplication());
        // Removes every key in the default preferences, including the "account" entry that
        // SaveMsgUtil writes.
        sp.edit().clear().commit();
    }

}
