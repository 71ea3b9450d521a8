/*
 * Builds or reads the header-only request for the tag list. With no id after sub_msg_type, only
 * the eight header bytes exist.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

import javolution.io.Struct;

public class NET_MESSAGE_C2S_GET_TAG_LIST extends StructExt
{
	// 0
	public Struct.Unsigned16 pack_sign = new Struct.Unsigned16();
	// 2
	public Struct.Unsigned16 pack_size = new Struct.Unsigned16();
	// 4
	public Struct.Unsigned8 pack_sum = new Struct.Unsigned8();
	// 5
	public Struct.Unsigned8 msg_type = new Struct.Unsigned8();
	// 6
	public Struct.Unsigned16 sub_msg_type = new Struct.Unsigned16();
						
	/**
	 * pack_size becomes 8 from size(). pack_sum is set last, so the checksum sees every other
	 * header field already filled.
	 */
	public NET_MESSAGE_C2S_GET_TAG_LIST()
	{
		pack_sign.set(43605);
		msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
		sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_GET_TAG_LIST);
		pack_size.set(this.size());
		pack_sum.set(calcSum());
	}
	
	/**
	 * Lays the header over a received buffer starting at offset 0.
	 */
	public NET_MESSAGE_C2S_GET_TAG_LIST(ByteBuffer bb)
	{
		setByteBuffer(bb, 0);
	}
}
