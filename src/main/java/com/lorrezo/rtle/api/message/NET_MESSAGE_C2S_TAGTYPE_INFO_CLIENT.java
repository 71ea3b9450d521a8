package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.api.TagType;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_TAGTYPE_INFO;

public class NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT extends NET_MESSAGE_C2S_TAGTYPE_INFO {

	public NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT(TagType tt) {
		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set((short)151);
		sub_msg_type.set(2012);
		
		id.set(tt.getId());
		name.set(tt.getName());
		comments.set(tt.getComments());
		defaultIcon.set(tt.getDefaultIcon());

		pack_sum.set(calcSum());
		this.getByteBuffer().position(0);
	}
}
