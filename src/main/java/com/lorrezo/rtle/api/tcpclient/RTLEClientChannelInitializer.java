/*
 * Runs once for each new SocketChannel. Inbound bytes pass the idle handler and the decoder before
 * reaching RTLEClientHandler, and the handler's writes go back out through the encoder.
 */
package com.lorrezo.rtle.api.tcpclient;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/*
 * 客户端通道的处理链：空闲检测、解码、编码、业务处理。
 * 写空闲 1 秒触发一次事件，RTLEClientHandler.userEventTriggered 借此放行队列中的下一条请求
 * (服务器推送定位数据时，读空闲不会触发，所以必须用写空闲)。
 */
public class RTLEClientChannelInitializer extends ChannelInitializer<SocketChannel> {
	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		ChannelPipeline pipeline = ch.pipeline();
		// Arguments are the reader, writer and all-idle times; the zeros disable the reader and
		// all-idle checks.
		pipeline.addLast(new IdleStateHandler(0, 1, 0, TimeUnit.SECONDS));
		pipeline.addLast(new RTLEClientPacketDecoder());
		pipeline.addLast(new RTLEClientPacketEncoder());
		pipeline.addLast(new RTLEClientHandler());
	}
}
