/*
 * Builds or parses a 114-byte client info packet: the header, sub_msg_type, then display name, id
 * and password as zero-padded GBK fields of 66, 20 and 20 bytes.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

public class NET_MESSAGE_C2S_CLIENT_INFO extends StructExt
{
   public Unsigned16 pack_sign = new Unsigned16();
   public Unsigned16 pack_size = new Unsigned16();
   public Unsigned8 pack_sum = new Unsigned8();
   public Unsigned8 msg_type = new Unsigned8();
   public Unsigned16 sub_msg_type = new Unsigned16();
   public CString client_display_name = new CString(66);
   public CString client_id = new CString(20);
   public CString password = new CString(20);
   
   public NET_MESSAGE_C2S_CLIENT_INFO(String displayName, String clientId, String clientPassword){
      super();
      
      this.pack_sign.set(43605);
      this.msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
      this.sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_CLIENT_INFO);
      this.client_display_name.set(displayName);
      this.client_id.set(clientId);
      this.password.set(clientPassword);
      // Size and checksum are set last, after every text field is written, because calcSum reads
      // all bytes from offset 5. Strings longer than a field are cut to its width.
      this.pack_size.set(this.size());
      this.pack_sum.set(this.calcSum());
   }
   
   /**
    * Views the received bytes from offset 0 without checking pack_sign, pack_size or pack_sum.
    */
   public NET_MESSAGE_C2S_CLIENT_INFO(ByteBuffer bb){
      super();
      this.setByteBuffer(bb, 0);
   }

}
