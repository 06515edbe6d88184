/*
 * Data holder extending BaseItem that keeps one record of start and end city, county and address
 * text, several time strings, an enable flag and a car type code. Each field is private and is
 * read and written through a getter and setter pair that returns or stores the value as given.
 * Nothing here checks, parses or derives values, so any meaning of the strings is left to the code
 * that fills or reads the object.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class GoItem extends BaseItem{

	/**
	 * The only long field. It stays 0 until setC_ID is called, so 0 cannot be told apart from an
	 * unset id.
	 */
	private long C_ID;
    private String C_DriverAppId;
    private String C_StartCity;
    private String C_StartCounties;
    private String C_AddTime;
    private String C_StartTime;
    private String C_EndTime;
    /**
     * Held as a String rather than a boolean, so callers compare text, and it is null until set.
     */
    private String C_IsEnable;
    private String C_EndCity;
    private String C_EndCounties;
    private int C_CarType;

    private String C_StartAdd;
    private String C_EndAdd;
	public String getC_StartAdd() {
		return C_StartAdd;
	}

	public void setC_StartAdd(String c_StartAdd) {
		C_StartAdd = c_StartAdd;
	}

	public String getC_EndAdd() {
		return C_EndAdd;
	}

	public void setC_EndAdd(String c_EndAdd) {
		C_EndAdd = c_EndAdd;
	}

	public long getC_ID() {
		return C_ID;
	}

	public void setC_ID(long c_ID) {
		C_ID = c_ID;
	}

	public String getC_DriverAppId() {
		return C_DriverAppId;
	}

	public void setC_DriverAppId(String c_DriverAppId) {
		C_DriverAppId = c_DriverAppId;
	}

	public String getC_StartCity() {
		return C_StartCity;
	}

	public void setC_StartCity(String c_StartCity) {
		C_StartCity = c_StartCity;
	}

	public String getC_StartCounties() {
		return C_StartCounties;
	}

	public void setC_StartCounties(String c_StartCounties) {
		C_StartCounties = c_StartCounties;
	}

	public String getC_AddTime() {
		return C_AddTime;
	}

	public void setC_AddTime(String c_AddTime) {
		C_AddTime = c_AddTime;
	}

	public String getC_StartTime() {
		return C_StartTime;
	}

	public void setC_StartTime(String c_StartTime) {
		C_StartTime = c_StartTime;
	}

	public String getC_EndTime() {
		return C_EndTime;
	}

	public void setC_EndTime(String c_EndTime) {
		C_EndTime = c_EndTime;
	}

	public String getC_IsEnable() {
		return C_IsEnable;
	}

	public void setC_IsEnable(String c_IsEnable) {
		C_IsEnable = c_IsEnable;
	}

	public String getC_EndCity() {
		return C_EndCity;
	}

	public void setC_EndCity(String c_EndCity) {
		C_EndCity = c_EndCity;
	}

	public String getC_EndCounties() {
		return C_EndCounties;
	}

	public void setC_EndCounties(String c_EndCounties) {
		C_EndCounties = c_EndCounties;
	}

	public int getC_CarType() {
		return C_CarType;
	}

	public void setC_CarType(int c_CarType) {
		C_CarType = c_CarType;
	}


}
