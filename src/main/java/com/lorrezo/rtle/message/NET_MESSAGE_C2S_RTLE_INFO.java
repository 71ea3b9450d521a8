package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

import javolution.io.Struct;

public class NET_MESSAGE_C2S_RTLE_INFO extends StructExt
{
	// 0
	public Struct.Unsigned16 pack_sign = new Struct.Unsigned16(this);
	// 2
	public Struct.Unsigned16 pack_size = new Struct.Unsigned16(this);
	// 4
	public Struct.Unsigned8 pack_sum = new Struct.Unsigned8(this);
	// 5
	public Struct.Unsigned8 msg_type = new Struct.Unsigned8(this);
	// 6
	public Struct.Unsigned16 sub_msg_type = new Struct.Unsigned16(this);
	// 8
	public Struct.Float64 originX = new Struct.Float64(this);
	// 16
	public Struct.Float64 originY = new Struct.Float64(this);
	// 24
	public Struct.Bool useMeter = new Struct.Bool(this);
	// 25
	public Struct.Bool showRangeMessageInfo = new Struct.Bool(this);
	// 26
	public Struct.Bool showClockSourceMessageInfo = new Struct.Bool(this);
	// 27
	public Struct.Float64 exaggeratedScale = new Struct.Float64(this);
	// 35
	public Struct.Bool rtleDebuggerStatus = new Struct.Bool(this);
	// 36
	
	public NET_MESSAGE_C2S_RTLE_INFO()
	{
		
	}
	
	public NET_MESSAGE_C2S_RTLE_INFO(ByteBuffer bb)
	{
		setByteBuffer(bb, 0);
	}
}
