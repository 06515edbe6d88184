/*
 * Shows the logged-in driver's car. initView binds the views and at once posts driverid, taken
 * from LoginInfo's current user, to GET_MY_CAR. The reply is parsed with Gson into MyCaritem, and
 * initData writes its fields into the text views and picks a status image.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Item.MyCaritem;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.google.gson.Gson;

/**
 * 我的车辆
 */
public class MyCarActivity extends BaseActivity {
    private TextView tv_car_name, tv_num, tv_city, tv_name, tv_date;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        initView();
        initBarBack();
        setTitle("我的车辆");
    }

    private void initView() {
        tv_car_name = getTextView(R.id.tv_car_name);
        tv_num = getTextView(R.id.tv_num);
        tv_city = getTextView(R.id.tv_city);
        tv_name = getTextView(R.id.tv_name);
        tv_date = getTextView(R.id.tv_date);
        image = getImageView(R.id.image);
        getNetUtil();
    }

    public void getNetUtil() {
        String url = UrlUtils.GET_MY_CAR;
        NetUtil netUtil = new NetUtil(this, url);
        // The id comes from LoginInfo's current user, so a user is expected to be logged in when
        // this screen opens.
        netUtil.setParams("driverid", LoginInfo.getInstance(this).getUser().getID());
        netUtil.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                //Gson解析
                MyCaritem myCaritem = new Gson().fromJson(result, MyCaritem.class);
                if (myCaritem != null) {
                    initData(myCaritem);
                }
            }
        });

    }

    private void initData(MyCaritem myCaritem) {
        tv_car_name.setText(myCaritem.getCarInfoId());
        tv_date.setText(myCaritem.getAddTime());
        tv_num.setText(myCaritem.getCarNum());
        tv_name.setText(myCaritem.getName());
        // Only state 100 shows the reviewed image; every other value, including unknown ones,
        // shows the pending image.
        switch (myCaritem.getUserState()){
            case 100:
                image.setImageResource(R.drawable.yishenhe);
                break;
            default:
                image.setImageResource(R.drawable.shenhezhong);
                break;
        }
    }
}
