/*
 * A full-width dialog pinned to the top of the screen that collects a four-digit code, one digit
 * per box. The code and the stored phone number are posted to a verification endpoint; on success
 * the dialog saves the returned user data and opens a screen chosen by the returned step value.
 * Focus moves forward through the boxes as each one receives a character (EditChangedListener) and
 * moves back on delete (onKey). Both directions share currentPosition and each box's focusable
 * state. The SpUtil flag "is_cold_activity" decides whether a 60-second resend countdown starts on
 * construction. The flag is set whenever a countdown is created and cleared on a successful login
 * or when going back.
 */
package com.TeldeZa.DriverApp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TeldeZa.DriverApp.CheLiangActivity;
import com.TeldeZa.DriverApp.CheZhuActivity;
import com.TeldeZa.DriverApp.HomeActivity;
import com.TeldeZa.DriverApp.JiaShiYuanActivity;
import com.TeldeZa.DriverApp.LoginActivity;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.LogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.XingCheZhengActivity;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.google.gson.Gson;

/**
 * One instance serves as the click and key listener for all four boxes and as the click listener
 * for the clear, back and login controls, so onClick and onKey tell them apart by view id or by
 * the view passed in.
 */
public class YanzhengDialog extends Dialog implements android.view.View.OnClickListener, View.OnKeyListener {

    /**
     * Assigned only after this(context, defStyle) returns, so the private constructor body must
     * not read it. It must be an Activity, because both network calls cast it.
     */
    private Context context;
    private EditText mEditTextOne;//验证码
    private EditText mEditTextTwo;//验证码
    private EditText mEditTextThree;//验证码
    private EditText mEditTextFour;//验证码
    /**
     * Optional, and told about every click that reaches onClick.
     */
    private OnQuickOptionformClick mListener;
    ImageView chadiao2;
    Button shangyb;
    Button login;
    private TextView kaiqi;
    private TextView btn_djs;//倒计时
    /**
     * Stays null when the dialog is built while the flag is already set; getNetUril creates one in
     * that case.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Shared scratch field, reloaded before every use: ma_x marks a box that has just become
     * reachable and ma_m resets it.
     */
    Drawable rightDrawable;
    /**
     * Inflates the layout, wires every listener, and then sets the view as content.
     */
    @SuppressLint("InflateParams")
    private YanzhengDialog(Context context, int defStyle) {
        super(context, defStyle);
        View contentView = this.getLayoutInflater().inflate(
                R.layout.yanzhengdialog, null);

        btn_djs= (TextView) contentView.findViewById(R.id.btn_djs);
        // With the flag set, an earlier instance already started a countdown, so this one shows
        // the resend text at once and creates no timer.
        if (SpUtil.getInstance().getBoolean("is_cold_activity")){
            btn_djs.setText("重新获取验证码");
        }else {
            // A 60 000 ms countdown with 1000 ms ticks; see MyCountDownTimer for how the label is
            // written.
            myCountDownTimer=new MyCountDownTimer(60*1000,1000);
            myCountDownTimer.start();
            // Any later instance built before the flag is cleared will skip the countdown.
            SpUtil.getInstance().savaBoolean("is_cold_activity",true);
        }

        //清空输入
        chadiao2= (ImageView) contentView.findViewById(R.id.chadiao2);
        chadiao2.setOnClickListener(this);

        //验证的框
        mEditTextOne= (EditText) contentView.findViewById(R.id.editText1);
        mEditTextTwo= (EditText) contentView.findViewById(R.id.editText2);
        mEditTextThree= (EditText) contentView.findViewById(R.id.editText3);
        mEditTextFour= (EditText) contentView.findViewById(R.id.editText4);
//每格验证框默认点击样式只针对删除
        mEditTextOne.setOnKeyListener(this);
        mEditTextTwo.setOnKeyListener(this);
        mEditTextThree.setOnKeyListener(this);
        mEditTextFour.setOnKeyListener(this);
        // These lengths are read straight after inflation. Unless the layout supplies text they
        // are all zero, so the block below runs and typing has to start in box one.
        int one=mEditTextOne.getText().toString().trim().length();
        int Two=mEditTextTwo.getText().toString().trim().length();
        int Three=mEditTextThree.getText().toString().trim().length();
        int Four=mEditTextFour.getText().toString().trim().length();
        if (one==0&&Two==0&&Three==0&&Four==0){
            mEditTextOne.setFocusable(true);
            mEditTextTwo.setFocusable(false);
            mEditTextThree.setFocusable(false);
            mEditTextFour.setFocusable(false);
        }
//        监听位数改变
        mEditTextOne.addTextChangedListener(new EditChangedListener());
        mEditTextTwo.addTextChangedListener(new EditChangedListener());
        mEditTextThree.addTextChangedListener(new EditChangedListener());
        mEditTextFour.addTextChangedListener(new EditChangedListener());
//        点击输入框切换软键盘
        mEditTextOne.setOnClickListener(this);
        mEditTextTwo.setOnClickListener(this);
        mEditTextThree.setOnClickListener(this);
        mEditTextFour.setOnClickListener(this);
//        上一步
        shangyb= (Button) contentView.findViewById(R.id.shangyb);
        shangyb.setOnClickListener(this);
//        登陆
        login= (Button) contentView.findViewById(R.id.login);
        login.setOnClickListener(this);
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.quick_option_close);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Must come before setContentView at the end of this constructor, because Android rejects
        // window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning true consumes touches on the root view that no child handles, so they go no
        // further.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // This label is made unclickable on every countdown tick, so taps only request a new code
        // once the countdown has finished or was never started.
        btn_djs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNetUril();
            }
        });
        super.setContentView(contentView);
    }

    /**
     * Box one is made focusable and given focus first, because the input method attaches only to
     * the focused view.
     */
    public void showKeyboard() {
        if (mEditTextOne != null) {
            //设置可获得焦点
            mEditTextOne.setFocusable(true);
            mEditTextOne.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditTextOne.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mEditTextOne
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditTextOne, 0);
        }
    }

    //获取当前控件获取焦点的位数
    private int currentPosition=0;

    private YanzhengDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener,Context context1) {
        super(context, cancelable, cancelListener);
        this.context=context1;
    }

    /**
     * Applies the quick_option_dialog style. Callers must pass an Activity.
     */
    public YanzhengDialog(Context context) {
        this(context, R.style.quick_option_dialog);
        this.context=context;

    }

    /**
     * Runs on first show, after the constructor has set the content, so findViewById can reach the
     * phone label. The width is set to the display width in pixels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//手机号
        //设置dialog显示在顶部
        getWindow().setGravity(Gravity.TOP);
        WindowManager wm = getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        kaiqi= (TextView) findViewById(R.id.kaiqi);//把获取的手机号信息显示出来了

        // getNetUril later reads the number back from this label, not from SpUtil.
        kaiqi.setText(SpUtil.getInstance().getString("phone"));
    }

    // A dismissed dialog keeps no countdown running.
    @Override
    protected void onStop() {
        super.onStop();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Replaces any earlier listener; pass null to stop notifications.
     */
    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }

    /**
     * Handles the click by view id, then forwards the id to the listener, even for ids the switch
     * ignores.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.login://登陆点击后进入首页
                // The code is the boxes joined in order with nothing checked here; for example,
                // three filled boxes send "123".
                String phone=SpUtil.getInstance().getString("phone");
                String url_postcode = UrlUtils.Yzm_Url;
                LogUtil.showLog("phone="+phone);
                NetUtil netUtil = new NetUtil((Activity) context, url_postcode);
                netUtil.setParams("code", getEditNumber());
                netUtil.setParams("phone", phone);
                // On success the user info, code, token and phone are saved and the flag is
                // cleared before the next screen starts, so that screen can read them.
                netUtil.postRequest("正在登录...", new NetUtil.RequestStringListener() {
                    @Override
                    public void onComplete(String result) {
                        if (JSONUtil.isSuccess(result)) {
                            Gson gson = new Gson();
                            com.TeldeZa.DriverApp.bean.Dialog dialog = gson.fromJson(result, com.TeldeZa.DriverApp.bean.Dialog.class);
                            LoginInfo.getInstance(context).saveUserInfo(JSONUtil.getData(result), context);
                            SpUtil.getInstance().savaString("code", dialog.getData().getValidCode());
                            SpUtil.getInstance().savaString("toke", dialog.getToken());
                            SpUtil.getInstance().savaBoolean("is_cold_activity", false);
                            LoginInfo.getInstance(context).getUser().setPhone(dialog.getData().getPhone());
//                            从登录成功后跳转  0,车主,认证1驾驶员，2行驶证 3，车辆认证，4保险。如果是4就直接走首页
                            switch (dialog.getData().getSteps()){
                                case 0:
//                                车主
                                    Intent intent1 = new Intent(context, CheZhuActivity.class);
                                    context.startActivity(intent1);
                                    break;
                                case 1:
//                                驾驶员认证
                                    Intent intent2 = new Intent(context, JiaShiYuanActivity.class);
                                    context.startActivity(intent2);
                                    break;
                                case 2:
//                                行驶证认证
                                    Intent intent3 = new Intent(context, XingCheZhengActivity.class);
                                    context.startActivity(intent3);
                                    break;
                                case 3:
//                                车辆认证
                                    Intent intent4 = new Intent(context, CheLiangActivity.class);
                                    context.startActivity(intent4);
                                    break;
                                case 4://保险认证
                                    Intent intent5 = new Intent(context, HomeActivity.class);
                                    context.startActivity(intent5);
                                    break;
                                default:
//                                进入首页
                                    Intent intent = new Intent(context, HomeActivity.class);
                                    context.startActivity(intent);
                                    break;

                            }

                          // If the static LoginActivity reference is null, the resulting exception
                          // is swallowed and login still completes.
                          try {
                              LoginActivity.loginActivity.finish();
                          }catch (Exception e){}
                            // Dismissing leads to onStop, which cancels any running countdown.
                            YanzhengDialog.this.dismiss();
                        } else {
                            // On failure the boxes keep their digits, so the user can edit and
                            // retry.
                            Toast.makeText(context, JSONUtil.getMessage(result), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;

            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so a
            // second tap on any box closes it.
            case R.id.editText1:
            case R.id.editText2:
            case R.id.editText3:
            case R.id.editText4:
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.chadiao2:
                // Clearing the boxes fires the text watchers with count 0, which resets the login
                // button colour. The filled-box count, focus rules and underline drawables then
                // return to the starting state.
                mEditTextOne.setText("");
                mEditTextTwo.setText("");
                mEditTextThree.setText("");
                mEditTextFour.setText("");
                currentPosition = 0;
                mEditTextOne.setFocusable(true);
                mEditTextOne.setFocusableInTouchMode(true);
                mEditTextTwo.setFocusable(false);
                mEditTextThree.setFocusable(false);
                mEditTextFour.setFocusable(false);
                // Box one's bottom drawable is left as it is; only boxes two to four get ma_m
                // back.
                rightDrawable= context.getResources().getDrawable(R.drawable.ma_m);
                rightDrawable.setBounds(0, 0,rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                mEditTextTwo.setCompoundDrawables(null,null,null,rightDrawable);
                mEditTextThree.setCompoundDrawables(null,null,null,rightDrawable);
                mEditTextFour.setCompoundDrawables(null,null,null,rightDrawable);
                break;
            case R.id.shangyb:
                // Clearing the flag lets the next verification dialog start a fresh countdown.
                SpUtil.getInstance().savaBoolean("is_cold_activity", false);
                final LoginDialog dialog = new LoginDialog(context);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                YanzhengDialog.this.dismiss();
                // The keyboard request runs on the main thread, 200 ms after the new dialog
                // is shown.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.showKeyboard();
                    }
                }, 200);
                break;
            default:
                break;
        }


        // Runs after the case above, so for back this dialog has already been dismissed when the
        // listener sees the id.
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }




    /**
     * Receives the id of the clicked view.
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }
//        获取4个输入框的编码
    public  String  getEditNumber(){
        // Text is joined untrimmed in box order. Empty boxes add nothing, so the result can be
        // shorter than four characters or empty.
        String number=mEditTextOne.getText().toString();
        number+=mEditTextTwo.getText().toString();
        number+=mEditTextThree.getText().toString();
        return  number +=mEditTextFour.getText().toString();
    }
//重新获取验证码
    public  void  getNetUril(){
        // The number comes from the on-screen label and is saved back to "phone", so the login
        // case posts the same number.
        String bendihaoma=kaiqi.getText().toString().trim();
        SpUtil.getInstance().savaString("phone", bendihaoma);

        String url_postcode = UrlUtils.Phone_Url;
        NetUtil netUtil = new NetUtil((Activity) context, url_postcode);
        netUtil.setParams("phone", bendihaoma);
        netUtil.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                // If the timer is null because the dialog was built with the flag set, start()
                // throws. The catch block then creates a 60-second timer and sets the flag. A
                // running timer is simply restarted from 60 seconds.
                if (JSONUtil.isSuccess(result)) {
                    DialogUtil.getInstance().showToast(context, "验证码发送成功");
                    try {
                        myCountDownTimer.start();
                    }catch (Exception e){
                        myCountDownTimer=new MyCountDownTimer(60*1000,1000);
                        myCountDownTimer.start();
                        SpUtil.getInstance().savaBoolean("is_cold_activity",true);
                    }

                } else {
                    DialogUtil.getInstance().showToast(context, JSONUtil.getMessage(result));
                }
            }

        });
    }
    /**
     * Disables the resend label while running and re-enables it on finish. Each tick shows the
     * whole seconds left; for example, 45 300 ms remaining shows "45s后重新发送".
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            btn_djs.setClickable(false);
            btn_djs.setText(millisUntilFinished / 1000 + "s后重新发送");
        }

        @Override
        public void onFinish() {
            btn_djs.setText("重新获取验证码");
            btn_djs.setClickable(true);
        }
    }

    /**
     * Each box gets its own instance, but every instance decides by the focus state of all four
     * boxes rather than by which box changed. onTextChanged runs before afterTextChanged, so the
     * next box is already focusable when afterTextChanged asks it for focus; a view that is not
     * focusable would refuse.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * Runs on every edit, including the programmatic clears from onKey and the clear button.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
//            设置焦点移动后显示后面的四个数
            rightDrawable= context.getResources().getDrawable(R.drawable.ma_x);
            rightDrawable.setBounds(0, 0,rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            // Boxes already filled have been made unfocusable, so the first focusable box in order
            // is the one being typed in. For example, after boxes one and two are filled, a digit
            // in box three sets the count to 3 and unlocks box four. A digit in box four changes
            // nothing.
            if (s.length()==1) {
                if (mEditTextOne.isFocusable()) {
                    currentPosition = 1;
                    mEditTextTwo.setFocusable(true);
                    mEditTextTwo.setFocusableInTouchMode(true);
                    mEditTextTwo.setCompoundDrawables(null,null,null,rightDrawable);
                } else if (mEditTextTwo.isFocusable()) {
                    currentPosition = 2;
                    mEditTextThree.setFocusable(true);
                    mEditTextThree.setFocusableInTouchMode(true);
                    mEditTextThree.setCompoundDrawables(null,null,null,rightDrawable);
                } else if (mEditTextThree.isFocusable()) {
                    currentPosition = 3;
                    mEditTextFour.setFocusable(true);
                    mEditTextFour.setFocusableInTouchMode(true);
                    mEditTextFour.setCompoundDrawables(null,null,null,rightDrawable);
                }else if (mEditTextFour.isFocusable()) {

                }
            }

//            判定改变登陆按钮的变色
            if (count>0){
                login.setTextColor(context.getResources().getColor(R.color.text_color));

            }else {
                login.setTextColor(context.getResources().getColor(R.color.login_text));

            }

        }

        /**
         * Locks the box that was just filled and moves focus on, which keeps the earlier boxes out
         * of the focusable check above.
         */
        @Override
        public void afterTextChanged(Editable editable) {
//            设置移动点击
            if (editable.toString().length()==1){
                if (mEditTextOne.isFocused()) {
                    mEditTextOne.setFocusable(false);
                    mEditTextTwo.requestFocus();
                } else if (mEditTextTwo.isFocused()) {
                    mEditTextTwo.setFocusable(false);
                    mEditTextThree.requestFocus();
                } else if (mEditTextThree.isFocused()) {
                    mEditTextThree.setFocusable(false);
                    mEditTextFour.requestFocus();
                } else if (mEditTextFour.isFocused()) {

                }
            }
        }
    }
    //验证码回退按钮的监听
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on a delete pressed in an already empty box, and only on key-down, so each
        // press steps back once. Trace: with all four boxes filled the count is 3. The first
        // delete empties box four through normal editing, because that box is not empty. The next
        // delete lowers the count to 2, focuses box three and clears it, so one press removes the
        // previous digit as well. setText("") here fires the text watcher with count 0, which
        // resets the login colour.
        EditText eText=(EditText) v;
        if (keyCode == KeyEvent.KEYCODE_DEL && eText.getText().length() == 0) {
            int action = event.getAction();
            if (currentPosition != 0 && action == KeyEvent.ACTION_DOWN) {
                currentPosition--;
                switch (currentPosition) {
                    case 0:
                        mEditTextOne.setFocusable(true);
                        mEditTextOne.setFocusableInTouchMode(true);
                        mEditTextOne.requestFocus();
                        mEditTextOne.setText("");
                        rightDrawable= context.getResources().getDrawable(R.drawable.ma_m);
                        rightDrawable.setBounds(0, 0,rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        mEditTextTwo.setCompoundDrawables(null,null,null,rightDrawable);
                        mEditTextThree.setCompoundDrawables(null,null,null,rightDrawable);
                        mEditTextFour.setCompoundDrawables(null,null,null,rightDrawable);
                        break;
                    case 1:
                        mEditTextTwo.setFocusable(true);
                        mEditTextTwo.setFocusableInTouchMode(true);
                        mEditTextTwo.requestFocus();
                        mEditTextTwo.setText("");
                        rightDrawable= context.getResources().getDrawable(R.drawable.ma_m);
                        rightDrawable.setBounds(0, 0,rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        mEditTextThree.setCompoundDrawables(null,null,null,rightDrawable);
                        mEditTextFour.setCompoundDrawables(null,null,null,rightDrawable);
                        break;
                    case 2:
                        mEditTextThree.setFocusable(true);
                        mEditTextThree.setFocusableInTouchMode(true);
                        mEditTextThree.requestFocus();
                        mEditTextThree.setText("");
                        rightDrawable= context.getResources().getDrawable(R.drawable.ma_m);
                        rightDrawable.setBounds(0, 0,rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        mEditTextFour.setCompoundDrawables(null,null,null,rightDrawable);
                        break;
                    case 3:
                        mEditTextFour.setFocusable(true);
                        mEditTextFour.setFocusableInTouchMode(true);
                        mEditTextFour.requestFocus();
                        mEditTextFour.setText("");
                        rightDrawable= context.getResources().getDrawable(R.drawable.ma_m);
                        rightDrawable.setBounds(0, 0,rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        mEditTextFour.setCompoundDrawables(null,null,null,rightDrawable);

                        break;
                }
            }
        }
        // The event is not consumed, so the box still handles the delete itself.
        return false;
    }

}
