/*
 * Static helpers for a positioning program. They convert between longitude/latitude and metre
 * offsets from an origin using a flat-earth approximation. They append timestamped lines to log
 * and CSV files, and format byte arrays or javolution Unsigned8 arrays as IP, hex or text strings,
 * with hex parsing back to bytes. They also pad numbers to fixed widths and scan up "eth" network
 * interfaces for IPv4 addresses. Apart from the radius constant there is no shared state: each
 * logging call opens, appends to and closes its own file, so calls need no order.
 */
package com.lorrezo.rtle.utils;

import com.lorrezo.rtle.comm.LonLatPoint;
import com.lorrezo.rtle.comm.Point2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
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

public class Misc {

	/**
	 * Radius in metres; one degree of latitude spans 2πR/360 ≈ 111319.49 m, the factor used by the
	 * conversions below.
	 */
	private static double EARTH_RADIUS = 6378137; // 地球半径
	/**
	 * Degrees to radians, e.g. 180 gives π.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * Latitude is computed first because the metres-per-degree of longitude shrink with
	 * cos(latitude) of the target point. Example: origin at latitude 0, dy = 111319.49 m gives
	 * latitude 1; a degree of longitude there spans 111319.49 × cos(1°) ≈ 111302.5 m.
	 */
	public static LonLatPoint meter2LonLat(LonLatPoint origin, double dxMeter, double dyMeter) {
		double latitude = dyMeter / (2 * Math.PI * EARTH_RADIUS / 360) + origin.getLatitude();
		double longitude = dxMeter * 360 / (2 * Math.PI * Math.cos(Math.toRadians(latitude)) * EARTH_RADIUS) + origin.getLongitude();
		return new LonLatPoint(longitude, latitude);
	}

	/**
	 * Inverse of meter2LonLat. It scales longitude by cos of the point's own latitude, the same
	 * latitude meter2LonLat uses, so a round trip returns the original offsets. Example: 0.001°
	 * east at latitude 0 gives dx ≈ 111.32 m.
	 */
	public static Point2 lonLat2Meter(LonLatPoint origin, LonLatPoint llPoint) {
		double dyMeter = 2 * Math.PI * EARTH_RADIUS / 360 * (llPoint.getLatitude() - origin.getLatitude());
		double dxMeter = 2 * Math.PI * Math.cos(Math.toRadians(llPoint.getLatitude())) * EARTH_RADIUS / 360 * (llPoint.getLongitude() - origin.getLongitude());
		return new Point2(dxMeter, dyMeter);
	}

	/**
	 * Same formula as the overload above, with the target given as raw longitude and latitude.
	 */
	public static Point2 lonLat2Meter(LonLatPoint origin, double longitude, double latitude) {
		double dyMeter = 2 * Math.PI * EARTH_RADIUS / 360 * (latitude - origin.getLatitude());
		double dxMeter = 2 * Math.PI * Math.cos(Math.toRadians(latitude)) * EARTH_RADIUS / 360 * (longitude - origin.getLongitude());
		return new Point2(dxMeter, dyMeter);
	}

	/**
	 * Yields 32 uppercase hex characters, the random UUID without its four dashes.
	 */
	public static String getUUID() {
		String uuid = UUID.randomUUID().toString();
		return uuid.replaceAll("-", "").toUpperCase();
	}

	public static void log(String fileName, String str)
	{
	}

    /**
     * Current local time to the millisecond. A new SimpleDateFormat is built on each call because
     * that class is not thread-safe when shared.
     */
    public static String theTimeStr()
    {
    	Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return (format.format(c.getTime()));
    }


	public static void log(String fileName, String str, boolean isWriteToFile)
	{
		// With the flag false nothing is written, so callers can switch logging off per call.
		if(!isWriteToFile)return;
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		try {
			File file = new File("c:/temp/" + fileName);
			// createNewFile leaves an existing file untouched, so the append below keeps earlier
			// lines. IO errors are printed, never thrown to the caller.
			file.createNewFile();
			try (Writer out = new FileWriter(file,true)) {
				String tmpstr = "[" + format.format(c.getTime()) + "]: " + str + "\r\n";
				out.write(tmpstr);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建文件，将日志写入文件
	 */
	public static void logToFile(String msg,String funcFloder,boolean isWriteToFile) {
		if(!isWriteToFile)return;
		//文件路径
		String logRootPath = System.getProperty("user.dir")+"\\log\\";
		//定义文件名格式并创建
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		//定义日志的时间：yyyy-MM-dd HH:mm:ss:SSS
		SimpleDateFormat dateFormater1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		// Second-resolution name used for the archived copy when the daily log is rotated.
		SimpleDateFormat dateFormater2 = new SimpleDateFormat("yyyy-MM-dd-HHmmss");

		Date date = new Date();
		String newUrlPathFloder = logRootPath;
		//日志文件夹
		if (funcFloder == null||funcFloder.equals("")){//【测试数据记录的直接放到当前的日志文件夹下下】
			// With a null or empty folder name, lines go straight into user.dir\log\; otherwise
			// into a subfolder of that name.
			newUrlPathFloder = logRootPath;
		}else{
			newUrlPathFloder = logRootPath + funcFloder+"\\";
		}
		//日志文件存放
		String newUrlPath = newUrlPathFloder + dateFormater.format(date)+".log";
		//如若文件夹不存在，则创建
		File logFileFloder = new File(newUrlPathFloder);
		// mkdirs also creates any missing parent folders, so the first call on a fresh machine
		// builds the whole path.
		if(!logFileFloder.exists()){
			try {
				//文件夹不存在则创建并进行提示
				boolean ret = logFileFloder.mkdirs();
				if (ret) {
					System.out.println("创建日志文件夹成功...");
				}
			} catch (Exception er) {
				er.printStackTrace();
			}
		}
		File logFile = new File(newUrlPath);

		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			//索引文件，保存多个日志
			String oldFileIndexValue = newUrlPathFloder + dateFormater2.format(new Date())+".log";
			long fileSizeNum = logFile.length();
			// Integer division means rotation starts at 1025 × 1024 = 1,049,600 bytes. The full
			// file is renamed to yyyy-MM-dd-HHmmss.log, and the FileWriter below then creates a
			// fresh file under the daily name.
			if(fileSizeNum/1024 > 1024){// 如果日志文件超过1024k就改名另存，以防文件过大
				//将旧日志文件存储到易于识别的文件里面
				File destFile= new File(oldFileIndexValue);    //目标文件
				logFile.renameTo(destFile); //旧文件改名
			}
		}
		Date date1 = new Date();
		try {
			try (BufferedWriter bufferedwriter = new BufferedWriter(
					new FileWriter(logFile, true))) {
				bufferedwriter.write("[" + dateFormater1.format(date1) + "] "
								+ msg + "\r\n");
				bufferedwriter.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void solveLog(String str, String customFileName)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String logRootPath = System.getProperty("user.dir")+"\\log\\";
		
		String fileName = logRootPath + "/Solve.csv";
		// "".equals(null) is false, so a null name reaches the null check and falls back to
		// Solve.csv.
		if(!"".equals(customFileName) && customFileName!=null){ //如果存在自定制文件名
			fileName = logRootPath + "/" + customFileName + "_solve.csv";
		}

		try {
			// Written in GBK. Each colon in the message becomes a comma, so "x:1.2" lands as two
			// CSV columns after the timestamp column.
			try (BufferedWriter out = new BufferedWriter( new OutputStreamWriter( new FileOutputStream(fileName, true), "gbk"))) {
				String s = str.replace(':', ',');
				out.write(format.format(c.getTime()) + ", " + s + "\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void pointsLog(String str)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		// Path is relative to the parent of the working directory.
		String fileName = "../PointsLog.csv";

		try {
			File file = new File(fileName);
			file.createNewFile();
			try (Writer out = new FileWriter(file,true)) {
				String s = str.replace(':', ',');
				out.write(format.format(c.getTime()) + ", " + s + "\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void compareDataLog(String str)
	{
		// Echoes the raw message to the console before the CSV line is appended.
		System.out.println(str);
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		String fileName = "../CompareDataLog.csv";

		try {
			File file = new File(fileName);
			file.createNewFile();
			try (Writer out = new FileWriter(file,true)) {
				String s = str.replace(':', ',');
				out.write(format.format(c.getTime()) + ", " + s + "\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void orgDataLog(String anchorId, String str)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		// One CSV per anchor id, in the working directory.
		String fileName = anchorId + "-OrgDataLog.csv";

		try {
			File file = new File(fileName);
			file.createNewFile();
			try (Writer out = new FileWriter(file,true)) {
				String s = str.replace(':', ',');
				out.write(format.format(c.getTime()) + ", " + s + "\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void clockSyncLog(String str)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		String fileName = "../ClockSyncLog.csv";

		try {
			File file = new File(fileName);
			file.createNewFile();
			try (Writer out = new FileWriter(file,true)) {
				String s = str.replace(':', ',');
				// The formatted line is echoed to the console as well as appended to the file.
				print(format.format(c.getTime()) + ", " + s + "\r\n");
				out.write(format.format(c.getTime()) + ", " + s + "\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String bytesToIPString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length && i < 4; i++) {
            String hv = Integer.toString(src[i] & 0xFF);
			if (i>0){
				stringBuilder.append(".");					
			}
			stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

	public static String unsigned8sToIPString(Struct.Unsigned8[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        // Anything other than exactly four elements gives null.
        if (src == null || src.length != 4) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            String hv = Integer.toString(src[i].get());
			if (i>0){
				stringBuilder.append(".");					
			}
			stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

	/**
	 * Each byte becomes two uppercase hex digits with a leading zero if needed, e.g. {0x0A,-1}
	 * gives "0AFF". Null or empty input gives null.
	 */
	public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            String hv = Integer.toHexString(src[i] & 0xFF);
            // 每个字节补齐为两位十六进制
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

	public static String  bytesToHexString(byte[] src, int startPos, int len){
		StringBuilder stringBuilder = new StringBuilder("");
        // Unlike the overload above, empty input yields "". The range startPos..startPos+len-1
        // must lie inside src.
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

	public static String unsigned8sToHexString(Struct.Unsigned8[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        int i;
        // Conversion stops at the first null element, so a partly filled array yields only its
        // leading bytes.
        for (i = 0; i < src.length && src[i] != null; i++) {
            String hv = Integer.toHexString(src[i].get() & 0xFF);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

	public static String bytesToString(byte[] src, int startPos, int len)
	{
		if (src == null || len <= 0) {
            return "";
        }
        byte[] newsrc = new byte[len];
        System.arraycopy(src, startPos, newsrc, 0, len);
		// Decoded with the platform default charset.
		return new String(newsrc);
	}

	public static String unsigned8sToString(Struct.Unsigned8[] src, int len)
	{
		if (src == null || len <= 0) {
            return "";
        }

        byte[] bytes = new byte[len];
        int i;
        int n = 0;
        for(i=0;i<len;i++)
		{
			// A null element or a zero value ends the text, like a C string terminator, and n
			// counts only the bytes before it.
			if((src[i] == null) || (src[i].get() == 0))
			{
				break;
			}
			bytes[i] = (byte)(src[i].get() & 0xFF);
			n++;
		}
        String s = "";
        try {
			// Decoded as GBK. If the charset is unavailable, the result is the empty string.
			s = new String(bytes,0,n,"GBK");
		} catch (UnsupportedEncodingException e) {
			s = "";
		}//指定GBK编码方式
		return s;
	}




		/**
	 * Convert hex string to byte[]
	 * 
	 * @param hexString
	 *            the hex string
	 * @return byte[]
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Lowercase digits are accepted after uppercasing. An odd trailing character is dropped by
		// the /2, e.g. "0a1B" gives {0x0A,0x1B}, and "ABC" gives {0xAB}.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Convert char to byte
	 * 
	 * @param c
	 *            char
	 * @return byte
	 */
	private static byte charToByte(char c) {
		// A digit's position in the table is its nibble value, e.g. 'B' is at index 11.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	/**
	 * byte[] 转long
	 * 
	 * @param src
	 * @param startPos 起始位置
	 * @param len       长度
	 * @return long
	 */
	public static long bytesToLong(byte[] src, int startPos, int len) {
		long ret = 0;
        if (src == null || len <= 0) {
            return ret;
        }
	    // Little-endian: the loop starts at the last byte so the first byte ends up least
	    // significant. Example: {0x01,0x02} gives 0x0201 = 513. With len over 8, the high bytes
	    // are shifted out.
	    for (int i = len - 1; i >= 0; i--) {
	        ret <<= 8;
	        ret += (src[i + startPos] & 0xFF);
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
	 * Exactly d decimals, rounded by DecimalFormat's default half-even mode, with no grouping
	 * separators, then left-padded with spaces to width w. Longer results are not cut. Example:
	 * x=3.14159, w=8, d=2 gives "    3.14". The decimal separator follows the default locale.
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

	/**
	 * Same formatting as fixedWidthDoubletoString without padding, e.g. 2.5 with d=3 gives
	 * "2.500".
	 */
	public static String float2string(double x, int d) {
		DecimalFormat fmt = new DecimalFormat();
		fmt.setMaximumFractionDigits(d);
		fmt.setMinimumFractionDigits(d);
		fmt.setGroupingUsed(false);
		String s = fmt.format(x);
		return s;
	}

	public static String fixedWidthDoubletoString(double x, int d) {
		DecimalFormat fmt = new DecimalFormat();
		fmt.setMaximumFractionDigits(d);
		fmt.setMinimumFractionDigits(d);
		fmt.setGroupingUsed(false);
		String s = fmt.format(x);
		return s;
	}

	/**
	 * Left-pads with spaces, e.g. n=42, w=5 gives "   42". Wider numbers are returned whole.
	 */
	public static String fixedWidthIntegertoString(int n, int w) {
		String s = Integer.toString(n);
		while (s.length() < w)
			s = " " + s;
		return s;
	}

	/**
	 * Skips spaces and tabs from startIndex, then collects characters from the allowed set until
	 * the first other one. Example: "  -12.5x" from 0 gives "-12.5".
	 */
	private static String getDecString(String s, int startIndex) {
		String ret = "";
		String decLetters = "0123456789.+-";
		int i;
		for (i = startIndex; s.charAt(i) == ' ' || s.charAt(i) == '\t'; i++)
			;
		for (; i < s.length(); i++) {
			if (decLetters.indexOf(s.charAt(i)) < 0)
				return ret;
			ret += s.charAt(i);
		}
		return ret;
	}

	/**
	 * Same scan as getDecString with hex digits, e.g. " 1Fz" from 0 gives "1F".
	 */
	private static String getHexString(String s, int startIndex) {
		String ret = "";
		String hexLetters = "0123456789ABCDEFabcdef";
		int i;
		for (i = startIndex; s.charAt(i) == ' ' || s.charAt(i) == '\t'; i++)
			;
		for (; i < s.length(); i++) {
			if (hexLetters.indexOf(s.charAt(i)) < 0)
				return ret;
			ret += s.charAt(i);
		}
		return ret;
	}

	/**
	 * Collects characters after leading blanks until any character that appears in separator.
	 */
	private static String getString(String s, int startIndex, String separator) {
		String ret = "";
		int i;
		for (i = startIndex; s.charAt(i) == ' ' || s.charAt(i) == '\t'; i++)
			;
		for (; i < s.length(); i++) {
			if (separator.indexOf(s.charAt(i)) >= 0)
				return ret;
			ret += s.charAt(i);
		}
		return ret;
	}

	/**
	 * Synchronized, so concurrent callers scan interfaces one at a time. Only interfaces whose
	 * names start with "eth" and that are up contribute, and only their IPv4 addresses. A
	 * SocketException yields the list gathered so far, possibly empty.
	 */
	public static synchronized List<String> getLocalIPList() {
        List<String> ipList = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces
                        .nextElement();
                // 获取网卡下所有的IP地址
                Enumeration<InetAddress> inetAddresses = networkInterface
                        .getInetAddresses();
                if(!networkInterface.getName().startsWith("eth")) continue;
                if(!networkInterface.isUp()) continue;

                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses
                            .nextElement();
                    // 只过滤出IPV4的地址
                    if (null != inetAddress) {
                        if (inetAddress instanceof Inet4Address) {
                            String ip = inetAddress.getHostAddress();
                            ipList.add(ip);
                        }
                    }
                    
                }
            }
            return ipList;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipList;
    }

	public static boolean isSameSubnet(byte[] ip1, byte[] ip2, short networkPrefixLength)
	{
		// 逐位比较网络前缀
		for(int i =0; i<networkPrefixLength; i++){
			int n = i/8;
			int sub = i % 8;
			if((((ip1[n] & 0xff) >> (7 - sub)) & 1) != (((ip2[n] & 0xff) >> (7 - sub)) & 1))
			{
				return false;
			}
		}
		return true;
	}

	public static synchronized byte[] getSameSubnetIP(byte[] remoteip) {
		byte[] thisIP = new byte[4];
		thisIP[0] = 0;
		thisIP[1] = 0;
		thisIP[2] = 0;
		thisIP[3] = 0;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces
                        .nextElement();
                if(!networkInterface.getName().startsWith("eth")) continue;
                if(!networkInterface.isUp()) continue;

                List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                for(InterfaceAddress interfaceAddress:interfaceAddresses){
					InetAddress inetAddress = interfaceAddress.getAddress();
					if(inetAddress!=null){
						if(inetAddress instanceof Inet4Address){
							// Each address is tested with its own interface prefix length. The
							// first IPv4 address on an up eth interface whose subnet contains
							// remoteip wins.
							if(isSameSubnet(inetAddress.getAddress(), remoteip, interfaceAddress.getNetworkPrefixLength()))
							{
								return inetAddress.getAddress();
							}
						}
					}
				}
            }
            return thisIP;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return thisIP;
    }
}
