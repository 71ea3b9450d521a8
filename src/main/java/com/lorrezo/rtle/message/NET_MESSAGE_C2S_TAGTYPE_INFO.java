/*
 * Fixed-layout client-to-server message describing a tag type: the shared header, an id, then
 * three fixed-capacity strings for name, comments and default icon, spanning 602 bytes by the
 * offset comments.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

import javolution.io.Struct;

public class NET_MESSAGE_C2S_TAGTYPE_INFO extends StructExt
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
	public StructExt.EUI64_M id = new StructExt.EUI64_M();// 16
	// 24
	public StructExt.CString name = new StructExt.CString(66);// 66
	// 90
	public StructExt.CString comments = new StructExt.CString(255);// 256
	// 346
	public StructExt.CString defaultIcon = new StructExt.CString(255);// 256
	// 602
	
	public NET_MESSAGE_C2S_TAGTYPE_INFO()
	{
		
	}
	
	/**
	 * Maps the struct onto bb starting at position 0; bb needs all 602 bytes the layout spans for
	 * every field to be readable.
	 */
	public NET_MESSAGE_C2S_TAGTYPE_INFO(ByteBuffer bb)
	{
		setByteBuffer(bb, 0);
	}
}
