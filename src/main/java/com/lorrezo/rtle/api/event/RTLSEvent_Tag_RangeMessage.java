/*
 * Wraps one ClientRangeMessage in a public field, set by the constructor, as an event object.
 */
package com.lorrezo.rtle.api.event;

import com.lorrezo.rtle.comm.ClientRangeMessage;

//TAG和ANCHOR的测距结果通知
public class RTLSEvent_Tag_RangeMessage {
	public ClientRangeMessage clientRangeMessage;

	public RTLSEvent_Tag_RangeMessage(ClientRangeMessage crm) {
		clientRangeMessage = crm;
	}
}
