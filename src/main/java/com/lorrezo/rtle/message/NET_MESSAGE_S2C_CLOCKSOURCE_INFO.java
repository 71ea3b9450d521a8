/*
 * Maps one clock source record sent from server to client onto a byte struct. The record holds the
 * shared five-field header, then the source's serial number, id, name, coordinates, comments,
 * network addresses and online flag. Members are created in declaration order, so reordering or
 * resizing any of them shifts every later field.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 同步源信息同步
 */
public class NET_MESSAGE_S2C_CLOCKSOURCE_INFO extends StructExt {

    /**
     * pack_sign, pack_size, pack_sum, msg_type and sub_msg_type form the header every message in
     * this package begins with; none of them is checked here.
     */
    public Unsigned16 pack_sign = new Unsigned16();				// 数据包标识

    public Unsigned16 pack_size = new Unsigned16();				// 数据包大小

    public Unsigned8 pack_sum = new Unsigned8();				// 校验和

    public Unsigned8 msg_type = new Unsigned8();				// 消息类型

    public Unsigned16 sub_msg_type = new Unsigned16();			// 子消息类型

    public FLString serial_no = new FLString(14);				// 序列号

    public EUI64_M id = new EUI64_M();							// 同步源id

    public CString name = new CString(66);						// 同步源名称

    public Float64 x = new Float64();							// X坐标

    public Float64 y = new Float64();							// Y坐标

    public Float64 z = new Float64();							// Z坐标

    public CString comments = new CString(255);					// 备注

    public IPAddress ip = new IPAddress();						// ip地址

    public MACAddress mac = new MACAddress();					// mac地址

    public Bool online = new Bool();							// 是否在线

    public NET_MESSAGE_S2C_CLOCKSOURCE_INFO() {
    }

    /**
     * Binds the fields to the given buffer starting at position 0, so each get reads those bytes;
     * the empty constructor does no binding.
     */
    public NET_MESSAGE_S2C_CLOCKSOURCE_INFO(ByteBuffer byteBuffer) {
        setByteBuffer(byteBuffer, 0);
    }

}
