/*
 * Maps one tag type record from server to client: the common header, an EUI64 id, and three
 * fixed-capacity strings for the name, the comments and the default icon.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 卡片类型信息同步
 */
public class NET_MESSAGE_S2C_TAGTYPE_INFO extends StructExt {

    public Unsigned16 pack_sign = new Unsigned16();			// 数据包标识

    public Unsigned16 pack_size = new Unsigned16();			// 数据包大小

    public Unsigned8 pack_sum = new Unsigned8();			// 校验和

    public Unsigned8 msg_type = new Unsigned8();			// 消息类型

    public Unsigned16 sub_msg_type = new Unsigned16();		// 子消息类型

    public EUI64_M id = new EUI64_M();						// id

    /**
     * The capacities passed to CString (66, 255, 255) fix each string's slot, so changing any of
     * them moves the fields declared after it.
     */
    public CString name = new CString(66);					// 名称

    public CString comments = new CString(255);				// 备注

    public CString defaultIcon = new CString(255);			// 默认图标

    public NET_MESSAGE_S2C_TAGTYPE_INFO() {
    }

    public NET_MESSAGE_S2C_TAGTYPE_INFO(ByteBuffer byteBuffer) {
        setByteBuffer(byteBuffer, 0);
    }

}
