/*
 * Data holder extending BaseItem for one car entry with brand, model, plate text, an owner name,
 * an add time and an int user state, each stored and returned unchanged by its getter and setter.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class MyCaritem extends BaseItem {

	private String CarInfoId;
	private String Brand;
	private String Model;
	private String CarNum;
	/**
	 * The only non-String field; it reads 0 until setUserState is called.
	 */
	private int UserState;
	private String Name;
	private String AddTime;

	public String getCarInfoId() {
		return CarInfoId;
	}

	public void setCarInfoId(String carInfoId) {
		CarInfoId = carInfoId;
	}
	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getModel() {
		return Model;
	}

	public void setModel(String model) {
		Model = model;
	}

	public String getCarNum() {
		return CarNum;
	}

	public void setCarNum(String carNum) {
		CarNum = carNum;
	}

	public int getUserState() {
		return UserState;
	}

	public void setUserState(int userState) {
		UserState = userState;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

}
