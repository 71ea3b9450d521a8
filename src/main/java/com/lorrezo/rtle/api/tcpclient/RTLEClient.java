/*
 * Runs a thread that keeps one Netty TCP connection to a server at a static address and port,
 * reconnecting in a loop until the thread is interrupted. Outgoing StructExt messages wait in a
 * shared static deque fed through the synchronized queue methods. The send loop writes one message
 * only while Responsed is true and clears it on each pass, so at most one message goes out per
 * time it is set. RTLEAPI.online is set true once connected and false whenever the connection
 * ends.
 */
package com.lorrezo.rtle.api.tcpclient;

import com.lorrezo.rtle.api.RTLEAPI;
import com.lorrezo.rtle.comm.StructExt;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.LinkedBlockingDeque;

public class RTLEClient extends Thread {
	static LinkedBlockingDeque<StructExt> messageQueue = new LinkedBlockingDeque<StructExt>();

	/**
	 * Starts false, so nothing is sent until another class sets it to true.
	 */
	static boolean Responsed = false;

	static String[] anchorIds = null;
	static String[] csIds = null;
	static String[] areaIds = null;
	static String[] tagIds = null;

	private static int rtlePort = 1200;
	private static String rtleIP = "127.0.0.1";

	synchronized public static boolean queueAddFirst(StructExt obj) {
		return messageQueue.offerFirst(obj);
	}

	synchronized public static boolean queueAddLast(StructExt obj) {
		return messageQueue.offerLast(obj);
	}

	synchronized public static StructExt queueGetFirst() {
		return messageQueue.pollFirst();
	}

	synchronized public static StructExt queueGetLast() {
		return messageQueue.pollLast();
	}

	synchronized public static void queueClear() {
		messageQueue.clear();
	}

	synchronized public static int queueSize() {
		return messageQueue.size();
	}

	/**
	 * Writes a static field, so the address applies to every instance.
	 */
	public RTLEClient(String serverIP) {
		rtleIP = serverIP;
	}

	public RTLEClient() {
	}

	@Override
	public void run() {
		setName("RTLEClient");
		EventLoopGroup group = new NioEventLoopGroup();
		try {
			Bootstrap bs = new Bootstrap();
			bs.group(group).channel(NioSocketChannel.class).handler(new RTLEClientChannelInitializer());

			while (!isInterrupted()) {
				try {
					ChannelFuture future = bs.connect(rtleIP, rtlePort);

					// Throws if the connection fails, which lands in the generic catch below and
					// retries at once.
					future.sync();

					Channel channel = future.channel();
					RTLEAPI.online = true;
					while (!isInterrupted() && channel.isActive()) {
						if (Responsed) {
							Responsed = false; // 只有在服务器应答后才会允许向服务器发送消息
							// Polling the head means messages added with queueAddFirst are sent
							// before those already queued.
							StructExt obj = queueGetFirst();
							if (obj != null) {
								channel.writeAndFlush(obj);

							} else {
								sleep(1); // 每次循环后暂停1毫秒
							}
						} else {
							sleep(1); // 每次循环后暂停1毫秒
						}
					}
					RTLEAPI.online = false;
					System.out.println(" -- IS Deactive ---");
					// 等待直到Channel被关闭
					future.channel().closeFuture().sync();

				} catch (InterruptedException e) {
					RTLEAPI.online = false;
					break; // RTLEAPI.stop() 中断了本线程, 不再重连
				} catch (Exception e) {
					e.printStackTrace();
					RTLEAPI.online = false;
					System.out.println(" Channel 处理异常 : " + e.getMessage() + " QueueSize=" + queueSize());
					// Messages still pending are dropped after any failure.
					queueClear();
				}
			}

		} finally {
			// Releases the event loop threads once the loop ends.
			group.shutdownGracefully();
		}
	}

}
