/*
 * Copies a ClockSource's id, x, y, z and comments into an API-to-RTLE packet after the header,
 * then sets the sum and rewinds the buffer.
 */
package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.api.ClockSource;
import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_CLOCKSOURCE_INFO;

public class NET_MESSAGE_C2S_CLOCKSOURCE_INFO_CLIENT extends NET_MESSAGE_C2S_CLOCKSOURCE_INFO {

	public NET_MESSAGE_C2S_CLOCKSOURCE_INFO_CLIENT(ClockSource cs) {
		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
		sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_CLOCKSOURCE_INFO);
		
		id.set(cs.getId());
		x.set(cs.getX());
		y.set(cs.getY());
		z.set(cs.getZ());
		comments.set(cs.getComments());

		// The sum is taken only once all fields are written.
		pack_sum.set(calcSum());
		this.getByteBuffer().position(0);
	}
}
