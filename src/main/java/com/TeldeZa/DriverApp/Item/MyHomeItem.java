/*
 * Data holder extending BaseItem that groups summary strings (score, receiving, service, trips)
 * with one nested MyCaritem.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class MyHomeItem extends BaseItem {
	private String score;
	private String receiving;
	private String service;
	/**
	 * The getter returns the same MyCaritem object that was set, so changes made through it show
	 * up in this item too. It is null until setModel is called.
	 */
	private MyCaritem model;
	private String myTrips;


	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getReceiving() {
		return receiving;
	}

	public void setReceiving(String receiving) {
		this.receiving = receiving;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public MyCaritem getModel() {
		return model;
	}

	public void setModel(MyCaritem model) {
		this.model = model;
	}

	public String getMyTrips() {
		return myTrips;
	}

	public void setMyTrips(String myTrips) {
		this.myTrips = myTrips;
	}

}
