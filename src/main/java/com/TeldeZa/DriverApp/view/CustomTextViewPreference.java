/*
 * A settings Preference whose behaviour depends on its key. The receive_update entry shows the
 * installed version as its summary, and tapping it asks the server for update information. The
 * exit entry opens a list dialog to quit or log out. The feedback and contact entries only show a
 * toast. Tapping goes through onClick, which dispatches on the key to helpers that post network
 * requests or build dialogs. The Context is cast to Activity and PreferenceActivity, so the
 * preference must be hosted by a PreferenceActivity.
 */
package com.TeldeZa.DriverApp.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Update.UpdateManager;
import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.VersionUtil;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.bean.Gengxin;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.google.gson.Gson;

public class CustomTextViewPreference extends Preference {

	private Context context;

	public CustomTextViewPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private String getVersion() {
		// Fallback that is returned if the package manager cannot find this package.
		String version = "3.0a";
		try {
			PackageInfo packInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected View onCreateView(ViewGroup parent) {
		// Only the update entry gets a summary, and it is set before the base class creates the
		// row view.
		if ("receive_update".equals(this.getKey())) {
			super.setSummary("当前版本 " + getVersion());
		}
		return super.onCreateView(parent);
	}

	@SuppressWarnings("deprecation")
	protected void onClick() {
		super.onClick();
		if ("exit".equals(this.getKey())) {
			// A logged-in user (non-null ID) is offered both quitting and logging out; otherwise
			// only quitting is offered.
			if(LoginInfo.getInstance(getContext()).getUser().getID()!=null){
				showListDialog();
			}else{
				showExit();
			}

		}
		// 反馈
		else if ("text_feedback".equals(this.getKey())) {
			DialogUtil.getInstance().showToast(context, context.getResources().getString(R.string.ing));
		}

		// 联系我们
		else if ("text_contact".equals(this.getKey())) {
			DialogUtil.getInstance().showToast(context, context.getResources().getString(R.string.ing));
		} else if ("receive_update".equals(this.getKey())) {
			getVersionInfo();
		}
	}

	private void getVersionInfo() {
		NetUtil netUtil = new NetUtil((Activity) context, UrlUtils.GengXin_Url);
		// The request carries system=1 and the installed version name as edition.
		netUtil.setParams("system", 1);
		netUtil.setParams("edition", VersionUtil.getVersionName(context));
		netUtil.postRequest("", new NetUtil.RequestStringListener() {

			@Override
			public void onComplete(String json) {
				Gson gson = new Gson();
				Gengxin item = gson.fromJson(json, Gengxin.class);

				// A style of 0 only shows a toast. A style of 2 passes the download path and a
				// name made of DriverApp plus the version number to UpdateManager. Any other value
				// does nothing.
				switch (item.getStyle()) {
				case 0:
					DialogUtil.getInstance().showToast(context, "最新版本 ");
					break;
				case 2:

					UpdateManager manager = new UpdateManager(context, item.getList().getInfo_Path(), "DriverApp" + item.getList().getVersionNumber(), "");
					// 软件更新更新
					manager.checkUpdate(false);
					break;

				}
			}
		});

	}

	private void showExit() {
		String[] titles = { "退出程序" };
		int[] resources = { R.drawable.exit_wenwen };

		InsureHelperListDialog insureHelperListDialog = new InsureHelperListDialog(getContext(), resources, titles, 1, 0);
		insureHelperListDialog.setItemClickListener(new InsureHelperListDialog.ItemClickListener() {

			@Override
			public void onItemClick(int position) {
				// Whatever the position, the hosting PreferenceActivity is finished after the
				// click.
				switch (position) {
				case 0:
					MyApp.getApplication().exit();
					break;
				}
				((PreferenceActivity) getContext()).finish();
			}
		});
		insureHelperListDialog.show();
	}

	private void showListDialog() {

		String[] titles = { "退出程序", "退出登录" };
		InsureHelperListDialog insureHelperListDialog = new InsureHelperListDialog(getContext(), new int[] { R.drawable.exit_wenwen, R.drawable.my_gray }, titles, 1, 0);
		insureHelperListDialog.setItemClickListener(new InsureHelperListDialog.ItemClickListener() {

			@Override
			public void onItemClick(int position) {
				// Position 0 quits the app, then stops push. Position 1 stops push and clears the
				// stored login. In both cases the hosting activity is then finished.
				switch (position) {
				case 0:
					MyApp.getApplication().exit();
					JPushInterface.stopPush(getContext());
					break;
				case 1:
					JPushInterface.stopPush(getContext());
					LoginInfo.getInstance(MyApp.getApplication()).cancelLogin(getContext());
					break;
				}
				((PreferenceActivity) getContext()).finish();
			}
		});
		insureHelperListDialog.show();
	}
}
