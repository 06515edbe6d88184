/*
 * Shows one ride order to the driver and moves it through pickup, ride and payment, one slide of
 * the slide bar at a time. The order comes from either a MsgItem or a MyTripItem, and its state
 * code is copied into State. Sliding to position 1 posts a message to mHandler, which picks the
 * next server request from State. Each successful reply advances State and updates the bottom
 * title. The drop-off step is split in two: PassengersOff only asks for the mileage by broadcast,
 * and the request is sent when ScreenOnOffReceiver gets "action_miles". The payment-completed
 * broadcasts move the order to 500 and hand over to PaymentCompletedActivity. The receiver is
 * registered on the application context when the view is created and unregistered in onDestroy.
 */
package com.TeldeZa.DriverApp.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Base.BaseFragment;
import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.OrderLocActivity;
import com.TeldeZa.DriverApp.PaymentCompletedActivity;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.ImageUtil;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.adapter.SlideAdapter;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.TeldeZa.DriverApp.view.Dialog_Order;
import com.TeldeZa.DriverApp.view.GBSlideBar;
import com.TeldeZa.DriverApp.view.GBSlideBarListener;

/**
 * Either msgItem or myTripItem supplies the order. The state lookup, initData and every request
 * check msgItem first, so when both are set the MsgItem's id is the one sent.
 */
public class ArriveLocFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_name, tv_type, tv_num, tv_money, tv_time, tv_start,
            tv_end;
    private RelativeLayout relative_tips;
    private TextView tv_Passenger_reception;
    private ImageView image_phone, image;
    private LinearLayout linear_receivables;
    private TextView tv_title_botten;
    private EditText ed;
    private ImageView ib_reduce, ib_plus;
    private TextView tv_collection;
    private LinearLayout linear_payment_wx, linear_payment;
    private ImageView image_payment_wx, image_payment;
    private Context context;

    /**
     * Kilometre value sent with the drop-off request. It is replaced by the "miles" extra of
     * "action_miles", and falls back to "50" when that extra is missing.
     */
    public String miles = "50";
    /**
     * Payment method sent as the "type" parameter by getReceivables and read again when payment
     * completes. initView resets it to 1, and the two payment rows in onClick switch it between 1
     * and 2.
     */
    private int type = 1;
    /**
     * Root view cached across onCreateView calls, so a second call rebinds the same widgets
     * instead of inflating new ones.
     */
    private View v;
    private GBSlideBar gbSlideBar;
    private SlideAdapter mAdapter;


    /**
     * 订单当前状态
     */
    private int State;

    // The system recreates a restored fragment through this one; the order comes back from the
    // arguments.
    public ArriveLocFragment() {
    }

    /**
     * Stores both items in the fields and also in the arguments bundle. onCreateView reads them
     * back from the arguments, so a fragment rebuilt through the empty constructor still gets its
     * order.
     */
    public ArriveLocFragment(MsgItem mItem, MyTripItem myTripItem) {
        this.msgItem = mItem;
        this.myTripItem = myTripItem;
        Bundle args = new Bundle();
        args.putSerializable("msgItem", mItem);
        args.putSerializable("myTripItem", myTripItem);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Precondition: getArguments() must not be null, so the fragment needs arguments like the
        // ones the two-argument constructor sets.
        msgItem = (MsgItem) getArguments().getSerializable("msgItem");
        myTripItem = (MyTripItem) getArguments().getSerializable("myTripItem");
        // Inflates only on the first call and reuses the cached view afterwards.
        if (v == null) {
            v = inflater.inflate(R.layout.activity_arrive, container, false);
        }
        // A cached view may still sit in the container of an earlier view. Its parent's children
        // are cleared so the same view can be returned again; Android refuses to add a view that
        // already has a parent.
        ViewGroup vp = (ViewGroup) v.getParent();
        if (vp != null) {
            vp.removeAllViewsInLayout();
        }
        context = getActivity();
        initView(v);
        System.out.println(":111");
        // Safe to call on every view creation, because registScreenOffReceiver returns early once
        // a receiver exists.
        registScreenOffReceiver();
        return v;
    }

    private void initView(View view) {

        tv_name = getTextView(view, R.id.tv_name);
        tv_type = getTextView(view, R.id.tv_type);
        tv_num = getTextView(view, R.id.tv_num);
        tv_money = getTextView(view, R.id.tv_money);
        tv_time = getTextView(view, R.id.tv_time);
        tv_start = getTextView(view, R.id.tv_start);
        tv_end = getTextView(view, R.id.tv_end);

        relative_tips = (RelativeLayout) view.findViewById(R.id.relative_tips);
        relative_tips.setVisibility(View.GONE);

        tv_Passenger_reception = getTextView(view,
                R.id.tv_Passenger_reception);
        tv_Passenger_reception.setVisibility(View.GONE);

        image_phone = getImageView(view, R.id.image_phone);
        image = getImageView(view, R.id.image);


        linear_receivables = (LinearLayout) view.findViewById(R.id.linear_receivables);

        ib_plus = getImageView(view, R.id.ib_plus);
        ib_reduce = getImageView(view, R.id.ib_reduce);

        tv_title_botten = getTextView(view, R.id.tv_title_botten);
        ed = getEditText(view, R.id.ed1);
        tv_collection = getTextView(view, R.id.tv_collection);

        linear_payment_wx = (LinearLayout) view.findViewById(R.id.linear_payment_wx);
        linear_payment = (LinearLayout) view.findViewById(R.id.linear_payment);

        image_payment = getImageView(view, R.id.image_payment);
        image_payment_wx = getImageView(view, R.id.image_payment_wx);

        // Every rebuild starts on method 1, with the same row image that a click on
        // linear_payment_wx sets.
        type = 1;
        image_payment_wx.setImageResource(R.drawable.qian_line_x);

        linear_payment.setOnClickListener(this);
        linear_payment_wx.setOnClickListener(this);

        linear_choice = (LinearLayout) view.findViewById(R.id.linear_choice);

        Animation operatingAnim = AnimationUtils.loadAnimation(
                MyApp.getApplication(), R.anim.quick_option_close);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // Returning true consumes every touch on the root, so touches do not fall through to views
        // behind the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        // State comes from msgItem when present, otherwise from myTripItem. With neither, it stays
        // at its default 0, which the handler treats like 100 and 101.
        if (msgItem != null) {
            State = msgItem.getState();
        } else if (myTripItem != null) {
            State = myTripItem.getState();
        }
        if (msgItem != null) {
            initData(msgItem);
        } else if (myTripItem != null) {
            initData(myTripItem);
        }
        // Sets the screen for the loaded state. For 200 and 300 it also moves State one step
        // ahead, so the next slide runs the following step. Example: an order loaded at 300
        // becomes 400, the receivables panel shows, and the next slide calls getReceivables
        // instead of PassengersOff.
        switch (State) {
            case 0:
            case 100:
                relative_tips.setVisibility(View.GONE);
                break;
            case 101:
                relative_tips.setVisibility(View.GONE);
                break;

            case 200:
                State = 300;// 跳到下一个状态
                relative_tips.setVisibility(View.GONE);
                tv_title_botten.setText(R.string.tv_PassengersOff);
                break;
            case 300:
                State = 400;
                relative_tips.setVisibility(View.GONE);
                linear_receivables.setVisibility(View.VISIBLE);
                tv_title_botten.setText(R.string.tv_Receivables);
                break;
            case 400:
                relative_tips.setVisibility(View.GONE);
                linear_receivables.setVisibility(View.VISIBLE);
                tv_title_botten.setText(R.string.tv_Receivables);
                break;
            case 500: // 行程已结束
                isComeIn = true;
                relative_tips.setVisibility(View.GONE);
                tv_title_botten.setText("行程已结束");
                break;
            default:
                break;
        }
        ib_plus.setOnClickListener(this);
        ib_reduce.setOnClickListener(this);
        // Two-position slide bar. Both positions use the same drawable and the text colours run
        // green then red. setPosition(0) puts the handle back at the start on every rebuild.
        gbSlideBar = (GBSlideBar) view.findViewById(R.id.gbslidebar);
        Resources resources = getResources();
        mAdapter = new SlideAdapter(resources, new int[]{
                R.drawable.btn_to, R.drawable.btn_to});
        mAdapter.setTextColor(new int[]{0xFF00FF00, 0xFFFF0000});
        gbSlideBar.setAdapter(mAdapter);
        gbSlideBar.setPosition(0);
        // Only reaching position 1 triggers a step. The step goes through mHandler as
        // MSG_LOCK_SUCESS, so all state dispatch happens in handleMessage.
        gbSlideBar.setOnGbSlideBarListener(new GBSlideBarListener() {

            @Override
            public void onPositionSelected(int position) {
                if (position == 1) {
                    Message msg = new Message();
                    msg.what = OrderLocActivity.MSG_LOCK_SUCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    MsgItem msgItem;
    MyTripItem myTripItem;
    private LinearLayout linear_choice;
    private boolean isComeIn = false;

    /**
     * Caches the hosting activity as the context and fetches it again if the cache is still null.
     * Callbacks call this after network replies.
     */
    @Override
    public Context getContext() {
        if (context == null)
            context = getActivity();
        return context;
    }

    /**
     * Fills the order card from a trip record, including avatar, nickname and highlight colours.
     * Ride car types 1 and 2 each get a label; any other value leaves the label as the layout set
     * it.
     */
    public void initData(MyTripItem item) {
        switch (item.getRideCarType()) {
            case 1:
                tv_type.setText("拼车");
                break;
            case 2:
                tv_type.setText("包车");
                break;

        }
        tv_type.setTextColor(getContext().getResources().getColor(
                R.color.msg_juse));
        ImageUtil.setAvatarToRounderCorner(getContext(),
                item.getUserExtend_HearPhotoPath(), image, true);
        tv_name.setText(item.getUserExtend_NickName());
        tv_num.setText(item.getNum() + "人");
        tv_num.setTextColor(getContext().getResources().getColor(
                R.color.msg_juse));
        tv_money.setText(item.getEstimatePrice() + "元");
        tv_money.setTextColor(getContext().getResources().getColor(
                R.color.msg_juse));
        tv_time.setText(item.getGoTime() + "--" + item.getEndGoTime());
        tv_start.setText(item.getStartAddress());
        tv_end.setText(item.getEndAddress());
        // The call icon is hidden first and shown only for a non-null, non-empty phone number.
        // Otherwise a rebuilt view could keep an earlier visible state.
        image_phone.setVisibility(View.GONE);
        if (item.getUserPhone() != null && !item.getUserPhone().equals("")) {
            image_phone.setVisibility(View.VISIBLE);
        }
        // The item rides on the view's tag, so the click listener reads the phone number from the
        // tagged item when it is clicked.
        image_phone.setTag(item);
        image_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MyTripItem item = (MyTripItem) view.getTag();
                String mPhone = item.getUserPhone();
                dialog(mPhone);
            }
        });
        // Opens OrderLocActivity. The view it is attached to is hidden by initView.
        tv_Passenger_reception.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(), OrderLocActivity.class);
                getContext().startActivity(it);
            }
        });
        // Prefills the amount field with the estimated price. getReceivables and the payment
        // handoffs send this field's text as the amount.
        ed.setText(myTripItem.getEstimatePrice());
        // IsPay 0 keeps the plus and minus buttons available so the amount can be adjusted. Any
        // other value shows a prepaid notice and hides both buttons.
        if (myTripItem.getIsPay() == 0) {
            ib_plus.setVisibility(View.VISIBLE);
            ib_reduce.setVisibility(View.VISIBLE);
        } else {
            tv_collection.setText("该乘客已经预付");
            ib_plus.setVisibility(View.GONE);
            ib_reduce.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the card from a message record. Compared with the trip version, it clears the name,
     * loads no avatar, sets no colours and leaves the call icon's visibility as the layout has it.
     */
    public void initData(MsgItem item) {
        switch (item.getRideCarType()) {
            case 1:
                tv_type.setText("拼车");
                break;
            case 2:
                tv_type.setText("包车");
                break;

        }
        tv_name.setText("");

        tv_num.setText(item.getNum() + "人");
        tv_money.setText(item.getEstimatePrice() + "元");
        tv_time.setText(item.getGoTime() + "--" + item.getEndGoTime());
        tv_start.setText(item.getStartAddress());
        tv_end.setText(item.getEndAddress());

        image_phone.setTag(item);
        image_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MsgItem item = (MsgItem) view.getTag();
                String mPhone = item.getUserPhone();
                dialog(mPhone);
            }
        });
        tv_Passenger_reception.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(), OrderLocActivity.class);
                getContext().startActivity(it);
            }
        });
        ed.setText(msgItem.getEstimatePrice());

        // Same rule as the trip version: only an unpaid order (IsPay 0) can have its amount
        // adjusted.
        if (msgItem.getIsPay() == 0) {
            ib_plus.setVisibility(View.VISIBLE);
            ib_reduce.setVisibility(View.VISIBLE);
        } else {
            tv_collection.setText("该乘客已经预付");
            ib_plus.setVisibility(View.GONE);
            ib_reduce.setVisibility(View.GONE);
        }

    }

    /**
     * First step: tells the server the driver has reached the pickup point, sending driverid and
     * orderid. On success State becomes 200, the tips panel shows, and "action_Passenger_consent"
     * goes out with type 1. On failure the server message is toasted and State is unchanged, so
     * the next slide repeats this request.
     */
    public void ReachPlace() {
        String url = UrlUtils.REACHPLACE;
        NetUtil netUtil = new NetUtil(getActivity(), url);
        netUtil.setParams("driverid", LoginInfo.getInstance(getContext())
                .getUser().getID());
        if (msgItem != null) {
            netUtil.setParams("orderid", msgItem.getId());
        } else if (myTripItem != null) {
            netUtil.setParams("orderid", myTripItem.getId());
        }
        netUtil.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                if (JSONUtil.isStatus(result)) {// 司机到达指定位置
                    tv_title_botten.setText(R.string.tv_PassengerCar);
                    State = 200;
                    relative_tips.setVisibility(View.VISIBLE);
                    getActivity().setTitle("等待乘客上车");
                    Intent intent = new Intent("action_Passenger_consent");
                    intent.putExtra("type", 1);
                    getContext().sendBroadcast(intent);
                } else {
                    showToast(JSONUtil.getMessage(result));
                }
            }
        });
    }

    /**
     * Second step: reports the passenger on board and sends the last stored position as one
     * "latitude,longitude" string. On success State becomes 300, and "action_Passenger_consent"
     * goes out with type 2.
     */
    public void UpCar() {
        String url = UrlUtils.PASSENGERCAR;
        NetUtil netUtil = new NetUtil(getActivity(), url);
        netUtil.setParams("driverid", LoginInfo.getInstance(getContext())
                .getUser().getID());
        netUtil.setParams("gps", SpUtil.getInstance().getString("Latitude") + "," + SpUtil.getInstance().getString("Longitude"));
        if (msgItem != null) {
            netUtil.setParams("orderid", msgItem.getId());
        } else if (myTripItem != null) {
            netUtil.setParams("orderid", myTripItem.getId());
        }
        netUtil.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                if (JSONUtil.isStatus(result)) {
                    // The "action_Passenger_car_play" broadcast is sent only while the stored
                    // "isPlay" flag is false.
                    if (!SpUtil.getInstance().getBoolean("isPlay")) {
                        getActivity().sendBroadcast(new Intent("action_Passenger_car_play"));
                    }

                    tv_title_botten.setText(R.string.tv_PassengersOff);
                    getActivity().setTitle("行程进行中");
                    State = 300;
                    // Records the boarding time and coordinates under "upcar_" keys in SpUtil,
                    // separate from the live "Latitude"/"Longitude" values that later updates
                    // overwrite.
                    SpUtil.getInstance().savaLong("upcar_time", System.currentTimeMillis());
                    SpUtil.getInstance().savaString("upcar_Latitude", SpUtil.getInstance().getString("Latitude"));
                    SpUtil.getInstance().savaString("upcar_Longitude", SpUtil.getInstance().getString("Longitude"));
                    Intent intent = new Intent("action_Passenger_consent");
                    intent.putExtra("type", 2);
                    getContext().sendBroadcast(intent);

                } else {
                    showToast(JSONUtil.getMessage(result));
                }
            }
        });
    }

    /**
     * 本页下车时要了里程，只有本页收里程
     */
    private boolean isAskMiles = false;

    /**
     * Third step, first half. No request is made here. The flag marks this fragment as the one
     * waiting for mileage. "action_down_car" asks for it, and the drop-off request is sent from
     * the receiver when "action_miles" arrives.
     */
    public void PassengersOff() {
        isAskMiles = true;
        getActivity().sendBroadcast(new Intent("action_down_car"));
    }

    /**
     * Fourth step: submits the amount from the field and the chosen method. On success, method 1
     * opens the payment dialog and waits for a completion broadcast. Any other method goes
     * straight to PaymentCompletedActivity and finishes the activity. The amount and payment
     * extras are added only for a trip record.
     */
    public void getReceivables() {
        String url = UrlUtils.Url_Pay;
        NetUtil netUtil = new NetUtil(getActivity(), url);

        netUtil.setParams("driverid", LoginInfo.getInstance(MyApp
                .getApplication()).getUser().getID());
        netUtil.setParams("payPrice", getString(ed));

        if (msgItem != null) {
            netUtil.setParams("orderid", msgItem.getId());
        } else if (myTripItem != null) {
            netUtil.setParams("orderid", myTripItem.getId());
        }
        netUtil.setParams("type", type);
        netUtil.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                if (JSONUtil.isStatus(result)) {
                    if (type == 1) {// 转账，提示用户打钱
                        showPd();
                    } else {// 现金
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                PaymentCompletedActivity.class);
                        if (msgItem != null) {
                            intent.putExtra("msgItem", msgItem);
                        } else if (myTripItem != null) {
                            intent.putExtra("myTripItem", myTripItem);
                            intent.putExtra("meny", getString(ed));
                            intent.putExtra("isPay", true);
                            intent.putExtra("online", false);
                        }
                        startActivity(intent);
                        getActivity().finish();
                    }
                    // Runs after either success branch, including the cash branch that has just
                    // finished the activity.
                    tv_title_botten.setText(R.string.tv_Receivables);
                } else {
                    showToast(JSONUtil.getMessage(result));
                }

            }
        });
    }

    /**
     * The open payment dialog, or null before showPd runs. The completion broadcasts dismiss it.
     */
    private Dialog_Order pd;

    /**
     * Cancels any earlier dialog first, so at most one payment dialog exists. The dialog gets the
     * order id, the current amount text and both items; the id is empty when neither item is set.
     */
    private void showPd() {
        if (pd != null) {
            pd.cancel();
            pd = null;
        }
        String OrderId = "";
        if (msgItem != null) {
            OrderId = msgItem.getId();
        } else if (myTripItem != null) {
            OrderId = myTripItem.getId();
        }
        pd = new Dialog_Order(getActivity(), OrderId, getString(ed), msgItem,
                myTripItem);
        pd.setCanceledOnTouchOutside(false);

        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        pd.setCancelable(true);
        pd.show();
    }

    /**
     * Handles the amount buttons and the payment method rows. Method 1 and 2 each swap both row
     * images, so exactly one row looks selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_reduce:
                // An empty or unreadable amount counts as 0.
                try {
                    // Example: "12.5" becomes "11.5", and "0.5" becomes "-0.5" before the check
                    // below.
                    ed.setText("" + (Float.parseFloat(getString(ed)) - 1));
                } catch (NumberFormatException e) {
                    ed.setText("" + 0);
                }
                // Keeps the amount from going below zero. Example: "-0.5" is rewritten to "0".
                if (Float.parseFloat(getString(ed)) <= 0) {
                    ed.setText("" + 0);
                }
                break;
            case R.id.ib_plus:
                try {
                    // Example: "3" becomes "4.0", since a float is appended to the string. An
                    // empty or unreadable field becomes "1".
                    ed.setText("" + (Float.parseFloat(getString(ed)) + 1));
                } catch (NumberFormatException e) {
                    ed.setText("" + 1);
                }
                break;
            case R.id.linear_payment_wx:
                image_payment.setImageResource(R.drawable.qian_xianjin);
                image_payment_wx.setImageResource(R.drawable.qian_line_x);
                type = 1;// 转账
                break;
            case R.id.linear_payment:
                image_payment.setImageResource(R.drawable.qian_xianjin_x);
                image_payment_wx.setImageResource(R.drawable.qian_line);
                type = 2;// 现金
                break;

            default:
                break;
        }
    }

    /**
     * Runs the step that matches the current State each time the slide bar reaches position 1.
     * Each step's success callback sets the next State, so repeated slides walk 100 → 200 → 300 →
     * 400 → 500. A State with no case does nothing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (OrderLocActivity.MSG_LOCK_SUCESS == msg.what) {
                switch (State) {
                    case 0:
                    case 100:
                    case 101:
                        ReachPlace();
                        break;
                    case 200:
                        relative_tips.setVisibility(View.GONE);
                        UpCar();
                        break;
                    case 300:
                        relative_tips.setVisibility(View.GONE);
                        PassengersOff();
                        break;
                    case 400:
                        relative_tips.setVisibility(View.GONE);
                        linear_receivables.setVisibility(View.VISIBLE);
                        getReceivables();
                        break;
                    // For a finished trip it goes straight to PaymentCompletedActivity and
                    // finishes the activity without any request. The amount and payment extras are
                    // added only for a trip record.
                    case 500:
                        relative_tips.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                PaymentCompletedActivity.class);
                        if (msgItem != null) {
                            intent.putExtra("msgItem", msgItem);
                        } else if (myTripItem != null) {
                            intent.putExtra("myTripItem", myTripItem);
                            intent.putExtra("meny", getString(ed));
                            intent.putExtra("isPay", true);
                            intent.putExtra("online", false);
                        }
                        startActivity(intent);
                        getActivity().finish();
                        break;
                }
            }
        };
    };

    /**
     * 锁屏接收广播
     */
    ScreenOnOffReceiver receiver;

    /**
     * Listens for screen-off, the mileage reply and the two payment-completed signals.
     */
    private void registScreenOffReceiver() {
        // A recreated view keeps the receiver registered for this fragment.
        if (receiver != null) {
            return;
        }
        receiver = new ScreenOnOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("action_miles");
        filter.addAction("action_Payment_completed_fragment");
        filter.addAction("action_Payment_completed_fragment_dialog");
        // Registered on the application context with JPUSH_MESSAGE as the broadcast permission, so
        // only senders holding that permission reach this receiver. onDestroy must unregister it
        // from the same context.
        MyApp.getApplication().registerReceiver(receiver, filter, com.TeldeZa.DriverApp.Manifest.permission.JPUSH_MESSAGE, null);
    }

    /**
     * Inner receiver with access to the fragment's fields. It runs the second half of drop-off and
     * the move to completed payment.
     */
    class ScreenOnOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {

            }
            // Acts only while isAskMiles is set. Clearing the flag first means a repeated
            // "action_miles" broadcast cannot send a second drop-off request.
            if ("action_miles".equals(action) && isAskMiles) {
                isAskMiles = false;
                miles = intent.getStringExtra("miles");
                String url = UrlUtils.PASSENGERSOFF;
                NetUtil netUtil = new NetUtil(getActivity(), url);
                netUtil.setParams("driverid",
                        LoginInfo.getInstance(MyApp.getApplication()).getUser()
                                .getID());
                // The end position goes out as a one-element array holding a "latitude,longitude"
                // string, unlike UpCar, which sends a plain string.
                String[] gps = {
                        SpUtil.getInstance().getString("Latitude") + "," + SpUtil.getInstance().getString("Longitude")

                };
                netUtil.setParams("endgps", gps);
                if (msgItem != null) {
                    netUtil.setParams("orderid", msgItem.getId());
                } else if (myTripItem != null) {
                    netUtil.setParams("orderid", myTripItem.getId());
                }
                // Example: a missing extra sends 50.0, and "12.3" sends 12.3. The string must
                // parse as a number, or parseDouble throws.
                if (miles == null) {
                    miles = 50 + "";
                }
                netUtil.setParams("miles", Double.parseDouble(miles));
                netUtil.setParams("allgps", "");
                netUtil.postRequest("", new NetUtil.RequestStringListener() {
                    @Override
                    public void onComplete(String result) {
                        // On success State becomes 400 and the receivables panel opens, so the
                        // next slide calls getReceivables.
                        if (JSONUtil.isStatus(result)) {
                            getActivity().sendBroadcast(
                                    new Intent("action_down_car_play"));
                            tv_title_botten.setText(R.string.tv_Receivables);
                            linear_receivables.setVisibility(View.VISIBLE);
                            State = 400;
                            getActivity().setTitle("行程结算");
                            // Unlike the broadcasts from the earlier steps, this one carries no
                            // "type" extra.
                            Intent intent = new Intent(
                                    "action_Passenger_consent");
                            getActivity().sendBroadcast(intent);
                        } else {
                            showToast(JSONUtil.getMessage(result));
                        }

                    }
                });

            }
            // Payment confirmed: State becomes 500 and "action_Passenger_consent" goes out before
            // the handoff. The online flag follows the chosen method: true for 1, false otherwise.
            if ("action_Payment_completed_fragment".equals(action)) {
                Intent it = new Intent(getActivity(),
                        PaymentCompletedActivity.class);

                State = 500;
                getContext().sendBroadcast(
                        new Intent("action_Passenger_consent"));
                if (myTripItem != null) {
                    it.putExtra("myTripItem", myTripItem);
                    it.putExtra("meny", getString(ed));
                    it.putExtra("isPay", true);
                }
                if (type == 1) {
                    it.putExtra("online", true);
                } else {// 现金
                    it.putExtra("online", false);
                }

                startActivity(it);
                // pd stays null unless showPd ran. The empty catch keeps a null or already closed
                // dialog from stopping finish().
                try {
                    pd.dismiss();
                } catch (Exception e) {
                }
                getActivity().finish();
            } else if ("action_Payment_completed_fragment_dialog"
                    .equals(action)) {
                Intent it = new Intent(getActivity(),
                        PaymentCompletedActivity.class);
                State = 500;
                getContext().sendBroadcast(
                        new Intent("action_Passenger_consent"));
                if (myTripItem != null) {
                    it.putExtra("myTripItem", myTripItem);
                    it.putExtra("meny", getString(ed));
                    it.putExtra("isPay", true);
                }
                it.putExtra("online", false);
                startActivity(it);
                try {
                    pd.dismiss();
                } catch (Exception e) {
                }
                getActivity().finish();
            }
        }

    }

    /**
     * 注销广播接收器
     */
    @Override
    public void onDestroy() {
        // Unregisters from the application context it was registered on. Setting receiver to null
        // lets a later registScreenOffReceiver register again.
        super.onDestroy();
        MyApp.getApplication().unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Asks for confirmation before calling the passenger. The call starts only when CALL_PHONE is
     * granted; otherwise the confirm tap places no call.
     */
    protected void dialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否要给乘客拨打电话  ？");
        builder.setTitle("是否要拨打电话");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials the "tel:" number directly, without opening the dialer first,
                // which is why the permission check is needed.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phone));
                //noinspection MissingPermission
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    getContext().startActivity(intent);
                    dialog.dismiss();
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
