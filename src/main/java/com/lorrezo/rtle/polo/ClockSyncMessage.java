/*
 * Holds one clock synchronisation record in public mutable fields. The fields are filled either by
 * the ten-argument constructor or one by one after the no-argument constructor.
 */
package com.lorrezo.rtle.polo;

public class ClockSyncMessage {
	//code,sequence,anchorId,stand,local,(timestamp),ratio
	public ClockSyncMessage(String code,int sequence,String anchorId,long stand,long local,double ratio,long Tc1,long Tc2,long Ta1,long Ta2){
		this.clockSourceId = code;
		this.seq = sequence;
		this.anchorId = anchorId;
		this.standardTimestamp = stand;
		this.localTimestamp = local;
		this.factor = ratio;
		this.Tc1 = Tc1;
		this.Tc2 = Tc2;
		this.Ta1 = Ta1;
		this.Ta2 = Ta2;
	}
	public String clockSourceId;
	public int seq;
	public long seq64;
	public String anchorId ="" ;
	public long standardTimestamp;
	public long localTimestamp;
	
	public double factor;
	
	
	public long Tc1;
	public long Tc2;
	public long Ta1;
	public long Ta2;
	
	
	// 子签名
	public double firstPathPowerLevel;// 首径功率强度，单位0.01DB
	public double receiveSignalPowerLevel;// 接收信号功率强度，单位0.01DB
	public int maxNoise;// 最大噪声，16位整数
	public int stdNoise;// 标准噪声，16位整数
	public short uwbModuleNo;// UWB模块编号，0-1代表从右至左，不分左右时为0
	
	
	public ClockSyncMessage() {};
	

	
	public double getFactor() {
		return factor;
	}


}
