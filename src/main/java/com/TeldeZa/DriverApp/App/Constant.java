/*
 * Collects the string keys and one page size shared across the app. Most strings are broadcast
 * action names: refreshing the main and personal screens, voice prompts for new or failed orders,
 * arrival and passenger pickup and drop-off, trip mileage, uploading or clearing the track,
 * payment completion, logout and loss of network. The rest are key names for trip data: pickup
 * coordinates and times, drop-off time, location fields, destination city, and the playback mode
 * for pickup and drop-off prompts. A sender and its receiver must use the same constant, because
 * actions are matched on the exact string.
 */
package com.TeldeZa.DriverApp.App;

/**
 * Every member is public static final, so callers read the fields directly without creating an
 * instance.
 */
public class Constant {

    // debug测试
    public static final boolean IS_DEBUG= false;

    //每页线路数量
    public static final int PAGE_SIZE = 10;

    //刷新主界面广播
    public static final String ACTION_MAIN_REF = "action_main_ref";

    //刷新我的界面
    public static final String ACTION_ME_REF = "action_me_ref";

    //语音播报广播（来单提示）

    //接到订单提示
    public static final String ACTION_ORDRER_PROMPT = "action_order_prompt";

    //抢单失败提示
    public static final String ACTION_GRABFAILVOICE = "action_grabfailvoice";

    //乘客下车提示
    public static final String ACTION_DOWN_CAR = "action_down_car";

    //乘客下车播放
    public static final String ACTION_DOWN_CAR_PLAY = "action_down_car_play";

    //公里数广播
    public static final String ACTION_MILES = "action_miles";

    //上传轨迹
    public static final String ACTION_DROW_UPDATA = "action_drow_updata";

    //清除轨迹
    public static final String ACTION_CLEAN_UPDATA = "action_clean_updata";

    //司机点击到达提示
    public static final String ACTION_DRIVER_ARRIVAL = "action_Driver_arrival";

    //上车 下车存入id
    public static final String TOKE = "toke";
    /**
     * These sit beside TOKE under the pickup and drop-off heading. Each value is the literal key
     * text, so editing a string changes which key is written and read.
     */
    public static final String UPCAR_LATITUDE="upcar_Latitude";
    public static final String UPCAR_LONGITUDE="upcar_Longitude";
    public static final String DOWNCAR_TIME="downcar_time";
    public static final String CODE="code";
    public static final String UPCAR_TIME="upcar_time";

    //点击确认抢单
    public static final String ONCLICK_NEXT="onclick_next";

    //百度定位
    public static final String ADDRSTR= "AddrStr";
    /**
     * The location fields are capitalised differently from UPCAR_LATITUDE's value ("Latitude"
     * against "upcar_Latitude"), so the two keys stay distinct.
     */
    public static final String LATITUDE="Latitude";
    public static final String LONGITUDE="Longitude";
    public static final String DIRECTION="direction";
    public static final String SPEED="speed";
    public static final String TIME="time";

    public static final String CITY="city";
    public static final String ISLIST="is_list_home";

    //高德定位
    public static final String ALTITUDE="Altitude";

    //乘客已上车
    public static final String ACTION_PASSENGER_CAR_PLAY="action_Passenger_car_play";
    //乘客已上车提示
    public static final String ACTION_PASSENGER_CAR="action_Passenger_car";
    //乘客已同意跳转到进行中广播
    public static final String ACTION_PASSENGER_CONSENT="action_Passenger_consent";

    //付款成功广播
    public static final String ACTION_PAYMENT_COMPLETED = "action_Payment_completed";
    //付款成功广播（放在订单完成界面）
    public static final String ACTION_PAYMENT_COMPLETED_FRAGMENT = "action_Payment_completed_fragment";
    //主动支付广播
    public static final String ACTION_INITIATE_PAYMENT="action_Initiate_payment";

    //付款成功广播
    public static final String ACTION_PAYMENT_COMPLETED_DIALOG = "action_Payment_completed_dialog";
    /**
     * This is the dialog counterpart of ACTION_PAYMENT_COMPLETED_FRAGMENT. Every payment action
     * string differs, so a receiver registered for one of them does not get the others.
     */
    public static final String ACTION_PAYMENT_COMPLETED_FRAGMENT_DIALOG = "action_Payment_completed_fragment_dialog";

    //乘车价高低界面
    public static final String SUM_MONEY ="summoney";
    public static final String IS_OUT_CAR="Is_Out_Car";
    public static final String IS_COLD_ACTIVITY="is_cold_activity";

    //默认界面
    public static final String IS_VER="is_ver";

    //注销
    public static final String ACTION_LOGOUT="log_out";
    //网络监听
    public static final String ACTION_NO_INTERNET="no_internet";

    //目的地城市名
    public static final String END_CITY="end_city";

    //节点时间
    public static final String SAEA_TIME="save_time";

    //行数
    public static final String ROWCOUNT="RowCount";

    //下车播放方式
    public static final String ISBAIDU="isBaidu";
    //上车播放方式
    public static final String ISPLAY="isPlay";

    //拨打电话
    public static final String PHONE="phone";

}
