/*
 * Keeps a static table of tag types keyed by id, hands out unused type ids and sends removals to
 * the server through the client queue. Every method locks the class. getNewTagTypeId reserves each
 * id it returns, so repeated calls made before the types are stored still give distinct ids.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAGTYPE_REMOVE_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.comm.EUI64;

import java.util.Hashtable;
import java.util.Set;

/**
 * 标签类型管理器。<br><br>
 * 
 * 标签类型管理器包括一个HashTable，内部存放TagType（标签类型），每个标签一定属于一种类型的标签，用户可以根据标签类型的不同设置不同的区域权限等属性。<br>
 * 
 * 
 */
public class TagTypes {
	/**
	 * 存放标签类型信息，每个标签一定属于一种类型的标签
	 */
	private static Hashtable<String, TagType> tagTypeList = new Hashtable<String, TagType>();

	/**
	 * 标签类型Id的基数
	 */
	public static EUI64 tagTypeBaseId = new EUI64("0008D20000000000");

	public synchronized static void clear() {
		tagTypeList.clear();
	}

	/**
	 * add and put behave the same: an entry with the same id is replaced, and a null id makes
	 * Hashtable throw NullPointerException.
	 */
	public synchronized static void add(TagType tagType) {
		tagTypeList.put(tagType.getId(), tagType);
	}

	public synchronized static void put(TagType tagType) {
		tagTypeList.put(tagType.getId(), tagType);
	}

	public synchronized static int size() {
		return tagTypeList.size();
	}

	public synchronized static Set<String> keys() {
		return tagTypeList.keySet();
	}

	public synchronized static TagType get(String tagTypeId) {
		return tagTypeList.get(tagTypeId);
	}

	public synchronized static Hashtable<String, TagType> getTagTypeList() {
		return tagTypeList;
	}
	/**
	 * Steps the base id with inc() until its string is not a key, returns that string, then steps
	 * once more. For example, if the base value K is already stored, the loop moves to the next
	 * value L; if L is free, the method returns L and leaves the base past L.
	 */
	public synchronized static String getNewTagTypeId() {
		while (tagTypeList.keySet().contains(tagTypeBaseId.toString()))
			tagTypeBaseId.inc();
		String id = tagTypeBaseId.toString();
		tagTypeBaseId.inc(); // 预留此ID, 保存前再新建的标签类型不会重复
		return id;
	}
	/**
	 * Creates the type if the id is unknown; otherwise it changes only the name, comments and icon
	 * of the existing object in place.
	 */
	public synchronized static void updateTagType(String id,
			String name, String comments, String defaultIcon) {
		TagType tt = get(id);
		if (tt == null) {
			tt = new TagType(id, name, comments, defaultIcon);
			add(tt);
		} else {
			tt.setName(name);
			tt.setComments(comments);
			tt.setDefaultIcon(defaultIcon);
		}
	}
	/**
	 * The default id checked below is never removed or sent to the server. Any other id is removed
	 * locally first, and the server removal is queued even if the id was not in the table.
	 */
	public synchronized static void remove(String id) {
		// 默认标签类型不可删除
		if("0000000000000000".equals(id)) return;
		tagTypeList.remove(id);
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_TAGTYPE_REMOVE_CLIENT(id));
	}
}
