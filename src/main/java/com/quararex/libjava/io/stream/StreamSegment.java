/*
 * Contract for a byte chunk and its real size, used to assemble stream reads.
 */
package com.quararex.libjava.io.stream;

public interface StreamSegment {
	
	public byte[] getSegment(); // 获取BUFFER内容
	
	public int getSegmentSize(); // 实际大小
	
}
