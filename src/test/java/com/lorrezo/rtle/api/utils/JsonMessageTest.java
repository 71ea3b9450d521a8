/*
 * Tests JsonMessage in both directions. Reading: the type, serial number and get object are taken
 * from request objects. Building: error, full-state, push and single-item responses are made from
 * the static caches. The second test fills those caches itself through the update methods, so its
 * expected JSON follows directly from the arguments passed.
 */
package com.lorrezo.rtle.api.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.lorrezo.rtle.api.Anchors;
import com.lorrezo.rtle.api.Areas;
import com.lorrezo.rtle.api.ClockSources;
import com.lorrezo.rtle.api.RTLEAPI;
import com.lorrezo.rtle.api.Tags;
import com.lorrezo.rtle.comm.DatumMark;
import com.lorrezo.rtle.comm.LonLatPoint;
import com.lorrezo.rtle.comm.Point2;
import com.lorrezo.rtle.comm.Polygon;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** JSON messages: requests read, responses built from the caches. */
class JsonMessageTest {

	static JsonObject json(String s) {
		return Json.parse(s).asObject();
	}

	@Test
	void requestTypeSerialNumberAndGetObjectAreRead() {
		// The type matches regardless of case ("GET", "set"), and only when it is a string; a
		// number or a boolean gives false.
		assertTrue(JsonMessage.isGetMessage(json("{\"messageType\":\"GET\"}")));
		assertFalse(JsonMessage.isGetMessage(json("{\"messageType\":\"set\"}")));
		assertFalse(JsonMessage.isGetMessage(json("{\"messageType\":1}")));
		assertTrue(JsonMessage.isSetMessage(json("{\"messageType\":\"set\"}")));
		assertFalse(JsonMessage.isSetMessage(json("{\"messageType\":\"get\"}")));
		assertFalse(JsonMessage.isSetMessage(json("{\"messageType\":true}")));
		// A serial number sent as a string is not read and gives -1. A non-string get object gives
		// an empty name.
		assertEquals(7, JsonMessage.getMessageSerialNo(json("{\"messageSerialNo\":7}")));
		assertEquals(-1, JsonMessage.getMessageSerialNo(json("{\"messageSerialNo\":\"7\"}")));
		assertEquals("areas", JsonMessage.getMessageGetObject(json("{\"get\":\"areas\"}")));
		assertEquals("", JsonMessage.getMessageGetObject(json("{\"get\":3}")));

		// Keys come out in insertion order: type, serial number, code, info.
		JsonObject error = JsonMessage.genResponseMessage_ERROR(9, 404, "no such area");
		assertEquals("{\"messageType\":\"response\",\"messageSerialNo\":9,\"errorCode\":404,\"errorInfo\":\"no such area\"}",
				JsonMessage.json2String(error));
	}

	@Test
	void responsesCarryTheCachedValues() {
		// The caches are static and shared with other tests, so each one is cleared before being
		// filled.
		RTLEAPI.setOrigin(new LonLatPoint(106.5, 26.5));
		RTLEAPI.setUseMeter(true);
		Anchors.clear();
		// The empty string after the comments does not appear in the anchor JSON checked at the
		// end.
		Anchors.updateAnchor(true, "AN000000000001", "0008D30000000001", "North", 1.5, 2, 3, "gate", "", "127.0.0.11",
				"0A0B0C0D0E01", true);
		ClockSources.clear();
		ClockSources.updateClockSource("CS000000000001", "0008D40000000001", "Main", 15, 10, 4, "hall", "127.0.0.21",
				"0A0B0C0D0F01", false);
		Areas.clear();
		Areas.updateArea(true, "0008D10000000000", "Hall", ClockSources.get("0008D40000000001"), "ground",
				new Polygon(new Point2[] { new Point2(0, 0), new Point2(30, 0), new Point2(30, 20) }), new DatumMark[0],
				2, 3, 1, true, false, 900, 100, true, new ArrayList<String>(Arrays.asList("0008D30000000001")), false,
				0, 0, 0, 1.2);
		Tags.clear();
		Tags.updateTag(true, "0008D50000000001", "Zoe", "0008D20000000000", "night", "zoe.png", true, false, true, 1000, 20);
		Tags.updateTag(true, "0008D50000000002", "Adam", "0000000000000000", "", "", true, false, true, 1000, 20);
		// Arguments after the area: seq64 5, raw x y z, corrected x y z, then the time, which
		// becomes the 19-character lastLocateTime.
		Tags.updateTagLocate("0008D50000000001", "0008D10000000000", 5, 3.5, 4.5, 1.25, 3.5, 4.5, 1.25,
				System.currentTimeMillis());
		// Here power voltage (5.0) comes before battery voltage (3.7), so the push below must show
		// battery 3.7 and power 5.0.
		Tags.updateTagMessage("0008D50000000001", 6, 250, 5.0, 3.7, 120, (short) 1, 0.1, 0.2, 9.8, 10, 20, 30, 25);

		JsonObject all = JsonMessage.genResponseMessage_ALL(4);
		assertEquals(4, all.getInt("messageSerialNo", 0));
		assertEquals(0, all.getInt("errorCode", -1));
		// The RTLE object holds only the origin and useMeter.
		assertEquals("{\"origin\":{\"longitude\":106.5,\"latitude\":26.5},\"useMeter\":true}", all.get("RTLE").toString());
		// Whole numbers print without a decimal point: x is 15, not 15.0.
		assertEquals("{\"id\":\"0008D40000000001\",\"name\":\"Main\",\"serialNo\":\"CS000000000001\",\"x\":15,\"y\":10,\"z\":4,"
				+ "\"comments\":\"hall\",\"ip\":\"127.0.0.21\",\"mac\":\"0A0B0C0D0F01\",\"isOnline\":false}",
				all.get("clockSources").asArray().get(0).toString());
		JsonObject hall = all.get("areas").asArray().get(0).asObject();
		assertEquals("0008D40000000001", hall.getString("clockSourceId", ""));
		assertEquals(900, hall.getInt("averageFilterSampleTimeLength", 0));
		assertEquals("[\"0008D30000000001\"]", hall.get("specifyAnchors").toString());
		// Vertices come out as [x,y] pairs, in the polygon's order.
		assertEquals("[[0,0],[30,0],[30,20]]", hall.get("polygon").toString());
		assertEquals(2, all.get("tags").asArray().size());

		JsonObject push = JsonMessage.genPushMessage_TagMessage(Tags.get("0008D50000000001"));
		assertEquals("push", push.getString("messageType", ""));
		JsonObject zoe = push.get("TagMessage").asObject();
		assertEquals(Arrays.asList("Zoe", "0008D20000000000", "zoe.png"),
				Arrays.asList(zoe.getString("name", ""), zoe.getString("tagType", ""), zoe.getString("icon", "")));
		assertEquals(Arrays.asList(3.5, 4.5, 1.25, 3.7, 5.0, 30.0, 25.0), Arrays.asList(zoe.getDouble("x", 0),
				zoe.getDouble("y", 0), zoe.getDouble("z", 0), zoe.getDouble("batteryVoltage", 0),
				zoe.getDouble("powerVoltage", 0), zoe.getDouble("imuYawAngle", 0), zoe.getDouble("imuTemperature", 0)));
		// seq64 is the locate's value (5), not the message's (6).
		assertEquals(5, zoe.getLong("seq64", 0));
		assertEquals(19, zoe.getString("lastLocateTime", "").length()); // yyyy-MM-dd HH:mm:ss
		// a tag never located nor heard has no times
		JsonObject adam = JsonMessage.genJsonObject_Tag(Tags.get("0008D50000000002"));
		// The default "x" shows that the keys exist with empty strings rather than being left out.
		assertEquals("", adam.getString("lastLocateTime", "x"));
		assertEquals("", adam.getString("lastMessageTime", "x"));

		assertEquals("{\"id\":\"0008D30000000001\",\"name\":\"North\",\"serialNo\":\"AN000000000001\",\"x\":1.5,\"y\":2,\"z\":3,"
				+ "\"comments\":\"gate\",\"ip\":\"127.0.0.11\",\"mac\":\"0A0B0C0D0E01\",\"isOnline\":true}",
				JsonMessage.genJsonObject_Anchors().get(0).toString());
	}
}
