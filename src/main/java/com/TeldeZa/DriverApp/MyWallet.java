/*
 * Loads the driver's money summary and shows it in a wallet list. On create, a POST to the
 * GETMONEY address sends the logged-in driver's ID. Gson parses the JSON reply into a MoneyItem,
 * which goes to a list fragment placed in the frame container. The fragment also gets a second
 * prepared request for the MY_WALLET address.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;

import com.TeldeZa.DriverApp.Item.MoneyItem;
import com.TeldeZa.DriverApp.list.MyWalletListFragment;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.google.gson.Gson;

public class MyWallet extends BaseActivity {
    /**
     * Null until the first reply arrives; each reply replaces it with a newly built fragment.
     */
    MyWalletListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initView();
        initBarBack();
        setTitle("我的钱包");
    }

    private void initView() {
        get_NetUtil();
    }

    // 获取http对象
    private com.TeldeZa.DriverApp.Util.NetUtil getNetUtil() {

        // Prepared but not sent here; it is passed to the fragment with the driver ID already set
        // as a parameter.
        com.TeldeZa.DriverApp.Util.NetUtil netUtil = new com.TeldeZa.DriverApp.Util.NetUtil(MyWallet.this, UrlUtils.MY_WALLET);

        netUtil.setParams("driverid", LoginInfo.getInstance(getApplicationContext()).getUser().getID());

        return netUtil;
    }

    public void get_NetUtil() {
        String url = UrlUtils.GETMONEY;
        com.TeldeZa.DriverApp.Util.NetUtil netUtil = new com.TeldeZa.DriverApp.Util.NetUtil(MyWallet.this, url);

        netUtil.setParams("driverid", LoginInfo.getInstance(MyWallet.this).getUser().getID());

        netUtil.postRequest("", new com.TeldeZa.DriverApp.Util.NetUtil.RequestStringListener() {

            @Override
            public void onComplete(String result) {
                Gson gson = new Gson();
                MoneyItem item = gson.fromJson(result, MoneyItem.class);

                fragment = MyWalletListFragment.newInstance(getNetUtil(), item);
                // The reply may come after the screen was put away; the list is then shown on return.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitAllowingStateLoss();
            }
        });
    }
}
