/*
 * Server-to-client description of one area: the shared header, enable flag, id, name, comments and
 * clock source id, plus a polygon, datum marks, location and filter settings, a list of specified
 * anchor ids and signal-check values. Its three arrays are sized only in the buffer constructor,
 * from counts read out of that buffer; the no-argument constructor leaves them null.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

import javolution.io.Struct;

public class NET_MESSAGE_S2C_AREA_INFO extends StructExt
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
	public Struct.Bool enable = new Struct.Bool();// 1 true启用，否则禁用
	// 9
	public StructExt.EUI64_M id = new StructExt.EUI64_M();// 区域ID 16
	// 25
	public StructExt.CString name = new StructExt.CString(66);// 区域名称 66
	// 91
	public StructExt.CString comments = new StructExt.CString(255);// 区域备注  255
	// 346
	public StructExt.EUI64_M clockSourceId = new StructExt.EUI64_M();// 16
	// 362
	public Struct.Unsigned16 polygon_vertex_count = new Struct.Unsigned16();// 2
	// 364
	public STRUCT_VERTEX[] polygon_vertexs;// [STRUCT_VERTEX_SIZE*count]
	
	public Struct.Unsigned16 datum_mark_count = new Struct.Unsigned16();// 2
	public STRUCT_DATUMMARK[] datum_marks;// [STRUCT_DATUMMARK_SIZE*count]

	public Struct.Unsigned8 locationDimensionality = new Struct.Unsigned8();// 1 定位维度
	
	public Struct.Float64 defaultZ = new Struct.Float64();// 8 Z计算基准
	
	public Struct.Unsigned8 needAnchorNum = new Struct.Unsigned8();// 1 定位基站数量
	
	public Struct.Unsigned8 locationTrigger = new Struct.Unsigned8();// 1 定位触发方式
	
	public Struct.Bool useAverageFilter = new Struct.Bool();  // 算法true启用平均法，否则启用移动平均法
	public Struct.Bool useKalmanFilter = new Struct.Bool();  // true启用卡尔曼算法
	public Struct.Unsigned16 averageFilterSampleTimeLength = new Struct.Unsigned16();
	public Struct.Unsigned16 kalmanFilterLevel = new Struct.Unsigned16();
	
	public Struct.Bool useSpecifyAnchorsOnly = new Struct.Bool();  // true使用下面指定的基站，否则使用所有基站定位
	public Struct.Unsigned16 specifyAnchorCount = new Struct.Unsigned16();
	public StructExt.EUI64_M[] specifyAnchorsId; // 16*specifyAnchorCount
	
	public Struct.Bool discardPointsOfOutOfArea = new Struct.Bool(); // 1  //false表示不丢弃，否则表示丢弃
	public Struct.Unsigned16 signalCheckFlag = new Struct.Unsigned16();//信号质量检测标志位：定位引擎会对此位为1的条件进行相应信号质量检测发现异常会设定uwbengine的分组中的定位种类为2。
    
	public Struct.Unsigned16 signalErrorConstant = new Struct.Unsigned16();//信号质量检测阈值：目前只在signalCheckFlag 的BIT[1]代表基站测距值Minus标志为1时，才有用
    
	public Struct.Unsigned16 coordinateValidTime = new Struct.Unsigned16();//坐标推算有效时间(单位：s)
	
	public NET_MESSAGE_S2C_AREA_INFO()
	{
	}
	
	public NET_MESSAGE_S2C_AREA_INFO(ByteBuffer bb)
	{
		// The counts must be readable before the arrays are sized, which is why the buffer is
		// bound first.
		setByteBuffer(bb, 0);
		// All field initializers run before this body, so every scalar field from datum_mark_count
		// through coordinateValidTime sits right after polygon_vertex_count, and these three
		// arrays are appended after coordinateValidTime in this order; with 2 vertices, 1 datum
		// mark and 3 anchors, the buffer must hold all the scalars plus two vertex records, one
		// datum record and 48 bytes of ids.
		polygon_vertexs = array(new STRUCT_VERTEX[polygon_vertex_count.get()]);
		datum_marks = array(new STRUCT_DATUMMARK[datum_mark_count.get()]);
		specifyAnchorsId = array(new StructExt.EUI64_M[specifyAnchorCount.get()]);
	}
}
