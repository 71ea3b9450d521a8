/*
 * Reads fields from incoming JSON request objects and builds JSON reply and push messages from the
 * RTLE API's global state. The request readers do not throw when a field is absent or has the
 * wrong JSON type; they return false, -1 or an empty string instead. Each collection builder loops
 * over the values of the map kept by ClockSources, Areas, Anchors or Tags and calls the
 * single-item builder for each one. genResponseMessage_ALL puts the origin/unit object, clock
 * sources, areas and tags under one response header with errorCode 0. json2String turns any
 * finished object into text.
 */
package com.lorrezo.rtle.api.utils;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.lorrezo.rtle.api.Anchor;
import com.lorrezo.rtle.api.Anchors;
import com.lorrezo.rtle.api.Area;
import com.lorrezo.rtle.api.Areas;
import com.lorrezo.rtle.api.ClockSource;
import com.lorrezo.rtle.api.ClockSources;
import com.lorrezo.rtle.api.RTLEAPI;
import com.lorrezo.rtle.api.Tag;
import com.lorrezo.rtle.api.Tags;
import com.lorrezo.rtle.comm.Point2;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于定义json消息体结构的功能函数集合
 * 
 */

public class JsonMessage {
	
	/**
	 * 判断是否为“get”消息
	 * 
	 * @param msg  整个json格式消息对象
	 * 
	 * @return true/false
	 */
	public static boolean  isGetMessage(JsonObject msg){
		
		if(msg.isObject() == false) return false;
		
		JsonValue jv;
		
		jv = msg.get("messageType");
		
		// get returns null for an absent member, and asString would throw on a number or other
		// non-string value, so both cases are rejected here.
		if(jv == null || jv.isString() == false) return false;
		
		String messageType = jv.asString();
		
		// The comparison ignores case, so "GET" and "Get" both count as a get message.
		if("get".equalsIgnoreCase(messageType))     return true;
		
		return false;
	}
	
	
	/**
	 * 判断是否为“set”消息
	 * 
	 * @param msg  整个json格式消息对象
	 * 
	 * @return true/false
	 */
	public static boolean  isSetMessage(JsonObject msg){
		
		if(msg.isObject() == false) return false;
		
		JsonValue jv;
		
		jv = msg.get("messageType");
		
		if(jv == null || jv.isString() == false)  return false;
		
		String messageType = jv.asString();
		
		// Also ignores case, like isGetMessage.
		if("set".equalsIgnoreCase(messageType))     return true;
		
		return false;
	}
	
	/**
	 * 获取消息流水号
	 * 
	 * @param msg  整个json格式消息对象
	 * 
	 * @return 流水号(>=0) 或者无效流水号(-1)
	 */
	public static int getMessageSerialNo(JsonObject msg){
		
		if(msg.isObject() == false) return -1;
		
		JsonValue jv = msg.get("messageSerialNo");
		
		// An absent or non-numeric serial number gives -1, the value documented above as invalid.
		if(jv == null || jv.isNumber() == false) return -1;
		
		return jv.asInt();
	}
	
	
	/**
	 * 获取"get"消息的"get"结构
	 * 
	 * @param msg  整个json格式消息对象
	 * 
	 * @return 对象名称("areas" / "tags" / "anchors" ... 其中之一) 或者空字符串 ("")
	 */
	public static String getMessageGetObject(JsonObject msg){
		
		// messageType is not checked here, so any object with a string "get" member returns that
		// name; an absent or non-string member gives "".
		JsonValue jv = msg.get("get");
		
		if(jv == null || jv.isString() == false) return "";
		
		return jv.asString();
	}
	
	/**
	 * 构造错误信息回复消息对象
	 * 
	 * @param messageSerialNo  请求消息的流水号
	 * @param errorCode  错误码
	 * @param errorInfo  错误文本信息
	 * 
	 * @return 错误信息回复消息对象
	 */
	public static JsonObject genResponseMessage_ERROR(int messageSerialNo, int errorCode, String errorInfo){
		
		// Uses the same header keys as the success replies, where errorCode 0 with "OK" marks
		// success; the caller supplies a nonzero code and its text.
		JsonObject ret = new JsonObject();
				
		ret.add("messageType", "response");
		ret.add("messageSerialNo", messageSerialNo);
		ret.add("errorCode", errorCode);
		ret.add("errorInfo", errorInfo);
		
		return ret;
	}
	
	/**
	 * 构造RTLE对象
	 * 
	 * @return RTLE对象
	 */
	public static JsonObject genJsonObject_RTLE(){
		
		JsonObject joRTLEAPI = new JsonObject();
		JsonObject joOrigin = new JsonObject();
		
		// The origin is read from RTLEAPI's global state each time, so each reply reflects the
		// current settings.
		joOrigin.add("longitude", RTLEAPI.getOrigin().getLongitude());
		joOrigin.add("latitude", RTLEAPI.getOrigin().getLatitude());
		
		joRTLEAPI.add("origin", joOrigin);
		joRTLEAPI.add("useMeter", RTLEAPI.isUseMeter());	
		
		return joRTLEAPI;
	}
	
	/**
	 * 构造单个ClockSource对象
	 * 
	 * @return ClockSource对象
	 */
	public static JsonObject genJsonObject_ClockSource(ClockSource cs){
		
		// Emits the same ten keys as genJsonObject_Anchor, so clients can parse clock sources and
		// anchors with one routine.
		JsonObject jocs = new JsonObject();
		
		jocs.add("id", cs.getId());
		jocs.add("name", cs.getName());
		jocs.add("serialNo",cs.getSerialNo());
		jocs.add("x", cs.getX());
		jocs.add("y", cs.getY());
		jocs.add("z", cs.getZ());
		jocs.add("comments", cs.getComments());
		jocs.add("ip", cs.getIP());
		jocs.add("mac", cs.getMac());
		jocs.add("isOnline", cs.isOnline());
		
		return jocs;
	}
	
	
	/**
	 * 构造所有ClockSource数据对象数组
	 * 
	 * @return ClockSource对象数组
	 */
	public static JsonArray genJsonObject_ClockSources(){
		
		JsonArray jacss = new JsonArray();
	
		// The array order follows the iteration order of the map's values.
		for(ClockSource  cs : ClockSources.getClockSourceList().values()){
			
			JsonObject jocs = genJsonObject_ClockSource(cs);
	
			jacss.add(jocs);
		}
		
		return jacss;
	}

	/**
	 * 构建单个Area对象
	 * 
	 * @param area Area对象
	 * 
	 * @return Area对象
	 */
	public static JsonObject genJsonObject_Area(Area area){
		
		JsonObject  joArea = new JsonObject();
		
		joArea.add("id", area.getId());
		joArea.add("isEnable", area.isEnable());
		joArea.add("name", area.getName());
		joArea.add("comments", area.getComments());
		
		ClockSource cs = area.getClockSource();
		
		// An area without a clock source still gets the key, with "" as its value, so the key is
		// always present.
		if(cs != null)
			joArea.add("clockSourceId", cs.getId());
		else
			joArea.add("clockSourceId", "");
		
		joArea.add("locationDimensionality", area.getLocationDimensionality());
		joArea.add("needAnchorNum", area.getNeedAnchorNum());
		joArea.add("locationTrigger", area.getLocationTrigger());
		
		joArea.add("useAverageFilter", area.isUseAverageFilter());
		joArea.add("averageFilterSampleTimeLength", area.getAverageFilterSampleTimeLength());
		joArea.add("useKalmanFilter", area.isUseKalmanFilter());
		joArea.add("kalmanFilterLevel", area.getKalmanFilterLevel());
		
		joArea.add("useSpecifyAnchorsOnly", area.isUseSpecifyAnchorsOnly());
		joArea.add("discardPointsOfOutOfArea", area.isDiscardPointsOfOutOfArea());
		
		JsonArray jaAnchors = new JsonArray();
		
		// Gives an empty array when the area names no specific anchors.
		for(String aId : area.getSpecifyAnchorsId())			
			jaAnchors.add(aId);

		joArea.add("specifyAnchors", jaAnchors);
		
		JsonArray jaPolygon = new JsonArray();
		
		// The polygon is sent as an array of [x, y] pairs, for example a rectangle becomes
		// [[0,0],[10,0],[10,5],[0,5]].
		for(Point2 p : area.getPolygon().getVertexes()){
			JsonArray jaPoint = new JsonArray();
			jaPoint.add(p.getX());
			jaPoint.add(p.getY());
			jaPolygon.add(jaPoint);
		}
		
		joArea.add("polygon", jaPolygon);
		
		return joArea;
	}
	
	
	/**
	 * 构建所有Area对象数组
	 * 
	 * @return Area对象数组
	 */
	public static JsonArray genJsonObject_Areas(){
		
		JsonArray  jaAreas = new JsonArray();
		
		for(Area area : Areas.getAreaList().values()){
			
			JsonObject  joArea = genJsonObject_Area(area);
			
			jaAreas.add(joArea);
		}
		
		return jaAreas;
	}
	
	
	/**
	 * 构建单个Anchor对象
	 * 
	 * @return 单个Anchor对象
	 */
	public static JsonObject genJsonObject_Anchor(Anchor  anchor){
		
		JsonObject joAnchor = new JsonObject();
		
		joAnchor.add("id", anchor.getId());
		joAnchor.add("name", anchor.getName());
		joAnchor.add("serialNo",anchor.getSerialNo());
		joAnchor.add("x", anchor.getX());
		joAnchor.add("y", anchor.getY());
		joAnchor.add("z", anchor.getZ());
		joAnchor.add("comments", anchor.getComments());
		joAnchor.add("ip", anchor.getIP());
		joAnchor.add("mac", anchor.getMac());
		joAnchor.add("isOnline", anchor.isOnline());
		
		return joAnchor;
	}
	
	
	/**
	 * 构建所有Anchor对象数组
	 * 
	 * @return Anchor对象数组
	 */
	public static JsonArray genJsonObject_Anchors(){
		
		JsonArray jaAnchors = new JsonArray();
		
		for(Anchor anchor : Anchors.getAnchorList().values()){
			
			JsonObject  joAnchor = genJsonObject_Anchor(anchor);
			
			jaAnchors.add(joAnchor);
		}
		
		return jaAnchors;
	}
	
	
	/**
	 * 构建个Tag对象
	 * 
	 * @return 个Tag对象
	 */
	public static JsonObject genJsonObject_Tag(Tag tag){
		
		JsonObject joTag = new JsonObject();
		
		joTag.add("id", tag.getId());
		joTag.add("name", tag.getName());
		joTag.add("icon", tag.getIcon());
		joTag.add("tagType", tag.getTagTypeId());
		joTag.add("comments", tag.getComments());
		
		joTag.add("useAreaFilter", tag.isUseAreaFilter());
		joTag.add("useAverageFilter", tag.isUseAverageFilter());
		joTag.add("useKalmanFilter", tag.isUseKalmanFilter());
		joTag.add("averageFilterSampleTimeLength", tag.getAverageFilterSampleTimeLength());
		joTag.add("kalmanFilterLevel", tag.getKalmanFilterLevel());
	
		// A new formatter is made on each call, and it formats in the JVM's default time zone.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String LastLocateTime=sdf.format( tag.getLastLocateTime());
		String LastMessageTime=sdf.format( tag.getLastMessageTime());
		// 86400000 ms is 24 hours. A locate time 25 hours old is sent as "", while one 3 hours old
		// keeps its formatted text. A future time gives a negative difference and is kept.
		if (new Date().getTime()- tag.getLastLocateTime().getTime() > 86400000)
		LastLocateTime="";
		if (new Date().getTime()- tag.getLastMessageTime().getTime() > 86400000)
		LastMessageTime="";
		
		
		
		//TODO lastMessageTime与电池信息混在一起，后续应该修改
		joTag.add("lastMessageSeq64", tag.getLastMessageSeq64());
		// This is the formatted text, or "" once it is older than a day, not the raw Date.
		joTag.add("lastMessageTime", LastMessageTime);
		joTag.add("batteryVoltage", tag.getBatteryVoltage());
		joTag.add("powerVoltage", tag.getPowerVoltage());
		joTag.add("lighteness", tag.getLighteness());
		joTag.add("switchStatus", tag.getSwitchStatus());
		
		// IMU readings are copied exactly as the tag holds them, with no scaling or rounding.
		joTag.add("imuAcceleroX", tag.getImuAcceleroX());
		joTag.add("imuAcceleroY", tag.getImuAcceleroY());
		joTag.add("imuAcceleroZ", tag.getImuAcceleroZ());
		joTag.add("imuPitchAngle", tag.getImuPitchAngle());
		joTag.add("imuRollAngle", tag.getImuRollAngle());
		joTag.add("imuYawAngle", tag.getImuYawAngle());
		joTag.add("imuTemperature", tag.getImuTemperature());
		
		//TODO lastLocateTime与seq64,x,y,z混在一起，后续应该修改
		joTag.add("lastLocateTime", LastLocateTime);
		// seq64 and x, y, z belong to the last location, while lastMessageSeq64 above belongs to
		// the last message.
		joTag.add("seq64", tag.getSeq64());
		joTag.add("x", tag.getX());
		joTag.add("y", tag.getY());
		joTag.add("z", tag.getZ());
	
		return joTag;
	}
	
	
	/**
	 * 构建所有Tag对象数组
	 * 
	 * @return  Tag对象数组
	 */
	public static JsonArray genJsonObject_Tags(){
		
		JsonArray jaTags = new JsonArray();
		
		for(Tag tag : Tags.getTagList().values()){
			
			JsonObject joTag = genJsonObject_Tag(tag);
						
			jaTags.add(joTag);
		}
		
		return jaTags;
	}
	
	
	
	/**
	 * 构造响应ALL消息对象
	 * 
	 * @param messageSerialNo  请求消息的流水号
	 * 
	 * @return 响应ALL消息对象
	 */
	public static JsonObject genResponseMessage_ALL(int messageSerialNo){
		
		// A full snapshot reply with success status, built from the live global lists at the
		// moment of the call.
		JsonObject root = new JsonObject();
		
		root.add("messageType", "response");
		root.add("messageSerialNo", messageSerialNo);
		root.add("errorCode", 0);
		root.add("errorInfo", "OK");
		
		// Each child builder reads its global list at this moment, so the sections are read one
		// after another rather than all at once.
		root.add("RTLE", genJsonObject_RTLE());
		root.add("clockSources", genJsonObject_ClockSources());
		root.add("areas", genJsonObject_Areas());
		root.add("tags", genJsonObject_Tags());
		
		return root;
	}
	
	
	/**
	 * Builds an unsolicited push for one tag. It has no messageSerialNo, and its "TagMessage" body
	 * has the same layout as each entry in the "tags" array.
	 */
	public static JsonObject genPushMessage_TagMessage(Tag tag){
		
		JsonObject root = new JsonObject();
		
		root.add("messageType", "push");
		root.add("errorCode", 0);
		root.add("errorInfo", "OK");
		 
		root.add("TagMessage", genJsonObject_Tag(tag));
		
		return root;
	}
	
	
	
	
	
	/**
	 * JsonObject 转换为 String
	 * 
	 * @param msg   json对象
	 * 
	 * @return  json对应的字符串
	 */
	public static String json2String(JsonObject msg){
		
		// An IOException is only printed; the method still returns whatever text was written
		// before it.
		StringWriter sw = new StringWriter();
		try {
			msg.writeTo(sw);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		String ret = sw.toString();
		
		try {
			// Closing a StringWriter has no effect, so the text read above stays valid.
			sw.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		return ret;
	}

}
