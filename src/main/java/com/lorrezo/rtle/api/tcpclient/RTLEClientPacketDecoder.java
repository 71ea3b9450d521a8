/*
 * Splits an incoming TCP byte stream into frames and turns each one into a message object for the
 * next handler in the Netty pipeline. A frame starts with a 2-byte little-endian length field. The
 * field value minus 4 gives the number of body bytes that follow. Byte 0 of the body is a checksum
 * over the remaining body bytes, and byte 1 is the message type. Valid bodies are copied behind a
 * rebuilt 4-byte header (0x55, 0xAA, then the body length) so the message constructors always
 * parse the same layout. Several reply types also set the static RTLEClient.Responsed flag.
 */
package com.lorrezo.rtle.api.tcpclient;

import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.message.NET_MESSAGE_ALIVE;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_ANCHOR_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_ANCHOR_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_AREA_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_AREA_INFO_ACK;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_AREA_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_AREA_REMOVE_ACK;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_CLOCKSOURCE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_CLOCKSOURCE_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_RTLE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAGTYPE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAGTYPE_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_LOCATED;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_MESSAGE;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_RANGE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_SERVER_TO_CLIENT_Least;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class RTLEClientPacketDecoder extends ByteToMessageDecoder
{
	/**
	 * ByteToMessageDecoder keeps calling this while it consumes bytes or adds output. Each call
	 * handles at most one frame, and returning without reading stops the loop until more data
	 * arrives.
	 */
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) 
	{
        // 长度字段还没收全, 等数据到齐后再处理
        if ( in.readableBytes() < 2 )
        {
        	return;
        }
        // The mark lets the length field be unread when the body is not complete yet, so the next
        // call rereads the same frame start.
        in.markReaderIndex();

        // 整个包长度
        int len = in.readUnsignedShortLE() - 4;  // 因为我们要构造出标准格式, 所以这里要-4(减掉前4字节)
        // For example, a length field of 12 gives len 8, so 8 more readable bytes must be present
        // before the frame is taken.
        if ( len  > in.readableBytes() ) 
        {
        	// 数据还没接受完, 退回长度字段, 等数据到齐后再处理
        	in.resetReaderIndex();
        	return;
        }

        // 除去头部的包部分
        ByteBuf buf = in.readBytes(len);
        
        // readBytes returned a separate buffer owned by this method, and the finally block
        // releases it on every path, including the checksum return.
        try
        {
            // Overflow of the short does not matter because only the low 8 bits are compared. For
            // example, body bytes after the checksum of 0x10, 0x20 and 0xF0 sum to 0x120, so byte
            // 0 must be 0x20.
            short tmpSum = 0;
            
            // 第1字节为校验和, 对其余字节求和校验
            for ( int i = 1; i < len ; i++  )
            {
                tmpSum += buf.getUnsignedByte(i);
            }
            
            if ( (tmpSum & 0xff) != buf.getUnsignedByte(0) )
            {
                // On a mismatch the frame is dropped and nothing is output. Its bytes are already
                // consumed, so decoding continues with the next frame.
                return;
            }
            
            // 前4个字节为头
            byte[] msgBytes = new byte[len + 4];
            // The body lands at offset 4, so inside msgBytes the checksum sits at index 4 and the
            // message type at index 5.
            buf.getBytes(0, msgBytes, 4, len);
            msgBytes[0] = (byte) 0x55;
            msgBytes[1] = (byte) 0xaa;
            // The length is stored little-endian and counts only the body. For example, len 8
            // becomes bytes 0x08, 0x00.
            msgBytes[2] = (byte) (len & 0xff);
            msgBytes[3] = (byte) ((len >> 8) & 0xff);
            
            ByteBuffer bb = ByteBuffer.wrap(msgBytes);
            // The same bb object is passed to the sub-header reader and then to the specific
            // message constructor, so whatever position the first leaves is where the second
            // starts.
            bb.order(ByteOrder.LITTLE_ENDIAN);
            
            // 得到消息类型
            int msg_type = buf.getByte(1) & 0xff;
            // The type is read from buf, not bb, so the position of bb is untouched before the
            // constructors run.
            switch (msg_type)
            {
                case NetMsgType.NET_MSG_TYPE_ALIVE:        // ALIVE 包
                    // ALIVE carries no parsed body and is emitted as an empty message.
                    out.add(new NET_MESSAGE_ALIVE());
                    break;
                    
                case NetMsgType.NET_MSG_TYPE_RTLE_TO_API:    // RTLE to api client
                    // Reads the common header of messages sent to the API client, which supplies
                    // the sub-type used for the inner dispatch.
                    NET_MESSAGE_SERVER_TO_CLIENT_Least c2sh = new NET_MESSAGE_SERVER_TO_CLIENT_Least(bb);
                    switch ( c2sh.sub_msg_type.get() )
                    {
                    	// 共享给 API Client
                        case NetMsgType.S2C_MSG_TYPE_CLOCK_SYNC_MESSAGE:    // 时间同步包                   
                            out.add ( new NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE(bb) );
                            break;
                        case NetMsgType.S2C_MSG_TYPE_TAG_MESSAGE:    // 标签
                            out.add ( new NET_MESSAGE_S2C_TAG_MESSAGE(bb) );
                            break;
                        case NetMsgType.S2C_MSG_TYPE_TAG_LOCATED:    // 标签位置
                            out.add ( new NET_MESSAGE_S2C_TAG_LOCATED(bb) );
                            break;
                        case NetMsgType.S2C_MSG_TYPE_TAG_DEBUG_MESSAGE:    // 标签的可视化监测数据
                            out.add ( new NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE(bb) );
                            break;
                        case NetMsgType.S2C_MSG_TYPE_TAG_RANGE_MESSAGE:    // 标签的一对多测距信息
                            out.add ( new NET_MESSAGE_S2C_TAG_RANGE_INFO(bb) );
                            break;

                        case NetMsgType.S2C_MSG_TYPE_RTLE_INFO:            // 客户端信息                       ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_RTLE_INFO(bb) );
                            // Only some replies set this static flag: RTLE info, anchor info,
                            // clock source info, tag type list and info, tag list and info, and
                            // the two area ACKs. Anchor list, clock source list, area list and
                            // area info leave it unchanged.
                            RTLEClient.Responsed = true;
                            break;
                            
                        case NetMsgType.S2C_MSG_TYPE_ANCHOR_LIST:        // 获取定位基站列表                     ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_ANCHOR_LIST(bb) );
                            break;
                        case NetMsgType.S2C_MSG_TYPE_ANCHOR_INFO: // 获取定位基站信息                     ----- From/To API
                        	out.add ( new NET_MESSAGE_S2C_ANCHOR_INFO(bb) );
                        	RTLEClient.Responsed = true;
                        	break;

                        case NetMsgType.S2C_MSG_TYPE_CLOCKSOURCE_LIST:    // 获取同步时钟源列表                     ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_CLOCKSOURCE_LIST(bb) );
                            break;
                            
                        case NetMsgType.S2C_MSG_TYPE_CLOCKSOURCE_INFO:    // 获取同步时钟源信息                     ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_CLOCKSOURCE_INFO(bb) );
                            RTLEClient.Responsed = true;
                            break;

                        case NetMsgType.S2C_MSG_TYPE_AREA_LIST:        // 获取区域列表                     ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_AREA_LIST(bb) );
                            break;
                        case NetMsgType.S2C_MSG_TYPE_AREA_INFO:        // 获取区域信息                     ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_AREA_INFO(bb) );
                            break;
                            
                        case NetMsgType.S2C_MSG_TYPE_TAGTYPE_LIST:    // 获取标签类型列表                     ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_TAGTYPE_LIST(bb) );
                            RTLEClient.Responsed = true;
                            break;
                        case NetMsgType.S2C_MSG_TYPE_TAGTYPE_INFO: // 获取标签类型信息                     ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_TAGTYPE_INFO(bb) );
                            RTLEClient.Responsed = true;
                            break;

                        case NetMsgType.S2C_MSG_TYPE_TAG_LIST:    // 获取标签列表                     ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_TAG_LIST(bb) );
                            RTLEClient.Responsed = true;
                            break;
                        case NetMsgType.S2C_MSG_TYPE_TAG_INFO:    // 获取标签信息                         ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_TAG_INFO(bb) );
                            RTLEClient.Responsed = true;
                            break;

                        case NetMsgType.S2C_MSG_TYPE_AREA_INFO_ACK:        // 添加区域 ACK ----- From/To API
                            // Both ACK messages are built without bb, so no body fields are parsed
                            // for them.
                            out.add ( new NET_MESSAGE_S2C_AREA_INFO_ACK() );
                            RTLEClient.Responsed = true;
                            break;
                        case NetMsgType.S2C_MSG_TYPE_AREA_REMOVE_ACK:    // 删除区域 ACK ----- From/To API
                            out.add ( new NET_MESSAGE_S2C_AREA_REMOVE_ACK() );
                            RTLEClient.Responsed = true;
                            break;
                            
                        default:
                            // An unknown sub-type adds nothing to out, but the frame is still
                            // consumed.
                            System.out.println("接收到 NET_MSG_TYPE_RTLE_TO_API, 但是子消息类型 不认识, " + "c2sh.sub_msg_type.get()=" + c2sh.sub_msg_type.get() );
                            break;
                    }
                    break;
                    
                default:
                    System.out.println("接收到不认识的包, msg_type=" + msg_type );
                    break;
            }
        } 
        catch (Exception e) 
        {
            // A constructor that throws has not yet reached out.add, so the frame yields no
            // message. The exception is printed and swallowed, and decoding goes on with the next
            // frame.
            e.printStackTrace();
        }
        finally{
            
            // Only the copied body buffer is released here. The input buffer stays under the
            // control of ByteToMessageDecoder.
            buf.release();
        }
    }
}
// end of RTLEClientPacketDecoder ...
