/*
 * Only the eight-byte header that every message class shown begins with, in the same order and
 * types, so its layout matches the first eight bytes of each.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import javolution.io.Struct;

public class NET_MESSAGE_CLIENT_TO_SERVER_Least extends StructExt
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
	// 8
}
