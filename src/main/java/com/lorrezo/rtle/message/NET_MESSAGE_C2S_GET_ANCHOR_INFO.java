/*
 * Builds or parses a 16-byte request holding the header, sub_msg_type C2S_MSG_TYPE_GET_ANCHOR_INFO
 * and one 8-byte id.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

public class NET_MESSAGE_C2S_GET_ANCHOR_INFO extends StructExt
{
   public Unsigned16 pack_sign = new Unsigned16();
   public Unsigned16 pack_size = new Unsigned16();
   public Unsigned8 pack_sum = new Unsigned8();
   public Unsigned8 msg_type = new Unsigned8();
   public Unsigned16 sub_msg_type = new Unsigned16();
   public EUI64_M id = new EUI64_M();
   
   public NET_MESSAGE_C2S_GET_ANCHOR_INFO(String AId){
      super();
      this.pack_sign.set(43605);
      this.msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
      this.sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_GET_ANCHOR_INFO);
      // AId must be 16 hex digits; any other length leaves the id as all zeros.
      this.id.set(AId);
      this.pack_size.set(this.size());
      // Computed after the id is written, so it covers bytes 5 to 15: msg_type, sub_msg_type and
      // the id.
      this.pack_sum.set(this.calcSum());
   }
   
   public NET_MESSAGE_C2S_GET_ANCHOR_INFO(ByteBuffer bb){
      super();
      this.setByteBuffer(bb, 0);
   }

}
