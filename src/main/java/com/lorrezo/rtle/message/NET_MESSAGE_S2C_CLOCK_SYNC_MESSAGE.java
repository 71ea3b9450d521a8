/*
 * Maps one clock synchronization report from server to client. After the common header it carries
 * the anchor id, a 64-bit standard timestamp and sequence number, and the factor between the clock
 * source and anchor clocks. Then come the clock source id, two send and two receive timestamps,
 * signal power and noise readings, and the UWB module number.
 */
package com.lorrezo.rtle.message;

import com.lorrezo.rtle.comm.StructExt;

import java.nio.ByteBuffer;

/**
 * 同步消息
 */
public class NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE extends StructExt {

    public Unsigned16 pack_sign = new Unsigned16();					// 数据包标识

    public Unsigned16 pack_size = new Unsigned16();					// 数据包大小

    public Unsigned8 pack_sum = new Unsigned8();					// 校验和

    public Unsigned8 msg_type = new Unsigned8();					// 消息类型

    public Unsigned16 sub_msg_type = new Unsigned16();				// 子消息类型

    public EUI64_M anchor_id = new EUI64_M();						// 定位器id

    public Signed64 standard_ts64 = new Signed64();					// 64bit时间戳

    public Signed64 seq64 = new Signed64();							// 唯一同步消息序号

    public Float64 factor = new Float64();							// 时钟源和定位器的偏差因子

    public EUI64_M clock_source_id = new EUI64_M();					// 时钟源id

    /**
     * The tc1 and tc2 send stamps pair with the ta1 and ta2 receive stamps below; all four are
     * Signed64 fields.
     */
    public Signed64 tc1_ts64 = new Signed64();						// 同步源发送第一包时间戳

    public Signed64 tc2_ts64 = new Signed64();						// 同步源发送第二包时间戳

    public Signed64 ta1_ts64 = new Signed64();						// 定位器接收第一包时间戳

    public Signed64 ta2_ts64 = new Signed64();						// 定位器接收第二包时间戳

    public Float64 first_path_power_level = new Float64();			// 第一路径功率

    public Float64 receive_signal_power_level = new Float64();		// 接收信号功率

    public Unsigned16 max_noise = new Unsigned16();					// 最大噪声

    public Unsigned16 std_noise = new Unsigned16();					// 标准噪声

    public Unsigned8 uwb_module_no = new Unsigned8();				// UWB模块号

    public NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE() {
    }

    public NET_MESSAGE_S2C_CLOCK_SYNC_MESSAGE(ByteBuffer byteBuffer) {
        // Reads the fields from the buffer starting at position 0, the header first and
        // uwb_module_no last.
        setByteBuffer(byteBuffer, 0);
    }

}
