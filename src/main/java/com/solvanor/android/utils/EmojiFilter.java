/*
 * An InputFilter that drops emoji-like characters from typed or pasted text and passes everything
 * else through unchanged.
 */
package com.solvanor.android.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉表情符号（补充平面字符及其变体选择符）
 */
public class EmojiFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder sb = null;
		// The builder is made only at the first dropped char, seeded with the chars before it.
		// "a😀b" yields "ab", and text with nothing to drop returns null.
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (isEmoji(c)) {
				if (sb == null) {
					sb = new StringBuilder(source.subSequence(start, i));
				}
			} else if (sb != null) {
				sb.append(c);
			}
		}
		// null 表示原样接受
		return sb;
	}

	private static boolean isEmoji(char c) {
		// Both halves of a surrogate pair match, so every character outside the Basic Multilingual
		// Plane is removed whole.
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0xFE00 && c <= 0xFE0F) || c == 0x200D;
	}
}
