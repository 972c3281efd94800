/*
 * Parses a flat array of alternating names and values into pairs keyed by name, each pair
 * recording its position, and offers lookup by name and iteration over the pairs. The only way to
 * get an instance is parse, which runs initialize before returning it, so the map is set by the
 * time any other method runs.
 */
package com.quararex.libjava.commons.util.argument;

import java.util.Iterator;
import java.util.Map;

import javolution.util.FastMap;

/**
 * 记录多个键值对组成的对象
 */
public class ArgumentPairPattern implements Iterable<ArgumentPair> {
	/**
	 * 使用map，方便读取，是一个独立的键值对象
	 */
	private Map<String, ArgumentPair> argumentPairMap = null;

	private ArgumentPairPattern() {
	}

	private void initialize(String[] arguments) {
		// Null or odd-length input is rejected before the map is created; an empty array passes
		// and yields no pairs.
		if (arguments == null || arguments.length % 2 != 0) {
			throw new IllegalArgumentException("The argument number is not an even number.");
		}
		argumentPairMap = new FastMap<String, ArgumentPair>();
		for (int i = 0; i < arguments.length; i += 2) {
			// Only even positions are names and each must start with a dash; values are not
			// checked, so a value may start with a dash.
			if (arguments[i] == null || !arguments[i].startsWith("-")) {
				throw new IllegalArgumentException("There is argument name which does not start with symbol '-'.");
			}
			String argumentName = arguments[i];
			String argumentValue = arguments[i + 1];
			if (argumentValue == null) {
				argumentValue = "";
			}
			ArgumentPair argumentPair = new ArgumentPair();
			// The sequence number is the pair position: i = 4 gives 4 >> 1 = 2, the third pair.
			argumentPair.setSequenceNo(i >> 1);
			argumentPair.setName(argumentName);
			argumentPair.setValue(argumentValue);
			// A repeated name replaces the earlier pair, keeping the later value and sequence
			// number.
			argumentPairMap.put(argumentName, argumentPair);
		}
	}

	/**
	 * 根据特定的规则解析多个键值对组成的对象
	 */
	public static ArgumentPairPattern parse(String[] arguments) {
		ArgumentPairPattern instance = new ArgumentPairPattern();
		instance.initialize(arguments);
		return instance;
	}

	/**
	 * 获取键值对的值
	 */
	public String getArgumentValue(String argumentName) {
		ArgumentPair argumentPair = argumentPairMap.get(argumentName);
		return argumentPair == null ? null : argumentPair.getValue();
	}

	/**
	 * 获取键值对数据的迭代器(遍历键值对数据时给与方便)
	 */
	@Override
	public Iterator<ArgumentPair> iterator() {
		final Iterator<Map.Entry<String, ArgumentPair>> argumentPairEntryIterator = argumentPairMap.entrySet().iterator();
		return new Iterator<ArgumentPair>() {
			@Override
			public boolean hasNext() {
				return argumentPairEntryIterator.hasNext();
			}

			@Override
			public ArgumentPair next() {
				Map.Entry<String, ArgumentPair> argumentPairEntry = argumentPairEntryIterator.next();
				ArgumentPair argumentPair = argumentPairEntry.getValue();
				return argumentPair;
			}

			@Override
			public void remove() {
				argumentPairEntryIterator.remove();
			}
		};
	}

	/**
	 * 测试方法
	 */
	public static void main(String[] args) {
		try {
			ArgumentPairPattern instance = ArgumentPairPattern.parse(args);
			for (ArgumentPair argumentPair : instance) {
				System.out.println(argumentPair);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
