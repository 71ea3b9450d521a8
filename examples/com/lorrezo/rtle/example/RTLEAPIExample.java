/*
 * Runs the client end to end: an observer prints each event by kind, the API starts, and the main
 * thread polls until tags are known and the client queue is empty. It then prints the full data
 * dump, the anchors and the tag types. Finally it renames the first tag, saves it and waits for
 * Enter before stopping.
 */
package com.lorrezo.rtle.example;

import com.lorrezo.rtle.api.RTLEAPI;
import com.lorrezo.rtle.api.Tag;
import com.lorrezo.rtle.api.TagTypes;
import com.lorrezo.rtle.api.Tags;
import com.lorrezo.rtle.api.event.RTLEEvent_TagMessage;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.api.utils.JsonMessage;

/**
 * 示例：启动客户端，打印每个事件，等待同步完成后打印全部数据，给一个标签改名并保存，回车后停止。
 */
public class RTLEAPIExample {
	public static void main(String[] args) throws Exception {
		// The observer is registered before start() so that events from the first connection are
		// printed too.
		RTLEAPI.getRTLSEventMonitor().addObserver((o, event) -> {
			if (event instanceof Tag) {
				Tag t = (Tag) event;
				System.out.println("[event] located " + t.getId() + " area=" + t.getAreaId() + " (" + t.getX() + ", " + t.getY() + ", " + t.getZ() + ")");
			} else if (event instanceof RTLEEvent_TagMessage) {
				RTLEEvent_TagMessage e = (RTLEEvent_TagMessage) event;
				System.out.println("[event] tag message " + e.tagMessage.getTagId() + " blink=" + e.blinkInterval + " temperature=" + e.tagMessage.getImuTemperature());
			} else {
				System.out.println("[event] " + event.getClass().getSimpleName());
			}
		});
		RTLEAPI.start(); // 服务器地址来自 RTLEAPIConfig.xml

		// Tags must be non-empty before the first key is taken below, because next() on an empty
		// iterator throws NoSuchElementException.
		while (Tags.size() == 0 || RTLEClient.queueSize() > 0) {
			Thread.sleep(200);
		}
		Thread.sleep(500);
		System.out.println(JsonMessage.json2String(JsonMessage.genResponseMessage_ALL(1)));
		System.out.println("anchors: " + JsonMessage.genJsonObject_Anchors() + " tag types: " + TagTypes.keys());

		Tag tag = Tags.get(Tags.keys().iterator().next());
		tag.setName(tag.getName() + " (renamed)");
		tag.save();
		System.out.println("saved tag " + tag.getId() + " as " + tag.getName() + "; press Enter to stop");

		// Blocks until a byte arrives on standard input.
		System.in.read();
		RTLEAPI.stop();
	}
}
