/*
 * Shows an incoming ride request as a dialog-sized window and lets the driver dismiss it or grab
 * it. onCreate reads the MsgItem passed as extra "item", sizes the window, fills the fields and
 * registers a receiver for grab-failure broadcasts. Grabbing posts the driver id and order id;
 * when the request completes, it finishes the current NewsActivity, opens a fresh one and closes
 * this dialog. A failure broadcast carrying this order's id also closes the dialog. onDestroy
 * unregisters the receiver and unbinds the sound service if play_onclick bound it.
 */
package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

public class CarpoolingActivity extends Activity implements View.OnClickListener{
    private TextView tv_cancel,tv_grab_single,tv_end_address,tv_number,tv_start_address,tv_start_time,tv_end_time
    ,startCity,endCity,tv_carpooling_top;
    private RelativeLayout relative_number;
    MsgItem item;
    private BroadcastReceiver receiveBroadCast;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_carpooling);
        // The item must be present, since initView reads its fields without a null check.
        item = (MsgItem)getIntent().getSerializableExtra("item");
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
        // The window is 90% of the display width and 65% of its height; on a 1080x1920 display
        // that is 972x1248 pixels.
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9 
        p.height = (int) (d.getHeight() * 0.65); //高度设置为屏幕的0.65 
        getWindow().setAttributes(p);
        initView();
        initBroadCastReceiver();
    }
    
    private void initView() {
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        tv_grab_single=(TextView)findViewById(R.id.tv_grab_single);
        tv_end_address=(TextView)findViewById(R.id.tv_end_address);
        tv_number=(TextView)findViewById(R.id.tv_number);
        tv_start_address=(TextView)findViewById(R.id.tv_start_address);
        tv_start_time=(TextView)findViewById(R.id.tv_start_time);
        tv_end_time=(TextView)findViewById(R.id.tv_end_time);
        startCity=(TextView)findViewById(R.id.start_address);
        endCity=(TextView)findViewById(R.id.end_address);
        tv_carpooling_top=(TextView)findViewById(R.id.tv_carpooling_top);
        relative_number=(RelativeLayout)findViewById(R.id.relative_number);
        tv_cancel.setOnClickListener(this);
        tv_grab_single.setOnClickListener(this);
        tv_end_address.setText(item.getEndAddress());
        tv_number.setText(item.getNum()+"人");
        tv_start_address.setText(item.getStartAddress());
        // Both times are cut at fixed positions, characters 0–9 and 11–18, so they must be at
        // least 19 characters laid out like yyyy-MM-dd HH:mm:ss; the separator between date and
        // time is shown as two spaces, and shorter strings throw StringIndexOutOfBoundsException.
        tv_start_time.setText(item.getGoTime().substring(0, 10)+"  "+item.getGoTime().substring(11, 19));
        tv_end_time.setText(item.getEndGoTime().substring(0, 10)+"  "+item.getEndGoTime().substring(11, 19));
        startCity.setText(item.getStartCity());
        endCity.setText(item.getEndCity());
        // Ride type 1 (拼车) shows the passenger-count row, type 2 (包车) hides it, and any other
        // value leaves both the heading and the row as the layout defines them.
        switch (item.getRideCarType()) {
        case 1:
            tv_carpooling_top.setText("拼车请求");
            relative_number.setVisibility(View.VISIBLE);
            break;
        case 2:
            tv_carpooling_top.setText("包车请求");
            relative_number.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cancel://取消
            // The cancel sound plays only while the stored "isPlay" flag is false; the dialog
            // closes either way.
            if(!(SpUtil.getInstance().getBoolean("isPlay"))){
                play_onclick(R.raw.cancel);
            }
            finish();
            break;
        case R.id.tv_grab_single://抢单
            String url_postcode = UrlUtils.GRABORDER;
            NetUtil netUtil = new NetUtil(CarpoolingActivity.this, url_postcode);
            netUtil.setParams("driverid", LoginInfo.getInstance(CarpoolingActivity.this).getUser().getID());
            netUtil.setParams("orderid", item.getId());
            // onComplete does not check the reply's status, so the news screen is restarted
            // whatever the server answered.
            netUtil.postRequest("", new NetUtil.RequestStringListener() {
                @Override
                public void onComplete(String result) {
                    try {
                        // NewsActivity.activity is a static reference; any exception from it, such
                        // as when it is null, is swallowed so the new NewsActivity still opens.
                        NewsActivity.activity.finish();
                    } catch (Exception e) {
                    }
                    Intent it=new Intent(CarpoolingActivity.this,NewsActivity.class);
                    startActivity(it);
                    finish();
                }
            });
            break;
        default:
            break;
        }
    }
    public void play_onclick(int path){
        // The "action" and "path" extras tell the service to play the given raw sound resource;
        // the service is started and bound through the application context.
        Intent intent=new Intent(MyApp.getApplication(), MyServiceMusic.class);
        intent.putExtra("action", "play");
        intent.putExtra("path", path);
        MyApp.getApplication().startService(intent);
        // The connection is created and bound once per dialog and unbound in onDestroy; later calls
        // only start the service again with the new sound.
        if(serviceConnection==null){  
            serviceConnection=new ServiceConnection() {  
                  
                @Override  
                public void onServiceDisconnected(ComponentName name) {  
                      
                }  
                  
                @Override  
                public void onServiceConnected(ComponentName name, IBinder service) {  
                }  
            };  
            // The same intent is used for binding, so the bind uses the first sound's intent even
            // when later calls pass a different sound.
            MyApp.getApplication().bindService(intent, serviceConnection, BIND_AUTO_CREATE);  
           }
    }
    ServiceConnection serviceConnection;
    private void initBroadCastReceiver() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_grabfailvoice");
        // Registering on the application context with the JPUSH_MESSAGE permission limits senders
        // to apps holding that permission; the unregister in onDestroy must match this
        // registration.
        MyApp.getApplication().registerReceiver(receiveBroadCast, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistReceiver();
        // The service is unbound only when play_onclick created a connection, because unbinding a
        // connection that was never bound throws IllegalArgumentException.
        if (serviceConnection != null) {
            MyApp.getApplication().unbindService(serviceConnection);
        }
    }
    
    private void unRegistReceiver() {
        MyApp.getApplication().unregisterReceiver(receiveBroadCast);
    }
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if ("action_grabfailvoice".equals(action)) {
                String id=intent.getStringExtra("id");
                // Only a failure for this dialog's order closes it; dialogs showing other orders
                // stay open.
                if(id.equals(item.getId())){
                    finish();
                }
            }

        }

    }
}
