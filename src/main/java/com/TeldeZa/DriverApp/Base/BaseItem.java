/*
 * Base for item models, making them Serializable and publicly cloneable through Object's shallow
 * copy, with a StringUtil empty check.
 */
package com.TeldeZa.DriverApp.Base;

import com.TeldeZa.DriverApp.Util.StringUtil;

import java.io.Serializable;

public class BaseItem implements Serializable, Cloneable {

	protected boolean isEmpty(String string) {
		return StringUtil.isEmpty(string);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
