/*
 * Server-to-client list of anchor ids: header, a 16-bit count, then count 16-byte ids.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

import javolution.io.Struct;

public class NET_MESSAGE_S2C_ANCHOR_LIST extends StructExt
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
	public Struct.Unsigned16 count = new Struct.Unsigned16();// 2
	// 10
	public StructExt.EUI64_M[] ids;// 16*count
	// 16*count + 10
	public NET_MESSAGE_S2C_ANCHOR_LIST()
	{
	}
	
	public NET_MESSAGE_S2C_ANCHOR_LIST(ByteBuffer bb)
	{
		setByteBuffer(bb, 0);
		
		// ids is sized from the count read out of bb, so for count 3 it spans bytes 10 to 57; the
		// no-argument constructor leaves ids null.
		ids = array(new StructExt.EUI64_M[count.get()]);
	}
}
