/*
 * Gathers the string keys under which SpUtil stores values. Each constant is only a key, and the
 * stored type and meaning come from the code that reads and writes it. LoginInfo also uses literal
 * keys such as password, logininfo and isgetFirst that do not appear in this class.
 */
package com.TeldeZa.DriverApp.myUtils;

/**
 * 
 * sp集中管理 key
 */

public class SharedPreferanceKey {

	//保存的账号
	public static final String ACCOUNT="account";
	
	//重新登陆
	public static final String IS_RELOGIN = "isrelogined";

	/**
	 * LoginInfo.isFirst reads this flag and writes false after the first true reading.
	 */
	public static final String IS_FIRST_START = "isfirst";
	
	/** 保存的未读消息总数 */
	public static final String UNREAD_COUNT = "unread_count";
	
	/** 保留根url */
	public static final String ROOT_URL = "root_url";
	
	/**
	 * Changing any of these strings makes data saved under the old string unreachable, because a
	 * value is looked up by its exact key.
	 */
	public static final String MSG_VERSION = "msg_version";

	/** 最后更新时间 */
	public static final String LAST_UPDATE_TIME = "last_update";

	/** 昵称 */
	public static final String NICK_NAME = "nick_name";

	/** 性别 */
	public static final String SEX = "sex";

	/** 生日 */
	public static final String BIRTHDAY = "user_birthday";

	/** 地区 */
	public static final String AREA = "area";

	/** 情感顾问列表得到url */
	public static final String ADVISORY_ROOT_URL = "advisory_root_url";

	/** 保留版本更新（是否更新） */
	public static final String IS_UNREAD = "is_unread";

	public static final String TEMPICURL = "user_url";

	/** 是否已经开启了自动预约活动 **/
	public static final String IS_ACTIIVTED = "isactivitied";

	public static final String WENWEN_TITLE = "wenwen_title";

	/** 接收系统推送 */
	public static final String RECEIVE_SYSTEM_PUSH = "receive_dingyue_push";

	/** 免打扰设置 */
	public static final String NO_DISTURB_STYLE = "no_disturb";

	/** 免打扰开始时间 */
	public static final String NO_DISTURB_START = "sleep_start_time";

	/** 免打扰结束时间 */
	public static final String NO_DISTURB_END = "sleep_end_time";

	/** 保存的登陆时的qq */
	public static final String QQ = "qq";
	
	public static final String LINKURL = "link_url";

	/**
	 * Every key string in this class is distinct. Giving a new constant an existing string would
	 * make both constants read and overwrite the same stored value.
	 */
	public static final String IF_HAVE_NEW = "if_have_new";
	public static final String IF_HAVE_NEWMSG = "if_have_newmsg";
	public static final String INSURE_COMPANY = "insure_company_count";
	public static final String INSURE_TEACHERS = "insure_teachers_count";
	public static final String LAST_ACTIVITY_LINK = "last_activity_url";
	public static final String LAST_ACTIVITY_TITLE = "last_activity_title";
	public static final String LAST_NEW_LINK = "last_new_url";
	public static final String LAST_NEW_TITLE = "last_new_title";
	public static final String NEW_QID = "new_qid";
	public static final String RECEIVE_NEW_NOTIF = "receive_new_notifacation";
	public static final String RESOLVED_QUESTION_COUNT = "insure_resolved_count";
	public static final String SHELL_COUNT = "wenwen_shell";
	public static final String SIGN_CHAT_FLAG = "chat_flag";
}
