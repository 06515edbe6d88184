/*
 * Data holder extending BaseItem for one comment: a score, a type with its id, name and total, up
 * to three image paths, text content and a car number, all passed through plain accessors.
 */
package com.TeldeZa.DriverApp.Item;

import com.TeldeZa.DriverApp.Base.BaseItem;

public class MyCommentItem extends BaseItem {

	private int score;
	private int typeId; //客户类型ID
	private String typename; //客户类型
	/**
	 * Stored independently of score; nothing here sums scores into this total or checks that score
	 * stays within it.
	 */
	private int typevalue; //客户类型的总分数

	/**
	 * Three fixed slots rather than a list, so a fourth image has no place here, and unused slots
	 * stay null.
	 */
	private String imgpathA;
	private String imgpathB;
	private String imgpathC;
	private String content;
	private String carnum;
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public int getTypevalue() {
		return typevalue;
	}

	public void setTypevalue(int typevalue) {
		this.typevalue = typevalue;
	}

	public String getImgpathA() {
		return imgpathA;
	}

	public void setImgpathA(String imgpathA) {
		this.imgpathA = imgpathA;
	}

	public String getImgpathB() {
		return imgpathB;
	}

	public void setImgpathB(String imgpathB) {
		this.imgpathB = imgpathB;
	}

	public String getImgpathC() {
		return imgpathC;
	}

	public void setImgpathC(String imgpathC) {
		this.imgpathC = imgpathC;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

}
