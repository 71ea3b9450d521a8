/*
 * Gives every message type a fixed short code, grouped by channel in the comments and name
 * prefixes; no two constants share a value. The fields are compile-time constants, so they can
 * serve as switch case labels and are copied into the classes that use them, which must be
 * recompiled if a value changes. Nothing restricts a message to these codes, since callers handle
 * plain shorts.
 */
package com.lorrezo.rtle.comm;

public class NetMsgType {
	/**
	 * Codes 0 to 13, with 5 to 9, 11 and 12 unassigned.
	 */
	public final static short NET_MSG_TYPE_CLOCK_SYNC					= (short)(0x0000);
	public final static short NET_MSG_TYPE_CS_SYNC_DIAGNOSTIC			= (short)(0x0001);
	public final static short NET_MSG_TYPE_TAG_RANGE					= (short)(0x0002);
	public final static short NET_MSG_TYPE_TAG_MIN_RANGE_V2				= (short)(0x0003);
	public final static short NET_MSG_TYPE_TAG_VOLTAGE_RANGE_V3			= (short)(0x0004);
	public final static short NET_MSG_TYPE_NOTIFY_ANCHOR_POE_INFO		= (short)(0x000A);
	public final static short NET_MSG_TYPE_ALIVE						= (short)(0x000D);	
	// UDP消息
	public final static short UDP_MSG_TYPE_ANCHOR_DISCOVER_RTLE			= (short)(0x00C8); // 200
	public final static short UDP_MSG_TYPE_RTLE_INFO_BROADCAST			= (short)(0x00C9); // 201
	public final static short UDP_MSG_TYPE_ANCHOR_INFO_REQUEST			= (short)(0x00DC); // 220
	public final static short UDP_MSG_TYPE_ANCHOR_INFO_REPORT			= (short)(0x00DD); // 221
	public final static short UDP_MSG_TYPE_ANCHOR_INFO_SET				= (short)(0x00DE); // 222
	public final static short UDP_MSG_TYPE_ANCHOR_INFO_SET_RESULT		= (short)(0x00DF); // 223	
	public final static short UDP_MSG_TYPE_MAC_REQUEST					= (short)(0x00F1); // 241
	public final static short UDP_MSG_TYPE_MAC_APPOINTED				= (short)(0x00F2); // 242
	public final static short UDP_MSG_TYPE_MAC_ACCEPTED					= (short)(0x00F3); // 243
	
	// RTLE與外部通訊消息
	public final static short NET_MSG_TYPE_RTLE_TO_API					= (short)(0x0096); // 150
	public final static short NET_MSG_TYPE_API_TO_RTLE					= (short)(0x0097); // 151
	
	// RTLE Client消息
	public final static short S2C_MSG_TYPE_CLOCK_SYNC_MESSAGE			= (short)(0x0065); // 101
	public final static short S2C_MSG_TYPE_TAG_MESSAGE					= (short)(0x0066); // 102
	public final static short S2C_MSG_TYPE_TAG_LOCATED					= (short)(0x0067); // 103
	public final static short S2C_MSG_TYPE_TAG_DEBUG_MESSAGE			= (short)(0x0068); // 104
	/**
	 * Written without parentheses around the literal; the cast gives the same kind of value as the
	 * lines above.
	 */
	public final static short S2C_MSG_TYPE_TAG_RANGE_MESSAGE            = (short)0x0069; // 105
	public final static short S2C_MSG_TYPE_RTLE_INFO					= (short)(0x03E9); // 1001
	public final static short S2C_MSG_TYPE_ANCHOR_LIST					= (short)(0x03EA); // 1002
	public final static short S2C_MSG_TYPE_ANCHOR_INFO					= (short)(0x03EB); // 1003
	public final static short S2C_MSG_TYPE_ANCHOR_REMOVE				= (short)(0x03EC); // 1004
	public final static short S2C_MSG_TYPE_CLOCKSOURCE_LIST				= (short)(0x03ED); // 1005
	public final static short S2C_MSG_TYPE_CLOCKSOURCE_INFO				= (short)(0x03EE); // 1006
	/**
	 * Uses the S2S prefix but takes 1007 inside the S2C run, between 1006 and 1008.
	 */
	public final static short S2S_MSG_TYPE_CLOCKSOURCE_REMOVE			= (short)(0x03EF); // 1007
	public final static short S2C_MSG_TYPE_AREA_LIST					= (short)(0x03F0); // 1008
	public final static short S2C_MSG_TYPE_AREA_INFO					= (short)(0x03F1); // 1009
	public final static short S2C_MSG_TYPE_AREA_REMOVE					= (short)(0x03F2); // 1010
	/**
	 * Listed ahead of 1011 to 1016 but numbered 1030 and 1031, outside the main run; only the
	 * values matter, not their order in the file.
	 */
	public final static short S2C_MSG_TYPE_AREA_INFO_ACK                = (short)(0x0406); // 1030
	public final static short S2C_MSG_TYPE_AREA_REMOVE_ACK              = (short)(0x0407); // 1031
	public final static short S2C_MSG_TYPE_TAGTYPE_LIST					= (short)(0x03F3); // 1011
	public final static short S2C_MSG_TYPE_TAGTYPE_INFO					= (short)(0x03F4); // 1012
	public final static short S2C_MSG_TYPE_TAGTYPE_REMOVE				= (short)(0x03F5); // 1013
	public final static short S2C_MSG_TYPE_TAG_LIST						= (short)(0x03F6); // 1014
	public final static short S2C_MSG_TYPE_TAG_INFO						= (short)(0x03F7); // 1015
	public final static short S2C_MSG_TYPE_TAG_REMOVE					= (short)(0x03F8); // 1016
	
	// RTLE Client消息
	public final static short C2S_MSG_TYPE_CLIENT_INFO					= (short)(0x07D0); // 2000
	public final static short C2S_MSG_TYPE_RTLE_INFO					= (short)(0x07D1); // 2001
	public final static short C2S_MSG_TYPE_ANCHOR_INFO					= (short)(0x07D3); // 2003
	public final static short C2S_MSG_TYPE_ANCHOR_REMOVE				= (short)(0x07D4); // 2004
	public final static short C2S_MSG_TYPE_CLOCKSOURCE_INFO				= (short)(0x07D6); // 2006
	public final static short C2S_MSG_TYPE_CLOCKSOURCE_REMOVE			= (short)(0x07D7); // 2007
	public final static short C2S_MSG_TYPE_AREA_INFO					= (short)(0x07D9); // 2009
	public final static short C2S_MSG_TYPE_AREA_REMOVE					= (short)(0x07DA); // 2010
	/**
	 * 2030 and 2031 sit outside the 2000 to 2027 span, like their S2C counterparts 1030 and 1031.
	 */
	public final static short C2S_MSG_TYPE_AREA_INFO_ACK                = (short)(0x07EE); // 2030
	public final static short C2S_MSG_TYPE_AREA_REMOVE_ACK              = (short)(0x07EF); // 2031
	public final static short C2S_MSG_TYPE_TAGTYPE_INFO					= (short)(0x07DC); // 2012
	public final static short C2S_MSG_TYPE_TAGTYPE_REMOVE				= (short)(0x07DD); // 2013
	public final static short C2S_MSG_TYPE_TAG_INFO						= (short)(0x07DF); // 2015
	public final static short C2S_MSG_TYPE_TAG_REMOVE					= (short)(0x07E0); // 2016
	/**
	 * The GET codes take 2017 to 2027 in one unbroken run.
	 */
	public final static short C2S_MSG_TYPE_GET_RTLE_INFO				= (short)(0x07E1); // 2017
	public final static short C2S_MSG_TYPE_GET_ANCHOR_LIST				= (short)(0x07E2); // 2018
	public final static short C2S_MSG_TYPE_GET_ANCHOR_INFO				= (short)(0x07E3); // 2019
	public final static short C2S_MSG_TYPE_GET_CLOCKSOURCE_LIST			= (short)(0x07E4); // 2020
	public final static short C2S_MSG_TYPE_GET_CLOCKSOURCE_INFO			= (short)(0x07E5); // 2021
	public final static short C2S_MSG_TYPE_GET_AREA_LIST				= (short)(0x07E6); // 2022
	public final static short C2S_MSG_TYPE_GET_AREA_INFO				= (short)(0x07E7); // 2023
	public final static short C2S_MSG_TYPE_GET_TAGTYPE_LIST				= (short)(0x07E8); // 2024
	public final static short C2S_MSG_TYPE_GET_TAGTYPE_INFO				= (short)(0x07E9); // 2025
	public final static short C2S_MSG_TYPE_GET_TAG_LIST					= (short)(0x07EA); // 2026
	public final static short C2S_MSG_TYPE_GET_TAG_INFO					= (short)(0x07EB); // 2027
}
