/*
 * Receives push custom messages, takes the kind from the title extra and parses the body into a
 * MsgItem. Three kinds open a screen in a new task with the item as the "item" extra; grab-fail
 * and payment become app broadcasts carrying the order id or a paid flag; any other kind does
 * nothing.
 */
package com.TeldeZa.DriverApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.TeldeZa.DriverApp.App.Constant;
import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.view.InsureHelperDialog;
import com.google.gson.Gson;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送的自定义消息：消息体是订单（MsgItem 的 JSON），标题是消息种类。
 * Hands the pushed order on to the screen or the broadcast that waits for its kind.
 */
public class PushReceiver extends BroadcastReceiver {

    //新订单请求
    public static final String KIND_NEW_ORDER = "new_order";
    //乘客指定司机
    public static final String KIND_PASSENGER_TO_DRIVER = "passenger_to_driver";
    //乘客同意了本司机的抢单
    public static final String KIND_GRAB_SUCCESS = "grab_success";
    //订单已被其他司机抢走
    public static final String KIND_GRAB_FAIL = "grab_fail";
    //支付结果
    public static final String KIND_PAYMENT = "payment";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        // Parsed before the kind is checked, so every body is parsed, even for kinds nothing
        // handles.
        MsgItem item = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), MsgItem.class);
        Class<?> screen = null;
        if (KIND_NEW_ORDER.equals(kind)) {
            screen = CarpoolingActivity.class;
        } else if (KIND_PASSENGER_TO_DRIVER.equals(kind)) {
            screen = PassengerToDriverActivity.class;
        } else if (KIND_GRAB_SUCCESS.equals(kind)) {
            screen = InsureHelperDialog.class;
        } else if (KIND_GRAB_FAIL.equals(kind)) {
            context.sendBroadcast(new Intent(Constant.ACTION_GRABFAILVOICE).putExtra("id", item.getId()));
        } else if (KIND_PAYMENT.equals(kind)) {
            // Any non-zero isPay counts as paid: 1 gives true, 0 gives false.
            context.sendBroadcast(new Intent(Constant.ACTION_PAYMENT_COMPLETED).putExtra("isPay", item.getIsPay() != 0));
        }
        if (screen != null) {
            Intent it = new Intent(context, screen);
            it.putExtra("item", item);
            // A receiver's context is not an activity, so starting a screen from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }
}
