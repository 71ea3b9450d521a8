package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.api.RTLEAPI;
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
		msg_type.set((short) 151);
		sub_msg_type.set(2001);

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
