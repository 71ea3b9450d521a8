/*
 * Maps a tag debug report from server to client: the common header, the tag id, a 64-bit sequence
 * number, a receive count and two large fixed-capacity text blocks.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 卡片调试信息
 */
public class NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE extends StructExt {

    public Unsigned16 pack_sign = new Unsigned16();			// 数据包标识

    public Unsigned16 pack_size = new Unsigned16();			// 数据包大小

    public Unsigned8 pack_sum = new Unsigned8();			// 校验和

    public Unsigned8 msg_type = new Unsigned8();			// 消息类型

    public Unsigned16 sub_msg_type = new Unsigned16();		// 子消息类型

    public EUI64_M tagid = new EUI64_M();					// 卡id

    public Signed64 seq64 = new Signed64();					// 唯一同步消息序号

    public Unsigned16 receiveRm_count = new Unsigned16();	// 接收数量

    /**
     * The 10240 and 2048 capacities make these text blocks the bulk of the record; receiveRm_count
     * is a separate field and does not size them.
     */
    public CString calcDes = new CString(10240);			// 计算描述

    public CString areaReceiveData = new CString(2048);		// 区域接收数据

    public NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE() {
    }

    public NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE(ByteBuffer byteBuffer) {
        setByteBuffer(byteBuffer, 0);
    }
}
