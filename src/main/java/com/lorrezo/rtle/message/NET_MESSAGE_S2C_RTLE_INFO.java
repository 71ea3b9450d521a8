/*
 * Maps the client display settings sent by the server. After the common header come the map
 * origin, a metre-unit flag and a scale factor, then three display or debugger switches, each a
 * Bool.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 客户端信息同步
 */
public class NET_MESSAGE_S2C_RTLE_INFO extends StructExt {

    public Unsigned16 pack_sign = new Unsigned16();					// 数据包标识

    public Unsigned16 pack_size = new Unsigned16();					// 数据包大小

    public Unsigned8 pack_sum = new Unsigned8();					// 校验和

    public Unsigned8 msg_type = new Unsigned8();					// 消息类型

    public Unsigned16 sub_msg_type = new Unsigned16();				// 子消息类型

    public Float64 originX = new Float64();							// 原点X

    public Float64 originY = new Float64();							// 原点Y

    public Bool useMeter = new Bool();								// 使用米为单位

    /**
     * This Float64 sits between the useMeter flag and the three switches, so moving it changes the
     * offsets of every Bool after it.
     */
    public Float64 exaggeratedScale = new Float64();				// 夸大倍数

    public Bool showRangeMessageInfo = new Bool();					// 显示测距信息

    public Bool showClockSourceMessageInfo = new Bool();			// 显示同步源信息

    public Bool rtleDebuggerStatus = new Bool();					// 调试器状态

    public NET_MESSAGE_S2C_RTLE_INFO() {
    }

    public NET_MESSAGE_S2C_RTLE_INFO(ByteBuffer byteBuffer) {
        setByteBuffer(byteBuffer, 0);
    }
}
