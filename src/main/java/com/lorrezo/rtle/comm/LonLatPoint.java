/*
 * Mutable longitude, latitude and z triple whose accessors are synchronized on the instance, so
 * each single read or write is seen across threads, but setting all three takes separate calls
 * that a reader can interleave.
 */
package com.lorrezo.rtle.comm;

public class LonLatPoint {
	private double longitude;
	private double latitude;
	private double z;
	
	public LonLatPoint() {
		this.longitude = 0.0;
		this.latitude = 0.0;
		this.z = 0.0;
	}
	
	public LonLatPoint(double longitude, double latitude, double z) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.z = z;
	}
	
	/**
	 * z defaults to 0.0 here and in the no-argument constructor.
	 */
	public LonLatPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.z = 0.0;
	}
	
	public synchronized double getLongitude() {
		return longitude;
	}
	public synchronized void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public synchronized double getLatitude() {
		return latitude;
	}
	public synchronized void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public synchronized double getZ() {
		return z;
	}
	public synchronized void setZ(double z) {
		this.z = z;
	}
}
