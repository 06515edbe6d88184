/*
 * Holds an update record: list carries one ListBean of version details and style an integer, all
 * as plain fields with getters and setters and no logic.
 */
package com.TeldeZa.DriverApp.bean;

public class Gengxin {

    /**
     * Despite its name, list holds a single ListBean, not a collection, and stays null until set.
     */
    private ListBean list;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int style;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public static class ListBean {

        /**
         * Version number, update time, type, path and size are all kept as Strings; nothing here
         * parses or compares them, so the size, for example, stays text.
         */
        private String VersionNumber;
        private String UpdateTime;
        private String UpdateType;
        private String Info_Path;
        private String Info_UpdateSize;
        /**
         * Id and Info_IsDel are ints that read 0 until set.
         */
        private int Id;
        private int Info_IsDel;
        /**
         * Four boolean flags, each false until set; their getters use the is-prefix form, such as
         * isCompelUpdate and isIOS.
         */
        private boolean CompelUpdate;
        private boolean RollBackVersion;
        private boolean Android;
        private boolean IOS;

        public String getVersionNumber() {
            return VersionNumber;
        }

        public void setVersionNumber(String VersionNumber) {
            this.VersionNumber = VersionNumber;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getUpdateType() {
            return UpdateType;
        }

        public void setUpdateType(String UpdateType) {
            this.UpdateType = UpdateType;
        }

        public String getInfo_Path() {
            return Info_Path;
        }

        public void setInfo_Path(String Info_Path) {
            this.Info_Path = Info_Path;
        }

        public String getInfo_UpdateSize() {
            return Info_UpdateSize;
        }

        public void setInfo_UpdateSize(String Info_UpdateSize) {
            this.Info_UpdateSize = Info_UpdateSize;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getInfo_IsDel() {
            return Info_IsDel;
        }

        public void setInfo_IsDel(int Info_IsDel) {
            this.Info_IsDel = Info_IsDel;
        }

        public boolean isCompelUpdate() {
            return CompelUpdate;
        }

        public void setCompelUpdate(boolean CompelUpdate) {
            this.CompelUpdate = CompelUpdate;
        }

        public boolean isRollBackVersion() {
            return RollBackVersion;
        }

        public void setRollBackVersion(boolean RollBackVersion) {
            this.RollBackVersion = RollBackVersion;
        }

        public boolean isAndroid() {
            return Android;
        }

        public void setAndroid(boolean Android) {
            this.Android = Android;
        }

        public boolean isIOS() {
            return IOS;
        }

        public void setIOS(boolean IOS) {
            this.IOS = IOS;
        }
    }
}
