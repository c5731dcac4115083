/* Stand-in for the Baidu location SDK (not served): only the members the app calls. */
package com.baidu.location;

/** One fix: city, address and coordinates (bd09ll) as the location setting gives them. */
public class BDLocation {
	private final String city;
	private final String address;
	private final double latitude;
	private final double longitude;

	BDLocation(String city, String address, double latitude, double longitude) {
		this.city = city;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Always 50 in this stub, whereas the Baidu SDK returns each fix's accuracy radius.
	 */
	public float getRadius() {
		return 50f;
	}

	public float getDerect() {
		return 0f;
	}
}
