/*
 * Splash screen that decides where the app starts. Two seconds after onCreate the run task hands
 * message 2 to the handler. If the stored account is an empty string, the handler sends the user
 * to login; otherwise it checks the version with the server when online. With no upgrade, it logs
 * in again with the phone and code saved in SpUtil and opens the screen for the account's
 * registration step. With an upgrade, UpdateManager takes over, and an action_clean_updata
 * broadcast later starts the same login. When offline or when the login fails, the login screen
 * opens.
 */
package com.TeldeZa.DriverApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.TeldeZa.DriverApp.Base.SystemBarTintManager;
import com.TeldeZa.DriverApp.Update.UpdateManager;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.Util.VersionUtil;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.bean.Dialog;
import com.TeldeZa.DriverApp.bean.Gengxin;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.google.gson.Gson;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Registered on the application context in onCreate and unregistered in onDestroy, so it lives
     * only as long as this screen.
     */
    private BroadcastReceiver receiveBroadCast;
    /**
     * Set to the current instance in onCreate and never cleared here.
     */
    public static WelcomeActivity welcomeactivity;
    int n = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Log.i("状态==", "1");
        isNeedCheck = true;
        Log.i("状态==", "2");
        setWindowTranslucentFlags();//沉浸式
        Log.i("状态==", "3");
        welcomeactivity = this;

        // 延迟跳转线程

        handler.postDelayed(run, 2000);
        initBroadCastReceiver();

    }

    //沉浸式状态栏 透明
    @Override
    protected void setWindowTranslucentFlags() {
        // The translucent status and navigation flags exist from KitKat on, so older systems skip
        // them but still get the tinted status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.welcome_title_bg);
    }

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2: {


                    // Only an account that is non-null and exactly empty goes to login; a null or
                    // non-empty account goes on to the version check.
                    if (LoginInfo.getInstance(getApplicationContext()).getAccount() != null && LoginInfo.getInstance
                            (getApplicationContext()).getAccount().equals("")) {

                        openActivity(LoginActivity.class);

                        finish();

                    } else {
                        getVersionInfo();

                    }
                }
                break;
            }

        }
    };

    Runnable run = new Runnable() {

        public void run() {

            Message m = new Message();

            m.what = 2;

            // run already executes on the handler's looper thread, so handleMessage is called
            // right there instead of queueing the message again.
            handler.handleMessage(m);
        }
    };

    /**
     * 重新登录
     */
    private void ZhiJieLogin() {

        // Reuses the phone and code saved by the last successful login; a successful reply
        // overwrites them together with the token.
        String phone = SpUtil.getInstance().getString("phone");
        String yanzhengma = SpUtil.getInstance().getString("code");
        String url_getcode = UrlUtils.USERLOGIN;
        NetUtil netUtil = new NetUtil(this, url_getcode);


        netUtil.setParams("phone", phone);
        netUtil.setParams("code", yanzhengma);
        netUtil.postRequest("", new NetUtil.RequestStringListener() {

            @Override
            public void onComplete(String result) {
                if (JSONUtil.isSuccess(result)) {

                    Gson gson = new Gson();
                    Dialog dialog = gson.fromJson(result, Dialog.class);
                    // Stores the reply's data block as the user, then refreshes the saved code,
                    // token and phone for the next launch.
                    LoginInfo.getInstance(context).saveUserInfo(JSONUtil.getData(result), WelcomeActivity.this);
                    SpUtil.getInstance().savaString("code", dialog.getData().getValidCode());
                    SpUtil.getInstance().savaString("toke", dialog.getToken());
                    SpUtil.getInstance().savaString("phone", dialog.getData().getPhone());
                    LoginInfo.getInstance(context).getUser().setPhone(dialog.getData().getPhone());


                    // Steps 0 to 3 open the registration screens in order; 4 and any other value
                    // open the home screen. Each case finishes this screen.
                    switch (dialog.getData().getSteps()) {
                        case 0: {   //车主认证
                            openActivity(CheZhuActivity.class);
                            finish();
                        }
                        break;
                        case 1: {

                            openActivity(JiaShiYuanActivity.class);
                            finish();
                        }
                        break;
                        case 2: {

                            openActivity(XingCheZhengActivity.class);
                            finish();
                        }
                        break;
                        case 3: {

                            openActivity(CheLiangActivity.class);
                            finish();
                        }
                        break;
                        case 4: {

                            openActivity(HomeActivity.class);
                            finish();
                        }
                        break;
                        default: {

                            openActivity(HomeActivity.class);
                            finish();
                        }
                        break;
                    }

                } else {
                    openActivity(LoginActivity.class);
                    finish();
                }

            }
        });
    }

    /**
     * 获取版本信息
     */

    private void getVersionInfo() {
        String url_post = UrlUtils.GengXin_Url;
        NetUtil netUtil = new NetUtil(this, url_post);
        // Without a connection there is no version check or automatic login; the login screen
        // opens at once.
        if (NetUtil.isNetworkConnect(this)) {

            netUtil.setParams("system", 1);
            netUtil.setParams("edition", VersionUtil.getVersionName(this));
            netUtil.postRequest("", new NetUtil.RequestStringListener() {
                @Override
                public void onComplete(String result) {
                    Log.i("result**", result);
                    Gson gson = new Gson();
                    Gengxin item = gson.fromJson(result, Gengxin.class);

                    switch (item.getStyle()) {
                        case 0: {//不升级
                            ZhiJieLogin();
                        }
                        break;
                        case 2: {//升级
                            // Asks for the permissions in needPermissions_drow before the update
                            // starts; welcome is passed as the source.
                            checkPermissions(needPermissions_drow);
                            UpdateManager manager = new UpdateManager(WelcomeActivity.this, item.getList().getInfo_Path(), "DriverApp" + item.getList().getVersionNumber(), "welcome");
                            manager.checkUpdate(item.getList().isCompelUpdate());
                        }
                        break;
                        // Any style other than 0 or 2 neither logs in nor opens another screen,
                        // leaving the splash shown.
                        default:
                            break;
                    }

                }
            });

        } else {

            openActivity(LoginActivity.class);
            finish();

        }

    }

    private void initBroadCastReceiver() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_clean_updata");
        // Only senders holding the JPUSH_MESSAGE permission can deliver this broadcast.
        MyApp.getApplication().registerReceiver(receiveBroadCast, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }


    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Runs the same login as a no-upgrade reply, so start-up can continue after the update
            // path.
            if ("action_clean_updata".equals(action)) {
                ZhiJieLogin();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen left before its delay runs no jump.
        handler.removeCallbacks(run);
        unRegistReceiver();
    }

    private void unRegistReceiver() {

        // Must use the same application context the receiver was registered on.
        MyApp.getApplication().unregisterReceiver(receiveBroadCast);
    }

}
