/*
 * Fixed-layout client-to-server message: the shared eight-byte header, then an origin as two
 * doubles, three display flags, a scale double and a debugger flag, ending at byte 36 by the
 * offset comments.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

import javolution.io.Struct;

public class NET_MESSAGE_C2S_RTLE_INFO extends StructExt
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
	public Struct.Float64 originX = new Struct.Float64();
	// 16
	public Struct.Float64 originY = new Struct.Float64();
	// 24
	public Struct.Bool useMeter = new Struct.Bool();
	// 25
	public Struct.Bool showRangeMessageInfo = new Struct.Bool();
	// 26
	public Struct.Bool showClockSourceMessageInfo = new Struct.Bool();
	// 27
	public Struct.Float64 exaggeratedScale = new Struct.Float64();
	// 35
	public Struct.Bool rtleDebuggerStatus = new Struct.Bool();
	// 36
	
	public NET_MESSAGE_C2S_RTLE_INFO()
	{
		
	}
	
	/**
	 * Binds the struct to bb from position 0, so each field's get and set act on the buffer's
	 * bytes in place rather than on a copy.
	 */
	public NET_MESSAGE_C2S_RTLE_INFO(ByteBuffer bb)
	{
		setByteBuffer(bb, 0);
	}
}
