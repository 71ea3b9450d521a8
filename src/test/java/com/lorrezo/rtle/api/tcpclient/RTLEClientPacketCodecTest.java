/*
 * Drives the client's Netty decoder and encoder on an EmbeddedChannel, with no network. Frames
 * made by RTLEServerStub.frame are fed in whole, in pieces, with a corrupt checksum or an unknown
 * sub-type. The decoder must hold bytes until a frame is complete, drop bad frames and rebuild the
 * rest as message classes. A client tag message is then encoded and parsed back as the server-side
 * message to check the header, checksum and field offsets.
 */
package com.lorrezo.rtle.api.tcpclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrezo.rtle.api.Tag;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_TAG_INFO_CLIENT;
import com.lorrezo.rtle.comm.NetMsgType;
import com.lorrezo.rtle.message.NET_MESSAGE_ALIVE;
import com.lorrezo.rtle.message.NET_MESSAGE_C2S_TAG_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_ANCHOR_INFO;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_LOCATED;
import com.lorrezo.rtle.message.NET_MESSAGE_S2C_TAG_RANGE_INFO;
import com.lorrezo.rtle.stub.RTLEServerStub;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The wire protocol: server frames in, client messages out. */
class RTLEClientPacketCodecTest {

	/**
	 * Sets a few fields away from their defaults so that the decode can be checked field by field.
	 */
	static byte[] locatedFrame() {
		NET_MESSAGE_S2C_TAG_LOCATED m = new NET_MESSAGE_S2C_TAG_LOCATED();
		m.id.set("0008D50000000001");
		m.areaId.set("0008D10000000000");
		m.x.set(3.5);
		m.imuTemperature.set(25.0);
		return RTLEServerStub.frame(m, NetMsgType.S2C_MSG_TYPE_TAG_LOCATED);
	}

	@Test
	void framesAreRebuiltIntoTheirMessageClasses() {
		EmbeddedChannel ch = new EmbeddedChannel(new RTLEClientPacketDecoder());
		byte[] located = locatedFrame();
		byte[] alive = RTLEServerStub.frame(new NET_MESSAGE_ALIVE(), -1);
		byte[] range = RTLEServerStub.frame(new NET_MESSAGE_S2C_TAG_RANGE_INFO(),
				NetMsgType.S2C_MSG_TYPE_TAG_RANGE_MESSAGE);
		NET_MESSAGE_S2C_ANCHOR_INFO anchor = new NET_MESSAGE_S2C_ANCHOR_INFO();
		anchor.serial_no.set("基站序列号一二"); // 7 个汉字, GBK 正好 14 字节
		// Four frames in one buffer: the decoder must split them by their own lengths and return
		// them in order.
		ch.writeInbound(Unpooled.wrappedBuffer(located, alive, range,
				RTLEServerStub.frame(anchor, NetMsgType.S2C_MSG_TYPE_ANCHOR_INFO)));

		NET_MESSAGE_S2C_TAG_LOCATED m = ch.readInbound();
		assertEquals("0008D50000000001", m.id.get());
		assertEquals("0008D10000000000", m.areaId.get());
		assertEquals(3.5, m.x.get());
		assertEquals(25.0, m.imuTemperature.get());
		assertTrue(ch.readInbound() instanceof NET_MESSAGE_ALIVE);
		assertTrue(ch.readInbound() instanceof NET_MESSAGE_S2C_TAG_RANGE_INFO);
		assertEquals("基站序列号一二", ((NET_MESSAGE_S2C_ANCHOR_INFO) ch.readInbound()).serial_no.get());
	}

	@Test
	void partialFrameWaitsForTheRest() {
		EmbeddedChannel ch = new EmbeddedChannel(new RTLEClientPacketDecoder());
		byte[] located = locatedFrame();
		// One byte, then up to byte 100: neither is a whole frame, so nothing is read yet.
		ch.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(located, 0, 1)));
		ch.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(located, 1, 100)));
		assertNull(ch.readInbound());
		ch.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(located, 100, located.length)));
		NET_MESSAGE_S2C_TAG_LOCATED m = ch.readInbound();
		assertEquals(3.5, m.x.get());
	}

	@Test
	void badChecksumOrUnknownSubTypeGivesNoMessage() {
		EmbeddedChannel ch = new EmbeddedChannel(new RTLEClientPacketDecoder());
		byte[] bad = locatedFrame();
		bad[2]++; // pack_sum
		byte[] unknown = RTLEServerStub.frame(new NET_MESSAGE_S2C_TAG_LOCATED(), 999);
		// The bad-checksum frame and sub-type 999 give nothing; only the good third frame comes
		// out.
		ch.writeInbound(Unpooled.wrappedBuffer(bad, unknown, locatedFrame()));
		assertTrue(ch.readInbound() instanceof NET_MESSAGE_S2C_TAG_LOCATED);
		assertNull(ch.readInbound());
	}

	@Test
	void clientMessageIsWrittenWhole() {
		Tag tag = new Tag();
		tag.setId("0008D50000000001");
		tag.setName("Zoe");
		tag.setTagTypeId("0008D20000000000");
		tag.setComments("");
		tag.setIcon("zoe.png");
		EmbeddedChannel ch = new EmbeddedChannel(new RTLEClientPacketEncoder());
		// The second object is not a message, and it comes out as an empty buffer.
		ch.writeOutbound(new NET_MESSAGE_C2S_TAG_INFO_CLIENT(tag), "not a message");
		ByteBuf out = ch.readOutbound();
		byte[] bytes = new byte[out.readableBytes()];
		out.readBytes(bytes);
		// The bytes at index 2 and 3, read little-endian, are 0x0260 = 608, the frame's full
		// length.
		assertEquals(608, bytes.length);
		assertArrayEquals(new byte[] { 0x55, (byte) 0xAA, 0x60, 0x02 }, Arrays.copyOf(bytes, 4));
		// The checksum at index 4 is the low byte of the sum of every byte from index 5 to the
		// end.
		int sum = 0;
		for (int i = 5; i < bytes.length; i++) {
			sum += bytes[i] & 0xff;
		}
		assertEquals(sum & 0xff, bytes[4] & 0xff);
		// Parsed little-endian as the server-side class, whose fields must sit at the same
		// offsets.
		NET_MESSAGE_C2S_TAG_INFO back = new NET_MESSAGE_C2S_TAG_INFO(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN));
		assertEquals(2015, back.sub_msg_type.get());
		assertEquals("Zoe", back.name.get());
		assertEquals("zoe.png", back.icon.get());
		// kalmanFilterLevel was never set on the tag, so this 20 is the Tag's own value as sent.
		assertEquals(20, back.kalmanFilterLevel.get());
		assertEquals(0, ((ByteBuf) ch.readOutbound()).readableBytes()); // 未处理的对象不发送

	}
}
