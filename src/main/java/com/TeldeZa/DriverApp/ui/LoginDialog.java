/*
 * Quick-option login dialog shown at the top of the screen at full screen width, where the user
 * enters a phone number. The field is prefilled from the saved "account" value, and every edit
 * writes the text back there and recolours the send button. Sending checks the number format,
 * saves it under "phone" and posts it to the phone URL. If the response is a success, this dialog
 * closes, a toast confirms the code was sent, and a YanzhengDialog opens; its keyboard is shown
 * 200 ms later. Otherwise a toast shows the server message. The public constructor builds the view
 * through the private themed one.
 */
package com.TeldeZa.DriverApp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.ETUtil;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.LogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

/**
 * 主页快速操作的登录dialog 
 */
public class LoginDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Optional; told the clicked view's id after each click that does not return early.
	 */
	private OnQuickOptionformClick mListener;
	/**
	 * Also read by EditChangedListener, so it must be set before the user types.
	 */
	private Context context;
	public interface OnQuickOptionformClick {
		void onQuickOptionClick(int id);
	}

	private ImageView mClose;
	private EditText editText;
	ImageView chadiao1;
	EditText tianxieshoujihao;
	TextView fasongshoujihao;
	private SharedPreferences mySharedPreferences;	
	/**
	 * Builds no content view, so editText stays null; showKeyboard checks for that.
	 */
	private LoginDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, Context ct) {
		super(context, cancelable, cancelListener);		
		this.context = ct;
	}

	@SuppressLint("InflateParams")
	private LoginDialog(Context context , int defStyle) {
		super(context, defStyle);
		// Inflated with no parent, so the root's layout params from XML are not applied; this is
		// why the lint warning is suppressed.
		View contentView = getLayoutInflater().inflate(R.layout.logindialog, null);	
		mClose = (ImageView) contentView.findViewById(R.id.chadiao1);
		editText=(EditText) contentView.findViewById(R.id.tianxieshoujihao);
		// Prefills the last saved account and puts the cursor after it.
		editText.setText(SpUtil.getInstance().getString("account"));
		editText.setSelection(editText.getText().toString().length());
		// The watcher is added after the prefill, so that setText does not fire it while the
		// context field is still null.
		editText.addTextChangedListener(new EditChangedListener());
		fasongshoujihao=(TextView) contentView.findViewById(R.id.fasongshoujihao);
		fasongshoujihao.setOnClickListener(this);
		mClose.setOnClickListener(this);
		// 加载动画
		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.quick_option_close);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);		
		// Must come before setContentView at the end of this constructor, or the window rejects
		// the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		// Consumes every touch that reaches the content root and no child handles.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}
		});
		
		
		super.setContentView(contentView);
	}

	/**
	 * @param context
	 */
	public LoginDialog(Context context) {
		// Context is assigned only after this(...), because the chained call must be the first
		// statement.
		this(context, R.style.quick_option_dialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setGravity(Gravity.TOP); // 设置对话框出现位置
		
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// The dialog spans the full screen width; the height is left as it is.
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		getWindow().setAttributes(p); // 设置生效
	}

	public void setOnQuickOptionformClickListener(OnQuickOptionformClick lis) {
		this.mListener = lis;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.chadiao1:
			// Clearing the field also triggers afterTextChanged, which saves an empty account.
			editText.setText("");
			break;
		case R.id.fasongshoujihao:
			String tisnxie_shoujihao=editText.getText().toString().trim();
			// An invalid number shows a toast and returns, so mListener is not notified for that
			// click.
			if (!ETUtil.isMobileNO(editText)) {
				DialogUtil.getInstance().showToast(context, "手机号格式错误");
				return;
			}
			// The number is saved under "phone" before the request, whether or not the request
			// succeeds.
			SpUtil.getInstance().savaString("phone", tisnxie_shoujihao);
			String url_postcode = UrlUtils.Phone_Url;
			NetUtil netUtil=new NetUtil((Activity) context,url_postcode);
			netUtil.setParams("phone", tisnxie_shoujihao);
			netUtil.postRequest("", new NetUtil.RequestStringListener() {				
				@Override
				public void onComplete(String result) {
					LogUtil.showLog("result===>>" + result);
					if (JSONUtil.isSuccess(result)) {
						// This dialog closes before the verification dialog opens.
						dismiss();
						DialogUtil.getInstance().showToast(context, "验证码发送成功");
						final YanzhengDialog dialog=new YanzhengDialog(context);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
						// 延迟显示键盘
		                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		                    public void run() {
		                        dialog.showKeyboard();
		                    }
		                }, 200);
					}else {
						DialogUtil.getInstance().showToast(context, JSONUtil.getMessage(result));
					}			
				}
			});
			break;
		default:
			break;
		}
		// For the send button this fires right after the request is posted, before any result
		// arrives.
		if (mListener != null)
			mListener.onQuickOptionClick(id);
	}
	/**
	 * Makes the field focusable and focused, then asks the input method to show the keyboard for
	 * it.
	 */
	public void showKeyboard() {
        if (this.editText != null) {
           this. editText.setFocusable(true);
           this.editText.setFocusableInTouchMode(true);
           this.editText.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(this.editText, 0);
        }
    }
	class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@SuppressLint("ResourceAsColor")
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// count is the number of characters just inserted. Typing "1" gives count 1 and
			// text_color. A backspace gives count 0 and login_text, even if other text remains.
			if (count > 0) {
				fasongshoujihao.setTextColor
				(context.getResources().getColor(R.color.text_color));				
				} else {
				fasongshoujihao.setTextColor
				(context.getResources().getColor(R.color.login_text));
				
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Saves the whole current text on every change, so the next LoginDialog prefills it.
			SpUtil.getInstance().savaString("account", s.toString());
			
		}

	}
	
	
}
