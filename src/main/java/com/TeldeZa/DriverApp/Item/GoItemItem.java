package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

/**
 * GetIndex answer: order count, takings and deal rate, as text.
 */
public class GoItemItem extends BaseItem {

	private String count;
	private String money;
	private String deal;

	public String getCount() {
		return count;
	}

	public String getMoney() {
		return money;
	}

	public String getDeal() {
		return deal;
	}
}
