/*
 * Wraps a byte array as a StreamSegment whose size is the array length; the constructor keeps the
 * given reference.
 */
package com.quararex.libjava.io.stream;

public class ActualStreamSegment implements StreamSegment
{

	private byte[] segment = null;
	
	public ActualStreamSegment(byte[] segment)
	{
		this.segment = segment;
	}

	@Override
	public byte[] getSegment()
	{
		// Hands out a fresh copy, so callers cannot alter the held bytes.
		byte[] segmentCopy = new byte[this.segment.length];
		System.arraycopy(this.segment, 0, segmentCopy, 0, this.segment.length);
		
		return segmentCopy;
	}

	@Override
	public int getSegmentSize()
	{
		return this.segment.length;
	}
	
}
