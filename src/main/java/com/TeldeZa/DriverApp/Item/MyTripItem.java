/*
 * Data holder extending BaseItem for one trip record. It holds an id, go and end times, start and
 * end city, county and address, an estimated price, the user's phone, nickname and photo path,
 * state and ride car type codes, num, a driver id, GPS text and a pay flag. Every field is private
 * with a plain getter and setter, so values arrive and leave unchanged and nothing here validates
 * or converts them.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class MyTripItem extends BaseItem{

	private String Id;
	private String GoTime;
	private String EndGoTime;
	private String StartCounties;
	private String StartAddress;
	private String EndCounties;
	private String StartCity;
	private String EndCity;
	private String EndAddress;
	/**
	 * Price kept as a String; null means never set, and any sum or comparison must parse it first.
	 */
	private String EstimatePrice;
    private String UserPhone;
    /**
     * The field name keeps the underscore and spelling of the JSON key UserExtend_HearPhotoPath;
     * Gson matches by field name, so renaming the field stops it from being filled.
     */
    private String UserExtend_HearPhotoPath;
    private String UserExtend_NickName;
    /**
     * State, RideCarType and IsPay are ints that default to 0, so an unset value looks like code
     * 0.
     */
    private int State;
    private int RideCarType;
    private String num;
    /**
     * Spelled Driverid with a lowercase id, so its accessors are getDriverid and setDriverid,
     * unlike the getDriverId and setDriverId pair on MsgItem.
     */
    private String Driverid;
    /**
     * GPS positions are single strings with no parsing or range checks here.
     */
    private String BoardingLocationGPS;
    private String DropoffpointGPS;
    private int IsPay;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getGoTime() {
		return GoTime;
	}

	public void setGoTime(String goTime) {
		GoTime = goTime;
	}

	public String getEndGoTime() {
		return EndGoTime;
	}

	public void setEndGoTime(String endGoTime) {
		EndGoTime = endGoTime;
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

	public String getEstimatePrice() {
		return EstimatePrice;
	}

	public void setEstimatePrice(String estimatePrice) {
		EstimatePrice = estimatePrice;
	}

	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String userPhone) {
		UserPhone = userPhone;
	}

	public String getUserExtend_HearPhotoPath() {
		return UserExtend_HearPhotoPath;
	}

	public void setUserExtend_HearPhotoPath(String userExtend_HearPhotoPath) {
		UserExtend_HearPhotoPath = userExtend_HearPhotoPath;
	}

	public String getUserExtend_NickName() {
		return UserExtend_NickName;
	}

	public void setUserExtend_NickName(String userExtend_NickName) {
		UserExtend_NickName = userExtend_NickName;
	}

	


	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	
	

	public int getRideCarType() {
		return RideCarType;
	}

	public void setRideCarType(int rideCarType) {
		RideCarType = rideCarType;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		// this. is needed here because the parameter num has the same name as the field and would
		// otherwise shadow it. The other setters can skip it because their field names are
		// capitalised.
		this.num = num;
	}

	
	public String getStartCity() {
		return StartCity;
	}

	public void setStartCity(String startCity) {
		StartCity = startCity;
	}

	public String getEndCity() {
		return EndCity;
	}

	public void setEndCity(String endCity) {
		EndCity = endCity;
	}

	public String getDriverid() {
		return Driverid;
	}

	public void setDriverid(String driverid) {
		Driverid = driverid;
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

	public int getIsPay() {
		return IsPay;
	}

	public void setIsPay(int isPay) {
		IsPay = isPay;
	}
}
