/*
 * Mutable holder for one range report's fields, filled through setters and read through getters
 * with no validation, conversion or derived values between them, so the code that builds it
 * decides what each field holds.
 */
package com.lorrezo.rtle.comm;

public class ClientRangeMessage {
	/**
	 * Until its setter is called each field keeps the Java default: null for the three id strings,
	 * 0 for the numbers and false for switchStatus, so an unset field cannot be told apart from a
	 * real zero.
	 */
	private String tagId;
	private String anchorId;
	private String clockSourceId;
	/**
	 * seq and seq64 are stored independently; setting one never updates the other, so a reader
	 * must know which one the sender filled.
	 */
	private int seq;
	private long seq64;
	private long timeStamp;
	private double powerVoltage;
	private double batteryVoltage;
	private int lighteness;
	private boolean switchStatus;
	private double firstPathPowerLevel;
	private double receiveSignalPowerLevel;
	public String getTagId() {
		return tagId;
	}
	public String getAnchorId() {
		return anchorId;
	}
	public String getClockSourceId() {
		return clockSourceId;
	}
	public int getSeq() {
		return seq;
	}
	public long getSeq64() {
		return seq64;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public double getPowerVoltage() {
		return powerVoltage;
	}
	public double getBatteryVoltage() {
		return batteryVoltage;
	}
	public int getLighteness() {
		return lighteness;
	}
	public boolean isSwitchStatus() {
		return switchStatus;
	}
	public double getFirstPathPowerLevel() {
		return firstPathPowerLevel;
	}
	public double getReceiveSignalPowerLevel() {
		return receiveSignalPowerLevel;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}
	public void setClockSourceId(String clockSourceId) {
		this.clockSourceId = clockSourceId;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public void setSeq64(long seq64) {
		this.seq64 = seq64;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setPowerVoltage(double powerVoltage) {
		this.powerVoltage = powerVoltage;
	}
	public void setBatteryVoltage(double batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}
	public void setLighteness(int lighteness) {
		this.lighteness = lighteness;
	}
	public void setSwitchStatus(boolean switchStatus) {
		this.switchStatus = switchStatus;
	}
	public void setFirstPathPowerLevel(double firstPathPowerLevel) {
		this.firstPathPowerLevel = firstPathPowerLevel;
	}
	public void setReceiveSignalPowerLevel(double receiveSignalPowerLevel) {
		this.receiveSignalPowerLevel = receiveSignalPowerLevel;
	}
	
}
