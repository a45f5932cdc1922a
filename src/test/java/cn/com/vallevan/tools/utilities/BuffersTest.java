/*
 * Covers three byte helpers. CRC16 is checked over two six-byte Modbus request frames, and BigData
 * splits a byte array into fixed-size segments or rebuilds one from indexed segments. BitBuffer
 * reads single bits across appended bytes, by index or from a moving offset.
 */
package cn.com.vallevan.tools.utilities;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.exception.BufferException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

public class BuffersTest {

	@Test
	public void crc16OfAModbusFrame() {
		byte[] frame = { 0x01, 0x03, 0x00, 0x00, 0x00, 0x0A };
		assertEquals("C5CD", Utility.toHexString(CRC16.getCRC16(frame)));
		assertEquals("840A", Utility.toHexString(CRC16.getCRC16(new byte[] { 0x01, 0x03, 0x00, 0x00, 0x00, 0x01 })));
	}

	@Test
	public void bigDataSplitsAndReassembles() throws Exception {
		byte[] data = new byte[25];
		for (int ii = 0; ii < data.length; ii++)
			data[ii] = (byte) ii;
		// 25 bytes in 10-byte segments gives three segments, the last holding 5 bytes.
		BigData out = new BigData(data, 10);
		assertEquals(3, out.getSegmentsTotal());
		assertTrue(out.isMultiPackets());
		// Each call returns the next segment; after the third, getCurrentSeqment returns null and
		// isEOB is true.
		byte[][] segments = { out.getCurrentSeqment(), out.getCurrentSeqment(), out.getCurrentSeqment() };
		assertEquals(5, segments[2].length);
		assertNull(out.getCurrentSeqment());
		assertTrue(out.isEOB());
		// Segment indices start at 1, so index 2 is the second segment.
		assertArrayEquals(segments[1], out.getSegmentByIndex(2));

		BigData in = new BigData(10, 3);
		in.appendByIndex(1, segments[0]);
		// In the default mode, segments must arrive in order: appending index 3 before index 2
		// throws BufferException.
		assertThrows(BufferException.class, () -> in.appendByIndex(3, segments[2]));
		in.appendByIndex(2, segments[1]);
		assertFalse(in.isEOB());
		// Reading an index that has not been received yet throws.
		assertThrows(BufferException.class, () -> in.getSegmentByIndex(3));
		in.appendByIndex(3, segments[2]);
		assertTrue(in.isEOB());
		assertArrayEquals(data, in.getData());

		BigData loose = new BigData(10, 3);
		// With sync off, segments may arrive in any order, and isNewPacket stays true for an index
		// not yet filled.
		loose.setSync(false);
		loose.appendByIndex(3, segments[2]);
		loose.appendByIndex(1, segments[0]);
		assertTrue(loose.isNewPacket(2));
		loose.appendByIndex(2, segments[1]);
		assertArrayEquals(data, loose.getData());

		BigData small = new BigData(10, 1);
		// 25 bytes do not fit a buffer built for one 10-byte segment.
		assertThrows(IndexOutOfBoundsException.class, () -> small.appendByIndex(1, data));
		// Runs on another thread with a five-second limit so that a blocking or looping isEOB
		// fails the test instead of hanging it.
		assertFalse(CompletableFuture.supplyAsync(small::isEOB).get(5, TimeUnit.SECONDS));
	}

	@Test
	public void bitBufferReadsAcrossBytes() throws Exception {
		BitBuffer bits = new BitBuffer();
		// Bits count from the least significant bit of the first byte. 0x05 sets bits 0 and 2, and
		// 0x04 in the second byte sets its bit 2, which is index 10. Index 16 is past the 16 bits
		// and throws, as does −1.
		bits.addBytes(new byte[] { 0x05, 0x04 });
		assertEquals(1, bits.getbit(0));
		assertEquals(0, bits.getbit(1));
		assertEquals(1, bits.getbit(2));
		assertEquals(1, bits.getbit(10));
		assertEquals(0, bits.getbit(15));
		assertThrows(BufferException.class, () -> bits.getbit(16));
		assertThrows(BufferException.class, () -> bits.getbit(-1));
		// The no-argument getbit reads at m_nOffset and advances it by one: offset 9 reads 0,
		// offset 10 reads 1, and the offset ends at 11.
		bits.m_nOffset = 9;
		assertEquals(0, bits.getbit());
		assertEquals(1, bits.getbit());
		assertEquals(11, bits.m_nOffset);
	}
}
