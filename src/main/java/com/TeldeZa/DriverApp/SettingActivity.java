/*
 * Settings screen for the driver. Two switches are read from and written back to SpUtil, each
 * stored as the inverse of its state, so a stored false means on. The location switch starts or
 * stops the app's location client and stores under isBaidu; the second switch stores under isPlay.
 * One row asks the server for a newer version and either reports being up to date or hands the
 * download to UpdateManager. The exit row offers logout when a user ID is stored, otherwise plain
 * exit.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.TeldeZa.DriverApp.Update.UpdateManager;
import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.Util.VersionUtil;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.bean.Gengxin;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.TeldeZa.DriverApp.view.InsureHelperListDialog;
import com.lorbeza.switchview.SwitchView;
import com.google.gson.Gson;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout exit, receive_update;
    private TextView text,tv_is_ver;
    private SwitchView customSwitch_preference,customSwitch_preference_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);

        text = (TextView)findViewById(R.id.text);
        tv_is_ver = (TextView)findViewById(R.id.tv_is_ver);
        tv_is_ver.setVisibility(View.GONE);

        // This screen only writes false to is_ver, in getVersionInfo; when the stored value is
        // true the tv_is_ver label is shown.
        if(SpUtil.getInstance().getBoolean("is_ver")){
            tv_is_ver.setVisibility(View.VISIBLE);
        }

        receive_update = (RelativeLayout) findViewById(R.id.receive_update);
        exit = (RelativeLayout) findViewById(R.id.exit);

        text.setText(VersionUtil.getVersionName(getApplicationContext()));

        customSwitch_preference = (SwitchView)findViewById(R.id.customSwitch_preference);
        customSwitch_preference_play = (SwitchView)findViewById(R.id.customSwitch_preference_play);

        // isBaidu false shows the switch on and starts the location client; true shows it off and
        // stops the client, so the client state matches the switch on every visit.
        customSwitch_preference.setSwitchStatus(!SpUtil.getInstance().getBoolean("isBaidu"));
        if(!SpUtil.getInstance().getBoolean("isBaidu")){
            MyApp.getApplication().getLocationClient().start();
        }else {
            MyApp.getApplication().getLocationClient().stop();
        }

        // Same inversion as isBaidu: isPlay true shows the switch off.
        customSwitch_preference_play.setSwitchStatus(SpUtil.getInstance().getBoolean("isPlay")?false:true);

        //设置点击事件
        customSwitch_preference.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean state) {
                if(state){
                    MyApp.getApplication().getLocationClient().start();
                }else {
                    MyApp.getApplication().getLocationClient().stop();
                }
                // Saved as the inverse of the new state to keep the isBaidu convention read in
                // onCreate.
                SpUtil.getInstance().savaBoolean("isBaidu",!state);
            }
        });

        //设置点击事件
        customSwitch_preference_play.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean state) {
                SpUtil.getInstance().savaBoolean("isPlay",!state);
            }
        });

        initBarBack();
        setTitle("设置");

        exit.setOnClickListener(this);
        receive_update.setOnClickListener(this);
    }

    private void showListDialog() {
        String[] items = {"退出登录"};

        int[] imaId = new int[items.length];

        imaId[0] = R.drawable.my_gray;

        // Builds a one-row dialog with the label and icon at index 0; position 0 is the only row
        // handled.
        InsureHelperListDialog insureHelperListDialog = new InsureHelperListDialog(SettingActivity.this, imaId, items, 1, 0);
        insureHelperListDialog.setItemClickListener(new InsureHelperListDialog.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0: {

                        // Logout path: calls the application's exit, stops JPush for this context,
                        // then cancels the stored login; finish runs whichever row was tapped.
                        MyApp.getApplication().exit();

                        JPushInterface.stopPush(SettingActivity.this);

                        LoginInfo.getInstance(MyApp.getApplication()).cancelLogin(SettingActivity.this);
                    }
                    break;
                    default:
                        break;
                }

                finish();
            }
        });
        insureHelperListDialog.show();
    }

    private void showExit() {
        String[] items = {"退出程序"};

        int[] imaId = new int[items.length];

        imaId[0] = R.drawable.exit_wenwen;

        InsureHelperListDialog insureHelperListDialog = new InsureHelperListDialog(SettingActivity.this, imaId, items, 1, 0);
        insureHelperListDialog.setItemClickListener(new InsureHelperListDialog.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0: {

                        // Unlike the logout row, push is not stopped and the login is not
                        // cancelled here.
                        MyApp.getApplication().exit();
                    }
                    break;
                    default:
                        break;
                }

                finish();
            }
        });
        insureHelperListDialog.show();
    }

    private void getVersionInfo(){
        String url_post = UrlUtils.GengXin_Url;
        NetUtil netUtil = new NetUtil(this, url_post);
        // Sends system 1 with the installed version name; the reply's style chooses the outcome
        // below.
        netUtil.setParams("system", 1);
        netUtil.setParams("edition", VersionUtil.getVersionName(this));
        netUtil.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                Gson gson = new Gson();
                Gengxin item = gson.fromJson(result, Gengxin.class);

                // Per the case labels, style 0 means no upgrade and style 2 an upgrade; any other
                // style does nothing, so the user sees no feedback.
                switch (item.getStyle()) {

                    case 0: {//不升级
                        DialogUtil.getInstance().showToast(SettingActivity.this, "最新版本 ");

                        SpUtil.getInstance().savaBoolean("is_ver",false);
                    }
                    break;
                    case 2: {//升级
                        // The file name is DriverApp followed by the server's version number, and
                        // setting is passed as the source; checkUpdate receives the reply's compel
                        // flag.
                        UpdateManager manager = new UpdateManager(SettingActivity.this, item.getList().getInfo_Path(), "DriverApp" + item.getList().getVersionNumber(), "setting");
                        manager.checkUpdate(item.getList().isCompelUpdate());
                    }
                    break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.receive_update: { // 检测新版本

                getVersionInfo();
            }
            break;
            case R.id.exit: {// 退出

                // A stored user ID means someone is logged in, so logout is offered; a null ID
                // offers only exit.
                if (LoginInfo.getInstance(SettingActivity.this).getUser().getID() != null) {

                    showListDialog();
                } else {

                    showExit();
                }
            }
            break;
            default:
                break;
        }
    }

}
