/*
 * Keeps the logged-in driver's profile and saved credentials in SpUtil preferences. getInstance
 * makes one shared instance lazily, and its constructor reloads the profile from the
 * DesUtil-encoded JSON under the key logininfo. The parsed UserItem sits in a static field.
 * saveUserInfo writes that string and replaces the in-memory user. cancelLogin clears it and the
 * preferences except the account, and refresh fetches a new profile from the server.
 */
package com.TeldeZa.DriverApp.myUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.TeldeZa.DriverApp.Item.UserItem;
import com.TeldeZa.DriverApp.Util.DesUtil;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.LogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SaveMsgUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.Util.StringUtil;
import com.TeldeZa.DriverApp.WelcomeActivity;
import com.google.gson.Gson;

/**
 * 保存登录返回的userclient类
 * 
 */
public class LoginInfo {

	private static LoginInfo loginInfo;
	private static UserItem userItem;
	
	
	public static LoginInfo getInstance(Context context){
		if(loginInfo==null){
			loginInfo=new LoginInfo(context);
		}
		return loginInfo;
	}
	
	/**
	   * 是否第一次打开(获取值后即设成false)
	   * @return
	   */
		public boolean isFirst() {
			boolean result=SpUtil.getInstance().getBoolean(SharedPreferanceKey.IS_FIRST_START);
			// A true reading is cleared at once, so each true flag yields true only once and later
			// calls return false.
			if (result) {
				SpUtil.getInstance().savaBoolean(SharedPreferanceKey.IS_FIRST_START,false);
			}
			return result;
		}
		/**
		   * 是否第一次打开(获取值后即设成false)
		   * @return
		   */
		public boolean isgetFirst() {
			boolean result=false;
			boolean exist=SpUtil.getInstance().getBoolean("isgetFirst");
			if (exist) {
				SpUtil.getInstance().savaBoolean("isgetFirst", false);
				result = true;
			}
			return result;
		}

	public LoginInfo(Context context) {
		userItem= new Gson().fromJson(DesUtil.decode(SpUtil.getInstance().getString("logininfo")), UserItem.class);
		// When parsing yields null, for example from empty text, a blank UserItem stands in.
		if (userItem == null) {
			userItem = new UserItem();
		}
	}

	public void saveUserInfo(String value,Context context) {
		SpUtil.getInstance().savaString("logininfo",	DesUtil.encode(value));
		userItem= new Gson().fromJson(value, UserItem.class);
		SaveMsgUtil.updateLocalInfo(userItem, context);
	}

	//保存登录信息
	public void saveLoginInfo(String phoneNum,String password){
		SpUtil.getInstance().savaString(SharedPreferanceKey.ACCOUNT, phoneNum);
		// An empty password is stored unchanged and only a non-empty one is encoded.
		// getRealPassword mirrors this when reading it back.
		SpUtil.getInstance().savaString("password", StringUtil.isEmpty(password) ? password : DesUtil.encode(password));
	}
	
	public boolean isLogin() {
		// isLogin tests getUserId while isAutoLogin tests getID, so the two can disagree for the
		// same user.
		return (userItem!=null&&userItem.getUserId()!= null);
	}

	public void cancelLogin(Context context) {
		// Gson parses an empty string to null, so userItem becomes null and getUser then returns a
		// new blank item on each call. The account is read before clearCache and written back, so
		// it survives the wipe.
		saveUserInfo("", context);
		String username = SpUtil.getInstance().getString(SharedPreferanceKey.ACCOUNT);
		SpUtil.getInstance().clearCache();
		SpUtil.getInstance().savaString(SharedPreferanceKey.ACCOUNT, username);
		SpUtil.getInstance().savaString("phone", null);
		SpUtil.getInstance().savaString("code", null);
		SpUtil.getInstance().savaString("toke", null);
		SpUtil.getInstance().savaBoolean("Is_Out_Car", false);
		Intent intent=new Intent(context, WelcomeActivity.class);
		// NEW_TASK lets this start WelcomeActivity from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public UserItem getUser() {
		// 未登录时返回一个新的空对象，避免报null
		if (userItem == null) {
			LogUtil.showLog("useritem is null");
			return new UserItem();
		}
		return userItem;
	}

	/**
	 * 是否已经自动过登录 ,ID不为null或空
	 * @return
	 */
	public boolean isAutoLogin() {
		boolean isAutoLogin=false;
		if (userItem!=null) {
			isAutoLogin=!StringUtil.isEmpty(userItem.getID());
		}
		return isAutoLogin;
	}
	
	/**
	 * 获取账号
	 * @return
	 */
	public String getAccount(){
		return SpUtil.getInstance().getString(SharedPreferanceKey.ACCOUNT);
	}

	/**
	 * 获取密码
	 * @return
	 */
	public String getRealPassword(){
		String stored = SpUtil.getInstance().getString("password");
		if (StringUtil.isEmpty(stored)) {
			return stored;
		}
		String password = DesUtil.decode(stored);
		// If decoding gives an empty result, the stored text itself is returned.
		return StringUtil.isEmpty(password) ? stored : password;
	}
	
	public void close() {
		// Only the instance is dropped. The static userItem stays until the next getInstance
		// builds an instance and reloads it from preferences.
		loginInfo = null;
	}
	
	//重新登陆
	public static void refresh(final Activity activity){ 
		final LoginInfo info = LoginInfo.getInstance(activity);
		// Posts the saved account as phone to the code-check endpoint. If the response is not a
		// success, nothing happens and the activity stays open.
		NetUtil net = new NetUtil(activity,UrlUtils.Yzm_Url);
		net.setParams("phone",info.getAccount());
		net.postRequest("",new NetUtil.RequestStringListener() {
			
			@Override
			public void onComplete(String data) {
				if(JSONUtil.isSuccess(data)){
					String result=JSONUtil.getData(data);
					info.saveUserInfo(result, activity);
					SpUtil.getInstance().savaString(SharedPreferanceKey.ACCOUNT,info.getAccount());
					//将用户的信息保存到本地
					final UserItem item=info.getUser();
					SaveMsgUtil.updateLocalInfo(item, activity);
					activity.finish();
				}
			}
		});
	}

}
