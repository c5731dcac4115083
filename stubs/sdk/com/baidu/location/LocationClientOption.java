/* Stand-in for the Baidu location SDK (not served): only the members the app calls. */
package com.baidu.location;

/** The options are kept; the stand-in reports the same fix whatever they say, once per start. */
public class LocationClientOption {
	public boolean openGps;
	public String coorType;
	public int scanSpan;
	public String addrType;
	public boolean disableCache;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void disableCache(boolean disableCache) {
		this.disableCache = disableCache;
	}
}
