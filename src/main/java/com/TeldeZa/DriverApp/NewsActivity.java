/*
 * Shows the driver's message centre as two swipeable tabs. Each tab is a list fragment with its
 * own request to the MESSAGE_CENTRE address, told apart by a status parameter of 1 or 2. Tapping a
 * tab header or swiping changes the pager page. onPageSelected then records the new index in
 * curTabIndex, swaps the two header icons and calls onSelected on that page's fragment. The
 * running instance is kept in a static field so other screens can close it.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.TeldeZa.DriverApp.Base.BaseFragment;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.list.MessageFragmentList;
import com.TeldeZa.DriverApp.list.MessageSerFragmentList;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set in onCreate to the latest instance and never cleared here; PassengerToDriverActivity
     * calls finish on it.
     */
    public static NewsActivity activity;

    private static final int TAB1 = 0;
    private static final int TAB2 = 1;

    private ViewPager pager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Index order matches the pager positions and the TAB1/TAB2 constants: position 0 holds the
     * status-1 list, position 1 the status-2 list.
     */
    private List<BaseFragment> tabs = new ArrayList<BaseFragment>();
    private ImageView[] tabImageViews = null;
    private int tabWidth = 0;
    /**
     * Tracks the shown page; onClick compares against it so tapping the tab already shown does
     * nothing.
     */
    private int curTabIndex = 0;
    private LinearLayout linear1,linear2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        activity = this;
        initView();
        initBarBack();
        setTitle("消息中心");
    }

    private void initView() {

        tabImageViews = new ImageView[2];
        tabImageViews[0] = getImageView(R.id.tab1);
        tabImageViews[1] = getImageView(R.id.tab2);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = getLinearLayout(R.id.linear2);

        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);

        pager = (ViewPager) findViewById(R.id.viewPager);

        tabs.add(MessageFragmentList.newInstance(getNetUtil(1)));
        tabs.add(MessageSerFragmentList.newInstance(getNetUtil(2)));

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }
        };

        pager.setAdapter(mAdapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(curTabIndex);
    }

    // 获取http对象
    private NetUtil getNetUtil(int status) {

        NetUtil netUtil = new NetUtil(NewsActivity.this, UrlUtils.MESSAGE_CENTRE);

        netUtil.setParams("driverid", LoginInfo.getInstance(getApplicationContext()).getUser().getID());

        // Status 1 builds the first tab's request and status 2 the second's; the driver ID comes
        // from the stored login.
        netUtil.setParams("status", status);

        return netUtil;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.linear1: {
                // The icon changes at once; setCurrentItem then fires onPageSelected, which sets
                // both icons again through changeTabItem.
                if (curTabIndex != TAB1) {
                    tabImageViews[0].setImageResource(R.drawable.new_ting_x);
                    pager.setCurrentItem(TAB1);
                }
            }
            break;
            case R.id.linear2: {
                if (curTabIndex != TAB2) {
                    tabImageViews[1].setImageResource(R.drawable.new_fuwu_x);
                    pager.setCurrentItem(TAB2);
                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        changeTabItem(position);

        // Notifies the fragment now on screen; position indexes tabs directly, so it must stay
        // within the two pages.
        tabs.get(position).onSelected();
    }

    private void updateTabTextStatus(int position) {
        // Positions below 0 or above 2 are ignored; 0 and 1 each highlight one icon and dim the
        // other, while 2 passes the guards but matches no case.
        if (position > 2)
            return;

        if (position < 0)
            return;

        switch (position){
            case TAB1:{
                tabImageViews[0].setImageResource(R.drawable.new_ting_x);
                tabImageViews[1].setImageResource(R.drawable.new_fuwu);
            } break;
            case TAB2:{
                tabImageViews[0].setImageResource(R.drawable.new_ting);
                tabImageViews[1].setImageResource(R.drawable.new_fuwu_x);
            } break;
        }
    }

    /**
     * Public entry that reapplies the icon state for curTabIndex without changing page.
     */
    public void updateTabItemStatus() {
        changeTabItem(curTabIndex);
    }

    private void changeTabItem(int position) {
        TranslateAnimation animation = new TranslateAnimation(curTabIndex * tabWidth, position * tabWidth, 0, 0);

        // curTabIndex is updated before the icons are refreshed, so updateTabTextStatus sees the
        // new position.
        curTabIndex = position;
        animation.setFillAfter(true);
        animation.setDuration(300);

        updateTabTextStatus(curTabIndex);
    }

}
