/*
 * Wraps one ClockSyncMessage in a public field, set by the constructor, as an event object.
 */
package com.lorrezo.rtle.api.event;

import com.lorrezo.rtle.polo.ClockSyncMessage;

public class RTLSEvent_ClockSyncMessage {//时钟
	public ClockSyncMessage clockSyncMessage;

	public RTLSEvent_ClockSyncMessage(ClockSyncMessage csm) {
		clockSyncMessage = csm;
	}
}
