/*
 * Server-to-client message describing one anchor: the shared header, id, enable flag, serial
 * number, name, x/y/z position, comments, main anchor id, IP and MAC addresses, UWB module count
 * and online flag, read in place from a buffer.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

import javolution.io.Struct;

public class NET_MESSAGE_S2C_ANCHOR_INFO extends StructExt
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
	public StructExt.EUI64_M id = new StructExt.EUI64_M(); // 16
	// 24
	public Struct.Bool enable = new Struct.Bool();
	// 25
	public StructExt.FLString serial_no = new StructExt.FLString(14);
	/**
	 * Offset comments stop after serial_no; from here each field is laid out directly after the
	 * previous one in declaration order, so reordering these lines changes the wire format.
	 */
	public StructExt.CString name = new StructExt.CString(66);// 66
	public Struct.Float64 x = new Struct.Float64();// 8
	public Struct.Float64 y = new Struct.Float64();// 8
	public Struct.Float64 z = new Struct.Float64();// 8
	public StructExt.CString comments = new StructExt.CString(255);
	public StructExt.CString main_anchorId = new StructExt.CString(65 - 1);   // 64
	public StructExt.IPAddress ip = new StructExt.IPAddress();
	public StructExt.MACAddress mac = new StructExt.MACAddress();
	public Struct.Unsigned8 uwb_module_num = new Struct.Unsigned8();  // 1 UWB模块数量
	public Struct.Bool online = new Struct.Bool();// 1 true在线，否则离线

	public NET_MESSAGE_S2C_ANCHOR_INFO()
	{
	}
	
	public NET_MESSAGE_S2C_ANCHOR_INFO(ByteBuffer bb)
	{
		setByteBuffer(bb, 0);
	}
}
