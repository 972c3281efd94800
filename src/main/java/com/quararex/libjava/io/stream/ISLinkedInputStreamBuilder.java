/*
 * Collects the base and append streams through setters and passes both to the ISLinkedInputStream
 * constructor when build is called.
 */
package com.quararex.libjava.io.stream;

import java.io.InputStream;

public class ISLinkedInputStreamBuilder {

	private InputStream baseInputStream = null; // 前向输入流，优先级高的输入流
	private InputStream appendInputStream = null; // 附加输入流，前向输入流读完之后再读本输入流的内容

	public ISLinkedInputStreamBuilder() {

	}

	public InputStream getBaseInputStream() {
		return this.baseInputStream;
	}

	public void setBaseInputStream(InputStream baseInputStream) {
		this.baseInputStream = baseInputStream;
	}

	public InputStream getAppendInputStream() {
		return this.appendInputStream;
	}

	public void setAppendInputStream(InputStream appendInputStream) {
		this.appendInputStream = appendInputStream;
	}

	/**
	 * Throws IllegalArgumentException if either stream was left unset or set to null.
	 */
	public ISLinkedInputStream build() {
		return new ISLinkedInputStream(this.baseInputStream,
				this.appendInputStream);
	}
}
