// Stand-in for the Baidu location SDK's BDLocation: one location fix and its result type.
package com.baidu.location;

/**
 * Only the type names match Baidu's SDK: its GPS and network fixes report 61 and 161, while these
 * report 1 and 2.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 1;
	public static final int TypeNetWorkLocation = 2;
	public static final int TypeOffLineLocation = 3;
	public static final int TypeServerError = 4;
	public static final int TypeNetWorkException = 5;
	public static final int TypeCriteriaException = 6;

	String time;
	int locType = TypeCriteriaException;
	double latitude;
	double longitude;
	float radius;
	float speed;
	int satelliteNumber;
	double altitude;
	float direction;
	String addrStr;
	String city;
	String district;
	int operators;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public int getOperators() {
		return operators;
	}
}
