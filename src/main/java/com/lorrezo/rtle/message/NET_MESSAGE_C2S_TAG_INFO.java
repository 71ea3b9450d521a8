/*
 * Fixed-layout client-to-server message for a single tag: the shared header, the tag's id, an
 * enable flag, its tag type id, then name, comments and icon strings, and finally filter settings
 * as three flags and two unsigned 16-bit values, ending at byte 626.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

import javolution.io.Struct;

public class NET_MESSAGE_C2S_TAG_INFO extends StructExt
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
	public Struct.Bool enable = new Struct.Bool();
	// 25
	public StructExt.EUI64_M tagTypeId = new StructExt.EUI64_M();// 16
	// 41
	public StructExt.CString name = new StructExt.CString(66);// 66
	// 107
	public StructExt.CString comments = new StructExt.CString(255);// 256
	// 363
	public StructExt.CString icon = new StructExt.CString(255);// 256
	// 619
	public Struct.Bool useAreaFilter = new Struct.Bool();  
	// 620  //true使用配置区域的过滤，否则使用手动配置
	public Struct.Bool useAverageFilter = new Struct.Bool();  
	// 621  //算法 true启用平均法，否则启用移动平均法
	public Struct.Bool useKalmanFilter = new Struct.Bool();  
	// 622  //true启用卡尔曼算法，否则
	public Struct.Unsigned16 averageFilterSampleTimeLength = new Struct.Unsigned16();
	// 624
	public Struct.Unsigned16 kalmanFilterLevel = new Struct.Unsigned16();
	// 626
	
	public NET_MESSAGE_C2S_TAG_INFO()
	{
		
	}
	
	/**
	 * Overlays the fields on bb from position 0 in declaration order; since no field here has
	 * variable length, the layout and its size are the same for every message.
	 */
	public NET_MESSAGE_C2S_TAG_INFO(ByteBuffer bb)
	{
		setByteBuffer(bb, 0);
	}
}
