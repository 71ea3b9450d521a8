/*
 * Holds static helpers for this program. They convert between longitude/latitude and metre offsets
 * from an origin point using a flat-earth scale, append timestamped comma-separated lines to log
 * files, render byte and Unsigned8 arrays as hex, dotted-IP or text strings, pad formatted
 * numbers, and look up IPv4 addresses on interfaces named with the prefix "eth". Each log method
 * opens its file in append mode on every call and builds its own date formatter. The methods are
 * independent of each other, except that clockSyncLog echoes through print and getSameSubnetIP
 * uses isSameSubnet.
 */
package com.lorrezo.rtle.utils;

import com.lorrezo.rtle.comm.LonLatPoint;
import com.lorrezo.rtle.comm.Point2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import javolution.io.Struct;

public class Misc1 {
	/**
	 * Used as the radius in metres, so one degree of latitude is 2*PI*6378137/360, about 111319.5
	 * m; the field is not final, and changing it changes every conversion below.
	 */
	private static double EARTH_RADIUS = 6378137;
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/** 米转经度 */
	public static LonLatPoint meter2LonLat(LonLatPoint origin, double dxMeter, double dyMeter)  {
		// Latitude is computed first because the longitude scale uses the cosine of the new
		// latitude; at latitude 60 the cosine is 0.5, so 55659.7 m east is one degree of
		// longitude.
		double  lat = dyMeter / (2 * Math.PI * EARTH_RADIUS / 360) + origin.getLatitude();
		double lon = dxMeter * 360 / (2 * Math.PI * Math.cos(Math.toRadians(lat)) * EARTH_RADIUS) + origin.getLongitude();
		return new LonLatPoint(lon, lat);
	}

	/** 经度转米 */
	public static Point2 lonLat2Meter(LonLatPoint origin, LonLatPoint llPoint) {
		// Uses the cosine of the target point's latitude, the same one meter2LonLat uses for its
		// result, so meter2LonLat applied to this output with the same origin gives back llPoint.
		double dyMeter = 2 * Math.PI * EARTH_RADIUS / 360 * (llPoint.getLatitude() - origin.getLatitude());
		double dxMeter = 2 * Math.PI * Math.cos(Math.toRadians(llPoint.getLatitude())) * EARTH_RADIUS / 360 * (llPoint.getLongitude() - origin.getLongitude());
		return new Point2(dxMeter, dyMeter);
	}

	/** 经度转米 */
	public static Point2 lonLat2Meter(LonLatPoint origin, double longitude, double latitude) {
		// Same formula as the LonLatPoint overload, with the target given as raw degrees.
		double dyMeter = 2 * Math.PI * EARTH_RADIUS / 360 * (latitude - origin.getLatitude());
		double dxMeter = 2 * Math.PI * Math.cos(Math.toRadians(latitude)) * EARTH_RADIUS / 360 * (longitude - origin.getLongitude());
		return new Point2(dxMeter, dyMeter);
	}

	/** 产生UUID(32位)，统一大写 */
	public static String getUUID() {
		 String uuid = UUID.randomUUID().toString();    //获取UUID并转化为String对象
		 uuid = uuid.replaceAll("-", "");               //因为UUID本身为32位只是生成时多了“-”，所以将它们去点就可
		 return uuid.toUpperCase();
	}

	public static void log(String fileName, String  message) {
	}

	/**
	 * Returns the current local time in the same millisecond pattern the log methods put at the
	 * start of each line.
	 */
	public static String theTimeStr() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return format.format(c.getTime());
	}

	/**
	 * Does nothing unless isWriteToFile is true; the file goes under the fixed directory c:/temp/.
	 */
	public static void log(String fileName, String  message, boolean isWriteToFile) {
		if (!isWriteToFile) 
			return;
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		try {
			File file =new File("c:/temp/" + fileName);

			// createNewFile returns false rather than failing when the file already exists, but
			// throws IOException if the directory is absent; that exception is printed and the
			// line is dropped.
			file.createNewFile();
			try (Writer out = new FileWriter(file, true)) {
				out.write(format.format(c.getTime()) + ", " +message +"\r\n");
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The relative path is resolved against the working directory; a new SimpleDateFormat per call
	 * means no formatter is shared between threads.
	 */
	public static void solveLog(String  message) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String fileName = "../Solve.csv";
		try {
			File file =new File(fileName);

			file.createNewFile();
			try (Writer out = new FileWriter(file, true)) {
				// Only the message's colons become commas, so "x:1.5" becomes two columns "x,1.5";
				// the colons inside the timestamp are kept.
				String msg = message.replace(':', ',');
				out.write(format.format(c.getTime()) + ", " +msg +"\r\n");
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void pointsLog(String  message) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String fileName = "../PointsLog.csv";
		try {
			File file = new File(fileName);
			file.createNewFile();
			try (Writer out = new FileWriter(file, true)) {
				String msg = message.replace(':', ',');
				out.write(format.format(c.getTime()) + ", " +msg +"\r\n");
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Echoes the raw message to standard output before colons are replaced, then appends it like
	 * solveLog.
	 */
	public static void compareDataLog(String  message) {
		System.out.println(message);
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String fileName = "../CompareDataLog.csv";
		try {
			File file = new File(fileName);
			file.createNewFile();
			try (Writer out = new FileWriter(file, true)) {
				String msg = message.replace(':', ',');
				out.write(format.format(c.getTime()) + ", " +msg +"\r\n");
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void orgDataLog(String anchorId,String  message) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// Unlike the other logs, this file is named per anchorId and sits in the working
		// directory, not its parent.
		String fileName = anchorId + "-OrgDataLog.csv";
		try {
			File file = new File(fileName);
			file.createNewFile();
			try (Writer out = new FileWriter(file, true)) {
				String msg = message.replace(':', ',');
				out.write(format.format(c.getTime()) + ", " +msg +"\r\n");
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}

	public static void clockSyncLog(String message) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String fileName = "../ClockSyncLog.csv";
		try {
			File file = new File(fileName);
			file.createNewFile();
			try (Writer out = new FileWriter(file, true)) {
				String msg = message.replace(':', ',');
				// The console copy already ends in CRLF, so print is used rather than println.
				print(format.format(c.getTime()) +", " +msg +"\r\n");
				out.write(format.format(c.getTime()) + ", " +msg +"\r\n");
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Returns null for null or empty input; only the first four bytes are used, and a shorter
	 * array gives fewer octets, so {10,0} becomes "10.0".
	 */
	public static String bytesToIPString(byte[] src){
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length && i < 4; i++) {
			// Masking with 0xFF shows the byte as unsigned, so (byte)-64 prints as 192.
			String hv = Integer.toString(src[i] & 0xFF);
			if (i > 0) {
				stringBuilder.append(".");
			}

			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Anything other than exactly four elements gives null; each element must be non-null.
	 */
	public static String unsigned8sToIPString(Struct.Unsigned8[] src){
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length != 4)
			return null;
		
		for (int i = 0; i < src.length; i++) {
			String hv = Integer.toString(src[i].get());
			if (i > 0) {
				stringBuilder.append(".");
			}

			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Each byte becomes two upper-case hex digits with a leading zero where needed, so
	 * {0x0A,(byte)0xFF} gives "0AFF"; null or empty input gives null.
	 */
	public static String bytesToHexString(byte[] src){
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			String hv = Integer.toHexString(src[i] & 0xFF);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString().toUpperCase();
	}
	
	/**
	 * Returns an empty string, not null, for null input or len <= 0; startPos+len must lie within
	 * src or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static String bytesToHexString(byte[] src, int startPos, int len){
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || len <= 0) {
			return "";
		}
		for (int i = 0; i < len; i++) {
			String hv = Integer.toHexString(src[i + startPos] & 0xFF);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString().toUpperCase();
	}
	
	/**
	 * Conversion stops at the first null element, so only the filled prefix of the array is
	 * rendered.
	 */
	public static String unsigned8sToHexString(Struct.Unsigned8[] src){
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			if (src[i] == null)
				break;
			String hv = Integer.toHexString(src[i].get() & 0xFF);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString().toUpperCase();
	}
	
	/**
	 * Decodes with the platform default charset; System.arraycopy throws if the range exceeds src.
	 */
	public static String bytesToString(byte[] src, int startPos, int len){
		
		if (src == null || len <= 0) 
			return "";
		byte[] newsrc = new byte[len];
		System.arraycopy(src, startPos, newsrc, 0, len);
		return new String(newsrc);
	}
	
	/**
	 * Reads up to len elements and stops at the first null or zero value, treating it as a
	 * terminator; the bytes before it are decoded as GBK, and an unsupported charset yields "".
	 */
	public static String unsigned8sToString(Struct.Unsigned8[] src, int len){
		
		if (src == null || len <= 0) 
			return "";
		byte[] bytes = new byte[len];
		int n = 0;
		for (int i = 0; i < len; i++) {
			if (src[i] == null || src[i].get() == 0)
				break;
			bytes[i] = (byte) (src[i].get() & 0xFF);
			n++;
		}
		String s;
		try {
			s = new String(bytes, 0, n, "GBK");
		} catch (UnsupportedEncodingException e) {
			s = ""; 
		}

		return s;
	}
	
	/**
	 * Null or empty input gives null; pairs are read from the left and an odd trailing character
	 * is dropped, so "0aFF" gives {0x0A,(byte)0xFF} because the string is upper-cased first.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals(""))
			return null;
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return bytes;
	}
	/**
	 * Maps an upper-case hex digit to its value 0 to 15 through its index in the digit string.
	 */
	private static byte charToByte(char ch) {
		return (byte) "0123456789ABCDEF".indexOf(ch);
	}
	
	/**
	 * Bytes are little-endian: the loop starts at the highest index, so that byte ends up most
	 * significant; {0x34,0x12} gives 0x1234, which is 4660. With len over 8, the bytes read first
	 * are shifted out, and only src[startPos..startPos+7] remain.
	 */
	public static long bytesToLong(byte[] src, int startPos, int len) {
		long ret = 0;
		if (src == null || len <= 0) {
			return ret;
		}
		for (int i = len - 1; i >= 0; i--) {
			ret <<= 8;
			ret +=  (src[i + startPos] & 0xff);
		}
		return ret;
	}	

	public static void print(String s) {
		System.out.print(s);
	}

	public static void println(String s) {
		System.out.println(s);
	}
	
	/**
	 * Always prints exactly d fraction digits, with no grouping and with the default locale's
	 * separator, then left-pads with spaces to width w without truncating; 3.14159 with w=8, d=2
	 * gives "    3.14".
	 */
	public static String fixedWidthDoubletoString(double x, int w, int d) {
		DecimalFormat fmt = new DecimalFormat();
		fmt.setMaximumFractionDigits(d);
		fmt.setMinimumFractionDigits(d);
		fmt.setGroupingUsed(false);
		String s = fmt.format(x);
		while (s.length() < w)
			s = " " + s;
		return s;
	}

	public static String float2string(double x, int d) {
		DecimalFormat fmt = new DecimalFormat();
		fmt.setMaximumFractionDigits(d);
		fmt.setMinimumFractionDigits(d);
		fmt.setGroupingUsed(false);
		String s = fmt.format(x);
		return s;
	}
	
	/**
	 * Same formatting as float2string; no width padding is applied.
	 */
	public static String fixedWidthDoubletoString(double x, int d) {
		DecimalFormat fmt = new DecimalFormat();
		fmt.setMaximumFractionDigits(d);
		fmt.setMinimumFractionDigits(d);
		fmt.setGroupingUsed(false);
		String s = fmt.format(x);
		return s;
	}
	
	/**
	 * Left-pads with spaces; a number longer than w is returned unchanged.
	 */
	public static String fixedWidthIntegertoString(int n, int w) {
		String s = Integer.toString(n);
		while (s.length() < w)
			s = " " + s;
		return s;
	}
	
	/**
	 * Skips leading spaces and tabs, then collects characters from the set of digits, '.', '+' and
	 * '-' up to the first other one; "  -12.5,x" from 0 gives "-12.5". Whitespace running to the
	 * end of s throws StringIndexOutOfBoundsException.
	 */
	private static String getDecString(String s, int startIndex) {
		String ret = "";
		String decLetters = "0123456789.+-";
		
		int i = startIndex;
		while (s.charAt(i) == ' ' || s.charAt(i) == '\t')
			i++;
		for ( ; i < s.length(); i++) {
			if (decLetters.indexOf(s.charAt(i)) < 0) {
				return ret;
			}
			ret += s.charAt(i);
		}
		
		return ret;
	}
	
	/**
	 * Same scan as getDecString, but it collects hex digits of either case.
	 */
	private static String getHexString(String s, int startIndex) {
		String ret = "";
		String hexLetters = "0123456789ABCDEFabcdef";
		
		int i = startIndex;
		while (s.charAt(i) == ' ' || s.charAt(i) == '\t')
			i++;
		for ( ; i < s.length(); i++) {
			if (hexLetters.indexOf(s.charAt(i)) < 0) {
				return ret;
			}
			ret += s.charAt(i);
		}
		
		return ret;
	}
	
	/**
	 * Collects characters until any character listed in separator appears; the leading whitespace
	 * skip has the same bounds behaviour as getDecString.
	 */
	private static String getString(String s, int startIndex, String separator) {
		String ret = "";
		
		int i = startIndex;
		while (s.charAt(i) == ' ' || s.charAt(i) == '\t')
			i++;
		for ( ; i < s.length(); i++) {
			if (separator.indexOf(s.charAt(i)) >= 0) {
				return ret;
			}
			ret += s.charAt(i);
		}
		
		return ret;
	}
	
	/**
	 * Only interfaces that are up and named with the prefix "eth" are scanned, and only their IPv4
	 * addresses are collected, in enumeration order; on SocketException the addresses gathered so
	 * far are returned.
	 */
	public static synchronized List<String> getLocalIPList() {
		List<String> ipList = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaces.nextElement();
				Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
				if (networkInterface.getName().startsWith("eth") && networkInterface.isUp()) {
					while (inetAddresses.hasMoreElements()) {
						InetAddress inetAddress = inetAddresses
								.nextElement();
						if (inetAddress != null && inetAddress instanceof Inet4Address) { // IPV4
							String ip = inetAddress.getHostAddress();
							ipList.add(ip);
						}
					}
				}
			}		
		} 
		catch (SocketException e) {
			e.printStackTrace();
		}
		
		return ipList;
	}
	
	public static boolean isSameSubnet(byte[] ip1, byte[] ip2, short networkPrefixLength) {
		// compare the addresses bit by bit, most significant bit first
		for (int i = 0; i < networkPrefixLength; i++) {
			int n = i / 8;
			int sub = i % 8;
			if (((((int)ip1[n] & 0xFF) << sub) & 0x80) != ((((int)ip2[n] & 0xFF) << sub) & 0x80)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the address bytes of the first up "eth" IPv4 address whose own prefix length puts
	 * remoteip in its subnet; if none matches or a SocketException occurs, four zero bytes are
	 * returned.
	 */
	public static synchronized byte[] getSameSubnetIP(byte[] remoteip) {
		byte[] thisIP = new byte[4];
		thisIP[0] = (byte)0;
		thisIP[1] = (byte)0;
		thisIP[2] = (byte)0;
		thisIP[3] = (byte)0;
		
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaces.nextElement();
				if (networkInterface.getName().startsWith("eth") && networkInterface.isUp()) {
					
					List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
					for (InterfaceAddress interfaceAddress : interfaceAddresses) {
						InetAddress inetAddress = interfaceAddress.getAddress();
						if (inetAddress != null && inetAddress instanceof Inet4Address) { // IPV4
							if (Misc1.isSameSubnet(inetAddress.getAddress(), remoteip,  interfaceAddress.getNetworkPrefixLength())) {
								return inetAddress.getAddress();
							}
						}
					}
				}
			}		
		} 
		catch (SocketException e) {
			e.printStackTrace();
		}
		
		return thisIP;
	}
}
