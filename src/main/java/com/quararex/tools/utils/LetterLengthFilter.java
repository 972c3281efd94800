package com.quararex.tools.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 按字符宽度限制输入长度：汉字等非ASCII字符算2个，字母数字算1个
 */
public class LetterLengthFilter implements InputFilter {

	private final int maxLength;

	public LetterLengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int kept = length(dest, 0, dstart) + length(dest, dend, dest.length());
		int i = start;
		for (; i < end; i++) {
			int w = source.charAt(i) < 128 ? 1 : 2;
			if (kept + w > maxLength) {
				break;
			}
			kept += w;
		}
		return i == end ? null : source.subSequence(start, i);
	}

	private static int length(CharSequence s, int from, int to) {
		int len = 0;
		for (int i = from; i < to; i++) {
			len += s.charAt(i) < 128 ? 1 : 2;
		}
		return len;
	}
}
