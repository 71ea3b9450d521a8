/*
 * Generic client-to-server removal message: the same five-field header as the anchor record,
 * followed only by the id of the item to remove.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

public class NET_MESSAGE_C2S_COMMON_REMOVE extends StructExt
{
   public Unsigned16 pack_sign = new Unsigned16();
   public Unsigned16 pack_size = new Unsigned16();
   public Unsigned8 pack_sum = new Unsigned8();
   public Unsigned8 msg_type = new Unsigned8();
   public Unsigned16 sub_msg_type = new Unsigned16();
   public EUI64_M id = new EUI64_M();
   
   public NET_MESSAGE_C2S_COMMON_REMOVE(){
      super();
   }
   
   /**
    * Unlike the no-argument constructor, this one attaches the struct to an existing buffer at
    * offset 0.
    */
   public NET_MESSAGE_C2S_COMMON_REMOVE(ByteBuffer bb){
      super();
      this.setByteBuffer(bb, 0);
   }
   

}
