/*
 * Shows a passenger's ride request in a dialog-sized window and lets the driver grab it. The order
 * arrives as a serialized MsgItem extra named item, whose start and end addresses and times fill
 * the text views. Tapping the grab image posts the driver and order IDs to the GRABORDER address;
 * the reply closes the message centre and opens a new one. Tapping tv_no just closes this window.
 */
package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

public class PassengerToDriverActivity extends Activity implements View.OnClickListener {

    private Button button;
    private ImageView im_grab_single;
    private TextView tv_no, text_name, tv_start_address, tv_start_time, tv_end_address, tv_end_time;
    MsgItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.passenger_to_driver);

        // Must be present: initView reads its fields straight away, so a launch without the item
        // extra fails there.
        item = (MsgItem) getIntent().getSerializableExtra("item");

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow()
                .getAttributes();  //获取对话框当前参数值

        // Sized from the display: on a 1080×1920 screen the window becomes 972 wide and 1248 high,
        // the int cast dropping any fraction.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9

        p.height = (int) (d.getHeight() * 0.65);   //高度设置为屏幕的0.65

        getWindow().setAttributes(p);     //设置生效

        initView();
    }

    private void initView() {

        button = (Button) findViewById(R.id.button);
        im_grab_single = (ImageView)findViewById(R.id.im_grab_single);
        tv_no = (TextView) findViewById(R.id.tv_no);
        text_name = (TextView)findViewById(R.id.text_name);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_start_time = (TextView)findViewById(R.id.tv_start_time);
        tv_end_address = (TextView)findViewById(R.id.tv_end_address);
        tv_end_time = (TextView)findViewById(R.id.tv_end_time);

        im_grab_single.setOnClickListener(this);
        tv_no.setOnClickListener(this);

        tv_start_address.setText(item.getStartAddress());
        tv_start_time.setText(item.getGoTime());
        tv_end_address.setText(item.getEndAddress());
        tv_end_time.setText(item.getEndGoTime());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_grab_single://抢单
                NetUtil netUtil = new NetUtil(PassengerToDriverActivity.this, UrlUtils.GRABORDER);
                netUtil.setParams("driverid", LoginInfo.getInstance(PassengerToDriverActivity.this).getUser().getID());
                netUtil.setParams("orderid", item.getId());
                netUtil.postRequest("", new NetUtil.RequestStringListener() {
                    @Override
                    public void onComplete(String result) {
                        try {
                            // NewsActivity.activity may be null or already finished; any exception
                            // is swallowed so the new message centre still opens.
                            NewsActivity.activity.finish();
                        } catch (Exception e) {
                        }
                        // Finishing the old NewsActivity first and starting a new one rebuilds the
                        // message centre from onCreate; finish then closes this window.
                        startActivity(new Intent(PassengerToDriverActivity.this, NewsActivity.class));
                        finish();
                    }
                });
                break;
            case R.id.tv_no:
                finish();
                break;
            default:
                break;
        }
    }
}
