/*
 * Holds a server reply: a state string, a message, a token with its ValidTime, and a nested
 * DataBean describing a user record. Every member is a plain field with a matching getter and
 * setter, with no logic or checks.
 */
package com.TeldeZa.DriverApp.bean;

/**
 * Setters store values as given, and a field that is never set stays null.
 */
public class Dialog {

    /**
     * state is a String, not a number, so callers compare it as text.
     */
    private String state;
    private String msg;
    /**
     * Stays null when no data object was set, so callers must check it before calling its getters.
     */
    private DataBean data;
    /**
     * token and ValidTime are kept as given; nothing here checks whether the token is still valid.
     */
    private String token;
    private String ValidTime;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getValidTime() {
        return ValidTime;
    }

    public void setValidTime(String ValidTime) {
        this.ValidTime = ValidTime;
    }

    /**
     * Static nested class, so a DataBean can be created without an enclosing Dialog.
     */
    public static class DataBean {

        /**
         * Capitalized field names stand as they are; a name-based JSON binding such as Gson's
         * default would match keys spelled exactly this way.
         */
        private String ID;
        /**
         * Fields typed Object accept a value of any type, so a reader must check the runtime type
         * before casting it.
         */
        private Object UserId;
        private Object UserExtendId;
        private String Phone;
        /**
         * Steps and UserState are primitive ints, so an unset value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int Steps;
        private String ValidCode;
        private String SendTime;
        private String LastVisit;
        private String CreateTime;
        private Object PlatformStartTime;
        private Object PlatformEndTime;
        private Object State;
        private Object IsDel;
        private int UserState;
        private Object RectificationTime;
        private Object AgentID;
        private Object GroupPhotoURL;
        private Object WithoutExplanation;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * Returns the raw Object as stored; nothing converts or parses it.
         */
        public Object getUserId() {
            return UserId;
        }

        public void setUserId(Object UserId) {
            this.UserId = UserId;
        }

        public Object getUserExtendId() {
            return UserExtendId;
        }

        public void setUserExtendId(Object UserExtendId) {
            this.UserExtendId = UserExtendId;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public int getSteps() {
            return Steps;
        }

        public void setSteps(int Steps) {
            this.Steps = Steps;
        }

        public String getValidCode() {
            return ValidCode;
        }

        public void setValidCode(String ValidCode) {
            this.ValidCode = ValidCode;
        }

        public String getSendTime() {
            return SendTime;
        }

        public void setSendTime(String SendTime) {
            this.SendTime = SendTime;
        }

        public String getLastVisit() {
            return LastVisit;
        }

        public void setLastVisit(String LastVisit) {
            this.LastVisit = LastVisit;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getPlatformStartTime() {
            return PlatformStartTime;
        }

        public void setPlatformStartTime(Object PlatformStartTime) {
            this.PlatformStartTime = PlatformStartTime;
        }

        public Object getPlatformEndTime() {
            return PlatformEndTime;
        }

        public void setPlatformEndTime(Object PlatformEndTime) {
            this.PlatformEndTime = PlatformEndTime;
        }

        public Object getState() {
            return State;
        }

        public void setState(Object State) {
            this.State = State;
        }

        public Object getIsDel() {
            return IsDel;
        }

        public void setIsDel(Object IsDel) {
            this.IsDel = IsDel;
        }

        public int getUserState() {
            return UserState;
        }

        public void setUserState(int UserState) {
            this.UserState = UserState;
        }

        public Object getRectificationTime() {
            return RectificationTime;
        }

        public void setRectificationTime(Object RectificationTime) {
            this.RectificationTime = RectificationTime;
        }

        public Object getAgentID() {
            return AgentID;
        }

        public void setAgentID(Object AgentID) {
            this.AgentID = AgentID;
        }

        public Object getGroupPhotoURL() {
            return GroupPhotoURL;
        }

        public void setGroupPhotoURL(Object GroupPhotoURL) {
            this.GroupPhotoURL = GroupPhotoURL;
        }

        public Object getWithoutExplanation() {
            return WithoutExplanation;
        }

        public void setWithoutExplanation(Object WithoutExplanation) {
            this.WithoutExplanation = WithoutExplanation;
        }
    }
}
