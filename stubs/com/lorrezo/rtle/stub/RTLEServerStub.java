/*
 * Imitates the real-time location server over TCP on the loopback address, answering and editing a
 * site held as one JSON object loaded from the file named by the first argument. An acceptor
 * thread starts one reader thread per client. Each reader takes frames whose bytes 2–3 give the
 * whole length (little-endian) and whose byte 4 must equal the low byte of the sum of bytes 5
 * onward; frames with a bad marker or checksum are logged and skipped. Good frames go, by the
 * 16-bit subtype at offset 6, to handle(), which holds the instance lock while it reads or changes
 * the site. Replies and the pushes made from standard input pass through frame() and send(), which
 * lock each socket so writes from different threads do not interleave.
 */
package com.lorrezo.rtle.stub;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.comm.StructExt;
import com.lorrezo.rtle.message.NET_MESSAGE_ALIVE;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_ANCHOR_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_AREA_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_CLIENT_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_CLOCKSOURCE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_COMMON_REMOVE;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_RTLE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_TAGTYPE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_TAG_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_ANCHOR_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_ANCHOR_LIST;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_AREA_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_AREA_INFO_ACK;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_AREA_REMOVE_ACK;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_CLOCKSOURCE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_RTLE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAGTYPE_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_LOCATED;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_MESSAGE;
import com.lorrezo.rtle.message.STRUCT_DATUMMARK;
import com.lorrezo.rtle.message.STRUCT_VERTEX;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 本类是 RTLE 服务器（实时定位引擎）的替身，不是真正的服务器。<br><br>
 *
 * 真正的 RTLE 驱动 UWB 基站与时钟源，这里无法获得。替身在 127.0.0.1:1200 上讲客户端的协议：
 * 从 JSON 文件读取站点（RTLE 设置、基站、时钟源、区域、标签类型、标签），按请求应答，
 * 保存与删除请求修改内存中的站点，标准输入的每一行向所有客户端推送一条消息：<br>
 * locate TAG AREA X Y Z<br>
 * message TAG BLINK BATTERY POWER LIGHT SWITCH AX AY AZ PITCH ROLL YAW TEMP<br>
 * clocksync ANCHOR CLOCKSOURCE SEQ FACTOR<br>
 * debug TAG TEXT<br>
 * alive
 */
public class RTLEServerStub {
	public static final int PORT = 1200;

	private final JsonObject site;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private ServerSocket serverSocket;
	private int connections = 0;
	private long seq = 0;

	public RTLEServerStub(JsonObject site) {
		this.site = site;
	}

	public static void main(String[] args) throws Exception {
		RTLEServerStub stub = new RTLEServerStub(Json.parse(new FileReader(args[0])).asObject());
		stub.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			stub.push(line);
		}
		Thread.currentThread().join(); // 标准输入结束后继续服务
	}

	public synchronized JsonObject site() {
		return site;
	}

	/** 累计连接次数 */
	public synchronized int connections() {
		return connections;
	}

	/** 当前连接着的客户端数 */
	public int clientCount() {
		return clients.size();
	}

	public void start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
		System.out.println("[RTLE stub] listening on " + serverSocket.getLocalSocketAddress());
		Thread acceptor = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket s = serverSocket.accept();
					synchronized (this) {
						connections++;
					}
					clients.add(s);
					System.out.println("[RTLE stub] client connected: " + s.getRemoteSocketAddress());
					new Thread(() -> serve(s), "RTLEStubClient").start();
				} catch (IOException e) {
					// 服务器已关闭
				}
			}
		}, "RTLEStubAcceptor");
		acceptor.start();
	}

	public void close() throws IOException {
		serverSocket.close();
		for (Socket s : clients) {
			s.close();
		}
		clients.clear();
	}

	private void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				byte[] head = new byte[4];
				in.readFully(head);
				int size = (head[2] & 0xff) | ((head[3] & 0xff) << 8);
				byte[] msg = new byte[size];
				System.arraycopy(head, 0, msg, 0, 4);
				in.readFully(msg, 4, size - 4);
				int sum = 0;
				for (int i = 5; i < size; i++) {
					sum += msg[i] & 0xff;
				}
				if ((head[0] & 0xff) != 0x55 || (head[1] & 0xff) != 0xAA || (sum & 0xff) != (msg[4] & 0xff)) {
					System.out.println("[RTLE stub] bad frame, size=" + size);
					continue;
				}
				ByteBuffer bb = ByteBuffer.wrap(msg).order(ByteOrder.LITTLE_ENDIAN);
				handle(s, bb.getShort(6) & 0xffff, bb);
			}
		} catch (IOException e) {
			clients.remove(s);
			System.out.println("[RTLE stub] client gone: " + s.getRemoteSocketAddress());
		}
	}

	private synchronized void handle(Socket s, int sub, ByteBuffer bb) throws IOException {
		JsonObject rtle = site.get("rtle").asObject();
		switch (sub) {
		case NetMsgType.C2S_MSG_TYPE_CLIENT_INFO: {
			NET_MESSAGE_C2S_CLIENT_INFO m = new NET_MESSAGE_C2S_CLIENT_INFO(bb);
			log("CLIENT_INFO", "name=" + m.client_display_name.get() + " clientId=" + m.client_id.get());
			NET_MESSAGE_S2C_RTLE_INFO r = new NET_MESSAGE_S2C_RTLE_INFO();
			r.originX.set(rtle.getDouble("originLongitude", 0));
			r.originY.set(rtle.getDouble("originLatitude", 0));
			r.useMeter.set(rtle.getBoolean("useMeter", false));
			r.exaggeratedScale.set(rtle.getDouble("exaggeratedScale", 0));
			r.showRangeMessageInfo.set(rtle.getBoolean("showRangeMessageInfo", false));
			r.showClockSourceMessageInfo.set(rtle.getBoolean("showClockSourceMessageInfo", false));
			r.rtleDebuggerStatus.set(rtle.getBoolean("rtleDebuggerStatus", false));
			send(s, r, NetMsgType.S2C_MSG_TYPE_RTLE_INFO);
			break;
		}
		case NetMsgType.C2S_MSG_TYPE_RTLE_INFO: {
			NET_MESSAGE_C2S_RTLE_INFO m = new NET_MESSAGE_C2S_RTLE_INFO(bb);
			rtle.set("originLongitude", m.originX.get()).set("originLatitude", m.originY.get())
					.set("useMeter", m.useMeter.get()).set("exaggeratedScale", m.exaggeratedScale.get())
					.set("showRangeMessageInfo", m.showRangeMessageInfo.get())
					.set("showClockSourceMessageInfo", m.showClockSourceMessageInfo.get())
					.set("rtleDebuggerStatus", m.rtleDebuggerStatus.get());
			log("RTLE_INFO", rtle.toString());
			break;
		}
		case NetMsgType.C2S_MSG_TYPE_GET_ANCHOR_LIST: sendList(s, "anchors", NetMsgType.S2C_MSG_TYPE_ANCHOR_LIST); break;
		case NetMsgType.C2S_MSG_TYPE_GET_CLOCKSOURCE_LIST: sendList(s, "clockSources", NetMsgType.S2C_MSG_TYPE_CLOCKSOURCE_LIST); break;
		case NetMsgType.C2S_MSG_TYPE_GET_AREA_LIST: sendList(s, "areas", NetMsgType.S2C_MSG_TYPE_AREA_LIST); break;
		case NetMsgType.C2S_MSG_TYPE_GET_TAGTYPE_LIST: sendList(s, "tagTypes", NetMsgType.S2C_MSG_TYPE_TAGTYPE_LIST); break;
		case NetMsgType.C2S_MSG_TYPE_GET_TAG_LIST: sendList(s, "tags", NetMsgType.S2C_MSG_TYPE_TAG_LIST); break;
		case NetMsgType.C2S_MSG_TYPE_GET_ANCHOR_INFO:
		case NetMsgType.C2S_MSG_TYPE_GET_CLOCKSOURCE_INFO:
		case NetMsgType.C2S_MSG_TYPE_GET_AREA_INFO:
		case NetMsgType.C2S_MSG_TYPE_GET_TAGTYPE_INFO:
		case NetMsgType.C2S_MSG_TYPE_GET_TAG_INFO: {
			String list = listOf(sub);
			String id = new NET_MESSAGE_C2S_COMMON_REMOVE(bb).id.get();
			log("GET_INFO", list + " id=" + id);
			JsonObject o = find(list, id);
			if (o != null) {
				sendInfo(s, list, o);
			}
			break;
		}
		case NetMsgType.C2S_MSG_TYPE_ANCHOR_INFO: {
			NET_MESSAGE_C2S_ANCHOR_INFO m = new NET_MESSAGE_C2S_ANCHOR_INFO(bb);
			JsonObject o = findOrAdd("anchors", m.id.get()).set("enable", m.enable.get()).set("x", m.x.get())
					.set("y", m.y.get()).set("z", m.z.get()).set("comments", m.comments.get())
					.set("mainAnchorId", m.main_anchorId.get());
			log("ANCHOR_INFO", o.toString());
			break;
		}
		case NetMsgType.C2S_MSG_TYPE_CLOCKSOURCE_INFO: {
			NET_MESSAGE_C2S_CLOCKSOURCE_INFO m = new NET_MESSAGE_C2S_CLOCKSOURCE_INFO(bb);
			JsonObject o = findOrAdd("clockSources", m.id.get()).set("x", m.x.get()).set("y", m.y.get())
					.set("z", m.z.get()).set("comments", m.comments.get());
			log("CLOCKSOURCE_INFO", o.toString());
			break;
		}
		case NetMsgType.C2S_MSG_TYPE_AREA_INFO: {
			NET_MESSAGE_C2S_AREA_INFO m = new NET_MESSAGE_C2S_AREA_INFO(bb);
			JsonArray polygon = new JsonArray();
			for (STRUCT_VERTEX v : m.polygon_vertexs) {
				polygon.add(new JsonArray().add(v.x.get()).add(v.y.get()));
			}
			JsonArray marks = new JsonArray();
			for (STRUCT_DATUMMARK d : m.datum_marks) {
				marks.add(new JsonArray().add(d.x.get()).add(d.y.get()).add(d.z.get()).add(d.incorrectX.get())
						.add(d.incorrectY.get()).add(d.incorrectZ.get()));
			}
			JsonArray anchors = new JsonArray();
			for (StructExt.EUI64_M a : m.specifyAnchorsId) {
				anchors.add(a.get());
			}
			JsonObject o = findOrAdd("areas", m.id.get()).set("enable", m.enable.get()).set("name", m.name.get())
					.set("comments", m.comments.get()).set("clockSourceId", m.clockSourceId.get())
					.set("polygon", polygon).set("datumMarks", marks).set("specifyAnchors", anchors)
					.set("locationDimensionality", m.locationDimensionality.get()).set("defaultZ", m.defaultZ.get())
					.set("needAnchorNum", m.needAnchorNum.get()).set("locationTrigger", m.locationTrigger.get())
					.set("useAverageFilter", m.useAverageFilter.get()).set("useKalmanFilter", m.useKalmanFilter.get())
					.set("averageFilterSampleTimeLength", m.averageFilterSampleTimeLength.get())
					.set("kalmanFilterLevel", m.kalmanFilterLevel.get())
					.set("useSpecifyAnchorsOnly", m.useSpecifyAnchorsOnly.get())
					.set("discardPointsOfOutOfArea", m.discardPointsOfOutOfArea.get())
					.set("signalCheckFlag", m.signalCheckFlag.get()).set("signalErrorConstant", m.signalErrorConstant.get())
					.set("coordinateValidTime", m.coordinateValidTime.get());
			log("AREA_INFO", o.toString());
			NET_MESSAGE_S2C_AREA_INFO_ACK ack = new NET_MESSAGE_S2C_AREA_INFO_ACK();
			ack.id.set(m.id.get());
			send(s, ack, NetMsgType.S2C_MSG_TYPE_AREA_INFO_ACK);
			break;
		}
		case NetMsgType.C2S_MSG_TYPE_TAGTYPE_INFO: {
			NET_MESSAGE_C2S_TAGTYPE_INFO m = new NET_MESSAGE_C2S_TAGTYPE_INFO(bb);
			JsonObject o = findOrAdd("tagTypes", m.id.get()).set("name", m.name.get())
					.set("comments", m.comments.get()).set("defaultIcon", m.defaultIcon.get());
			log("TAGTYPE_INFO", o.toString());
			break;
		}
		case NetMsgType.C2S_MSG_TYPE_TAG_INFO: {
			NET_MESSAGE_C2S_TAG_INFO m = new NET_MESSAGE_C2S_TAG_INFO(bb);
			JsonObject o = findOrAdd("tags", m.id.get()).set("enable", m.enable.get()).set("name", m.name.get())
					.set("tagTypeId", m.tagTypeId.get()).set("comments", m.comments.get()).set("icon", m.icon.get())
					.set("useAreaFilter", m.useAreaFilter.get()).set("useAverageFilter", m.useAverageFilter.get())
					.set("useKalmanFilter", m.useKalmanFilter.get())
					.set("averageFilterSampleTimeLength", m.averageFilterSampleTimeLength.get())
					.set("kalmanFilterLevel", m.kalmanFilterLevel.get());
			log("TAG_INFO", o.toString());
			break;
		}
		case NetMsgType.C2S_MSG_TYPE_ANCHOR_REMOVE:
		case NetMsgType.C2S_MSG_TYPE_CLOCKSOURCE_REMOVE:
		case NetMsgType.C2S_MSG_TYPE_AREA_REMOVE:
		case NetMsgType.C2S_MSG_TYPE_TAGTYPE_REMOVE:
		case NetMsgType.C2S_MSG_TYPE_TAG_REMOVE: {
			String list = listOf(sub);
			String id = new NET_MESSAGE_C2S_COMMON_REMOVE(bb).id.get();
			JsonArray items = site.get(list).asArray();
			for (int i = 0; i < items.size(); i++) {
				if (id.equals(items.get(i).asObject().getString("id", ""))) {
					items.remove(i);
					break;
				}
			}
			log("REMOVE", list + " id=" + id);
			if (sub == NetMsgType.C2S_MSG_TYPE_AREA_REMOVE) {
				NET_MESSAGE_S2C_AREA_REMOVE_ACK ack = new NET_MESSAGE_S2C_AREA_REMOVE_ACK();
				ack.id.set(id);
				send(s, ack, NetMsgType.S2C_MSG_TYPE_AREA_REMOVE_ACK);
			}
			break;
		}
		default:
			log("UNKNOWN", "sub_msg_type=" + sub);
		}
	}

	/** 获取信息与删除请求的子类型对应的站点列表 */
	private static String listOf(int sub) {
		switch (sub) {
		case NetMsgType.C2S_MSG_TYPE_GET_ANCHOR_INFO: case NetMsgType.C2S_MSG_TYPE_ANCHOR_REMOVE: return "anchors";
		case NetMsgType.C2S_MSG_TYPE_GET_CLOCKSOURCE_INFO: case NetMsgType.C2S_MSG_TYPE_CLOCKSOURCE_REMOVE: return "clockSources";
		case NetMsgType.C2S_MSG_TYPE_GET_AREA_INFO: case NetMsgType.C2S_MSG_TYPE_AREA_REMOVE: return "areas";
		case NetMsgType.C2S_MSG_TYPE_GET_TAGTYPE_INFO: case NetMsgType.C2S_MSG_TYPE_TAGTYPE_REMOVE: return "tagTypes";
		default: return "tags";
		}
	}

	private static void log(String what, String fields) {
		System.out.println("[RTLE stub] " + what + " " + fields);
	}

	private JsonObject find(String list, String id) {
		for (JsonValue v : site.get(list).asArray()) {
			if (id.equals(v.asObject().getString("id", ""))) {
				return v.asObject();
			}
		}
		return null;
	}

	private JsonObject findOrAdd(String list, String id) {
		JsonObject o = find(list, id);
		if (o == null) {
			o = new JsonObject().add("id", id);
			site.get(list).asArray().add(o);
		}
		return o;
	}

	private void sendList(Socket s, String list, int sub) throws IOException {
		final JsonArray items = site.get(list).asArray();
		log("GET_LIST", list + " count=" + items.size());
		// 五种列表消息的结构相同 (count + ids), 客户端按子类型区分
		NET_MESSAGE_S2C_ANCHOR_LIST m = new NET_MESSAGE_S2C_ANCHOR_LIST() {
			{
				ids = array(new StructExt.EUI64_M[items.size()]);
			}
		};
		m.count.set(items.size());
		for (int i = 0; i < items.size(); i++) {
			m.ids[i].set(items.get(i).asObject().getString("id", ""));
		}
		send(s, m, sub);
	}

	private void sendInfo(Socket s, String list, JsonObject o) throws IOException {
		if (list.equals("anchors")) {
			NET_MESSAGE_S2C_ANCHOR_INFO m = new NET_MESSAGE_S2C_ANCHOR_INFO();
			m.id.set(o.getString("id", ""));
			m.enable.set(o.getBoolean("enable", false));
			m.serial_no.set(o.getString("serialNo", ""));
			m.name.set(o.getString("name", ""));
			m.x.set(o.getDouble("x", 0));
			m.y.set(o.getDouble("y", 0));
			m.z.set(o.getDouble("z", 0));
			m.comments.set(o.getString("comments", ""));
			m.main_anchorId.set(o.getString("mainAnchorId", ""));
			m.ip.set(o.getString("ip", "0.0.0.0"));
			m.mac.set(o.getString("mac", ""));
			m.online.set(o.getBoolean("online", false));
			send(s, m, NetMsgType.S2C_MSG_TYPE_ANCHOR_INFO);
		} else if (list.equals("clockSources")) {
			NET_MESSAGE_S2C_CLOCKSOURCE_INFO m = new NET_MESSAGE_S2C_CLOCKSOURCE_INFO();
			m.serial_no.set(o.getString("serialNo", ""));
			m.id.set(o.getString("id", ""));
			m.name.set(o.getString("name", ""));
			m.x.set(o.getDouble("x", 0));
			m.y.set(o.getDouble("y", 0));
			m.z.set(o.getDouble("z", 0));
			m.comments.set(o.getString("comments", ""));
			m.ip.set(o.getString("ip", "0.0.0.0"));
			m.mac.set(o.getString("mac", ""));
			m.online.set(o.getBoolean("online", false));
			send(s, m, NetMsgType.S2C_MSG_TYPE_CLOCKSOURCE_INFO);
		} else if (list.equals("areas")) {
			final JsonArray polygon = o.get("polygon").asArray();
			final JsonArray marks = o.get("datumMarks").asArray();
			final JsonArray anchors = o.get("specifyAnchors").asArray();
			NET_MESSAGE_S2C_AREA_INFO m = new NET_MESSAGE_S2C_AREA_INFO() {
				{
					polygon_vertexs = array(new STRUCT_VERTEX[polygon.size()]);
					datum_marks = array(new STRUCT_DATUMMARK[marks.size()]);
					specifyAnchorsId = array(new StructExt.EUI64_M[anchors.size()]);
				}
			};
			m.enable.set(o.getBoolean("enable", false));
			m.id.set(o.getString("id", ""));
			m.name.set(o.getString("name", ""));
			m.comments.set(o.getString("comments", ""));
			m.clockSourceId.set(o.getString("clockSourceId", ""));
			m.polygon_vertex_count.set(polygon.size());
			for (int i = 0; i < polygon.size(); i++) {
				m.polygon_vertexs[i].x.set(polygon.get(i).asArray().get(0).asDouble());
				m.polygon_vertexs[i].y.set(polygon.get(i).asArray().get(1).asDouble());
			}
			m.datum_mark_count.set(marks.size());
			for (int i = 0; i < marks.size(); i++) {
				JsonArray d = marks.get(i).asArray();
				m.datum_marks[i].x.set(d.get(0).asDouble());
				m.datum_marks[i].y.set(d.get(1).asDouble());
				m.datum_marks[i].z.set(d.get(2).asDouble());
				m.datum_marks[i].incorrectX.set(d.get(3).asDouble());
				m.datum_marks[i].incorrectY.set(d.get(4).asDouble());
				m.datum_marks[i].incorrectZ.set(d.get(5).asDouble());
			}
			m.locationDimensionality.set((short) o.getInt("locationDimensionality", 0));
			m.defaultZ.set(o.getDouble("defaultZ", 0));
			m.needAnchorNum.set((short) o.getInt("needAnchorNum", 0));
			m.locationTrigger.set((short) o.getInt("locationTrigger", 0));
			m.useAverageFilter.set(o.getBoolean("useAverageFilter", false));
			m.useKalmanFilter.set(o.getBoolean("useKalmanFilter", false));
			m.averageFilterSampleTimeLength.set(o.getInt("averageFilterSampleTimeLength", 0));
			m.kalmanFilterLevel.set(o.getInt("kalmanFilterLevel", 0));
			m.useSpecifyAnchorsOnly.set(o.getBoolean("useSpecifyAnchorsOnly", false));
			m.specifyAnchorCount.set(anchors.size());
			for (int i = 0; i < anchors.size(); i++) {
				m.specifyAnchorsId[i].set(anchors.get(i).asString());
			}
			m.discardPointsOfOutOfArea.set(o.getBoolean("discardPointsOfOutOfArea", false));
			m.signalCheckFlag.set(o.getInt("signalCheckFlag", 0));
			m.signalErrorConstant.set(o.getInt("signalErrorConstant", 0));
			m.coordinateValidTime.set(o.getInt("coordinateValidTime", 0));
			send(s, m, NetMsgType.S2C_MSG_TYPE_AREA_INFO);
		} else if (list.equals("tagTypes")) {
			NET_MESSAGE_S2C_TAGTYPE_INFO m = new NET_MESSAGE_S2C_TAGTYPE_INFO();
			m.id.set(o.getString("id", ""));
			m.name.set(o.getString("name", ""));
			m.comments.set(o.getString("comments", ""));
			m.defaultIcon.set(o.getString("defaultIcon", ""));
			send(s, m, NetMsgType.S2C_MSG_TYPE_TAGTYPE_INFO);
		} else {
			NET_MESSAGE_S2C_TAG_INFO m = new NET_MESSAGE_S2C_TAG_INFO();
			m.enable.set(o.getBoolean("enable", false));
			m.id.set(o.getString("id", ""));
			m.tagTypeId.set(o.getString("tagTypeId", ""));
			m.name.set(o.getString("name", ""));
			m.comments.set(o.getString("comments", ""));
			m.icon.set(o.getString("icon", ""));
			m.useAreaFilter.set(o.getBoolean("useAreaFilter", false));
			m.useAverageFilter.set(o.getBoolean("useAverageFilter", false));
			m.useKalmanFilter.set(o.getBoolean("useKalmanFilter", false));
			m.averageFilterSampleTimeLength.set(o.getInt("averageFilterSampleTimeLength", 0));
			m.kalmanFilterLevel.set(o.getInt("kalmanFilterLevel", 0));
			send(s, m, NetMsgType.S2C_MSG_TYPE_TAG_INFO);
		}
	}

	/** 一行标准输入 -> 推送给所有客户端的消息 */
	public void push(String line) throws IOException {
		String[] w = line.trim().split("\\s+");
		StructExt m;
		int sub;
		long now = System.currentTimeMillis();
		synchronized (this) {
			seq++;
		}
		if (w[0].equals("locate") && w.length == 6) {
			NET_MESSAGE_S2C_TAG_LOCATED l = new NET_MESSAGE_S2C_TAG_LOCATED();
			l.id.set(w[1]);
			l.locateSeq64.set(seq);
			l.areaId.set(w[2]);
			l.lastLocateTime.set(now);
			l.x.set(Double.parseDouble(w[3]));
			l.y.set(Double.parseDouble(w[4]));
			l.z.set(Double.parseDouble(w[5]));
			l.correctedX.set(l.x.get());
			l.correctedY.set(l.y.get());
			l.correctedZ.set(l.z.get());
			l.lastMessageTime.set(now);
			m = l;
			sub = NetMsgType.S2C_MSG_TYPE_TAG_LOCATED;
		} else if (w[0].equals("message") && w.length == 14) {
			NET_MESSAGE_S2C_TAG_MESSAGE t = new NET_MESSAGE_S2C_TAG_MESSAGE();
			t.id.set(w[1]);
			t.messageSeq64.set(seq);
			t.blinkInterval.set(Double.parseDouble(w[2]));
			t.batteryVoltage.set(Double.parseDouble(w[3]));
			t.powerVoltage.set(Double.parseDouble(w[4]));
			t.lighteness.set(Double.parseDouble(w[5]));
			t.switchStatus.set(Short.parseShort(w[6]));
			t.imuAcceleroX.set(Double.parseDouble(w[7]));
			t.imuAcceleroY.set(Double.parseDouble(w[8]));
			t.imuAcceleroZ.set(Double.parseDouble(w[9]));
			t.imuPitchAngle.set(Double.parseDouble(w[10]));
			t.imuRollAngle.set(Double.parseDouble(w[11]));
			t.imuYawAngle.set(Double.parseDouble(w[12]));
			t.imuTemperature.set(Double.parseDouble(w[13]));
			m = t;
			sub = NetMsgType.S2C_MSG_TYPE_TAG_MESSAGE;
		} else if (w[0].equals("clocksync") && w.length == 5) {
			NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE c = new NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE();
			c.anchor_id.set(w[1]);
			c.clock_source_id.set(w[2]);
			c.seq64.set(Long.parseLong(w[3]));
			c.factor.set(Double.parseDouble(w[4]));
			c.standard_ts64.set(now);
			m = c;
			sub = NetMsgType.S2C_MSG_TYPE_CLOCK_SYNC_MESSAGE;
		} else if (w[0].equals("debug") && w.length >= 3) {
			NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE d = new NET_MESSAGE_S2C_TAG_DEBUG_MESSAGE();
			d.tagid.set(w[1]);
			d.seq64.set(seq);
			d.calcDes.set(line.trim().split("\\s+", 3)[2]);
			m = d;
			sub = NetMsgType.S2C_MSG_TYPE_TAG_DEBUG_MESSAGE;
		} else if (w[0].equals("alive")) {
			m = new NET_MESSAGE_ALIVE();
			sub = -1;
		} else {
			System.out.println("[RTLE stub] unknown line: " + line);
			return;
		}
		for (Socket s : clients) {
			send(s, m, sub);
		}
	}

	/**
	 * 填写消息头 (msg_type 150, 子类型, 长度, 校验和), 返回去掉前两个字节 (0x55 0xAA) 的结构, 即服务器发出的帧。
	 * sub 为 -1 时消息头已经填好 (ALIVE)。
	 */
	public static byte[] frame(StructExt m, int sub) {
		ByteBuffer bb = m.getByteBuffer();
		int size = m.size();
		if (sub >= 0) {
			bb.putShort(0, (short) 0xAA55);
			bb.putShort(2, (short) size);
			bb.put(5, (byte) NetMsgType.NET_MSG_TYPE_RTLE_TO_API);
			bb.putShort(6, (short) sub);
			bb.put(4, (byte) m.calcSum());
		}
		byte[] out = new byte[size - 2];
		for (int i = 2; i < size; i++) {
			out[i - 2] = bb.get(i);
		}
		return out;
	}

	private static void send(Socket s, StructExt m, int sub) throws IOException {
		byte[] out = frame(m, sub);
		OutputStream os = s.getOutputStream();
		synchronized (s) {
			os.write(out);
			os.flush();
		}
	}
}
