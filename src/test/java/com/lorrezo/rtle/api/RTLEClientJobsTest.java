/*
 * Runs the real client against an RTLEServerStub on the local machine, in a fixed order, because
 * the client, its caches and its settings are static. The stub is started and the client is
 * connected once for the whole class, and test 1 reads what the first sync loaded. The remaining
 * tests build on that state in order: pushed lines reach the tags and the observers, saves and
 * removes reach the stub's site data, a restarted stub is reconnected and resynced, and a stopped
 * client stays stopped. The events list collects everything the event monitor hands to the
 * observer, and the helpers poll or scan it because the client works on its own threads.
 */
package com.lorrezo.rtle.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.lorrezo.rtle.api.event.RTLEEvent_TagMessage;
import com.lorrezo.rtle.api.event.RTLSEvent_ClockSyncMessage;
import com.lorrezo.rtle.api.event.RTLSEvent_TagDebugMessage;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.api.utils.XmlOperationTool;
import com.lorrezo.rtle.stub.RTLEServerStub;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The client against the stand-in server on 127.0.0.1:1200: sync, pushes, saves and removes, reconnect,
 * stop and the servlet listener.
 * The client and its caches are static: one client, the tests in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RTLEClientJobsTest {
	/**
	 * Replaced by a new stub in test 4; the helpers always read the current one.
	 */
	static RTLEServerStub stub;
	/**
	 * Filled on the client's threads and read on the test thread, hence a copy-on-write list.
	 */
	static final List<Object> events = new CopyOnWriteArrayList<Object>();
	static final Observer observer = (o, event) -> events.add(event);

	/**
	 * Parses the site file from the classpath on each call, so every caller gets its own object
	 * and may change it.
	 */
	static JsonObject testSite() throws Exception {
		return Json.parse(new InputStreamReader(RTLEClientJobsTest.class.getResourceAsStream("/test-site.json"),
				StandardCharsets.UTF_8)).asObject();
	}

	/**
	 * Polls every 20 ms until the condition holds, and fails with the given text once the deadline
	 * has passed.
	 */
	static void await(String what, long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	static JsonObject stubItem(String list, String id) {
		// Holds the stub's monitor while walking the named list. Returns the first item with that
		// id, or null if there is none.
		synchronized (stub) {
			for (JsonValue v : stub.site().get(list).asArray()) {
				if (v.asObject().getString("id", "").equals(id)) {
					return v.asObject();
				}
			}
		}
		return null;
	}

	/**
	 * Scans from the newest event backwards, so it gives the latest event of that type, or null if
	 * none has arrived.
	 */
	static <T> T lastEvent(Class<T> type) {
		for (int i = events.size() - 1; i >= 0; i--) {
			if (type.isInstance(events.get(i))) {
				return type.cast(events.get(i));
			}
		}
		return null;
	}

	@BeforeAll
	static void startStubAndClient() throws Exception {
		stub = new RTLEServerStub(testSite());
		stub.start();
		// The observer is added and every cache is cleared before start, so the await counts only
		// what the sync brings in: two of each kind from the site file.
		RTLEAPI.getRTLSEventMonitor().addObserver(observer);
		Anchors.clear();
		ClockSources.clear();
		Areas.clear();
		TagTypes.clear();
		Tags.clear();
		RTLEAPI.start("127.0.0.1");
		await("the sync", 20000, () -> Anchors.size() == 2 && ClockSources.size() == 2 && Areas.size() == 2
				&& TagTypes.size() == 2 && Tags.size() == 2);
	}

	@AfterAll
	static void stopAll() throws Exception {
		RTLEAPI.getRTLSEventMonitor().deleteObserver(observer);
		// Stops only if the client thread still runs, since tests 5 and 6 have already stopped it.
		if (RTLEAPI.getRtleClient().isAlive()) {
			RTLEAPI.stop();
		}
		stub.close();
	}

	@Test
	@Order(1)
	void syncFillsSettingsAndCaches() {
		// Every value checked here comes from the site file through the first sync.
		assertTrue(RTLEAPI.isOnline());
		assertEquals(106.5, RTLEAPI.getOrigin().getLongitude());
		assertEquals(26.5, RTLEAPI.getOrigin().getLatitude());
		assertTrue(RTLEAPI.isUseMeter());
		assertEquals(1.5, RTLEAPI.getExaggeratedScale());
		assertTrue(RTLEAPI.isShowRangeMessageInfo());
		assertFalse(RTLEAPI.isShowClockSourceMessageInfo());
		assertTrue(RTLEAPI.isRtleDebuggerStatus());

		Anchor north = Anchors.get("0008D30000000001");
		assertEquals(Arrays.asList(1.5, 20.0, 3.0), Arrays.asList(north.getX(), north.getY(), north.getZ()));
		assertEquals(Arrays.asList("AN000000000001", "gate", "127.0.0.11", "0A0B0C0D0E01"),
				Arrays.asList(north.getSerialNo(), north.getComments(), north.getIP(), north.getMac()));
		assertTrue(north.isEnable() && north.isOnline());
		assertEquals("0008D30000000001", Anchors.get("0008D30000000002").getMainAnchorId());
		assertEquals("East", Anchors.getAnchorName("0008D30000000002"));
		// An unknown anchor id gives an empty name, not null.
		assertEquals("", Anchors.getAnchorName("0008D3000000FFFF"));
		// Sorting is by name, not by id, so …0002, named East, comes first.
		assertEquals(Arrays.asList("0008D30000000002", "0008D30000000001"), Anchors.getIdsSortedByName());
		assertEquals(2, Collections.list(Anchors.elements()).size());
		assertTrue(Anchors.keys().contains("0008D30000000002"));

		assertEquals(Arrays.asList("0008D40000000002", "0008D40000000001"), ClockSources.getIdsSortedByName());
		assertEquals("hall", ClockSources.get("0008D40000000001").getComments());

		Area hall = Areas.get("0008D10000000000");
		// The area holds the cached ClockSource object itself, which assertSame checks.
		assertSame(ClockSources.get("0008D40000000001"), hall.getClockSource());
		assertSame(ClockSources.get("0008D40000000002"), Areas.get("0008D10000000001").getClockSource());
		assertEquals(4, hall.getPolygon().getVertexes().length);
		assertEquals(30.0, hall.getPolygon().getVertexes()[2].getX());
		assertEquals(20.0, hall.getPolygon().getVertexes()[2].getY());
		assertEquals(Arrays.asList(5.0, 5.0, 0.0, 5.2, 4.9, 0.1), Arrays.asList(hall.getDatumMarks()[0].getX(),
				hall.getDatumMarks()[0].getY(), hall.getDatumMarks()[0].getZ(), hall.getDatumMarks()[0].getIncorrectX(),
				hall.getDatumMarks()[0].getIncorrectY(), hall.getDatumMarks()[0].getIncorrectZ()));
		assertEquals(Arrays.asList("0008D30000000001", "0008D30000000002"), hall.getSpecifyAnchorsId());
		assertEquals(Arrays.asList(2, 3, 1, 900, 100, 1), Arrays.asList(hall.getLocationDimensionality(),
				hall.getNeedAnchorNum(), hall.getLocationTrigger(), hall.getAverageFilterSampleTimeLength(),
				hall.getKalmanFilterLevel(), hall.getSignalCheckFlag()));
		assertEquals(Arrays.asList(1.2, 3.0, 5.0),
				Arrays.asList(hall.getDefaultZ(), hall.getSignalErrorConstant(), hall.getCoordinateValidTime()));
		assertTrue(hall.isUseAverageFilter() && !hall.isUseKalmanFilter() && hall.isUseSpecifyAnchorsOnly());

		assertEquals("badge.png", TagTypes.get("0008D20000000000").getDefaultIcon());
		Tag zoe = Tags.get("0008D50000000001");
		assertEquals(Arrays.asList("Zoe", "0008D20000000000", "night", "zoe.png"),
				Arrays.asList(zoe.getName(), zoe.getTagTypeId(), zoe.getComments(), zoe.getIcon()));
		assertTrue(zoe.isUseKalmanFilter() && !zoe.isUseAverageFilter());
		assertEquals(20, zoe.getKalmanFilterLevel());
	}

	@Test
	@Order(2)
	void pushedMessagesReachTagsAndObservers() throws Exception {
		Tag zoe = Tags.get("0008D50000000001");
		// Two locates for one tag. Waiting for x == 3.5 shows the second was applied, and the
		// recent locations list the newest first (3.5, then 1.0).
		stub.push("locate 0008D50000000001 0008D10000000000 1 2 3");
		stub.push("locate 0008D50000000001 0008D10000000000 3.5 4.5 1.25");
		await("the second location", 5000, () -> zoe.getX() == 3.5);
		assertEquals("0008D10000000000", zoe.getAreaId());
		assertEquals(Arrays.asList(4.5, 1.25, 3.5, 4.5, 1.25), Arrays.asList(zoe.getY(), zoe.getZ(),
				zoe.getCorrectedX(), zoe.getCorrectedY(), zoe.getCorrectedZ()));
		assertTrue(zoe.getSeq64() > 0);
		assertTrue(System.currentTimeMillis() - zoe.getLastMessageTime().getTime() < 10000);
		assertTrue(System.currentTimeMillis() - zoe.getLastLocateTime().getTime() < 10000);
		assertEquals(3.5, zoe.getRecentLocations()[0].getX());
		assertEquals(1.0, zoe.getRecentLocations()[1].getX());
		// The observers receive the located Tag object itself.
		assertSame(zoe, lastEvent(Tag.class));

		// The fields after the tag id, in order: blink interval 250, battery 3.7, power 5.0,
		// lighteness 120, switch 1, accelerometer x, y, z 0.1, 0.2, 9.8, pitch 10, roll 20, yaw
		// 30, temperature 25.
		stub.push("message 0008D50000000001 250 3.7 5.0 120 1 0.1 0.2 9.8 10 20 30 25");
		await("the tag message", 5000, () -> lastEvent(RTLEEvent_TagMessage.class) != null);
		assertEquals(Arrays.asList(250.0, 3.7, 5.0, 120.0, 1, 0.1, 0.2, 9.8, 10.0, 20.0, 30.0, 25.0),
				Arrays.asList(zoe.getBlinkInterval(), zoe.getBatteryVoltage(), zoe.getPowerVoltage(),
						zoe.getLighteness(), zoe.getSwitchStatus(), zoe.getImuAcceleroX(), zoe.getImuAcceleroY(),
						zoe.getImuAcceleroZ(), zoe.getImuPitchAngle(), zoe.getImuRollAngle(), zoe.getImuYawAngle(),
						zoe.getImuTemperature()));
		RTLEEvent_TagMessage tm = lastEvent(RTLEEvent_TagMessage.class);
		assertEquals(250.0, tm.blinkInterval);
		assertEquals(Arrays.asList("0008D50000000001", 3.7, 5.0, 30.0, 25.0), Arrays.asList(tm.tagMessage.getTagId(),
				tm.tagMessage.getBatteryVoltage(), tm.tagMessage.getPowerVoltage(), tm.tagMessage.getImuYawAngle(),
				tm.tagMessage.getImuTemperature()));

		stub.push("clocksync 0008D30000000001 0008D40000000001 77 1.000002");
		stub.push("debug 0008D50000000001 two anchors heard");
		// Only the later debug line is awaited; the clock-sync event pushed before it is then
		// expected to be present already.
		await("the debug message", 5000, () -> lastEvent(RTLSEvent_TagDebugMessage.class) != null);
		RTLSEvent_ClockSyncMessage cs = lastEvent(RTLSEvent_ClockSyncMessage.class);
		assertEquals(Arrays.asList("0008D30000000001", "0008D40000000001", 77L, 1.000002),
				Arrays.asList(cs.clockSyncMessage.anchorId, cs.clockSyncMessage.clockSourceId,
						cs.clockSyncMessage.seq64, cs.clockSyncMessage.factor));
		RTLSEvent_TagDebugMessage dm = lastEvent(RTLSEvent_TagDebugMessage.class);
		assertEquals("0008D50000000001", dm.tagDebugMessage.getTagid());
		assertEquals("two anchors heard", dm.tagDebugMessage.getClacDes());
	}

	@Test
	@Order(3)
	void savesAndRemovesReachServerWhilePositionsStream() throws Exception {
		// Keeps pushing a location every 200 ms so that saves and removes run while traffic
		// streams in. Interrupting the thread ends the loop.
		Thread stream = new Thread(() -> {
			try {
				while (!Thread.interrupted()) {
					stub.push("locate 0008D50000000002 0008D10000000000 7 8 1");
					Thread.sleep(200);
				}
			} catch (Exception e) {
				// 测试结束
			}
		});
		stream.start();
		try {
			long start = System.currentTimeMillis();
			Anchor north = Anchors.get("0008D30000000001");
			north.setX(2.5);
			north.setComments("moved");
			north.setMainAnchorId("0008D30000000002");
			north.setEnable(false);
			north.save();
			ClockSource backup = ClockSources.get("0008D40000000002");
			backup.setZ(4.5);
			backup.setComments("re-hung");
			backup.save();
			Areas.get("0008D10000000000").setName("Great Hall");
			Areas.get("0008D10000000000").save();
			TagType visitor = new TagType();
			// A new TagType takes a fresh id not in the cache; the stub later holds it as …0001.
			assertFalse(TagTypes.keys().contains(visitor.getId()));
			visitor.setName("Visitor");
			visitor.setComments("day pass");
			visitor.setDefaultIcon("v.png");
			visitor.save();
			Tags.get("0008D50000000002").setName("Adam B");
			Tags.get("0008D50000000002").save();
			RTLEAPI.setExaggeratedScale(3.0);
			RTLEAPI.save();
			Anchors.remove("0008D30000000002");
			ClockSources.remove("0008D40000000001");
			Areas.remove("0008D10000000001");
			// Removing the default tag type id leaves it in place both in the cache and on the
			// stub.
			TagTypes.remove("0000000000000000");
			TagTypes.remove("0008D20000000000");
			Tags.remove("0008D50000000001");
			assertNull(Anchors.get("0008D30000000002"));
			assertNull(Tags.get("0008D50000000001"));
			assertTrue(TagTypes.keys().contains("0000000000000000"));

			// 12 requests, each let go by a reply or by one writer-idle second
			await("the last removal", 20000, () -> stubItem("tags", "0008D50000000001") == null);
			// At most 1.5 s per request: 12 × 1500 = 18000 ms.
			assertTrue(System.currentTimeMillis() - start < 12 * 1500);
		} finally {
			stream.interrupt();
		}
		JsonObject north = stubItem("anchors", "0008D30000000001");
		assertEquals(2.5, north.getDouble("x", 0));
		// y was not changed and must come back unchanged after the save.
		assertEquals(20.0, north.getDouble("y", 0));
		assertEquals("moved", north.getString("comments", ""));
		assertEquals("0008D30000000002", north.getString("mainAnchorId", ""));
		assertFalse(north.getBoolean("enable", true));
		JsonObject backup = stubItem("clockSources", "0008D40000000002");
		assertEquals(4.5, backup.getDouble("z", 0));
		assertEquals("re-hung", backup.getString("comments", ""));
		JsonObject hall = stubItem("areas", "0008D10000000000");
		// The stored area must equal the site file's first area in every field except the new
		// name, so the save sends back all the fields it received.
		JsonObject sent = testSite().get("areas").asArray().get(0).asObject().set("name", "Great Hall");
		for (String field : sent.names()) {
			assertEquals(sent.get(field).toString(), hall.get(field).toString(), field);
		}
		JsonObject visitor = stubItem("tagTypes", "0008D20000000001");
		assertEquals("v.png", visitor.getString("defaultIcon", ""));
		assertEquals("Adam B", stubItem("tags", "0008D50000000002").getString("name", ""));
		assertEquals(3.0, stub.site().get("rtle").asObject().getDouble("exaggeratedScale", 0));
		// The origin was not changed here, so saving the settings keeps the synced latitude.
		assertEquals(26.5, stub.site().get("rtle").asObject().getDouble("originLatitude", 0));
		assertNull(stubItem("anchors", "0008D30000000002"));
		assertNull(stubItem("clockSources", "0008D40000000001"));
		assertNull(stubItem("areas", "0008D10000000001"));
		assertNull(stubItem("tagTypes", "0008D20000000000"));
		assertTrue(stubItem("tagTypes", "0000000000000000") != null);
	}

	@Test
	@Order(4)
	void reconnectsAndSyncsAgainWhenServerComesBack() throws Exception {
		// The old stub is closed and a new one starts with a renamed tag. The client must
		// reconnect by itself and sync again to see the new name.
		stub.close();
		JsonObject site = testSite();
		site.get("tags").asArray().get(0).asObject().set("name", "Zoe Reborn");
		stub = new RTLEServerStub(site);
		stub.start();
		await("the new sync", 20000, () -> Tags.get("0008D50000000001") != null
				&& "Zoe Reborn".equals(Tags.get("0008D50000000001").getName()));
		// The new stub counts only its own connections, so 1 means the client connected to it
		// once.
		assertEquals(1, stub.connections());
	}

	@Test
	@Order(5)
	void stopEndsClientAndDoesNotReconnect() throws Exception {
		RTLEClient client = RTLEAPI.getRtleClient();
		RTLEAPI.stop();
		client.join(5000);
		assertFalse(client.isAlive());
		await("the connection to close", 5000, () -> stub.clientCount() == 0);
		// Waits 1.5 s, then expects the connection count to still be 1, so the stopped client made
		// no new attempt.
		Thread.sleep(1500);
		assertEquals(1, stub.connections());
		assertFalse(RTLEAPI.isOnline());
	}

	@Test
	@Order(6)
	void servletListenerStartsAndStopsClient() throws Exception {
		RTLEAPIServletContextListener listener = new RTLEAPIServletContextListener();
		Tags.clear();
		listener.contextInitialized(null); // 服务器地址来自 RTLEAPIConfig.xml
		await("the listener's client to sync", 20000, () -> Tags.size() == 2);
		// The listener's client is this stub's second connection.
		assertEquals(2, stub.connections());
		RTLEClient client = RTLEAPI.getRtleClient();
		listener.contextDestroyed(null);
		client.join(5000);
		assertFalse(client.isAlive());
		await("the connection to close", 5000, () -> stub.clientCount() == 0);
	}

	@Test
	@Order(7)
	void configWithoutServerInfoGivesTheDefaultAddress() throws Exception {
		// 类目录旁的配置文件最先被读取
		Path config = Path.of(XmlOperationTool.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.resolve("RTLEAPIConfig.xml");
		// An empty root element carries no server info, so the default address is expected. The
		// file is deleted in finally so that other runs read the normal config.
		Files.writeString(config, "<RTLEAPIConfig/>");
		try {
			assertEquals("127.0.0.1", XmlOperationTool.getRtleServerIP());
		} finally {
			Files.delete(config);
		}
	}
}
