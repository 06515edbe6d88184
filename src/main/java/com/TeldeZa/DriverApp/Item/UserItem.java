/*
 * Data holder extending BaseItem for one user account record. It holds three separate identifiers,
 * a phone, a step value, a valid code and its send time, visit and platform time strings, several
 * status strings, a rectification time, an agent id, photo URLs and a rejection note. Every field,
 * including the state and delete flags, is a String, and each accessor only stores or returns the
 * value.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class UserItem extends BaseItem{
	/**
	 * ID, UserId and UserExtendId are independent fields; setting one does not fill the others.
	 */
	private String ID;
	private String UserId;
	private String UserExtendId;
	private String Phone;
	private String Steps;
	private String ValidCode ;
	private String SendTime;
	private String LastVisit;	
	private String CreateTime;
	private String PlatformStartTime;
	private String PlatformEndTime;
	/**
	 * State, IsDel and UserState are Strings, so tests against them compare text, and an unset one
	 * is null rather than 0 or false.
	 */
	private String State;
	private String IsDel;
	private String UserState;
	private String RectificationTime;//整改时间
	private String AgentID; //代理编号
	/**
	 * Holds several URLs in one String; this class does not split it, so readers must separate the
	 * parts themselves.
	 */
	private String GroupPhotoURL;//利用多个图片接口.分割.返回多个
	private String WithoutExplanation;//未通过说明
	
	public String getID() {
		return ID;
	}
	/**
	 * The parameter is named iD so it differs from the field ID; without that difference the
	 * assignment would set the parameter to itself.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserExtendId() {
		return UserExtendId;
	}
	public void setUserExtendId(String userExtendId) {
		UserExtendId = userExtendId;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getSteps() {
		return Steps;
	}
	public void setSteps(String steps) {
		Steps = steps;
	}
	public String getValidCode() {
		return ValidCode;
	}
	public void setValidCode(String validCode) {
		ValidCode = validCode;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public String getLastVisit() {
		return LastVisit;
	}
	public void setLastVisit(String lastVisit) {
		LastVisit = lastVisit;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getPlatformStartTime() {
		return PlatformStartTime;
	}
	public void setPlatformStartTime(String platformStartTime) {
		PlatformStartTime = platformStartTime;
	}
	public String getPlatformEndTime() {
		return PlatformEndTime;
	}
	public void setPlatformEndTime(String platformEndTime) {
		PlatformEndTime = platformEndTime;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getIsDel() {
		return IsDel;
	}
	public void setIsDel(String isDel) {
		IsDel = isDel;
	}
	public String getUserState() {
		return UserState;
	}
	public void setUserState(String userState) {
		UserState = userState;
	}
	public String getRectificationTime() {
		return RectificationTime;
	}
	public void setRectificationTime(String rectificationTime) {
		RectificationTime = rectificationTime;
	}
	public String getAgentID() {
		return AgentID;
	}
	public void setAgentID(String agentID) {
		AgentID = agentID;
	}
	public String getGroupPhotoURL() {
		return GroupPhotoURL;
	}
	public void setGroupPhotoURL(String groupPhotoURL) {
		GroupPhotoURL = groupPhotoURL;
	}
	public String getWithoutExplanation() {
		return WithoutExplanation;
	}
	public void setWithoutExplanation(String withoutExplanation) {
		WithoutExplanation = withoutExplanation;
	}
}
