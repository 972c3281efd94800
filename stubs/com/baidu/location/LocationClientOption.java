/* Stand-in for Baidu location's options (com.baidu.location.LocationClientOption). */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;
	int priority;
	String prodName;
	/** Milliseconds between fixes while started; below 1000, one fix per requestLocation only. */
	int scanSpan;
	/** "all" asks for the address. */
	String addrType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
