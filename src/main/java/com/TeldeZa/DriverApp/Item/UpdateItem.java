/*
 * Data holder extending BaseItem for one update entry. It holds version text, update type, size,
 * path, description, time, platform flags, a rollback flag, a lowest supported version and a
 * forced-update flag. It only stores these through plain accessors and makes no version comparison
 * or update decision itself.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class UpdateItem extends BaseItem {

	private String Id;
	private String VersionNumber;// 版本号
	/**
	 * Although the listed type codes are numbers, the field is a String, so matching must compare
	 * against text such as "1", not the int 1.
	 */
	private String UpdateType; // 更新类型[1:APK, 2:数据库, 3:其他]
	/**
	 * The size is text too; it must be parsed before any KB arithmetic, and null means it was
	 * never set.
	 */
	private String Info_UpdateSize;// 更新文件大小(KB)[APK或其他])
	private String Info_IsDel; // 是否删除[未使用]
	private String Info_Path;// 更新路径
	private String Explain;// 描述
	private String UpdateTime;// 更新时间
	/**
	 * The four boolean flags default to false, so an item whose flags were never set reads as not
	 * for Android, not for IOS, no rollback and no forced update.
	 */
	private boolean Android;// 是否支持安卓

	private boolean RollBackVersion;// 是否回滚版本

	private boolean IOS;// 是否支持IOS
	private String LastVersion;// 支持最先版本[Android和IOS的强制更新和回滚版本]
	private boolean CompelUpdate;// 是否强制更新

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getVersionNumber() {
		return VersionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		VersionNumber = versionNumber;
	}

	public String getUpdateType() {
		return UpdateType;
	}

	public void setUpdateType(String updateType) {
		UpdateType = updateType;
	}

	public String getInfo_UpdateSize() {
		return Info_UpdateSize;
	}

	public void setInfo_UpdateSize(String info_UpdateSize) {
		Info_UpdateSize = info_UpdateSize;
	}

	public String getInfo_IsDel() {
		return Info_IsDel;
	}

	public void setInfo_IsDel(String info_IsDel) {
		Info_IsDel = info_IsDel;
	}

	public String getInfo_Path() {
		return Info_Path;
	}

	public void setInfo_Path(String info_Path) {
		Info_Path = info_Path;
	}

	public String getExplain() {
		return Explain;
	}

	public void setExplain(String explain) {
		Explain = explain;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public boolean isAndroid() {
		return Android;
	}

	public void setAndroid(boolean android) {
		Android = android;
	}

	public boolean isIOS() {
		return IOS;
	}

	public void setIOS(boolean iOS) {
		IOS = iOS;
	}

	public String getLastVersion() {
		return LastVersion;
	}

	public void setLastVersion(String lastVersion) {
		LastVersion = lastVersion;
	}

	public boolean isCompelUpdate() {
		return CompelUpdate;
	}

	public void setCompelUpdate(boolean compelUpdate) {
		CompelUpdate = compelUpdate;
	}

	public boolean isRollBackVersion() {
		return RollBackVersion;
	}

	public void setRollBackVersion(boolean rollBackVersion) {
		RollBackVersion = rollBackVersion;
	}

}
