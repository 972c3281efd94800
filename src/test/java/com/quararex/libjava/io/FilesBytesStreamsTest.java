/*
 * Checks the file, byte and stream helpers on small fixed inputs. The tests cover the rules for a
 * file's suffix, the byte to hex and byte to number conversions, and reading a stream in parts.
 * They also check two streams joined end to end.
 */
package com.quararex.libjava.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quararex.libjava.commons.util.ByteUtil;
import com.quararex.libjava.io.file.FileUtil;
import com.quararex.libjava.io.stream.ISLinkedInputStreamBuilder;
import com.quararex.libjava.io.stream.StreamTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class FilesBytesStreamsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileNameSuffix() throws Exception {
		// The suffix is the text after the last dot, lower-cased, so photo.2024.JPG gives jpg. A
		// trailing dot or no dot gives null, and a directory is refused even when its name has a
		// dot.
		assertEquals("jpg", FileUtil.getFileNameSuffix(new File("photo.2024.JPG")));
		assertNull(FileUtil.getFileNameSuffix(new File("a.")));
		assertNull(FileUtil.getFileNameSuffix(new File("README")));
		File dir = tmp.newFolder("d.ir");
		try {
			FileUtil.getFileNameSuffix(dir);
			fail("a directory has no file name suffix");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void bytesHexAndNumbers() {
		byte[] bytes = {-1, 10, 0, 127};
		// Two upper-case hex digits per byte, where -1 prints as FF. The reverse conversion parses
		// the same string back to the original bytes.
		assertEquals("FF0A007F", ByteUtil.transformByteArray2HexString(bytes));
		assertArrayEquals(bytes, ByteUtil.transformHexString2ByteArray("FF0A007F"));
		// Integers are written big-endian in the given width: 255 in 4 bytes is 00 00 00 FF, and
		// -1 is all FF. Read as a long, four FF bytes are the unsigned 4294967295.
		assertArrayEquals(new byte[] {0, 0, 0, -1}, ByteUtil.transformInteger2ByteArray(255, 4));
		assertArrayEquals(new byte[] {-1, -1, -1, -1}, ByteUtil.transformInteger2ByteArray(-1, 4));
		assertEquals(255, ByteUtil.transformByteArray2Integer(new byte[] {0, 0, 0, -1}));
		assertEquals(4294967295L, ByteUtil.transformByteArray2Long(new byte[] {-1, -1, -1, -1}));
		// The byte is cut into fields of the given bit widths from the high end: 0xA5 is 1010
		// 0101, which gives 10 and 5.
		assertArrayEquals(new int[] {10, 5}, ByteUtil.byte2IntArray((byte) 0xA5, new int[] {4, 4}));
	}

	@Test
	public void streams() throws Exception {
		byte[] data = new byte[25];
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;

		InputStream in = new ByteArrayInputStream(data);
		StreamTool.skip(in, 3, 5);
		// The skip leaves the stream at byte 3, so 12 bytes are read, holding the values 3 through
		// 14. That leaves 15 through 24, which is the ten bytes read next.
		byte[] part = StreamTool.readPartFromInputStream(in, 12, 5);
		assertEquals(12, part.length);
		assertEquals(3, part[0]);
		assertEquals(14, part[11]);
		assertEquals(10, StreamTool.readAllFromInputStream(in, 4).length);
		// Once the stream is empty, reading all of it yields null rather than an empty array.
		assertNull(StreamTool.readAllFromInputStream(in));

		ISLinkedInputStreamBuilder builder = new ISLinkedInputStreamBuilder();
		builder.setBaseInputStream(new ByteArrayInputStream(new byte[] {1, 2}));
		builder.setAppendInputStream(new ByteArrayInputStream(new byte[] {3, 4, 5}));
		InputStream linked = builder.build();
		// The joined stream reads the base stream and then the appended one, and available counts
		// both: 2 plus 3.
		assertEquals(5, linked.available());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The copy reads across the join between the two streams and keeps every byte in order.
		StreamTool.transferStreamI2O(linked, out, 2);
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, out.toByteArray());
	}
}
