/*
 * Fills an API-to-RTLE packet from static RTLEAPI settings, not from a passed object. It carries
 * the origin, the unit choice, the scale and three info/debug flags, then the sum and a rewind.
 */
package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.api.RTLEAPI;
import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_RTLE_INFO;

/**
 * RTLE 参数
 *
 */
public class NET_MESSAGE_C2S_RTLE_INFO_CLIENT extends
		NET_MESSAGE_C2S_RTLE_INFO {
	public NET_MESSAGE_C2S_RTLE_INFO_CLIENT() {
		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
		sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_RTLE_INFO);

		// Longitude goes into originX and latitude into originY, so x pairs with longitude and y
		// with latitude.
		originX.set(RTLEAPI.getOrigin().getLongitude());
		originY.set(RTLEAPI.getOrigin().getLatitude());
		useMeter.set(RTLEAPI.isUseMeter());
		exaggeratedScale.set(RTLEAPI.getExaggeratedScale());
		showRangeMessageInfo.set(RTLEAPI.isShowRangeMessageInfo());
		showClockSourceMessageInfo.set(RTLEAPI
				.isShowClockSourceMessageInfo());
		rtleDebuggerStatus.set(RTLEAPI.isRtleDebuggerStatus());

		pack_sum.set(calcSum());
		this.getByteBuffer().position(0);
	}
}
