package com.lorrezo.rtle.message;

import java.nio.ByteBuffer;

public class NET_MESSAGE_S2C_AREA_INFO_ACK extends NET_MESSAGE_S2C_COMMON_ACK
{
	public NET_MESSAGE_S2C_AREA_INFO_ACK()
	{
		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set((short) 150);
		sub_msg_type.set(1030);
		pack_sum.set(calcSum());
		getByteBuffer().position(0);
	}
	
	public NET_MESSAGE_S2C_AREA_INFO_ACK(ByteBuffer bb)
	{
		super(bb);
	}
}
