/*
 * Builds an API-to-RTLE packet from one Anchor, copying its id, enable flag, x, y, z, comments and
 * main anchor id after the header, then sets the sum and rewinds the buffer.
 */
package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.api.Anchor;
import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_ANCHOR_INFO;

public class NET_MESSAGE_C2S_ANCHOR_INFO_CLIENT extends
		NET_MESSAGE_C2S_ANCHOR_INFO {

	public NET_MESSAGE_C2S_ANCHOR_INFO_CLIENT(Anchor anchor) {
		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
		sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_ANCHOR_INFO);
		
		id.set(anchor.getId());
		enable.set(anchor.isEnable());
		x.set(anchor.getX());
		y.set(anchor.getY());
		z.set(anchor.getZ());
		comments.set(anchor.getComments());
		main_anchorId.set(anchor.getMainAnchorId());

		// The sum is taken only after every field is written, and the buffer is then rewound so it
		// reads from byte 0.
		pack_sum.set(calcSum());
		this.getByteBuffer().position(0);
	}
}
