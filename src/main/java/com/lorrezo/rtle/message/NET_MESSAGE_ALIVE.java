/*
 * Builds a header-only message of type NET_MSG_TYPE_ALIVE, six bytes long, with its size and
 * checksum filled in during construction.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.comm.StructExt;

public class NET_MESSAGE_ALIVE extends StructExt
{
   Unsigned16 pack_sign = new Unsigned16();
   Unsigned16 pack_size = new Unsigned16();
   Unsigned8 pack_sum = new Unsigned8();
   Unsigned8 msg_type = new Unsigned8();

   public NET_MESSAGE_ALIVE()
   {
      super();
      pack_sign.set(43605);
      msg_type.set(NetMsgType.NET_MSG_TYPE_ALIVE);
      pack_size.set(size());
      // calcSum covers only byte 5, msg_type, so msg_type must be set before this call.
      pack_sum.set(calcSum());
   }
}
