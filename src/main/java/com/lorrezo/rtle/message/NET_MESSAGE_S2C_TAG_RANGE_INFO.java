/*
 * Maps one ranging record from server to client. After the common header come the ranging id and
 * sequence number, and then the anchor, clock source and tag ids. Next are the tag's battery and
 * power voltages, brightness and switch state. Two signal powers and the IMU acceleration,
 * attitude angles and temperature end the record.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 测距信息数据
 */
public class NET_MESSAGE_S2C_TAG_RANGE_INFO extends StructExt {

    public Unsigned16 pack_sign = new Unsigned16();					// 数据包标识

    public Unsigned16 pack_size = new Unsigned16();					// 数据包大小

    public Unsigned8 pack_sum = new Unsigned8();					// 校验和

    public Unsigned8 msg_type = new Unsigned8();					// 消息类型

    public Unsigned16 sub_msg_type = new Unsigned16();				// 子消息类型

    public EUI64_M id = new EUI64_M();								// 测距id

    public Signed64 messageSeq64 = new Signed64();					// 消息序号

    /**
     * Three EUI64_M ids name the anchor, the clock source and the tag behind this ranging record,
     * in that layout order.
     */
    public EUI64_M anchor_id = new EUI64_M();						// 定位器id

    public EUI64_M cs_id = new EUI64_M();							// 同步源id

    public EUI64_M tag_id = new EUI64_M();							// 卡id

    public Float64 batteryVoltage = new Float64();					// 电池电压

    public Float64 powerVoltage = new Float64();					// 电源电压

    public Float64 lighteness = new Float64();						// 亮度

    /**
     * switchStatus is the only Unsigned8 among the readings, placed between the Float64 lighteness
     * and firstPathPowerLevel fields.
     */
    public Unsigned8 switchStatus = new Unsigned8();				// 开关状态

    public Float64 firstPathPowerLevel = new Float64();				// 第一路径功率

    public Float64 receiveSignalPowerLevel = new Float64();			// 收到信号功率

    /**
     * The IMU values, three acceleration axes, pitch, roll, yaw and temperature, are all Float64
     * and end the layout.
     */
    public Float64 imuAcceleroX = new Float64();					// 加速度 X

    public Float64 imuAcceleroY = new Float64();					// 加速度 Y

    public Float64 imuAcceleroZ = new Float64();					// 加速度 Z

    public Float64 imuPitchAngle = new Float64();					// 俯仰角

    public Float64 imuRollAngle = new Float64();					// 横滚角

    public Float64 imuYawAngle = new Float64();						// 航向角

    public Float64 imuTemperature = new Float64();					// 温度

    public NET_MESSAGE_S2C_TAG_RANGE_INFO() {
    }

    /**
     * Binds the buffer at position 0, so each field reads its bytes in declaration order.
     */
    public NET_MESSAGE_S2C_TAG_RANGE_INFO(ByteBuffer byteBuffer) {
        setByteBuffer(byteBuffer, 0);
    }
}
