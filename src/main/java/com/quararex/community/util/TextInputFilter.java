/*
 * Removes emoji and other symbol characters from text as it is typed into a field.
 */
package com.quararex.community.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉表情等特殊符号
 */
public class TextInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder sb = null;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			int type = Character.getType(c);
			// Emoji outside the basic plane arrive as surrogate pairs, and each half is dropped.
			// OTHER_SYMBOL also catches single-unit symbols.
			if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
				if (sb == null) {
					// The builder is only created at the first removed character, seeded with the
					// kept prefix. Later kept characters are appended, so "a😀b" becomes "ab".
					sb = new StringBuilder(source.subSequence(start, i));
				}
			} else if (sb != null) {
				sb.append(c);
			}
		}
		// null 表示保留原输入
		return sb == null ? null : sb.toString();
	}
}
