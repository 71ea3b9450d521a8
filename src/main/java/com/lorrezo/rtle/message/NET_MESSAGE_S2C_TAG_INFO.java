/*
 * Maps one tag's settings from server to client. After the common header come an enable flag, the
 * tag and tag type ids, and the name, comments and icon strings. Three filter switches and two
 * Unsigned16 filter parameters close the record.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 卡片信息同步
 */
public class NET_MESSAGE_S2C_TAG_INFO extends StructExt {

    public Unsigned16 pack_sign = new Unsigned16();					// 数据包标识

    public Unsigned16 pack_size = new Unsigned16();					// 数据包大小

    public Unsigned8 pack_sum = new Unsigned8();					// 校验和

    public Unsigned8 msg_type = new Unsigned8();					// 消息类型

    public Unsigned16 sub_msg_type = new Unsigned16();				// 子消息类型

    public Bool enable = new Bool();								// 是否启用

    public EUI64_M id = new EUI64_M();								// 卡片id

    public EUI64_M tagTypeId = new EUI64_M();						// 卡片类型id

    public CString name = new CString(66);							// 卡片名称

    public CString comments = new CString(255);					// 备注

    public CString icon = new CString(255);						// 卡片图标

    /**
     * The three Bool switches come first; the averaging time range and the Kalman level follow as
     * two Unsigned16 fields.
     */
    public Bool useAreaFilter = new Bool();							// 使用区域过滤器

    public Bool useAverageFilter = new Bool();						// 使用平均过滤器

    public Bool useKalmanFilter = new Bool();						// 使用卡尔曼过滤器

    public Unsigned16 averageFilterSampleTimeLength = new Unsigned16();	// 平均过滤时间范围

    public Unsigned16 kalmanFilterLevel = new Unsigned16();			// 卡尔曼过滤等级

    public NET_MESSAGE_S2C_TAG_INFO() {
    }

    /**
     * Reads the whole layout from the buffer starting at position 0, beginning with pack_sign.
     */
    public NET_MESSAGE_S2C_TAG_INFO(ByteBuffer byteBuffer) {
        setByteBuffer(byteBuffer, 0);
    }

}
