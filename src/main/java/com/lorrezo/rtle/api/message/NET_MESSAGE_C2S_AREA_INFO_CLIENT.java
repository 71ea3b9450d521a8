/*
 * Turns one Area into an API-to-RTLE packet whose length varies. It first sizes the vertex,
 * datum-mark and anchor-id arrays from the Area, then fills the header, the scalar settings and
 * each array entry, and ends with the sum and a rewind.
 */
package com.lorrezo.rtle.api.message;

import com.lorrezo.rtle.api.Area;
import com.lorrezo.rtle.api.ClockSource;
import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.comm.StructExt;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_AREA_INFO;
import com.lorrezo.rtle.message.STRUCT_DATUMMARK;
import com.lorrezo.rtle.message.STRUCT_VERTEX;

public class NET_MESSAGE_C2S_AREA_INFO_CLIENT extends
		NET_MESSAGE_C2S_AREA_INFO {

	public NET_MESSAGE_C2S_AREA_INFO_CLIENT(Area area) {
		//初始化结构数组
		int polygonVertexCount = area.getPolygon().getVertexes().length;
		// The arrays are allocated before pack_size is set, so size() counts their entries. For
		// example, 4 vertices, no datum marks and 2 anchor ids give arrays of 4, 0 and 2 entries.
		this.polygon_vertexs = array(new STRUCT_VERTEX[polygonVertexCount]);
		int datumMarkCount = 0;
		// A null datum-mark array is sent as zero marks; the polygon and the anchor-id list have
		// no such check.
		if (area.getDatumMarks() != null) {
			datumMarkCount = area.getDatumMarks().length;
		}
		this.datum_marks = array(new STRUCT_DATUMMARK[datumMarkCount]);
		int aSpecifyAnchorCount = area.getSpecifyAnchorsId().size();
		this.specifyAnchorsId = array(new StructExt.EUI64_M[aSpecifyAnchorCount]);

		pack_sign.set(43605);
		pack_size.set(size());
		msg_type.set(NetMsgType.NET_MSG_TYPE_API_TO_RTLE);
		sub_msg_type.set(NetMsgType.C2S_MSG_TYPE_AREA_INFO);

		enable.set(area.isEnable());
		id.set(area.getId());
		name.set(area.getName());
		comments.set(area.getComments());
		ClockSource cs = area.getClockSource();
		if (cs != null) {
			clockSourceId.set(cs.getId());
		} else {
			// Without a clock source the packet is still built: a warning goes to stderr and the
			// clock source id is an empty string.
			System.err.println("发给服务器的时钟不存在！！请注意检查");
			clockSourceId.set("");
		}
		// Each count field is written from the same value used to allocate its array.
		polygon_vertex_count.set(polygonVertexCount);
		for (int i = 0; i < polygonVertexCount; ++i) {
			this.polygon_vertexs[i].x.set(area.getPolygon().getVertexes()[i]
					.getX());
			this.polygon_vertexs[i].y.set(area.getPolygon().getVertexes()[i]
					.getY());
		}
		datum_mark_count.set(datumMarkCount);
		for (int i = 0; i < datumMarkCount; ++i) {
			this.datum_marks[i].x.set(area.getDatumMarks()[i]
					.getX());
			this.datum_marks[i].y.set(area.getDatumMarks()[i]
					.getY());
			this.datum_marks[i].z.set(area.getDatumMarks()[i]
					.getZ());
			this.datum_marks[i].incorrectX.set(area.getDatumMarks()[i]
					.getIncorrectX());
			this.datum_marks[i].incorrectY.set(area.getDatumMarks()[i]
					.getIncorrectY());
			this.datum_marks[i].incorrectZ.set(area.getDatumMarks()[i]
					.getIncorrectZ());
		}
		// The short casts keep only the low 16 bits, so a value of 70000 would be sent as 4464.
		locationDimensionality.set((short)area.getLocationDimensionality());
		defaultZ.set(area.getDefaultZ());
		needAnchorNum.set((short)area.getNeedAnchorNum());
		locationTrigger.set((short)area.getLocationTrigger());
		useAverageFilter.set(area.isUseAverageFilter());
		useKalmanFilter.set(area.isUseKalmanFilter());
		averageFilterSampleTimeLength.set(area
				.getAverageFilterSampleTimeLength());
		kalmanFilterLevel.set(area.getKalmanFilterLevel());
		useSpecifyAnchorsOnly.set(area.isUseSpecifyAnchorsOnly());
		
		specifyAnchorCount.set(aSpecifyAnchorCount);
		for (int i = 0; i < aSpecifyAnchorCount; ++i) {
			this.specifyAnchorsId[i].set(area.getSpecifyAnchorsId().get(i));
		}
		
		discardPointsOfOutOfArea.set(area.isDiscardPointsOfOutOfArea());
		signalCheckFlag.set(area.getSignalCheckFlag());
		
		signalErrorConstant.set((int)area.getSignalErrorConstant());
		coordinateValidTime.set((int)area.getCoordinateValidTime());
		// The sum comes after all scalar and array fields are filled, and the rewind follows it.
		pack_sum.set(calcSum());
		this.getByteBuffer().position(0);
	}
}
