/*
 * Holds the properties of one synchronization clock source together with the Area that uses it.
 * All accessors and save() lock the instance. save() builds a
 * NET_MESSAGE_C2S_CLOCKSOURCE_INFO_CLIENT from this object and appends it through
 * RTLEClient.queueAddLast.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_CLOCKSOURCE_INFO_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;

/**
 * 同步时钟源类。<br><br>
 * 
 * 此类包含一个同步时钟源的所有属性，以及使用它的区域。<br>
 * 
 * 
 */
public class ClockSource {
	private String serialNo;
	private String id;
	private String name;
	/**
	 * Synchronized access keeps these doubles from being read half-written across threads.
	 */
	private double x;
	private double y;
	private double z;
	private String comments;
	private String IP;
	private String mac;
	private boolean online;
	private Area area;

	public synchronized String getSerialNo() {
		return serialNo;
	}

	public synchronized void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public synchronized String getId() {
		return id;
	}

	public synchronized void setId(String id) {
		this.id = id;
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

	public synchronized String getComments() {
		return comments;
	}

	public synchronized void setComments(String comments) {
		this.comments = comments;
	}

	public synchronized String getIP() {
		return IP;
	}

	public synchronized void setIP(String IP) {
		this.IP = IP;
	}

	public synchronized String getMac() {
		return mac;
	}

	public synchronized void setMac(String mac) {
		this.mac = mac;
	}

	public synchronized boolean isOnline() {
		return online;
	}

	public synchronized void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * Stores the given reference as is: null is accepted, and later changes to that Area object
	 * are seen through this field.
	 */
	public synchronized void setArea(Area area) {
		this.area = area;
	}

	/**
	 * Setters alone queue nothing; only this call passes the current values on to the client.
	 */
	public synchronized void save() {
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_CLOCKSOURCE_INFO_CLIENT(this));
	}
}
