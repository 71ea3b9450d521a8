/*
 * Tests the rules of the Areas and TagTypes caches with no client running. Before each test the
 * static caches and the RTLEClient request queue are emptied. The queue is then read to see which
 * changes would be sent to the server. The cases are: an area with no clock source or the default
 * tag type sends nothing, new ids skip ids already in use, and GeoJSON compare lines turn into
 * datum marks on the named area.
 */
package com.lorrezo.rtle.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_AREA_INFO_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.comm.DatumMark;
import com.lorrezo.rtle.comm.EUI64;
import com.lorrezo.rtle.comm.LonLatPoint;
import com.lorrezo.rtle.comm.Point2;
import com.lorrezo.rtle.comm.Polygon;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The area and tag type rules, on the caches and the request queue alone (no client runs here). */
class CacheRulesTest {

	/**
	 * Builds a triangular area with the given id and clock source and puts it in the Areas cache
	 * so tests can look it up or save it. A null clock source is accepted here.
	 */
	static Area area(String id, ClockSource cs) {
		Area area = new Area(id, "Dock", "", new Polygon(new Point2[] { new Point2(0, 0), new Point2(5, 0), new Point2(5, 5) }));
		area.setClockSource(cs);
		Areas.add(area);
		return area;
	}

	/**
	 * The caches and the queue are static and shared by every test in the run, so each test starts
	 * from empty. Without this, queue sizes from earlier tests would leak into the assertions.
	 */
	@BeforeEach
	void clear() {
		Areas.clear();
		TagTypes.clear();
		RTLEClient.queueClear();
	}

	@Test
	void areaWithoutClockSourceAndDefaultTagTypeSendNothing() {
		// Saving an area that has no clock source is expected to queue no request.
		area("0008D10000000005", null).save();
		TagTypes.add(new TagType("0000000000000000", "Default", "", ""));
		// Removing the default tag type id queues nothing and leaves the type in the cache, as the
		// two assertions below check.
		TagTypes.remove("0000000000000000");
		assertEquals(0, RTLEClient.queueSize());
		assertTrue(TagTypes.keys().contains("0000000000000000"));
	}

	@Test
	void newIdsSkipThoseInUse() {
		// With the base id and the next id already taken, the next free id is the third one.
		// TagType's no-argument constructor draws its id the same way, from tagTypeBaseId.
		Areas.areaBaseId = new EUI64("0008D10000000000");
		area("0008D10000000000", null);
		area("0008D10000000001", null);
		assertEquals("0008D10000000002", Areas.getNewAreaId());

		TagTypes.tagTypeBaseId = new EUI64("0008D20000000000");
		TagTypes.add(new TagType("0008D20000000000", "Badge", "", ""));
		TagTypes.add(new TagType("0008D20000000001", "Visitor", "", ""));
		assertEquals("0008D20000000002", new TagType().getId());
	}

	@Test
	void setDatumMarksTurnsCompareLinesIntoMarksOfTheNamedAreaAndSavesIt() {
		// Expected metres below are offsets from this origin, (106.0, 26.0).
		RTLEAPI.setOrigin(new LonLatPoint(106.0, 26.0));
		ClockSource cs = new ClockSource();
		cs.setId("0008D40000000009");
		Area dock = area("0008D10000000005", cs);
		String feature = "{\"type\":\"Feature\",\"properties\":{\"name\":\"%s\",\"areaId\":\"0008D10000000005\",\"type\":\"%s\"},"
				+ "\"geometry\":{\"type\":\"LineString\",\"coordinates\":%s}}";
		// Of the three features, only m1 is expected to give a mark: m2 has three points and m3 is
		// a Road.
		String json = "{\"type\":\"FeatureCollection\",\"features\":["
				+ String.format(feature, "m1", "CompareLine", "[[106.001,26.0],[106.0,26.001]]") + ","
				+ String.format(feature, "m2", "CompareLine", "[[106.0,26.0],[106.0,26.002],[106.0,26.003]]") + ","
				+ String.format(feature, "m3", "Road", "[[106.0,26.0],[106.0,26.002]]") + "]}";
		Areas.setDatumMarks(json);

		// Metres per degree on a sphere of radius 6378137 is about 111319.49, so 0.001 degree is
		// about 111.32 m.
		double metresPerDegree = Math.toRadians(1) * 6378137;
		DatumMark[] marks = dock.getDatumMarks();
		assertEquals(1, marks.length);
		assertEquals(0.0, marks[0].getX(), 1e-9); // the second point is where the mark really is
		assertEquals(0.001 * metresPerDegree, marks[0].getY(), 1e-6);
		// The incorrect X comes from m1's first point, 0.001 degree of longitude east of the
		// origin. That is shortened by cos 26° (about 0.8988), giving about 100.05 m.
		assertEquals(0.001 * metresPerDegree * Math.cos(Math.toRadians(26.0)), marks[0].getIncorrectX(), 1e-6);
		assertEquals(0.0, marks[0].getIncorrectY(), 1e-9);

		// Setting the marks saves the area, which queues exactly one area-info request carrying
		// the same mark values.
		assertEquals(1, RTLEClient.queueSize());
		NET_MESSAGE_C2S_AREA_INFO_CLIENT sent = (NET_MESSAGE_C2S_AREA_INFO_CLIENT) RTLEClient.queueGetFirst();
		assertEquals("0008D10000000005", sent.id.get());
		assertEquals(1, sent.datum_mark_count.get());
		assertEquals(marks[0].getIncorrectX(), sent.datum_marks[0].incorrectX.get());
	}
}
