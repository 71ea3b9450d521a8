/*
 * Exposes the fixed header at the start of a received server packet, so its sign, size, checksum
 * and message types can be checked before full parsing.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 负责解析接受的数据判断是否为此类消息，及解析最基础的数据部分
 */
public class NET_MESSAGE_SERVER_TO_CLIENT_Least extends StructExt{
	public Unsigned16 pack_sign = new Unsigned16(); // 数据包标识：0xAA55
	public Unsigned16 pack_size = new Unsigned16(); // 数据包长度,包括 pack_sign, pack_size, pack_sum
	public Unsigned8 pack_sum = new Unsigned8(); // 数据包校验和，校验范围是 pack_count
	public Unsigned8 msg_type = new Unsigned8();  // 消息类型(定位数据、版本号信息等)
	public Unsigned16 sub_msg_type = new Unsigned16();  // 子消息类型(定位数据、版本号信息、调试等)
	
	public NET_MESSAGE_SERVER_TO_CLIENT_Least(ByteBuffer bb){
		// Offset 0 means the buffer must start at the packet's first byte.
		setByteBuffer(bb, 0);

	}

}
