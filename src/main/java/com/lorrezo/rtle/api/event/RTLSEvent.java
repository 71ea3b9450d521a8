package com.lorrezo.rtle.api.event;

public class RTLSEvent {
	String deviceId; //设备Id
	public int eventType;//参考 RTLEConst中 RTLE_EVENT_TYPE_*
	public int param1;//int param1是根据 int eventType定义的
	public int param2;

	public RTLSEvent(String AdeviceId, int AeventType, int Aparam1, int Aparam2) {
		deviceId = AdeviceId;
		eventType = AeventType;
		param1 = Aparam1;
		param2 = Aparam2;
	}
}
