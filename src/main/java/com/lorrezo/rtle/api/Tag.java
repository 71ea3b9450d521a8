/*
 * Holds the current state of one locating tag: its configuration, the latest raw and corrected
 * position, the latest telemetry values and a history of the ten most recent positions. Tags fills
 * these fields from server updates, and save() sends the tag back to the server as a queued
 * message. Nearly all accessors synchronize on the tag instance, so a value written by one
 * thread's setter is seen by another thread's getter. The position history methods do not take
 * that lock.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAG_INFO_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.comm.Point;

import java.util.Date;

/**
 * 标签类。<br><br>
 * 
 * 此标签类包含一个有效标签的所有必须要的属性。<br>
 * 
 * 
 */
public class Tag {
	private boolean enable;
	private String id;
	private String tagTypeId;
	private String name;
	private String comments;
	private String icon;
	/**
	 * A new tag has only the area filter on; Tags.updateTag overwrites all three filter flags.
	 */
	private boolean useAreaFilter = true;
	private boolean useAverageFilter = false;
	private boolean useKalmanFilter = false;
	/**
	 * These defaults stay in effect until Tags.updateTag sets the filter parameters.
	 */
	private int averageFilterSampleTimeLength = 1000;
	private int kalmanFilterLevel = 20;
	private long seq64;
	/**
	 * Starts at time 0 (the epoch), which marks a tag that has never been located; updateTagLocate
	 * sets it from the local clock.
	 */
	private Date lastLocateTime = new Date(0);
	private String areaId;
	private double x;
	private double y;
	private double z;
	private double correctedX;
	private double correctedY;
	private double correctedZ;
	private long lastMessageSeq64;
	/**
	 * Also starts at the epoch; updateTagLocate sets it from a server-supplied time, while
	 * updateTagMessage sets it from the local clock.
	 */
	private Date lastMessageTime = new Date(0);
	private double blinkInterval = 100.0;
	private double batteryVoltage;
	private double lighteness;
	private double powerVoltage;
	/**
	 * Stored as a short; getSwitchStatus widens it to int, so a negative value stays negative.
	 */
	private short switchStatus;
	private double imuAcceleroX;
	private double imuAcceleroY;
	private double imuAcceleroZ;
	private double imuPitchAngle;
	private double imuRollAngle;
	private double imuYawAngle;
	private double imuTemperature;
	
	/**
	 * The newest position is at index 0 and the oldest at index 9; addNewLocation relies on the
	 * array having at least ten slots.
	 */
	private Point[] recentLocations = new Point[10];

	/**
	 * Fills every slot with a point at (0,0,0), so the history holds no nulls before ten real
	 * locations arrive.
	 */
	public Tag() {
		for(int i=0;i<10;i++) {
			recentLocations[i] = new Point(0, 0, 0);
		}
	}

	public synchronized boolean isEnable() {
		return enable;
	}

	public synchronized void setEnable(boolean enable) {
		this.enable = enable;
	}

	public synchronized String getId() {
		return id;
	}

	public synchronized void setId(String id) {
		this.id = id;
	}
	public synchronized String getTagTypeId() {
		return tagTypeId;
	}

	public synchronized void setTagTypeId(String tagTypeId) {
		this.tagTypeId = tagTypeId;
	}

	public synchronized String getAreaId() {
		return areaId;
	}

	public synchronized void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public synchronized String getName() {
		return name;
	}

	public synchronized void setName(String name) {
		this.name = name;
	}

	public synchronized double getX() {
		return x;
	}

	public synchronized void setX(double x) {
		this.x = x;
	}

	public synchronized double getY() {
		return y;
	}

	public synchronized void setY(double y) {
		this.y = y;
	}

	public synchronized double getZ() {
		return z;
	}

	public synchronized void setZ(double z) {
		this.z = z;
	}

	public synchronized double getCorrectedX() {
		return correctedX;
	}

	public synchronized void setCorrectedX(double correctedX) {
		this.correctedX = correctedX;
	}

	public synchronized double getCorrectedY() {
		return correctedY;
	}

	public synchronized void setCorrectedY(double correctedY) {
		this.correctedY = correctedY;
	}

	public synchronized double getCorrectedZ() {
		return correctedZ;
	}

	public synchronized void setCorrectedZ(double correctedZ) {
		this.correctedZ = correctedZ;
	}

	public synchronized long getSeq64() {
		return seq64;
	}

	public synchronized void setSeq64(long seq64) {
		this.seq64 = seq64;
	}

	public synchronized String getComments() {
		return comments;
	}

	public synchronized void setComments(String comments) {
		this.comments = comments;
	}

	public synchronized String getIcon() {
		return icon;
	}

	public synchronized void setIcon(String icon) {
		this.icon = icon;
	}

	public synchronized double getBatteryVoltage() {
		return batteryVoltage;
	}

	public synchronized void setBatteryVoltage(double batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}

	public synchronized double getPowerVoltage() {
		return powerVoltage;
	}

	public synchronized void setPowerVoltage(double powerVoltage) {
		this.powerVoltage = powerVoltage;
	}

	public synchronized double getLighteness() {
		return lighteness;
	}

	public synchronized void setLighteness(double lighteness) {
		this.lighteness = lighteness;
	}

	/**
	 * Returns an int even though the field and the setter use short; the value is sign-extended.
	 */
	public synchronized int getSwitchStatus() {
		return switchStatus;
	}

	public synchronized void setSwitchStatus(short switchStatus) {
		this.switchStatus = switchStatus;
	}

	public synchronized double getBlinkInterval() {
		return blinkInterval;
	}

	public synchronized void setBlinkInterval(double blinkInterval) {
		this.blinkInterval = blinkInterval;
	}
	
	public synchronized double getImuAcceleroX() {
		return imuAcceleroX;
	}

	public synchronized void setImuAcceleroX(double imuAcceleroX) {
		this.imuAcceleroX = imuAcceleroX;
	}
	
	public synchronized double getImuAcceleroY() {
		return imuAcceleroY;
	}

	public synchronized void setImuAcceleroY(double imuAcceleroY) {
		this.imuAcceleroY = imuAcceleroY;
	}
	
	public synchronized double getImuAcceleroZ() {
		return imuAcceleroZ;
	}

	public synchronized void setImuAcceleroZ(double imuAcceleroZ) {
		this.imuAcceleroZ = imuAcceleroZ;
	}

	public synchronized double getImuPitchAngle() {
		return imuPitchAngle;
	}

	public synchronized void setImuPitchAngle(double imuPitchAngle) {
		this.imuPitchAngle = imuPitchAngle;
	}
	
	public synchronized double getImuRollAngle() {
		return imuRollAngle;
	}

	public synchronized void setImuRollAngle(double imuRollAngle) {
		this.imuRollAngle = imuRollAngle;
	}
	
	public synchronized double getImuYawAngle() {
		return imuYawAngle;
	}

	public synchronized void setImuYawAngle(double imuYawAngle) {
		this.imuYawAngle = imuYawAngle;
	}
	
	public synchronized double getImuTemperature() {
		return imuTemperature;
	}

	public synchronized void setImuTemperature(double imuTemperature) {
		this.imuTemperature = imuTemperature;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it changes the tag's time.
	 */
	public synchronized Date getLastLocateTime() {
		return lastLocateTime;
	}

	public synchronized void setLastLocateTime(Date lastLocateTime) {
		this.lastLocateTime = lastLocateTime;
	}

	public synchronized boolean isUseAreaFilter() {
		return useAreaFilter;
	}

	public synchronized void setUseAreaFilter(boolean useAreaFilter) {
		this.useAreaFilter = useAreaFilter;
	}

	public synchronized int getAverageFilterSampleTimeLength() {
		return averageFilterSampleTimeLength;
	}

	public synchronized void setAverageFilterSampleTimeLength(
			int averageFilterSampleTimeLength) {
		this.averageFilterSampleTimeLength = averageFilterSampleTimeLength;
	}
	public synchronized boolean isUseAverageFilter() {
		return useAverageFilter;
	}

	public synchronized void setUseAverageFilter(boolean useAverageFilter) {
		this.useAverageFilter = useAverageFilter;
	}
		
	
	public synchronized boolean isUseKalmanFilter() {
		return useKalmanFilter;
	}

	public synchronized void setUseKalmanFilter(boolean useKalmanFilter) {
		this.useKalmanFilter = useKalmanFilter;
	}

	public synchronized int getKalmanFilterLevel() {
		return kalmanFilterLevel;
	}

	public synchronized void setKalmanFilterLevel(int kalmanFilterLevel) {
		this.kalmanFilterLevel = kalmanFilterLevel;
	}

	public synchronized Date getLastMessageTime() {
		return lastMessageTime;
	}

	public synchronized void setLastMessageTime(Date lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	public synchronized long getLastMessageSeq64() {
		return lastMessageSeq64;
	}

	public synchronized void setLastMessageSeq64(long lastMessageSeq64) {
		this.lastMessageSeq64 = lastMessageSeq64;
	}

	/**
	 * Returns the array the tag holds, not a copy, so later addNewLocation calls change what the
	 * caller sees.
	 */
	public Point[] getRecentLocations() {
		return recentLocations;
	}

	/**
	 * The replacement array needs at least ten elements, or addNewLocation throws
	 * ArrayIndexOutOfBoundsException at index 9.
	 */
	public void setRecentLocations(Point[] recentLocations) {
		this.recentLocations = recentLocations;
	}
	
	/**
	 * Shifts each entry one slot toward the end, dropping the entry at index 9, then stores the
	 * new point at index 0. For example, after adding A then B, slot 0 holds B, slot 1 holds A and
	 * slots 2 to 9 hold the starting zero points; the eleventh add pushes A out.
	 */
	public void addNewLocation(Point newLocation)
	{
		// Runs from the end down, so each slot is copied before it is overwritten; an ascending
		// loop would fill every slot with the same point.
		for(int i=9;i>0;i--)
		{
			recentLocations[i] = recentLocations[i-1];
		}
		recentLocations[0] = newLocation;
	}

	/**
	 * Builds the outgoing message from this tag while holding the tag's lock, then appends it to
	 * the shared client queue.
	 */
	public synchronized void save() {
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_TAG_INFO_CLIENT(this));
	}
}
