/*
 * Keeps a client-side mirror of the location server's configuration in step over a Netty channel
 * and forwards live tag and clock data to event listeners. On connect it resets the shared
 * RTLEClient request queue and queues a client-info message followed by list requests for anchors,
 * clock sources, areas, tag types and tags. Each list reply clears the matching static store
 * (Anchors, ClockSources, Areas, TagTypes, Tags) and queues one info request per id; each info
 * reply then rebuilds one entry. The RTLEClient.Responsed flag, set here and read elsewhere, gates
 * when the next queued request may go out.
 */
package com.lorrezo.rtle.api.tcpclient;

import com.lorrezo.rtle.api.Anchors;
import com.lorrezo.rtle.api.Areas;
import com.lorrezo.rtle.api.ClockSource;
import com.lorrezo.rtle.api.ClockSources;
import com.lorrezo.rtle.api.RTLEAPI;
import com.lorrezo.rtle.api.TagTypes;
import com.lorrezo.rtle.api.Tags;
import com.lorrezo.rtle.api.event.RTLEEvent_TagMessage;
import com.lorrezo.rtle.api.event.RTLSEvent_ClockSyncMessage;
import com.lorrezo.rtle.api.event.RTLSEvent_TagDebugMessage;
import com.lorrezo.rtle.comm.DatumMark;
import com.lorrezo.rtle.comm.LonLatPoint;
import com.lorrezo.rtle.comm.Point2;
import com.lorrezo.rtle.comm.Polygon;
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
import com.lorrezo.rtle.polo.ClockSyncMessage;
import com.lorrezo.rtle.polo.TagDebugMessage;
import com.lorrezo.rtle.polo.TagMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.ReferenceCountUtil;

import java.util.ArrayList;

/*
 * ChannelInboundHandlerAdapter 抽像类的主要作用是为了节省用户实现 ChannelInboundHandler 的工作量，
 * 用户可不必再实现那些没用的方法。 通过这个接口顾名思义可知，它主要是处理入站数据业务逻辑的。
 */
public class RTLEClientHandler extends ChannelInboundHandlerAdapter {
	/**
	 * Runs once per successful connection; clearing the queue first drops requests left over from
	 * an earlier connection so the client-info message is the first item queued on this one.
	 */
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		System.out.println("[Connection] 连接成功: " + ctx.channel().remoteAddress());
		// Passes the active event on to later handlers before the queue is refilled.
		super.channelActive(ctx);
		RTLEClient.queueClear();
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_CLIENT_INFO("RTLE API Client by Java Ver1.0", "apiuser", "<password>"));
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_GET_ANCHOR_LIST());
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_GET_CLOCKSOURCE_LIST());
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_GET_AREA_LIST());
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_GET_TAGTYPE_LIST());
		RTLEClient.queueAddLast(new NET_MESSAGE_C2S_GET_TAG_LIST());
		// Set last, after all six requests are queued, so the sender starts with a full queue.
		RTLEClient.Responsed = true; // 允许客户端发送下一次请求
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		// The event is not passed to super, so no later handler sees the channel going inactive.
		System.out.println("[Connection] 连接断开: " + ctx.channel().remoteAddress());
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		// Any exception from this pipeline, including one thrown inside channelRead, ends here;
		// closing the channel then fires channelInactive.
		System.out.println("[Connection] exceptionCaught " + ctx.channel().remoteAddress());
		cause.printStackTrace();
		System.out.println("[Connection] Close " + ctx.channel().remoteAddress());
		ctx.close();
	}

	public void sendAliveMessage(ChannelHandlerContext ctx) {
		ctx.writeAndFlush(new NET_MESSAGE_ALIVE());
	}

	/**
	 * Not read or written by any method in this class.
	 */
	int counter = 0;

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) {

		// Keep-alive replies are only logged, to standard error, and change no state.
		if (msg instanceof NET_MESSAGE_ALIVE) {
			System.err.println("Received NET_MESSAGE_ALIVE.");
		} else if (msg instanceof NET_MESSAGE_SERVER_TO_CLIENT_Least) {
			// 服务器问候消息, 无需处理
		} else if (msg instanceof NET_MESSAGE_S2C_RTLE_INFO) { // 解析RTLE配置信息
			System.out.println("收到 RTLE 发来的 NET_MESSAGE_S2C_RTLE_INFO");
			NET_MESSAGE_S2C_RTLE_INFO m = (NET_MESSAGE_S2C_RTLE_INFO) msg;
			// Origin longitude/latitude and the display and debug switches are copied into
			// RTLEAPI's global settings as they arrive.
			RTLEAPI.setOrigin(new LonLatPoint(m.originX.get(), m.originY.get()));
			RTLEAPI.setUseMeter(m.useMeter.get());
			RTLEAPI.setExaggeratedScale(m.exaggeratedScale.get());
			RTLEAPI.setShowRangeMessageInfo(m.showRangeMessageInfo.get());
			RTLEAPI.setShowClockSourceMessageInfo(m.showClockSourceMessageInfo.get());
			RTLEAPI.setRtleDebuggerStatus(m.rtleDebuggerStatus.get());
		} else if (msg instanceof NET_MESSAGE_S2C_ANCHOR_LIST) { // 收到基站ID列表信息
			NET_MESSAGE_S2C_ANCHOR_LIST nm = (NET_MESSAGE_S2C_ANCHOR_LIST) msg;
			// Clearing before the info replies arrive means the store stays empty until each
			// queued NET_MESSAGE_C2S_GET_ANCHOR_INFO is answered.
			Anchors.clear(); // 清除原有基站列表

			System.out.println("收到 RTLE 发来的 NET_MESSAGE_S2C_ANCHOR_LIST, 基站数=" + nm.count.get());

			// Loops over count, not ids.length, so a count larger than the ids array throws
			// ArrayIndexOutOfBoundsException and the message goes to exceptionCaught without being
			// released.
			for (int i = 0; i < nm.count.get(); i++) {
				// Info requests use queueAddFirst while the connect-time list requests used
				// queueAddLast, so these go into the queue at the opposite end from that used for
				// the list requests.
				RTLEClient.queueAddFirst(new NET_MESSAGE_C2S_GET_ANCHOR_INFO(nm.ids[i].get()));
			}
			// Of the list branches, this one and the clock-source and area ones set Responsed; the
			// tag-type and tag list branches do not.
			RTLEClient.Responsed = true; // 允许客户端发送下一次请求
		} else if (msg instanceof NET_MESSAGE_S2C_ANCHOR_INFO) { // 解析基站配置信息
			NET_MESSAGE_S2C_ANCHOR_INFO m = (NET_MESSAGE_S2C_ANCHOR_INFO) msg;
			// Info replies do not touch Responsed; they only upsert one anchor keyed by the
			// reply's fields.
			Anchors.updateAnchor(m.enable.get(), m.serial_no.get(), m.id.get(), m.name.get(), m.x.get(), m.y.get(),
					m.z.get(), m.comments.get(), m.main_anchorId.get(), m.ip.get(), m.mac.get(), m.online.get());
		} else if (msg instanceof NET_MESSAGE_S2C_CLOCKSOURCE_LIST) {
			NET_MESSAGE_S2C_CLOCKSOURCE_LIST nm = (NET_MESSAGE_S2C_CLOCKSOURCE_LIST) msg;
			ClockSources.clear();
			System.out.println("收到 RTLE 发来的 NET_MESSAGE_S2C_CLOCKSOURCE_LIST, count=" + nm.count.get());

			for (int i = 0; i < nm.count.get(); i++) {
				RTLEClient.queueAddFirst(new NET_MESSAGE_C2S_GET_CLOCKSOURCE_INFO(nm.ids[i].get()));
			}
			RTLEClient.Responsed = true; // 允许客户端发送下一次请求
		} else if (msg instanceof NET_MESSAGE_S2C_CLOCKSOURCE_INFO) { // 解析时钟源配置信息
			NET_MESSAGE_S2C_CLOCKSOURCE_INFO m = (NET_MESSAGE_S2C_CLOCKSOURCE_INFO) msg;
			ClockSources.updateClockSource(m.serial_no.get(), m.id.get(), m.name.get(), m.x.get(), m.y.get(), m.z.get(),
					m.comments.get(), m.ip.get(), m.mac.get(), m.online.get());
		} else if (msg instanceof NET_MESSAGE_S2C_AREA_LIST) { // 收到区域ID列表信息
			NET_MESSAGE_S2C_AREA_LIST nm = (NET_MESSAGE_S2C_AREA_LIST) msg;
			// Areas are cleared without a log line, unlike the other list branches.
			Areas.clear();
			for (int i = 0; i < nm.count.get(); i++) {
				RTLEClient.queueAddFirst(new NET_MESSAGE_C2S_GET_AREA_INFO(nm.ids[i].get()));
			}
			RTLEClient.Responsed = true; // 允许客户端发送下一次请求
		} else if (msg instanceof NET_MESSAGE_S2C_AREA_INFO) { // 解析区域配置信息
			NET_MESSAGE_S2C_AREA_INFO m = (NET_MESSAGE_S2C_AREA_INFO) msg;
			System.out.println("正在同步区域信息[AREA=" + m.id.get() + "][" + m.name.get() + "]");

			// Array sizes come from the count fields, so a count of 0 gives an empty polygon and
			// no datum marks.
			Point2[] vertexes = new Point2[m.polygon_vertex_count.get()];
			for (int i = 0; i < vertexes.length; i++) {
				vertexes[i] = new Point2(m.polygon_vertexs[i].x.get(), m.polygon_vertexs[i].y.get());
			}

			Polygon polygon = new Polygon(vertexes);
			DatumMark[] datumMarks = new DatumMark[m.datum_mark_count.get()];
			for (int i = 0; i < datumMarks.length; i++) {
				// Each datum mark pairs a surveyed x/y/z with its incorrect x/y/z values, copied
				// in that order.
				datumMarks[i] = new DatumMark(m.datum_marks[i].x.get(), m.datum_marks[i].y.get(),
						m.datum_marks[i].z.get(), m.datum_marks[i].incorrectX.get(), m.datum_marks[i].incorrectY.get(),
						m.datum_marks[i].incorrectZ.get());
			}
			ArrayList<String> specifyAnchorsId = new ArrayList<String>();
			int specifyAnchorCount = m.specifyAnchorCount.get();
			for (int i = 0; i < specifyAnchorCount; i++) {
				specifyAnchorsId.add(m.specifyAnchorsId[i].get());
			}
			// The clock source is looked up at this moment, so an area only links to a clock
			// source whose info reply has already been stored in ClockSources.
			ClockSource cs = ClockSources.get(m.clockSourceId.get());
			System.out.println("现在区域的数量-----------" + Areas.size() + " 区域的时钟：" + m.clockSourceId.get());

			// Size is printed before and after so the log shows whether updateArea added a new
			// area or replaced an existing one.
			Areas.updateArea(m.enable.get(), m.id.get(), m.name.get(), cs, m.comments.get(), polygon, datumMarks,
					m.locationDimensionality.get(), m.needAnchorNum.get(), m.locationTrigger.get(),
					m.useAverageFilter.get(), m.useKalmanFilter.get(), m.averageFilterSampleTimeLength.get(),
					m.kalmanFilterLevel.get(), m.useSpecifyAnchorsOnly.get(), specifyAnchorsId,
					m.discardPointsOfOutOfArea.get(), m.signalCheckFlag.get(), m.signalErrorConstant.get(),
					m.coordinateValidTime.get(), m.defaultZ.get());

			System.out.println("更新后区域的数量-----------" + Areas.size());

		} else if (msg instanceof NET_MESSAGE_S2C_TAGTYPE_LIST) { // 收到标签类型ID列表信息
			NET_MESSAGE_S2C_TAGTYPE_LIST nm = (NET_MESSAGE_S2C_TAGTYPE_LIST) msg;
			TagTypes.clear(); // 清除原有标签类型列表
			System.out.println("收到 RTLE 发来的 NET_MESSAGE_S2C_TAGTYPE_LIST, count=" + nm.count.get());
			// Same pattern as the anchor list: each id becomes one GET_TAGTYPE_INFO request queued
			// with queueAddFirst.
			for (int i = 0; i < nm.count.get(); i++) {
				RTLEClient.queueAddFirst(new NET_MESSAGE_C2S_GET_TAGTYPE_INFO(nm.ids[i].get()));
			}
		} else if (msg instanceof NET_MESSAGE_S2C_TAGTYPE_INFO) { // 解析标签类型配置信息
			NET_MESSAGE_S2C_TAGTYPE_INFO m = (NET_MESSAGE_S2C_TAGTYPE_INFO) msg;
			TagTypes.updateTagType(m.id.get(), m.name.get(), m.comments.get(), m.defaultIcon.get());
		} else if (msg instanceof NET_MESSAGE_S2C_TAG_LIST) { // 收到标签ID列表信息
			NET_MESSAGE_S2C_TAG_LIST nm = (NET_MESSAGE_S2C_TAG_LIST) msg;
			Tags.clear(); // 清除原有标签列表
			System.out.println("收到 RTLE 发来的 NET_MESSAGE_S2C_TAG_LIST, count=" + nm.count.get());
			for (int i = 0; i < nm.count.get(); i++) {
				RTLEClient.queueAddFirst(new NET_MESSAGE_C2S_GET_TAG_INFO(nm.ids[i].get()));
			}
		} else if (msg instanceof NET_MESSAGE_S2C_TAG_INFO) { // 解析标签配置信息
			NET_MESSAGE_S2C_TAG_INFO m = (NET_MESSAGE_S2C_TAG_INFO) msg;
			// Updates a tag's configuration only; its position and telemetry arrive separately in
			// TAG_LOCATED and TAG_MESSAGE.
			Tags.updateTag(m.enable.get(), m.id.get(), m.name.get(), m.tagTypeId.get(), m.comments.get(), m.icon.get(),
					m.useAreaFilter.get(), m.useAverageFilter.get(), m.useKalmanFilter.get(),
					m.averageFilterSampleTimeLength.get(), m.kalmanFilterLevel.get());
		} else if (msg instanceof NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE) { // 解析同步时钟信息
			NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE nm = (NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE) msg;
			// Clock-sync data is not stored; it is copied field by field into a ClockSyncMessage
			// and handed straight to the event monitor.
			ClockSyncMessage csm = new ClockSyncMessage();
			csm.anchorId = nm.anchor_id.get();
			csm.standardTimestamp = nm.standard_ts64.get();
			csm.seq64 = nm.seq64.get();
			csm.factor = nm.factor.get();
			csm.clockSourceId = nm.clock_source_id.get();
			csm.Tc1 = nm.tc1_ts64.get();
			csm.Tc2 = nm.tc2_ts64.get();
			csm.Ta1 = nm.ta1_ts64.get();
			csm.Ta2 = nm.ta2_ts64.get();
			csm.firstPathPowerLevel = nm.first_path_power_level.get();
			csm.receiveSignalPowerLevel = nm.receive_signal_power_level.get();
			csm.maxNoise = nm.max_noise.get();
			csm.stdNoise = nm.std_noise.get();
			csm.uwbModuleNo = nm.uwb_module_no.get();

			RTLEAPI.getRTLSEventMonitor().eventNotify(new RTLSEvent_ClockSyncMessage(csm));
		} else if (msg instanceof NET_MESSAGE_S2C_TAG_LOCATED) {
			NET_MESSAGE_S2C_TAG_LOCATED m = (NET_MESSAGE_S2C_TAG_LOCATED) msg;
			// Raw x/y/z and corrected x/y/z are stored side by side for the tag, together with the
			// area id and locate sequence.
			Tags.updateTagLocate(m.id.get(), m.areaId.get(), m.locateSeq64.get(), m.x.get(), m.y.get(), m.z.get(),
					m.correctedX.get(), m.correctedY.get(), m.correctedZ.get(), m.lastMessageTime.get());

		} else if (msg instanceof NET_MESSAGE_S2C_TAG_MESSAGE) { // 解析标签消息
			NET_MESSAGE_S2C_TAG_MESSAGE m = (NET_MESSAGE_S2C_TAG_MESSAGE) msg;
			// Telemetry is written into the Tags store before listeners are notified, so a
			// listener reading Tags sees the new values.
			Tags.updateTagMessage(m.id.get(), m.messageSeq64.get(), m.blinkInterval.get(), m.powerVoltage.get(),
					m.batteryVoltage.get(), m.lighteness.get(), m.switchStatus.get(), m.imuAcceleroX.get(),
					m.imuAcceleroY.get(), m.imuAcceleroZ.get(), m.imuPitchAngle.get(), m.imuRollAngle.get(),
					m.imuYawAngle.get(), m.imuTemperature.get());
			// TagMessage is built without blinkInterval; that value travels as a separate argument
			// of the event instead.
			TagMessage tm = new TagMessage(m.id.get(), m.messageSeq64.get(), m.powerVoltage.get(),
					m.batteryVoltage.get(), m.lighteness.get(), m.switchStatus.get(), m.imuAcceleroX.get(),
					m.imuAcceleroY.get(), m.imuAcceleroZ.get(), m.imuPitchAngle.get(), m.imuRollAngle.get(),
					m.imuYawAngle.get(), m.imuTemperature.get());
			RTLEAPI.getRTLSEventMonitor().eventNotify(new RTLEEvent_TagMessage(tm, m.blinkInterval.get()));
		} else if (msg instanceof NET_MESSAGE_S2C_AREA_INFO_ACK) {
			// Acknowledgements for area save and remove are only logged; the local Areas store is
			// not changed here.
			System.out.println("收到服务器的确认消息--区域修改保存");
		} else if (msg instanceof NET_MESSAGE_S2C_AREA_REMOVE_ACK) {
			System.out.println("收到服务器的确认消息---区域删除");
		} else if (msg instanceof NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE) {
			NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE m = (NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE) msg;
			// Debug data is passed on to listeners and not kept.
			TagDebugMessage tdm = new TagDebugMessage();
			tdm.setSeq64(m.seq64.get());
			tdm.setTagid(m.tagid.get());
			tdm.setAreaReceiveData(m.areaReceiveData.get());
			tdm.setClacDes(m.calcDes.get());
			RTLEAPI.getRTLSEventMonitor().eventNotify(new RTLSEvent_TagDebugMessage(tdm));
		} else if (msg instanceof NET_MESSAGE_S2C_TAG_RANGE_INFO) {
			// 测距信息暂不处理
		} else {
			// Unknown message classes fall through to this log line and are still released below.
			System.out.println("收到的数据包未处理, 数据包类名称:" + msg.getClass().getName());
		}

		// Runs after every branch, so each message is released exactly once when no branch throws;
		// ReferenceCountUtil.release does nothing for objects that are not reference-counted.
		ReferenceCountUtil.release(msg); // 释放内存
	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) {
		// Flushes writes buffered during the read batch; the writes in this class already use
		// writeAndFlush.
		ctx.flush();
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		// Any user event, including an idle timeout, sets Responsed, so a request whose reply
		// never came stops blocking the queue once an idle event fires.
		RTLEClient.Responsed = true;
		// Idle events are consumed here; all other user events continue down the pipeline.
		if (!(evt instanceof IdleStateEvent)) {
			super.userEventTriggered(ctx, evt);
		}
	}

}
