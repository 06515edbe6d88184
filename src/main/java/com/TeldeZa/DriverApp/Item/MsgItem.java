/*
 * Data holder extending BaseItem for a single record that joins a driver side (id, phone, car
 * number, app id) with a user side (id, phone). It also holds a trip from start to end places with
 * times, GPS text, an estimated price and payment flags. Fields are private and are read or
 * written only through plain getter and setter pairs, so nothing here checks, parses or links the
 * values. Times, prices and GPS positions stay as raw strings.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class MsgItem extends BaseItem {
	private String GoTime;
	private String EndGoTime;
	private String DriverPhone;
	/**
	 * An int code that reads 0 before setState is called, which callers cannot tell apart from a
	 * real state 0.
	 */
	private int State;
	private String DriverId;
	private String Num;
	private String CarNum;
	private String CreatTime;
	private String UpdateTime;
	private String BoardingLocation;
	private String Dropoffpoint;
	/**
	 * Position stored as one string; this class neither splits it into parts nor checks its
	 * format.
	 */
	private String BoardingLocationGPS;
	private String DropoffpointGPS;
	/**
	 * CarType and RideCarType are two separate int fields with their own accessors; setting one
	 * does not change the other.
	 */
	private int CarType;
	private String DriverAppId;
	/**
	 * Kept as text, so any arithmetic on the price needs parsing by the reader, and null means it
	 * was never set.
	 */
	private String EstimatePrice;
	private int RideCarType;
	private String StartCounties;
	private String StartAddress;
	private String EndCounties;
	private String EndAddress;
	private String Id;
	private String UserId;
	private String EndCity;
	private String UserPhone;
	private String StartCity;
	/**
	 * An int flag rather than a boolean, reading 0 until setIsPay is called.
	 */
	private int IsPay;

	/**
	 * The accessors for this field are named isCovenant and setCovenant, without the Is prefix the
	 * field carries. Anything that maps by accessor name sees covenant, while anything that maps
	 * by field name sees IsCovenant.
	 */
	private boolean IsCovenant;

	public String getEndGoTime() {
		return EndGoTime;
	}

	/**
	 * Setters here assign without this. because the parameter's lowercase name differs from the
	 * capitalised field. Giving a parameter the field's exact name would make the assignment write
	 * the parameter to itself.
	 */
	public void setEndGoTime(String endGoTime) {
		EndGoTime = endGoTime;
	}

	public String getGoTime() {
		return GoTime;
	}

	public void setGoTime(String goTime) {
		GoTime = goTime;
	}

	public String getDriverPhone() {
		return DriverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		DriverPhone = driverPhone;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getDriverId() {
		return DriverId;
	}

	public void setDriverId(String driverId) {
		DriverId = driverId;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}

	public String getCarNum() {
		return CarNum;
	}

	public void setCarNum(String carNum) {
		CarNum = carNum;
	}
	
	public String getCreatTime() {
		return CreatTime;
	}

	public void setCreatTime(String creatTime) {
		CreatTime = creatTime;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getBoardingLocation() {
		return BoardingLocation;
	}

	public void setBoardingLocation(String boardingLocation) {
		BoardingLocation = boardingLocation;
	}

	public String getDropoffpoint() {
		return Dropoffpoint;
	}

	public void setDropoffpoint(String dropoffpoint) {
		Dropoffpoint = dropoffpoint;
	}

	public String getBoardingLocationGPS() {
		return BoardingLocationGPS;
	}

	public void setBoardingLocationGPS(String boardingLocationGPS) {
		BoardingLocationGPS = boardingLocationGPS;
	}

	public String getDropoffpointGPS() {
		return DropoffpointGPS;
	}

	public void setDropoffpointGPS(String dropoffpointGPS) {
		DropoffpointGPS = dropoffpointGPS;
	}

	public int getCarType() {
		return CarType;
	}

	public void setCarType(int carType) {
		CarType = carType;
	}

	public String getDriverAppId() {
		return DriverAppId;
	}

	public void setDriverAppId(String driverAppId) {
		DriverAppId = driverAppId;
	}

	public String getEstimatePrice() {
		return EstimatePrice;
	}

	public void setEstimatePrice(String estimatePrice) {
		EstimatePrice = estimatePrice;
	}

	public int getRideCarType() {
		return RideCarType;
	}

	public void setRideCarType(int rideCarType) {
		RideCarType = rideCarType;
	}

	public String getStartCounties() {
		return StartCounties;
	}

	public void setStartCounties(String startCounties) {
		StartCounties = startCounties;
	}

	public String getStartAddress() {
		return StartAddress;
	}

	public void setStartAddress(String startAddress) {
		StartAddress = startAddress;
	}

	public String getEndCounties() {
		return EndCounties;
	}

	public void setEndCounties(String endCounties) {
		EndCounties = endCounties;
	}

	public String getEndAddress() {
		return EndAddress;
	}

	public void setEndAddress(String endAddress) {
		EndAddress = endAddress;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getEndCity() {
		return EndCity;
	}

	public void setEndCity(String endCity) {
		EndCity = endCity;
	}

	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String userPhone) {
		UserPhone = userPhone;
	}
	
	public String getStartCity() {
		return StartCity;
	}

	public void setStartCity(String startCity) {
		StartCity = startCity;
	}


	public int getIsPay() {
		return IsPay;
	}

	public void setIsPay(int isPay) {
		IsPay = isPay;
	}

	public boolean isCovenant() {
		return IsCovenant;
	}

	public void setCovenant(boolean covenant) {
		IsCovenant = covenant;
	}
}
