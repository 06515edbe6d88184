/*
 * Common base for the app's activities: it registers each activity with the application object on
 * create and removes it on destroy, puts a custom action bar in place once content is set, and
 * offers typed view lookups, toasts, navigation and runtime permission requests. Subclasses should
 * call setContentView before initBarBack or setTitle, because both find their views by id in the
 * current window.
 */
package com.TeldeZa.DriverApp;

import android.Manifest.permission;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TeldeZa.DriverApp.Base.SystemBarTintManager;
import com.TeldeZa.DriverApp.application.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：自定义ActionBar（setContentView 时装上）、控件获取、跳转、提示、权限检查。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Refers to this same activity; set in onCreate before any subclass code runs.
     */
    protected Context context;

    // 是否检查权限
    protected boolean isNeedCheck = true;

    // 下载更新需要的权限
    protected String[] needPermissions_drow = {
            permission.WRITE_EXTERNAL_STORAGE,
            permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with removeActivity in onDestroy; a subclass that skips super.onCreate is never
        // registered.
        MyApp.getApplication().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getApplication().removeActivity(this);
    }

    /**
     * 内容之后装上自定义ActionBar；请求了 FEATURE_NO_TITLE 的界面没有ActionBar
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Null for windows without an action bar, so those screens get no custom bar but their
        // content still loads.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.activity_actionbar);
            ((RelativeLayout) findViewById(R.id.actionbarLayoutId)).setBackgroundResource(R.color.activity_bg);
        }
    }

    /**
     * 初始化返回按钮
     */
    public void initBarBack() {
        // Throws NullPointerException if neither the layout nor the custom bar has an image_back
        // view.
        getImageView(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Sends String titles through the CharSequence override so the custom bar's title changes
        // as well.
        setTitle((CharSequence) title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Looked up on every call; when no bar_title view exists only the window title changes.
        TextView bar_title = (TextView) findViewById(R.id.bar_title);
        if (bar_title != null) {
            bar_title.setText(title);
        }
    }

    /**
     * 设置沉浸式效果
     */
    protected void setWindowTranslucentFlags() {
        // The translucent flags exist only from KitKat; on Lollipop and later the tint manager
        // clears the translucent status flag again and paints the bar with actionbar_bg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.actionbar_bg);
    }

    /**
     * 请求还没有的权限
     */
    protected void checkPermissions(String... permissions) {
        // Before Marshmallow permissions are granted at install time, so nothing is asked;
        // isNeedCheck lets a subclass switch the request off.
        if (!isNeedCheck || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> needRequest = new ArrayList<String>();
        for (String p : permissions) {
            // Only the permissions not yet granted are gathered, then requested in a single call
            // with request code 0.
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(p);
            }
        }
        if (needRequest.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequest.toArray(new String[needRequest.size()]), 0);
        }
    }

    /**
     * These getters cast without checking: a view of another type throws ClassCastException and a
     * missing id gives null.
     */
    public TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) findViewById(id);
    }

    public EditText getEditText(int id) {
        return (EditText) findViewById(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return (LinearLayout) findViewById(id);
    }

    public RelativeLayout getRelativeLayout(int id) {
        return (RelativeLayout) findViewById(id);
    }

    public ListView getListView(int id) {
        return (ListView) findViewById(id);
    }

    /**
     * Trimmed, so leading and trailing spaces never reach checks or requests.
     */
    public String getString(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void showToast(String message) {
        // Uses the application context, so the toast does not keep a reference to this activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    // 界面跳转
    public void openActivity(Class<?> targetClass) {
        openActivity(targetClass, null);
    }

    /**
     * A null bundle starts the target with no extras.
     */
    public void openActivity(Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(this, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
