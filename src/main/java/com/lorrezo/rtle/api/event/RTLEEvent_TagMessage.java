/*
 * Pairs a TagMessage with a blink interval in one event object, both set by the constructor.
 */
package com.lorrezo.rtle.api.event;

import com.lorrezo.rtle.polo.TagMessage;

public class RTLEEvent_TagMessage {
	public TagMessage tagMessage;
	public double blinkInterval;//上次间隔

	public RTLEEvent_TagMessage(TagMessage tm, double blinkInterval) {
		this.tagMessage = tm;
		this.blinkInterval = blinkInterval;
	}
}
