package com.quararex.libjava.commons.util.argument;

/**
 * 一个键值对(参数名, 参数值)及其序号
 */
public class ArgumentPair {
	/**
	 * 序号
	 */
	private int sequenceNo;
	/**
	 * 参数名
	 */
	private String name;
	/**
	 * 参数值
	 */
	private String value;

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return sequenceNo + ": " + name + "=" + value;
	}
}
