/*
 * Static helpers for stream I/O: skipping with a bounded number of attempts, reading a fixed-size
 * prefix or a whole stream into one byte array, and copying one stream to another. Both reading
 * paths fill a reused buffer, copy each filled part into an ActualStreamSegment, keep the segments
 * in order and finally join them into an array sized by the running total. Reads stop at the first
 * call returning 0 or -1, and a stream that yields nothing on its first read gives null rather
 * than an empty array. No method here closes the streams it is given.
 */
package com.quararex.libjava.io.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StreamTool {
	
	private StreamTool() {
		// nothing
		
		return;
	}

	/**
	 * Bounds that maxTryTimes is clamped into, so skip counts between 1 and 10 attempts whatever
	 * the caller passes.
	 */
	private static final int DEFAULT_SKIPPING_TRY_TIMES_MIN = 1;

	private static final int DEFAULT_SKIPPING_TRY_TIMES_MAX = 10;

	/**
	 * Each pass calls skip for the remainder and counts one try; success is only noticed at the
	 * top of the next pass, so with a limit of 3 up to three calls may finish the job and the
	 * check after a fourth call throws. A remainder of 0 ends at once, so skipBytes 0 returns
	 * without calling skip, while a negative remainder, from a negative request or an overshooting
	 * skip, throws.
	 */
	public static void skip(InputStream inputStream, long skipBytes, int maxTryTimes) throws IOException {
		int tryTimesLimit = -999;
		long skipBytesLeft = skipBytes;
		if (maxTryTimes < DEFAULT_SKIPPING_TRY_TIMES_MIN) {
			tryTimesLimit = DEFAULT_SKIPPING_TRY_TIMES_MIN;
		} else if (maxTryTimes > DEFAULT_SKIPPING_TRY_TIMES_MAX) {
			tryTimesLimit = DEFAULT_SKIPPING_TRY_TIMES_MAX;
		} else {
			tryTimesLimit = maxTryTimes;
		}

		int tryTimes = 0;
		while (true) {
			if (skipBytesLeft > 0) {
				long actualBytes = inputStream.skip(skipBytesLeft);

				skipBytesLeft = skipBytesLeft - actualBytes;
			} else {
				if (skipBytesLeft == 0) {
					break;
				} else {
					throw new IOException("can not skip specific bytes -- " + skipBytes);
				}
			}

			/* 尝试次数自增，不论是否继续skipping */
			++tryTimes;

			/* Dead-point check */
			if (tryTimes > tryTimesLimit) {
				throw new IOException("can not try skipping for too many times -- " + tryTimes);
			}
		}
	}

	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes, used by the overloads without a size argument; readAll
	 * and transfer allocate buffers of this full size.
	 */
	public static final int DEFAULT_STREAM_BUFFER_SIZE = 10 * 1024 * 1024;

	public static byte[] readPartFromInputStream(InputStream inputStream, int partSize) throws IOException {
		return readPartFromInputStream(inputStream, partSize, DEFAULT_STREAM_BUFFER_SIZE);
	}

	/**
	 * The buffer size is min(partSize, readInBufferSize) and then shrinks to what is still
	 * missing: partSize 25 with buffer 10 reads 10, 10, then 5 bytes. Fewer bytes come back if the
	 * stream ends early, and null when the first read gives nothing, which includes partSize 0.
	 */
	public static byte[] readPartFromInputStream(InputStream inputStream, int partSize, int readInBufferSize)
			throws IOException {
		byte[] streamBytes = null;

		int bufferSize = calculateBufferSize4PartReading(partSize, readInBufferSize);
		byte[] buffer = new byte[bufferSize];

		int actualReadInSize = inputStream.read(buffer);
		if (actualReadInSize > 0) { // 读入第一块内容
			List<StreamSegment> streamSegmentList = new ArrayList<StreamSegment>();
			addStreamSegmentIntoList(streamSegmentList, buffer, actualReadInSize);

			/*
			 * 计算是否要读入第二块内容
			 */
			/* 流内容总长度 */
			int streamLength = actualReadInSize;

			bufferSize = calculateBufferSize4PartReading(partSize - streamLength, bufferSize);
			while (streamLength < partSize) {
				actualReadInSize = inputStream.read(buffer, 0, bufferSize);
				if (actualReadInSize > 0) { // 读入第二块及以上内容
					addStreamSegmentIntoList(streamSegmentList, buffer, actualReadInSize);

					streamLength += actualReadInSize;

					bufferSize = calculateBufferSize4PartReading(partSize - streamLength, bufferSize);
				} else { // -1 == actualReadInSize || 0 == actualReadInSize
					break;
				}
			}

			/* 生成字节数组 */
			streamBytes = transferStreamSegmentList2ByteArray(streamSegmentList, streamLength);
		}

		return streamBytes;
	}

	private static void addStreamSegmentIntoList(List<StreamSegment> streamSegmentList, byte[] buffer,
			int streamSegmentSize) {
		StreamSegment streamSegment = buildStreamSegmentByBuffer(buffer, streamSegmentSize);
		streamSegmentList.add(streamSegment);
	}

	/**
	 * Copies because callers reuse the buffer for the next read; storing it directly would let
	 * later reads overwrite earlier segments.
	 */
	private static StreamSegment buildStreamSegmentByBuffer(byte[] buffer, int streamSegmentSize) {
		byte[] segment = new byte[streamSegmentSize];
		System.arraycopy(buffer, 0, segment, 0, streamSegmentSize);
		StreamSegment streamSegment = new ActualStreamSegment(segment);

		return streamSegment;
	}

	/**
	 * Returns the smaller value; passing in the previous buffer size keeps the request from ever
	 * exceeding the fixed length of the buffer array.
	 */
	private static int calculateBufferSize4PartReading(int partSizeHasntReadIn, int readInBufferSize) {
		return (partSizeHasntReadIn >= readInBufferSize) ? readInBufferSize : partSizeHasntReadIn;
	}

	public static byte[] readAllFromInputStream(InputStream inputStream) throws IOException {
		return readAllFromInputStream(inputStream, DEFAULT_STREAM_BUFFER_SIZE);
	}

	public static byte[] readAllFromInputStream(InputStream inputStream, int readInBufferSize) throws IOException {
		byte[] streamBytes = null;

		byte[] buffer = new byte[readInBufferSize];
		/* 流内容总长度 */
		int streamLength = inputStream.read(buffer);
		// Only a first read of at least one byte proceeds; the rest is read with a second buffer
		// of the same size and its length is added to the running total.
		if (streamLength > 0) {
			List<StreamSegment> streamSegmentList = new ArrayList<StreamSegment>();
			addStreamSegmentIntoList(streamSegmentList, buffer, streamLength);

			/*
			 * 计算是否要读入其他块内容
			 */
			streamLength += readBufferFromAllInputStream(inputStream, readInBufferSize, streamSegmentList);

			/* 生成字节数组 */
			streamBytes = transferStreamSegmentList2ByteArray(streamSegmentList, streamLength);
		}

		return streamBytes;
	}

	private static int readBufferFromAllInputStream(InputStream inputStream, int readInBufferSize,
			List<StreamSegment> streamSegmentList) throws IOException {
		byte[] buffer = new byte[readInBufferSize];
		int streamLength = 0;

		while (true) {
			int actualReadInSize = inputStream.read(buffer);
			if (actualReadInSize > 0) { // 读入其他块内容
				addStreamSegmentIntoList(streamSegmentList, buffer, actualReadInSize);

				streamLength += actualReadInSize;
			} else { // -1 == actualReadInSize || 0 == actualReadInSize
				break;
			}
		}

		return streamLength;
	}

	/**
	 * streamLength must equal the sum of the segment sizes, or the array copy throws or trailing
	 * zeros remain; segments are written back to back in list order.
	 */
	private static byte[] transferStreamSegmentList2ByteArray(List<StreamSegment> streamSegmentList, int streamLength) {
		byte[] streamBytes = new byte[streamLength];

		int streamOffset = 0;
		int streamSegmentListSize = streamSegmentList.size();
		for (int i = 0; i < streamSegmentListSize; i++) {
			StreamSegment streamSegment = streamSegmentList.get(i);
			byte[] buffer = streamSegment.getSegment();

			int bufferSize = streamSegment.getSegmentSize();

			System.arraycopy(buffer, 0, streamBytes, streamOffset, bufferSize);

			streamOffset += bufferSize;
		}

		return streamBytes;
	}

	public static void transferStreamI2O(InputStream inputStream, OutputStream outputStream) throws IOException {
		transferStreamI2O(inputStream, outputStream, DEFAULT_STREAM_BUFFER_SIZE);
	}

	/**
	 * Flushes after every write so each chunk reaches the output before the next read; the loop
	 * stops at the first read returning 0 or -1.
	 */
	public static void transferStreamI2O(InputStream inputStream, OutputStream outputStream, int bufferSize)
			throws IOException {
		byte[] buffer = new byte[bufferSize];
		
		while (true) {
			int actualReadIn = inputStream.read(buffer);
			if (actualReadIn > 0) {
				outputStream.write(buffer, 0, actualReadIn);
				outputStream.flush();
			} else { // -1 == actualReadIn || 0 == actualReadIn
				break;
			}
		}
		
		return;
	}
}
