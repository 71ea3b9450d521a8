/*
 * Runnable demo that converts a metre offset from a fixed longitude/latitude origin into a
 * longitude/latitude point and prints it.
 */
package com.lorrezo.rtle.api.utils;

import com.lorrezo.rtle.comm.LonLatPoint;
import com.lorrezo.rtle.utils.Misc;

public class MtoLonLat {

	public static void main(String[] args) {
		
		LonLatPoint origin = new LonLatPoint(106.64717489, 26.67823359, 0);
		
		//将米转为 经纬度
		LonLatPoint crtlLLPoint = Misc.meter2LonLat(origin, -17.18743371535539, 8.88210539976029);
		
		// Prints only the longitude and latitude of the converted point.
		System.out.println("lon:"+ crtlLLPoint.getLongitude()+"||| lat:"+ crtlLLPoint.getLatitude());
	}

}
