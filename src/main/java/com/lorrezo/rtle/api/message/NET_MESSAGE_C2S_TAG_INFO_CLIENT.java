/*
 * Copies one Tag's enable flag, id, name, type id, comments, icon and filter settings into an
 * API-to-RTLE packet, then sets the sum and rewinds the buffer.
 */
package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.api.Tag;
import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_TAG_INFO;

public class NET_MESSAGE_C2S_TAG_INFO_CLIENT extends NET_MESSAGE_C2S_TAG_INFO {

	public NET_MESSAGE_C2S_TAG_INFO_CLIENT(Tag tag) {
		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);			//消息ID,固定为 151 -> 0x0097
		sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_TAG_INFO);
		
		enable.set(tag.isEnable());
		id.set(tag.getId());
		name.set(tag.getName());
		tagTypeId.set(tag.getTagTypeId());
		comments.set(tag.getComments());
		icon.set(tag.getIcon());
		// Three flags turn the area, average and Kalman filters on separately. The sample length
		// and the level are sent whatever the flags say.
		useAreaFilter.set(tag.isUseAreaFilter());
		useAverageFilter.set(tag.isUseAverageFilter());//是否需要算平均，输出平滑
		useKalmanFilter.set(tag.isUseKalmanFilter());//根据卡尔曼滤波
		averageFilterSampleTimeLength.set(tag.getAverageFilterSampleTimeLength());
		kalmanFilterLevel.set(tag.getKalmanFilterLevel());// 卡尔曼滤除等级

		pack_sum.set(calcSum());
		this.getByteBuffer().position(0);
	}
}
