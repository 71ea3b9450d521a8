/*
 * Wraps one TagDebugMessage in a public field, set by the constructor, as an event object.
 */
package com.lorrezo.rtle.api.event;

import com.lorrezo.rtle.polo.TagDebugMessage;

public class RTLSEvent_TagDebugMessage {//标签
	public TagDebugMessage tagDebugMessage;

	public RTLSEvent_TagDebugMessage(TagDebugMessage tagdm) {
		tagDebugMessage = tagdm;
	}
}
