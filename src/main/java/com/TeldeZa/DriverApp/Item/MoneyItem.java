package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

/**
 * GetMoneyForandroid answer: wallet balance and number of records, as text.
 */
public class MoneyItem extends BaseItem {

	private String money;
	private String count;

	public String getMoney() {
		return money;
	}

	public String getCount() {
		return count;
	}
}
