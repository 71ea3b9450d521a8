/*
 * Describes a client-to-server anchor record made of a header and a payload. The header is a sign,
 * a size, a sum, a message type and a subtype. The payload is an id, an enabled flag, x/y/z
 * coordinates and two fixed-capacity strings. The ByteBuffer constructor attaches the struct to a
 * given buffer at offset 0.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

public class NET_MESSAGE_C2S_ANCHOR_INFO extends StructExt
{
   public Unsigned16 pack_sign = new Unsigned16();
   public Unsigned16 pack_size = new Unsigned16();
   public Unsigned8 pack_sum = new Unsigned8();
   public Unsigned8 msg_type = new Unsigned8();
   public Unsigned16 sub_msg_type = new Unsigned16();
   public EUI64_M id = new EUI64_M();
   public Bool enable = new Bool();
   public Float64 x = new Float64();
   public Float64 y = new Float64();
   public Float64 z = new Float64();
   public CString comments = new CString(255);
   public CString main_anchorId = new CString(64);
   
   public NET_MESSAGE_C2S_ANCHOR_INFO(){
      super();
   }
   
   public NET_MESSAGE_C2S_ANCHOR_INFO(ByteBuffer bb){
      super();
      this.setByteBuffer(bb, 0);
   }

}
