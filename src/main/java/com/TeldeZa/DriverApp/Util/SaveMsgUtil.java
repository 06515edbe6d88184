/*
 * Copies the user's phone number into shared preferences under the key "account"; a null user
 * changes nothing.
 */
package com.TeldeZa.DriverApp.Util;

import android.content.Context;

import com.TeldeZa.DriverApp.Item.UserItem;

public class SaveMsgUtil {

    public static void updateLocalInfo(UserItem userItem, Context mContext) {
        if (userItem != null) {
            String phone = userItem.getPhone();
            SpUtil.getInstance().savaString("account", phone);
        }
    }
}
