/*
 * Serializes outgoing client-to-server messages into the Netty channel's outbound bytes. Each
 * accepted message computes its checksum in its own byte buffer, which is rewound and copied into
 * the output. Keep-alive messages are written silently. Listed request and configuration messages
 * are also flushed and logged to the console. Any other object produces no bytes and only a
 * console note.
 */
package com.lorrezo.rtle.api.tcpclient;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_ANCHOR_INFO_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_ANCHOR_REMOVE_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_AREA_INFO_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_AREA_REMOVE_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_CLOCKSOURCE_INFO_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_CLOCKSOURCE_REMOVE_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_RTLE_INFO_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAGTYPE_REMOVE_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAG_INFO_CLIENT;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAG_REMOVE_CLIENT;
import com.lorrezo.rtle.comm.StructExt;
import com.lorrezo.rtle.message.NET_MESSAGE_ALIVE;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_CLIENT_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_ANCHOR_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_ANCHOR_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_AREA_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_AREA_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_CLOCKSOURCE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_CLOCKSOURCE_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_TAGTYPE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_TAGTYPE_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_TAG_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_GET_TAG_LIST;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * The raw MessageToByteEncoder type lets any outbound object reach encode, so the instanceof
 * checks below decide what is sent.
 */
public class RTLEClientPacketEncoder extends MessageToByteEncoder 
{
    /**
     * Netty calls this for each outbound message and sends whatever is written into out; leaving
     * out empty sends nothing.
     */
    @Override
    public void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception 
    {
        // The keep-alive message is checked on its own, before the long list, and is written
        // without a flush or log line.
        if ( msg instanceof NET_MESSAGE_ALIVE )
        {
            NET_MESSAGE_ALIVE nmsg = (NET_MESSAGE_ALIVE)msg;
            // The checksum is computed before copying so the bytes sent include it.
            nmsg.calcSum();
            // ByteBuf.writeBytes(ByteBuffer) copies only from the current position to the limit,
            // and it advances that position. Rewinding to 0 makes every encode send the whole
            // struct, even if the same object is sent again.
            nmsg.getByteBuffer().position(0);
            
            out.writeBytes(nmsg.getByteBuffer() );
        }
        else if ( 
        		msg instanceof NET_MESSAGE_C2S_CLIENT_INFO 					// API客户端信息
        		|| msg instanceof NET_MESSAGE_C2S_GET_ANCHOR_LIST			// 获取定位基站列表
        		|| msg instanceof NET_MESSAGE_C2S_GET_ANCHOR_INFO			// 获取定位基站信息
        		|| msg instanceof NET_MESSAGE_C2S_GET_AREA_LIST				// 获取区域列表
        		|| msg instanceof NET_MESSAGE_C2S_GET_AREA_INFO				// 获取区域信息
        		|| msg instanceof NET_MESSAGE_C2S_GET_CLOCKSOURCE_LIST		// 获取同步时钟源列表
        		|| msg instanceof NET_MESSAGE_C2S_GET_CLOCKSOURCE_INFO		// 获取同步时钟源信息
        		|| msg instanceof NET_MESSAGE_C2S_GET_TAGTYPE_LIST			// 获取标签类型列表
        		|| msg instanceof NET_MESSAGE_C2S_GET_TAGTYPE_INFO			// 获取标签类型信息
        		|| msg instanceof NET_MESSAGE_C2S_GET_TAG_LIST				// 获取标签列表
        		|| msg instanceof NET_MESSAGE_C2S_GET_TAG_INFO				// 获取标签信息
        		|| msg instanceof NET_MESSAGE_C2S_GET_TAGTYPE_INFO         // 获取标签类型信息
        		|| msg instanceof NET_MESSAGE_C2S_RTLE_INFO_CLIENT			// 设置实时定位系统信息
        		|| msg instanceof NET_MESSAGE_C2S_ANCHOR_INFO_CLIENT 		// 设置定位基站信息
        		|| msg instanceof NET_MESSAGE_C2S_ANCHOR_REMOVE_CLIENT 	// 删除定位基站信息
        		|| msg instanceof NET_MESSAGE_C2S_AREA_INFO_CLIENT 			// 设置区域信息
        		|| msg instanceof NET_MESSAGE_C2S_AREA_REMOVE_CLIENT 		// 删除区域信息
        		|| msg instanceof NET_MESSAGE_C2S_CLOCKSOURCE_INFO_CLIENT 	// 设置同步时钟源信息
        		|| msg instanceof NET_MESSAGE_C2S_CLOCKSOURCE_REMOVE_CLIENT // 删除同步时钟源信息
        		|| msg instanceof NET_MESSAGE_C2S_TAG_INFO_CLIENT 			// 设置标签信息
        		|| msg instanceof NET_MESSAGE_C2S_TAG_REMOVE_CLIENT 		// 删除标签信息
        		|| msg instanceof NET_MESSAGE_C2S_TAGTYPE_INFO_CLIENT 		// 设置标签类型信息
        		|| msg instanceof NET_MESSAGE_C2S_TAGTYPE_REMOVE_CLIENT 	// 删除标签类型信息
        		)
        {
            // Every type in the list above is handled through the shared StructExt interface:
            // checksum, buffer access and size.
            StructExt nmsg = (StructExt)msg;
            nmsg.calcSum();
            nmsg.getByteBuffer().position(0);
            
            out.writeBytes(nmsg.getByteBuffer() );
            
            ctx.flush();
            
            // The class name and size() are logged for each send, so a trace shows which request
            // reached the server and how long it was.
            System.out.println("Write " + nmsg.getClass().getName() + " to RTLE, len=" + nmsg.size() );
        }
        else
        {
            // Unlisted types are dropped rather than raising an error. Only this console message,
            // which gives the class name, shows that nothing was sent. A new message type must be
            // added to the list above before it can go out.
            System.out.println("API Client 要发送对象给 RTLE, 但是这个对象在 encode 中未处理, 所以对象未发送. 类名称=" + msg.getClass().getName() );
        }
    }
}
