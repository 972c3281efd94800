/*
 * Reads one stream to its end and then continues with a second, presenting both as a single
 * InputStream. Only the single-byte read is overridden, so bulk reads go through InputStream's
 * default loop over read(). Availability, mark support, mark, reset and close are each forwarded
 * to both streams. The constructor is package-private, so instances come from
 * ISLinkedInputStreamBuilder.
 */
package com.quararex.libjava.io.stream;

import java.io.IOException;
import java.io.InputStream;

public class ISLinkedInputStream extends InputStream {

	private InputStream baseInputStream = null;
	private InputStream appendInputStream = null;

	ISLinkedInputStream(InputStream baseInputStream,
			InputStream appendInputStream) {
		if ((baseInputStream == null) || (appendInputStream == null))
			throw new IllegalArgumentException("null");
		this.baseInputStream = baseInputStream;
		this.appendInputStream = appendInputStream;
	}

	public int read() throws IOException {
		// The base stream is asked first on every call; only its -1 makes the append stream supply
		// the byte, and -1 from both means the end.
		int readIn = this.baseInputStream.read();
		if (readIn == -1) {
			readIn = this.appendInputStream.read();
		}

		return readIn;
	}

	public int available() throws IOException {
		return (this.baseInputStream.available() + this.appendInputStream
				.available());
	}

	public boolean markSupported() {
		return ((this.baseInputStream.markSupported()) && (this.appendInputStream
				.markSupported()));
	}

	public synchronized void mark(int readlimit) {
		this.baseInputStream.mark(readlimit);
		this.appendInputStream.mark(readlimit);
	}

	public synchronized void reset() throws IOException {
		this.baseInputStream.reset();
		this.appendInputStream.reset();
	}

	public void close() throws IOException {
		// The finally block closes the append stream even when closing the base stream throws.
		try {
			this.baseInputStream.close();
		} finally {
			this.appendInputStream.close();
		}
	}
}
