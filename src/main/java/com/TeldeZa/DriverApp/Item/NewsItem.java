/*
 * Data holder extending BaseItem for one notice with N_-prefixed type, time, order and pay ids,
 * state, remark and numeric id, plus an exists flag, all behind plain accessors.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class NewsItem extends BaseItem {
	private String N_Type;
	private String N_CreateTime;
	private String N_OrderID;
	private String N_PayID;
    /**
     * An int state that reads 0 until setN_State is called.
     */
    private int N_State;
    private String N_Remark;
    /**
     * An int id, while the order and pay ids are Strings.
     */
    private int N_ID;
    /**
     * The accessors are isExists and setExists, dropping the Is prefix of the field name; the
     * value reads false until set.
     */
    private boolean IsExists;

	public String getN_Type() {
		return N_Type;
	}

	public void setN_Type(String n_Type) {
		N_Type = n_Type;
	}

	public String getN_CreateTime() {
		return N_CreateTime;
	}

	public void setN_CreateTime(String n_CreateTime) {
		N_CreateTime = n_CreateTime;
	}

	public String getN_OrderID() {
		return N_OrderID;
	}

	public void setN_OrderID(String n_OrderID) {
		N_OrderID = n_OrderID;
	}

	public String getN_PayID() {
		return N_PayID;
	}

	public void setN_PayID(String n_PayID) {
		N_PayID = n_PayID;
	}

	public int getN_State() {
		return N_State;
	}

	public void setN_State(int n_State) {
		N_State = n_State;
	}

	public String getN_Remark() {
		return N_Remark;
	}

	public void setN_Remark(String n_Remark) {
		N_Remark = n_Remark;
	}

	public int getN_ID() {
		return N_ID;
	}

	public void setN_ID(int n_ID) {
		N_ID = n_ID;
	}

	public boolean isExists() {
		return IsExists;
	}

	public void setExists(boolean exists) {
		IsExists = exists;
	}
	
}
