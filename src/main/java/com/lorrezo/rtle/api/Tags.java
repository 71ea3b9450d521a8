/*
 * Keeps the static table of tags keyed by id and applies three kinds of server updates to it:
 * configuration, location and telemetry. Only updateTag creates tags; location and telemetry
 * updates for an unknown id are dropped. Every method locks the class, so the event monitor is
 * called while that lock is held.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAG_REMOVE_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.comm.Point;

import java.util.Date;
import java.util.Hashtable;
import java.util.Set;

/**
 * 标签管理器。<br><br>
 * 
 * 标签管理器包括一个HashTable，内部存放所有的在区域内有效的标签信息。<br>
 * 
 * 
 */
public class Tags {
	/**
	 * 标签列表
	 */
	private static Hashtable<String, Tag> tagList = new Hashtable<String, Tag>();

	public synchronized static void clear() {
		tagList.clear();
	}

	public synchronized static void add(Tag tag) {
		tagList.put(tag.getId(), tag);
	}

	public synchronized static void put(Tag tag) {
		tagList.put(tag.getId(), tag);
	}

	public synchronized static int size() {
		return tagList.size();
	}

	/**
	 * Returns the table's live key view, which reflects later adds and removals and is not covered
	 * by this lock while a caller iterates it.
	 */
	public synchronized static Set<String> keys() {
		return tagList.keySet();
	}

	public synchronized static Tag get(String tagId) {
		return tagList.get(tagId);
	}

	public synchronized static Hashtable<String, Tag> getTagList() {
		return tagList;
	}
	
	/**
	 * On the first update for an id, creates and registers an empty tag, then sets every
	 * configuration field. Position and telemetry keep their previous or default values.
	 */
	public synchronized static void updateTag(boolean enable, String id,
			String name, String tagTypeId, String comments,
			String icon, boolean useAreaFilter,
			boolean useAverageFilter, boolean useKalmanFilter,
			int averageFilterSampleTimeLength, int kalmanFilterLevel) {
		Tag tag = get(id);
		if(tag==null) {
			tag = new Tag();
			tag.setId(id);
			add(tag);
		}
		tag.setEnable(enable);
		tag.setName(name);
		tag.setTagTypeId(tagTypeId);
		tag.setComments(comments);
		tag.setIcon(icon);
		tag.setUseAreaFilter(useAreaFilter);
		tag.setUseAverageFilter(useAverageFilter);
		tag.setUseKalmanFilter(useKalmanFilter);
		tag.setAverageFilterSampleTimeLength(averageFilterSampleTimeLength);
		tag.setKalmanFilterLevel(kalmanFilterLevel);
	}
	
	public synchronized static void updateTagLocate(String id,
			String areaId, long seq64, double x, double y, double z,
			double correctedX, double correctedY,
			double correctedZ, long longLastMessageTime) {
		Tag tag = get(id);
		// Updates for unknown ids are ignored, so a tag must be registered by updateTag before its
		// positions are kept.
		if(tag==null) return;
		tag.setAreaId(areaId);
		tag.setSeq64(seq64);
		// The locate time comes from this machine's clock, while the message time below comes from
		// the argument, read as milliseconds since the epoch.
		tag.setLastLocateTime(new Date());
		tag.setX(x);
		tag.setY(y);
		tag.setZ(z);
		tag.setCorrectedX(correctedX);
		tag.setCorrectedY(correctedY);
		tag.setCorrectedZ(correctedZ);
		tag.setLastMessageTime((new Date(longLastMessageTime)));
		// The history stores the raw x, y and z, not the corrected values.
		Point p = new Point(x,y,z);
		tag.addNewLocation(p);
		// The monitor is notified last, after all fields and the history are updated, so listeners
		// see the complete new state.
		RTLEAPI.getRTLSEventMonitor().eventNotify(tag);
	}
	
	public synchronized static void updateTagMessage(String id,
			long seq64, double blinkInterval, double powerVoltage, double batteryVoltage,
			double lighteness, short switchStatus,
			double imuAcceleroX,double imuAcceleroY,double imuAcceleroZ,
			double imuPitchAngle,double imuRollAngle,double imuYawAngle,
			double imuTemperature) {
		Tag tag = get(id);
		if(tag==null) return;
		tag.setBlinkInterval(blinkInterval);
		tag.setLastMessageSeq64(seq64);
		// Unlike updateTagLocate, this method uses the local clock for the message time.
		tag.setLastMessageTime(new Date());
		tag.setBatteryVoltage(batteryVoltage);
		tag.setPowerVoltage(powerVoltage);
		tag.setLighteness(lighteness);
		tag.setSwitchStatus(switchStatus);
		tag.setImuAcceleroX(imuAcceleroX);
		tag.setImuAcceleroY(imuAcceleroY);
		tag.setImuAcceleroZ(imuAcceleroZ);
		tag.setImuPitchAngle(imuPitchAngle);
		tag.setImuRollAngle(imuRollAngle);
		tag.setImuYawAngle(imuYawAngle);
		tag.setImuTemperature(imuTemperature);
	}
	/**
	 * Queues the server removal whether or not the id was present locally.
	 */
	public synchronized static void remove(String id) {
		tagList.remove(id);
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_TAG_REMOVE_CLIENT(id));
	}
}
