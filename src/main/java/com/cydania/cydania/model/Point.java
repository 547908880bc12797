/*
 * Holds a coordinate pair as doubles and a string identifier; the coordinates read 0.0 until set,
 * and getRLID returns null rather than "" when unset.
 */
package com.cydania.cydania.model;

import java.io.Serializable;

public class Point implements Serializable{

	private double Latitude_AMap;
	private double Longitude_AMap;
	private String RLID;

	public double getLatitude_AMap() {
		return Latitude_AMap;
	}

	public void setLatitude_AMap(double Latitude_AMap) {
		this.Latitude_AMap = Latitude_AMap;
	}

	public double getLongitude_AMap() {
		return Longitude_AMap;
	}

	public void setLongitude_AMap(double Longitude_AMap) {
		this.Longitude_AMap = Longitude_AMap;
	}

	public String getRLID() {
		return RLID;
	}

	public void setRLID(String RLID) {
		this.RLID = RLID;
	}
}
