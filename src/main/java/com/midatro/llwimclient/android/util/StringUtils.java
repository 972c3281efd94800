/*
 * String and text helpers used across the UI: blank checks, converting server map values to text,
 * contact display names, file names from paths or URLs, file-size text, keyword highlighting and
 * null-safe TextView setters. isEmpty treats text made only of whitespace as empty, and most of
 * the other helpers rely on it.
 */
package com.midatro.llwimclient.android.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.midatro.llwimclient.android.entity.ContactsBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		// Only whitespace counts as empty, so "  " is empty.
		return str == null || str.trim().length() == 0;
	}

	/** 值转为文字: null 为 "", 整数值的小数去掉小数点, 联系人为显示名 */
	public static String toStringValue(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof ContactsBean) {
			return getDisplayName((ContactsBean) value);
		}
		// Whole-number doubles, which Gson produces for JSON numbers parsed as plain objects, lose
		// the ".0": 12.0 becomes "12", while 12.5 stays "12.5".
		if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		return String.valueOf(value);
	}

	/** 各个值转为文字, null 值保留为 null */
	public static Map<String, String> toStringMap(Map<String, ?> map) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (map != null) {
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				Object value = entry.getValue();
				// Null values stay null here, while toStringValue would turn them into empty
				// strings.
				result.put(entry.getKey(), value == null ? null : toStringValue(value));
			}
		}
		return result;
	}

	/** 显示名: 备注, 其次昵称, 最后用户ID */
	public static String getDisplayName(ContactsBean bean) {
		if (bean == null) {
			return "";
		}
		if (!isEmpty(bean.getRemark())) {
			return bean.getRemark();
		}
		if (!isEmpty(bean.getNickname())) {
			return bean.getNickname();
		}
		// Returns null when the bean has no usable remark, no nickname and a null user ID.
		return bean.getUserId();
	}

	/** 地址或路径中的文件名, 如 http://x/im/file?name=a.jpg 与 /sd/a.jpg 都为 a.jpg */
	public static String getFileName(String url) {
		if (isEmpty(url)) {
			return "";
		}
		// Text after the last "name=" wins over the path. Without it, the text after the last
		// slash is used, and a string with no slash is returned whole because lastIndexOf gives
		// -1.
		int i = url.lastIndexOf("name=");
		if (i >= 0) {
			return url.substring(i + 5);
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static String getImageFileName(String path) {
		return getFileName(path);
	}

	public static String getVideoFileName(String path) {
		return getFileName(path);
	}

	/** 文件大小的文字, 如 1.5M, 20.0K, 300B */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.0");
		// Uses 1024-based steps with one decimal: 1536 gives "1.5K", 1048576 gives "1.0M", 1023
		// gives "1023B".
		if (size >= 1024 * 1024) {
			return df.format(size / 1024.0 / 1024.0) + "M";
		} else if (size >= 1024) {
			return df.format(size / 1024.0) + "K";
		}
		return size + "B";
	}

	/** 文件的大小的文字 */
	public static String formatFileSize(String path) {
		// A blank path or a missing file has length 0, so the result is "0B".
		return formatFileSize(isEmpty(path) ? 0 : new File(path).length());
	}

	/** text 中每处 key 标为高亮色 */
	public static SpannableStringBuilder highlight(String key, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		if (!isEmpty(key) && text != null) {
			int from = text.indexOf(key);
			while (from >= 0) {
				builder.setSpan(new ForegroundColorSpan(Color.rgb(0xF0, 0x85, 0x19)), from, from + key.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The search resumes after each match, so overlapping matches are not marked. Key
				// "aa" in "aaa" colours only the first two characters.
				from = text.indexOf(key, from + key.length());
			}
		}
		return builder;
	}

	public static void setText(TextView textView, String text) {
		if (textView != null) {
			textView.setText(text == null ? "" : text);
		}
	}

	/** 性别: 1 男, 2 女, 其它原样显示 */
	public static void setGenderText(TextView textView, String sex) {
		if ("1".equals(sex)) {
			sex = "男";
		} else if ("2".equals(sex)) {
			sex = "女";
		}
		setText(textView, sex);
	}
}
