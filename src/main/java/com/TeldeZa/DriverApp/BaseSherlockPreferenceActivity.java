/*
 * Provides a preference-screen base activity that replaces the system action bar with a custom
 * layout holding a back image and a title text. It also gives subclasses helpers for titles, a
 * translucent tinted status bar, starting activities and toasts. onCreate turns off swipe-back and
 * then calls initActionBar, so the custom views exist before setTitle, setActionBarTitle or
 * setActionBarSubTitle look them up; calling those before onCreate has run finds no view.
 */
package com.TeldeZa.DriverApp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TeldeZa.DriverApp.Base.SystemBarTintManager;

import me.imid.swipebacklayout.lib.app.SwipeBackPreferenceActivity;

/**
 * 带ActionBar的Activity
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseSherlockPreferenceActivity extends SwipeBackPreferenceActivity {

    @Override
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-to-go-back from the library base class is switched off, so the screen closes only
        // through the back image or the system back key.
        setSwipeBackEnable(false);
        initActionBar();
    }

    public void initActionBar() {
      // Only DISPLAY_SHOW_CUSTOM is set, which clears the other display options so that just the
      // custom view shows; getActionBar returns null when the theme has no action bar.
      getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      getActionBar().setCustomView(R.layout.activity_actionbar);
      ((RelativeLayout)findViewById(R.id.actionbarLayoutId)).setBackgroundResource(R.color.activity_bg);
        ImageView actionBarNewBack = (ImageView) findViewById(R.id.image_back);
        actionBarNewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 初始化返回按钮
     */
    public void initBarBack() {
        // Repeats the back-button wiring initActionBar already does; calling it again just
        // replaces the listener with an identical one.
        ImageView actionBarNewBack = (ImageView) findViewById(R.id.image_back);
        actionBarNewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitle(String title) {
        // bar_title is looked up on each call and exists only after initActionBar has set the
        // custom view.
        TextView bar_title = (TextView) findViewById(R.id.bar_title);
        bar_title.setText(title);
    }

    @Override
    public void setTitle(int r_title) {
        TextView bar_title = (TextView) findViewById(R.id.bar_title);
        bar_title.setText(r_title);
    }

    /**
     * 设置沉浸式效果
     */
    protected void setWindowTranslucentFlags() {
        // The translucent flags exist only from KitKat on; on older versions the tint manager is
        // still created and enabled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// 开启状态栏沉浸模式

        // 自定义颜色
        tintManager.setStatusBarTintResource(R.color.actionbar_bg);

    }


    // 界面跳转
    public void openActivity(Class<?> targetClass) {
        Intent intent = new Intent(this, targetClass);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void setActionBarTitle(String title) {
        TextView _title = (TextView) findViewById(R.id.bar_title);
        _title.setText(title);
    }

    public void setActionBarSubTitle(String title) {
        TextView _subtitle = (TextView) findViewById(R.id.bar_subtitle);
        // The subtitle is made visible before its text is set, because the layout may hide it
        // until a subtitle is given.
        _subtitle.setVisibility(RelativeLayout.VISIBLE);
        _subtitle.setText(title);
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                .show();
    }

}
