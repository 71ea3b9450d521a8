/*
 * Maps a server-to-client list of clock source ids: the common header, a count, then a run of ids
 * whose length comes from that count.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 同步源列表同步
 */
public class NET_MESSAGE_S2C_CLOCKSOURCE_LIST extends StructExt {

    public Unsigned16 pack_sign = new Unsigned16();				// 数据包标识

    public Unsigned16 pack_size = new Unsigned16();				// 数据包大小

    public Unsigned8 pack_sum = new Unsigned8();				// 校验和

    public Unsigned8 msg_type = new Unsigned8();				// 消息类型

    public Unsigned16 sub_msg_type = new Unsigned16();			// 子消息类型

    public Unsigned16 count = new Unsigned16();					// list包含的元素个数

    public EUI64_M ids[];										// id列表

    public NET_MESSAGE_S2C_CLOCKSOURCE_LIST() {
    }

    public NET_MESSAGE_S2C_CLOCKSOURCE_LIST(ByteBuffer byteBuffer) {
        setByteBuffer(byteBuffer, 0);
        // Must run after setByteBuffer, since count.get() reads the bound bytes; a count of 3
        // yields three ids after count, and 0 yields an empty array. The empty constructor leaves
        // ids null.
        ids = array(new EUI64_M[count.get()]);
    }
}
