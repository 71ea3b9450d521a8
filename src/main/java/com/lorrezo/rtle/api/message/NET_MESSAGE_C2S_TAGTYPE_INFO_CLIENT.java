/*
 * Copies a TagType's id, name, comments and default icon into an API-to-RTLE packet, then stamps
 * the sum and rewinds the buffer.
 */
package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.api.TagType;
import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_TAGTYPE_INFO;

public class NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT extends NET_MESSAGE_C2S_TAGTYPE_INFO {

	public NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT(TagType tt) {
		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
		sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_TAGTYPE_INFO);
		
		// The header fields come first and the payload fields follow; the sum waits until both are
		// done.
		id.set(tt.getId());
		name.set(tt.getName());
		comments.set(tt.getComments());
		defaultIcon.set(tt.getDefaultIcon());

		pack_sum.set(calcSum());
		this.getByteBuffer().position(0);
	}
}
