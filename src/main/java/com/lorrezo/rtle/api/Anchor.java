/*
 * Holds the properties of one positioning anchor as a mutable bean. Every getter, setter and
 * save() is synchronized on the instance, so a value written on one thread is seen by a reader on
 * another, and no setter runs in the middle of save(). save() does not write to the network
 * itself: it builds a NET_MESSAGE_C2S_ANCHOR_INFO_CLIENT from this object and hands it to
 * RTLEClient.queueAddLast.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_ANCHOR_INFO_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;

/**
 * 定位基站类。<br><br>
 * 
 * 此类包含一个定位基站的所有属性。<br>
 * 
 * 
 */
public class Anchor {
	/**
	 * enable and online are separate flags, and setting one never changes the other.
	 */
	private boolean enable;
	private String serialNo;
	private String id;
	private String name;
	/**
	 * Locking also makes reads and writes of these 64-bit doubles atomic, which plain non-volatile
	 * double fields do not guarantee.
	 */
	private double x;
	private double y;
	private double z;
	private String comments;
	private String mainAnchorId;
	private String IP;
	private String mac;
	private boolean online;

	public synchronized boolean isEnable() {
		return enable;
	}

	public synchronized void setEnable(boolean enable) {
		this.enable = enable;
	}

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

	public synchronized String getMainAnchorId() {
		return mainAnchorId;
	}

	public synchronized void setMainAnchorId(String mainAnchorId) {
		this.mainAnchorId = mainAnchorId;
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
	 * Setter changes leave this object only when save() is called. Each call appends a new
	 * message, so calling save() twice queues two messages.
	 */
	public synchronized void save() {
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_ANCHOR_INFO_CLIENT(this));
	}
}
