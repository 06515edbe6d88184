/*
 * Data holder extending BaseItem for one wallet line: a row number, order id, creation time, price
 * text, pay type and pay flag, each behind a plain getter and setter.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class MyWalletItem extends BaseItem {

	private int rows;
	private String Orderid;
	private String CreateTime;
	/**
	 * Kept as text, so summing prices means parsing each one, and an unset price is null, not
	 * zero.
	 */
	private String Price;
	private int PayType;
	private int IsPay;

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getOrderid() {
		return Orderid;
	}

	public void setOrderid(String orderid) {
		Orderid = orderid;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public int getPayType() {
		return PayType;
	}

	public void setPayType(int payType) {
		PayType = payType;
	}



	public int getIsPay() {
		return IsPay;
	}

	public void setIsPay(int isPay) {
		IsPay = isPay;
	}
	
	
}
