/*
 * Quick-option trip dialog at the top of the screen with four option rows, each paired with a
 * highlight image. Clicking a row shows its own highlight, hides the other three, and then tells
 * mListener the clicked id. Only the constructor taking just a context builds the content, through
 * the private themed constructor. The two public constructors with more arguments inflate nothing.
 * onCreate positions the window 170 px below the top edge and then sets its width to the screen
 * width.
 */
package com.TeldeZa.DriverApp.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.TeldeZa.DriverApp.R;

/**
 * 主页快速操作的行程dialog
 */
public class XingChengDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Optional; receives the clicked view's id after the highlights are updated.
	 */
	private OnQuickOptionformClick mListener;
	private Context context;

	public interface OnQuickOptionformClick {
		void onQuickOptionClick(int id);
	}

	public LeaveMyDialogListener listener;

	public interface LeaveMyDialogListener {
		public void onClick(View v);
	}

	private ImageView mClose;
	private RelativeLayout ivjinxing;
	private RelativeLayout ivyuyue;
	private RelativeLayout ivyiwancheng;
	private RelativeLayout ivquanbu;
	private ImageView ivquanbuliang;
	private ImageView ivjinxingliang;
	private ImageView ivyuyueliang;
	private ImageView ivyiwanchengliang;
	private SharedPreferences mySharedPreferences;

	/**
	 * Inflates no layout, so the row and highlight fields stay null.
	 */
	public XingChengDialog(Context context, int theme, LeaveMyDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Sets the context from ct rather than from the first argument, and builds no content view.
	 */
	public XingChengDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, Context ct) {
		super(context, cancelable, cancelListener);
		this.context = ct;
	}

	@SuppressLint("InflateParams")
	private XingChengDialog(Context context, int defStyle) {
		super(context, defStyle);
		View contentView = getLayoutInflater().inflate(R.layout.xingchengdialog, null);
		// Each row field is paired with the highlight image below it; onClick switches these
		// images.
		ivjinxing = (RelativeLayout) contentView.findViewById(R.id.iv_xingcheng_jinxing);
		ivjinxingliang = (ImageView) contentView.findViewById(R.id.iv_xingcheng_jinxingliang);
		ivyuyue = (RelativeLayout) contentView.findViewById(R.id.iv_xingcheng_yuyue);
		ivyuyueliang = (ImageView) contentView.findViewById(R.id.iv_xingcheng_yuyueliang);
		ivyiwancheng = (RelativeLayout) contentView.findViewById(R.id.iv_xingcheng_yiwancheng);
		ivyiwanchengliang = (ImageView) contentView.findViewById(R.id.iv_xingcheng_yiwanchengliang);
		ivquanbu = (RelativeLayout) contentView.findViewById(R.id.iv_xingcheng_quanbu);
		ivquanbuliang = (ImageView) contentView.findViewById(R.id.iv_xingcheng_quanbuliang);
		// Click listeners are set on the same views just stored in the row fields, found again by
		// id.
		contentView.findViewById(R.id.iv_xingcheng_jinxing).setOnClickListener(this);
		contentView.findViewById(R.id.iv_xingcheng_yuyue).setOnClickListener(this);
		contentView.findViewById(R.id.iv_xingcheng_yiwancheng).setOnClickListener(this);
		contentView.findViewById(R.id.iv_xingcheng_quanbu).setOnClickListener(this);

		// 加载动画
		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.quick_option_close);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		// Must come before the setContentView call at the end of this constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		// Consumes every touch on the content root that no child handles.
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
	public XingChengDialog(Context context) {
		// Context is assigned after this(...), which must be the first statement.
		this(context, R.style.quick_option_dialog1);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP);// 设置对话框出现位置
		lp.x = 100;
		// With top gravity, y is an offset from the top edge, so the window starts 170 px down.
		lp.y = 170;
		lp.width = 300;
		lp.height = 250;
		lp.alpha = 1f; // 设置本身透明度

		dialogWindow.setAttributes(lp);

		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// This is the same attributes object as lp, so the width of 300 is replaced by the screen
		// width while the height of 250 is kept.
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		getWindow().setAttributes(p);
	}

	public void setOnQuickOptionformClickListener(OnQuickOptionformClick lis) {
		this.mListener = lis;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// After a click on any of the four rows, exactly one highlight is visible; other ids
		// change nothing.
		switch (id) {

		case R.id.iv_xingcheng_quanbu:
			ivjinxingliang.setVisibility(View.GONE);
			ivyuyueliang.setVisibility(View.GONE);
			ivyiwanchengliang.setVisibility(View.GONE);
			ivquanbuliang.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_xingcheng_jinxing:
			ivjinxingliang.setVisibility(View.VISIBLE);
			ivyuyueliang.setVisibility(View.GONE);
			ivyiwanchengliang.setVisibility(View.GONE);
			ivquanbuliang.setVisibility(View.GONE);
			break;
		case R.id.iv_xingcheng_yuyue:
			ivjinxingliang.setVisibility(View.GONE);
			ivyuyueliang.setVisibility(View.VISIBLE);
			ivyiwanchengliang.setVisibility(View.GONE);
			ivquanbuliang.setVisibility(View.GONE);

			break;
		case R.id.iv_xingcheng_yiwancheng:
			ivjinxingliang.setVisibility(View.GONE);
			ivyuyueliang.setVisibility(View.GONE);
			ivyiwanchengliang.setVisibility(View.VISIBLE);
			ivquanbuliang.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Runs for every click, including ids that fall into the default case.
		if (mListener != null)
			mListener.onQuickOptionClick(id);
	}

}
