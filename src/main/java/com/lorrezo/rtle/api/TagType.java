/*
 * Holds the id, name, comments and default icon of one tag type behind a single per-object lock;
 * setters change only this object, and save puts a NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT built from
 * it on RTLEClient's queue.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;

/**
 * 存放标签类型信息，每个标签一定属于一种类型的标签<br><br>
 * 
 * 标签类型。<br>
 * 
 * 
 */
public class TagType {
	private String id;
	private String name;
	private String comments;
	private String defaultIcon;

	/**
	 * A new tag type takes a fresh id from TagTypes; the other fields stay null until they are
	 * set.
	 */
	public TagType() {
		id = TagTypes.getNewTagTypeId();
		name = null;
		comments = null;
		defaultIcon = null;
	}

	public TagType(String id, String name, String comments, String defaultIcon) {
		this.id = id;
		this.name = name;
		this.comments = comments;
		this.defaultIcon = defaultIcon;
	}

	public synchronized String getId() {
		return id;
	}

	public synchronized String getName() {
		return name;
	}

	public synchronized void setName(String name) {
		this.name = name;
	}

	public synchronized String getComments() {
		return comments;
	}

	public synchronized void setComments(String comments) {
		this.comments = comments;
	}

	public synchronized String getDefaultIcon() {
		return defaultIcon;
	}

	public synchronized void setDefaultIcon(String defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	/**
	 * Call after the setters, so the queued message is built from the updated fields.
	 */
	public synchronized void save() {
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT(this));
	}
}
