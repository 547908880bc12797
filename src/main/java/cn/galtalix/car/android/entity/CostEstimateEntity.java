/*
 * Holds an estimate made of begin and end times and an amount, all as strings, plus two PriceTable
 * breakdowns, one for time and one for kilometers. Only PriceTable adds logic, building a
 * description and formatting its amount for display.
 */
package cn.galtalix.car.android.entity;

import cn.galtalix.car.android.utils.MoneyFormatter;

public class CostEstimateEntity {
	private String BeginDatetime;
	private String EndDatetime;
	private String Amount;
	private PriceTable TimeTable;
	private PriceTable KMTable;

	public String getBeginDatetime() {
		return BeginDatetime;
	}

	public void setBeginDatetime(String beginDatetime) {
		BeginDatetime = beginDatetime;
	}

	public String getEndDatetime() {
		return EndDatetime;
	}

	public void setEndDatetime(String endDatetime) {
		EndDatetime = endDatetime;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public PriceTable getTimeTable() {
		return TimeTable;
	}

	public void setTimeTable(PriceTable timeTable) {
		TimeTable = timeTable;
	}

	public PriceTable getKMTable() {
		return KMTable;
	}

	public void setKMTable(PriceTable kMTable) {
		KMTable = kMTable;
	}

	/**
	 * Inner, non-static class, so each instance is tied to an enclosing CostEstimateEntity.
	 */
	public class PriceTable {
		private String Amount;
		private String Name;
		private String Time;

		public String getTime() {
			return Time;
		}

		public void setTime(String time) {
			Time = time;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getDes() {
			return Name + Time;
		}

		public String getAmount() {
			// Any "元" is stripped before MoneyFormatter sees the number and one is appended
			// afterwards, so "30元" and "30" both end with a single suffix.
			return MoneyFormatter.format(Amount.replace("元", "")) + "元";
		}

	}

}
