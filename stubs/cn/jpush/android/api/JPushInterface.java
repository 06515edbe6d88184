// Stand-in for the JPush client's JPushInterface (a push service): init and stopPush do nothing here, and it
// sends nothing itself; a run plays the service by sending the MESSAGE_RECEIVED broadcast with these extras.
// Not the vendor's code.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
