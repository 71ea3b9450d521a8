/*
 * Area-removal acknowledgement: it reuses the common acknowledgement layout and fills the header
 * with this message's own type and sub-type.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.NetMsgType;

import java.nio.ByteBuffer;

/**
 * 返回定义区域移除反馈
 */
public class NET_MESSAGE_S2C_AREA_REMOVE_ACK extends NET_MESSAGE_S2C_COMMON_ACK {

    public NET_MESSAGE_S2C_AREA_REMOVE_ACK() {
        pack_sign.set(0xAA55);
        pack_size.set(size());
        msg_type.set(NetMsgType.NET_MSG_TYPE_RTLE_TO_API);
        sub_msg_type.set(NetMsgType.S2C_MSG_TYPE_AREA_REMOVE_ACK);

        // The checksum is set after the sign, size and types, so it is calculated over their final
        // values; the buffer is then rewound to the start.
        pack_sum.set(calcSum());
        getByteBuffer().position(0);
    }

    public NET_MESSAGE_S2C_AREA_REMOVE_ACK(ByteBuffer byteBuffer) {
        super(byteBuffer);
    }

}
