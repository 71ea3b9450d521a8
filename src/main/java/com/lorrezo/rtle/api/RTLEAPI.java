/*
 * Holds process-wide settings for the locating client and starts or stops the RTLEClient that
 * talks to the server. Every member is static, so the whole program shares one origin, unit
 * choice, display scale, logging flags, debugger flag and online state. A start method creates a
 * client and starts its thread, and stop() only interrupts that thread. Most accessors are
 * synchronized on the class, so a setting written by one thread is seen by a getter on another.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.event.RTLSEventMonitor;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_RTLE_INFO_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.api.utils.XmlOperationTool;
import com.lorrezo.rtle.comm.LonLatPoint;

import java.io.IOException;

/**
 * RTLS Server 接口 API。<br><br>
 * 
 * 本类是服务器的引导类。<br>
 * 
 * 
 */
public class RTLEAPI {

	/**
	 * One monitor is shared by all callers, and Tags.updateTagLocate passes each located tag to
	 * it.
	 */
	private static RTLSEventMonitor rtlsEventMonitor = new RTLSEventMonitor();

	public static boolean online = false; /* RTLE服务器在线状态 */

	/**
	 * 配置文件信息：原点坐标
	 */
	private static LonLatPoint origin = new LonLatPoint(106.6280289, 26.6220112, 0);

	/**
	 * 配置文件信息：是否使用公制单位
	 */
	private static boolean useMeter = false;

	/**
	 * 配置文件信息：显示坐标比例
	 */
	private static double exaggeratedScale = 2.0;
	
	/**
	 * 配置文件信息：是否显示Range信息
	 */
	private static boolean showRangeMessageInfo = false;
	
	/**
	 * 配置文件信息：是否显示时钟源信息
	 */
	private static boolean showClockSourceMessageInfo = false;
	
	/**
	 * 配置文件信息：是否将应用程序发送给RTLE进行调试
	 */
	private static boolean rtleDebuggerStatus = false;

	/**
	 * RTLE客户端
	 */
	static RTLEClient rtleClient;

	// Core Server Main Function 主函数
	public static void main(String[] args) throws IOException {
		// Starts with the server address from the configuration file; the command-line arguments
		// are ignored.
		start();
	}
	
	public synchronized static void stop() throws IOException {
		// The field is null until a start method has run; interrupt() signals the client thread,
		// but the field still refers to the old client afterwards.
		if (rtleClient != null) rtleClient.interrupt();
	}

	/**
	 * Reads the server IP from the XML configuration, builds a new client and starts its thread;
	 * the field is set before start(), so getRtleClient already returns the new client.
	 */
	public synchronized static void start() throws IOException {
		// 从配置文件读取RTLE服务器地址
		String   RtleIp = XmlOperationTool.getRtleServerIP();
		// 创建并启动客户端
		rtleClient = new RTLEClient(RtleIp);
		rtleClient.start();
	}
	
	/**
	 * Same as start(), but takes the address directly and skips the configuration file.
	 */
	public synchronized static void start(String RTLEIPAddress)  throws IOException {
		// 创建并启动客户端
		rtleClient = new RTLEClient(RTLEIPAddress);
		rtleClient.start();
	}

	public synchronized static boolean isOnline() {
		return online;
	}

	public synchronized static void setOnline(boolean online) {
		RTLEAPI.online = online;
	}

	public synchronized static LonLatPoint getOrigin() {
		return origin;
	}

	public synchronized static void setOrigin(LonLatPoint origin) {
		RTLEAPI.origin = origin;
	}

	public synchronized static boolean isUseMeter() {
		return useMeter;
	}

	public synchronized static void setUseMeter(boolean useMeter) {
		RTLEAPI.useMeter = useMeter;
	}

	public synchronized static double getExaggeratedScale() {
		return exaggeratedScale;
	}

	public synchronized static void setExaggeratedScale(double exaggeratedScale) {
		RTLEAPI.exaggeratedScale = exaggeratedScale;
	}

	public synchronized static RTLEClient getRtleClient() {
		return rtleClient;
	}

	public synchronized static void setRtleClient(RTLEClient rtleClient) {
		RTLEAPI.rtleClient = rtleClient;
	}

	public synchronized static RTLSEventMonitor getRTLSEventMonitor() {
		return rtlsEventMonitor;
	}
	
	public synchronized static boolean isShowRangeMessageInfo() {
		return showRangeMessageInfo;
	}

	public synchronized static boolean isShowClockSourceMessageInfo() {
		return showClockSourceMessageInfo;
	}

	public synchronized static void setShowRangeMessageInfo(boolean showRangeMessageInfo) {
		RTLEAPI.showRangeMessageInfo = showRangeMessageInfo;
	}

	public synchronized static void setShowClockSourceMessageInfo(boolean showClockSourceMessageInfo) {
		RTLEAPI.showClockSourceMessageInfo = showClockSourceMessageInfo;
	}
	public static boolean isRtleDebuggerStatus() {
		return rtleDebuggerStatus;
	}

	public static void setRtleDebuggerStatus(boolean rtleDebuggerStatus) {
		RTLEAPI.rtleDebuggerStatus = rtleDebuggerStatus;
	}

	/**
	 * Builds the settings message with no arguments and appends it through the static RTLEClient
	 * queue; the call does not go through the rtleClient field.
	 */
	public synchronized static void save() {
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_RTLE_INFO_CLIENT());
	}
}
