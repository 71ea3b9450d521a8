/*
 * Tests static helpers, running the Misc and Misc1 versions side by side where both exist,
 * together with MtoLonLat, EUI64, Point and Polygon. Most tests are pure input-to-output checks.
 * The MtoLonLat and log tests redirect System.out and user.dir, and put them back in finally
 * blocks.
 */
package com.lorrezo.rtle.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrezo.rtle.api.utils.MtoLonLat;
import com.lorrezo.rtle.comm.EUI64;
import com.lorrezo.rtle.comm.LonLatPoint;
import com.lorrezo.rtle.comm.Point;
import com.lorrezo.rtle.comm.Point2;
import com.lorrezo.rtle.comm.Polygon;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Helpers: coordinates, conversions, formatting, the subnet check, EUI64 and polygons. */
class HelpersTest {
	/**
	 * MtoLonLat's printed point is converted back against this origin, so the test relies on both
	 * using the same one.
	 */
	static final LonLatPoint ORIGIN = new LonLatPoint(106.64717489, 26.67823359, 0);

	@Test
	void metresAndLonLatConvertBothWays() {
		double metresPerDegree = Math.toRadians(1) * 6378137;
		// One metre north adds 1/111319.49 degree to the origin's latitude.
		assertEquals(ORIGIN.getLatitude() + 1 / metresPerDegree, Misc.meter2LonLat(ORIGIN, 0, 1).getLatitude(), 1e-12);
		// Round trip from metres to lon/lat and back must return the offset to within a
		// micrometre.
		LonLatPoint p = Misc.meter2LonLat(ORIGIN, -17.18743371535539, 8.88210539976029);
		Point2 back = Misc.lonLat2Meter(ORIGIN, p);
		assertEquals(-17.18743371535539, back.getX(), 1e-6);
		assertEquals(8.88210539976029, back.getY(), 1e-6);
		Point2 back1 = Misc1.lonLat2Meter(ORIGIN, Misc1.meter2LonLat(ORIGIN, 40, -25).getLongitude(),
				Misc1.meter2LonLat(ORIGIN, 40, -25).getLatitude());
		assertEquals(40, back1.getX(), 1e-6);
		assertEquals(-25, back1.getY(), 1e-6);
	}

	@Test
	void mtoLonLatPrintsTheConvertedPoint() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			MtoLonLat.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The output reads "lon:<value>||| lat:<value>". Splitting on both labels leaves an empty
		// part 0 and the two numbers at indexes 1 and 2.
		String[] parts = printed.toString().trim().split("lon:|\\|\\|\\| lat:");
		Point2 back = Misc.lonLat2Meter(ORIGIN, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
		assertEquals(-17.18743371535539, back.getX(), 1e-6);
		assertEquals(8.88210539976029, back.getY(), 1e-6);
	}

	@Test
	void hexIpStringAndNumberConversions() {
		// The root locale makes number formatting use a dot as the decimal separator.
		Locale.setDefault(Locale.ROOT);
		assertEquals("0AFF10", Misc.bytesToHexString(new byte[] { 0x0a, (byte) 0xff, 0x10 }));
		// Offset 1, length 1 picks out the 0xFF byte alone.
		assertEquals("FF", Misc1.bytesToHexString(new byte[] { 0x0a, (byte) 0xff, 0x10 }, 1, 1));
		assertArrayEquals(new byte[] { 0x0a, (byte) 0xff }, Misc.hexStringToBytes("0aff"));
		assertEquals("127.0.0.200", Misc.bytesToIPString(new byte[] { 127, 0, 0, (byte) 200 }));
		// Bytes 1 and 2 are read low byte first: 0x01, 0x02 gives 0x0201 = 513.
		assertEquals(0x0201, Misc.bytesToLong(new byte[] { 9, 0x01, 0x02 }, 1, 2));
		assertEquals("RTLE", Misc1.bytesToString("xRTLEx".getBytes(), 1, 4));
		// Width 8 with 2 decimals: "3.14" padded with four spaces on the left.
		assertEquals("    3.14", Misc.fixedWidthDoubletoString(3.14159, 8, 2));
		assertEquals("2.500", Misc1.float2string(2.5, 3));
		assertEquals("   42", Misc.fixedWidthIntegertoString(42, 5));
	}

	@Test
	void logToFileWithoutFolderWritesToTheRootLogFolder(@TempDir Path dir) throws Exception {
		String userDir = System.getProperty("user.dir");
		// Points user.dir at a temp folder so the log lands under dir/run/log/<date>.log.
		System.setProperty("user.dir", dir.resolve("run").toString());
		try {
			Misc.logToFile("tag seen", null, true);
		} finally {
			System.setProperty("user.dir", userDir);
		}
		String root = dir.resolve("run").toString() + "\\log\\"; // 日志路径用的是 Windows 分隔符
		String log = Files.readString(Path.of(root + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log"));
		// The text follows "] " and ends with CRLF.
		assertTrue(log.endsWith("] tag seen\r\n"), log);
	}

	@Test
	void subnetCheckComparesOnlyThePrefixBits() {
		// /20 compares 16 bits plus the top four bits of the third byte. 16 (0001 0000) and 31
		// (0001 1111) agree there, and 32 (0010 0000) does not. At /21 the fifth bit differs
		// between 16 and 31.
		byte[] a = { (byte) 192, (byte) 168, 16, 1 };
		byte[] sameSlash20 = { (byte) 192, (byte) 168, 31, (byte) 254 };
		byte[] otherSlash20 = { (byte) 192, (byte) 168, 32, 1 };
		assertTrue(Misc.isSameSubnet(a, sameSlash20, (short) 20));
		assertTrue(Misc1.isSameSubnet(a, sameSlash20, (short) 20));
		assertFalse(Misc.isSameSubnet(a, otherSlash20, (short) 20));
		assertFalse(Misc1.isSameSubnet(a, otherSlash20, (short) 20));
		assertFalse(Misc.isSameSubnet(a, sameSlash20, (short) 21));
		assertFalse(Misc1.isSameSubnet(a, sameSlash20, (short) 21));
	}

	@Test
	void eui64ParsesPrintsIncrementsWithCarryAndCompares() {
		// Parsing accepts lower case and prints upper case. inc carries across bytes, and all ones
		// wraps round to zero.
		EUI64 id = new EUI64("0008d1000000ffff");
		assertEquals("0008D1000000FFFF", id.toString());
		id.inc();
		assertEquals("0008D10000010000", id.toString());
		EUI64 max = new EUI64("FFFFFFFFFFFFFFFF");
		max.inc();
		assertEquals("0000000000000000", max.toString());
		// The three-digit string gives all zeros, and a two-byte array fills from the left.
		assertEquals("0000000000000000", new EUI64("123").toString());
		assertEquals("0102000000000000", new EUI64(new byte[] { 1, 2 }).toString());
		assertEquals(-1, new EUI64("0008D10000000002").compareTo(new EUI64("0008D10000000010")));
		// Bytes compare unsigned, so 0x80… is greater than 0x01….
		assertEquals(1, new EUI64("8000000000000000").compareTo(new EUI64("0100000000000000")));
		assertEquals(0, id.compareTo(new EUI64("0008D10000010000")));
		assertTrue(id.equals(new EUI64("0008D10000010000")));
		assertFalse(id.equals(max));
	}

	@Test
	void pointDistanceSqrtAndConcavePolygon() {
		// Distance uses all three axes: from (3, 4, 12) to the origin it is 13.
		assertEquals(5.0, new Point(3, 4, 12).distanceOfTwoPoint(new Point(0, 0, 12)));
		assertEquals(13.0, new Point(3, 4, 12).distanceOfTwoPoint(0, 0, 0));
		assertEquals(Math.sqrt(2), Point.sqrt(2, null), 1e-6);
		assertEquals(0.5, Point.sqrt(0.25, null), 1e-6);
		// A negative input throws; the second argument may be null.
		assertThrows(RuntimeException.class, () -> Point.sqrt(-1, null));

		// a notch dips to (5, 2) from the top edge
		Polygon p = new Polygon(new Point2[] { new Point2(0, 0), new Point2(10, 0), new Point2(10, 5),
				new Point2(5, 2), new Point2(0, 5) });
		// (5, 1) lies below the notch. (5, 3) lies inside the notch, so it is outside the polygon,
		// and (11, 1) is past the right edge.
		assertTrue(p.contains(5, 1));
		assertTrue(p.contains(new Point2(1, 4)));
		assertFalse(p.contains(5, 3));
		assertFalse(p.contains(new Point2(5, 3)));
		assertFalse(p.contains(11, 1));
	}
}
