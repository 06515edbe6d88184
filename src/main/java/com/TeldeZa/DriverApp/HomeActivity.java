/*
 * Main screen with three fragment tabs in one container: onCreate stores the online start time on
 * a fresh start, asks for the phone-call permission, creates or reattaches the three fragments by
 * tag, then shows the first tab. select shows one fragment, hides the other two, recolours the tab
 * labels and sets the bar title; a tab click is mapped to its index through tabViews.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.TeldeZa.DriverApp.App.Constant;
import com.TeldeZa.DriverApp.Fragment.FindItemViewFragment;
import com.TeldeZa.DriverApp.Fragment.GoItemViewFragment;
import com.TeldeZa.DriverApp.Fragment.MeItemViewFragment;
import com.TeldeZa.DriverApp.Util.SpUtil;

/**
 * 首页：底部三个标签（出车、发现、我的）切换页面。进入首页即开始上线，记下上线时间。
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as bar titles and as fragment tags, so its order must match tabViews and the
     * fragment classes created below.
     */
    private static final String[] TITLES = {"出车", "发现", "我的"};

    private final Fragment[] tabs = new Fragment[3];
    private TextView[] tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // 上线时间，首页显示在线时长
        if (savedInstanceState == null) {
            // Skipped when the activity is rebuilt from saved state, so the stored start time is
            // kept across recreation.
            SpUtil.getInstance().savaLong(Constant.SAEA_TIME, System.currentTimeMillis());
        }
        getImageView(R.id.image_back).setVisibility(View.GONE);
        // 给乘客打电话的权限，出车前先要
        checkPermissions(android.Manifest.permission.CALL_PHONE);

        tabViews = new TextView[]{getTextView(R.id.home_tab_go), getTextView(R.id.home_tab_find), getTextView(R.id.home_tab_me)};
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabViews[i].setOnClickListener(this);
            // 界面重建时 FragmentManager 已恢复了这些页
            tabs[i] = fm.findFragmentByTag(TITLES[i]);
            // Only fragments not found by tag are added, so recreation never puts a second copy
            // into home_content.
            if (tabs[i] == null) {
                tabs[i] = i == 0 ? new GoItemViewFragment() : i == 1 ? new FindItemViewFragment() : new MeItemViewFragment();
                ft.add(R.id.home_content, tabs[i], TITLES[i]);
            }
        }
        ft.commit();
        // Always opens on the first tab, also after recreation.
        select(0);
    }

    private void select(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                ft.show(tabs[i]);
            } else {
                ft.hide(tabs[i]);
            }
            // The selected label is blue, the other two grey.
            tabViews[i].setTextColor(i == index ? 0xff3d8cf0 : 0xff999999);
        }
        ft.commit();
        setTitle(TITLES[index]);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                select(i);
            }
        }
    }
}
