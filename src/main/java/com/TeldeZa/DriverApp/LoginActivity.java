/*
 * Login screen that opens the phone login dialog at start and again each time login_show is
 * tapped; the static loginActivity field lets other code reach this screen to close it.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.view.View;

import com.TeldeZa.DriverApp.ui.LoginDialog;

/**
 * 登录页：打开手机号登录框（LoginDialog → YanzhengDialog），登录成功后由 YanzhengDialog 关闭本页。
 */
public class LoginActivity extends BaseActivity {

    public static LoginActivity loginActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginActivity = this;
        setTitle("登录");
        getImageView(R.id.image_back).setVisibility(View.GONE);
        // 登录框关掉后可再打开
        findViewById(R.id.login_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginDialog();
            }
        });
        showLoginDialog();
    }

    private void showLoginDialog() {
        // A new dialog is built on every call.
        final LoginDialog dialog = new LoginDialog(this);
        // Back or a touch outside closes it; the login_show button then reopens it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // 延迟显示键盘（主线程）
        findViewById(R.id.login_show).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.showKeyboard();
            }
        }, 200);
    }
}
