/*
 * Wraps one located Tag in a public field as an event object.
 */
package com.lorrezo.rtle.api.event;

import com.lorrezo.rtle.api.Tag;

//TAG的位置更新成功
public class RTLSEvent_TagLocated {
	public Tag tag;

	public RTLSEvent_TagLocated(Tag tag) {
		this.tag = tag;
	}
}
