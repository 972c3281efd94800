// Stand-in for emojicon's emoji.Emojicon (com.rockerhieu.emojicon, not served): one emoji as the text
// that is inserted for it.
package com.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
