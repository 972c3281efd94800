/*
 * Holds one color's red, green and blue as ints from 0 to 255, each starting at 0 until set.
 */
package com.quararex.libjava.io.file.image.color;

public class RGB {

	private int red = 0;
	private int green = 0;
	private int blue = 0;
	
	public int getRed() {
		return red;
	}

	/**
	 * A negative signed byte is shifted up by 256, so -1 becomes 255 and -128 becomes 128, while 0
	 * to 127 are kept as they are.
	 */
	public void setRed(byte Red) {
		int i = Red;
		this.red = (i < 0) ? (i + 256) : i;
	}

	public int getGreen() {
		return green;
	}

	public void setGreen(byte Green) {
		int i = Green;
		this.green = (i < 0) ? (i + 256) : i;
	}

	public int getBlue() {
		return blue;
	}

	public void setBlue(byte Blue) {
		int i = Blue;
		this.blue = (i < 0) ? (i + 256) : i;
	}
}
