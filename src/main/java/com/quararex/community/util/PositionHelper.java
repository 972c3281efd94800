/*
 * Builds a list of placeholder background indexes that cycle through 0 to 3.
 */
package com.quararex.community.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项占位背景色序号：依次循环 0..3
 */
public class PositionHelper {

	public static List<Integer> createPositions(int count) {
		List<Integer> positions = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			// For example, count 6 gives [0, 1, 2, 3, 0, 1]. A count of zero or less gives an
			// empty list.
			positions.add(i % 4);
		}
		return positions;
	}
}
