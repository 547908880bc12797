/*
 * Holds one bill line as five text values, each null until set and returned unchanged.
 */
package com.cydania.cydania.model.entity;

/**
 * Plain bill row; every value, the count and amount included, is kept as text.
 */
public class BillsItem {
	/**
	 * Capitalised field names differ from the lower-case setter parameters, which is why the
	 * setters can assign without this.
	 */
	private String Name;
	private String Time;
	private String Count;
	private String Amount;
	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

}
