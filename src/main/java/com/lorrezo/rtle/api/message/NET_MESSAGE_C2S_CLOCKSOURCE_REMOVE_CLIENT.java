/*
 * Builds an API-to-RTLE packet that asks to remove the clock source with the given id, using the
 * shared remove layout.
 */
package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_COMMON_REMOVE;

public class NET_MESSAGE_C2S_CLOCKSOURCE_REMOVE_CLIENT extends NET_MESSAGE_C2S_COMMON_REMOVE {
	
	public NET_MESSAGE_C2S_CLOCKSOURCE_REMOVE_CLIENT(String id) {
		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
		sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_CLOCKSOURCE_REMOVE);
		
		this.id.set(id);
		// The sum follows the id write, and the rewind lets the buffer be read from its start.
		pack_sum.set(calcSum());
		this.getByteBuffer().position(0);
	}
}
