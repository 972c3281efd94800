/*
 * Checks ImageUtil's two jobs: writing a grey JPEG from a colour image file with a pluggable
 * GrayValueCalculator, and moving image bytes to and from a hex string. The grey test paints known
 * colour blocks into a PNG in a temporary folder and runs each of the five calculators over it. It
 * then compares the grey written at each block's centre with that calculator's own value for the
 * same colour. The round-trip test writes a tiny PNG, turns it into hex and back into a second
 * file, and requires identical bytes.
 */
package com.quararex.libjava.io.file.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quararex.libjava.io.file.image.color.GrayValueCalculator;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator1;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator2;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator3;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator4;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator5;
import com.quararex.libjava.io.file.image.color.RGB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;

import javax.imageio.ImageIO;

public class ImageUtilTest {
	/**
	 * TemporaryFolder gives each test a fresh directory that JUnit deletes afterwards, so the
	 * fixed file names used here cannot clash between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** blocks of 16x16 solid colour, so the JPEG the library writes keeps them nearly exact */
	private static final int[] COLOURS = {0xFF0000, 0x00FF00, 0x0000FF, 0xC86432, 0x336699, 0xFFFFFF};

	@Test
	public void colourToGreyWritesTheCalculatorsValueOfEachPixel() throws Exception {
		// Each colour gets its own 16-pixel-wide block: block k covers x from 16k to 16k+15, so
		// the six colours make a 96x16 image.
		BufferedImage colour = new BufferedImage(16 * COLOURS.length, 16, BufferedImage.TYPE_INT_RGB);
		for (int k = 0; k < COLOURS.length; k++)
			for (int x = 0; x < 16; x++)
				for (int y = 0; y < 16; y++) colour.setRGB(k * 16 + x, y, COLOURS[k]);
		File source = tmp.newFile("colour.png");
		ImageIO.write(colour, "png", source);

		GrayValueCalculator[] calculators = {new GrayValueCalculator1(), new GrayValueCalculator2(),
				new GrayValueCalculator3(), new GrayValueCalculator4(), new GrayValueCalculator5()};
		for (GrayValueCalculator calculator : calculators) {
			// The output is named after the calculator's class, so each calculator writes a
			// separate file.
			File grey = tmp.newFile(calculator.getClass().getSimpleName() + ".jpg");
			ImageUtil.transformColorized2Gray(calculator, source, grey);
			BufferedImage read = ImageIO.read(grey);
			for (int k = 0; k < COLOURS.length; k++) {
				RGB rgb = new RGB();
				// The casts keep only the low 8 bits of each shifted value, so 0xC86432 gives red
				// 0xC8, green 0x64 and blue 0x32.
				rgb.setRed((byte) (COLOURS[k] >> 16));
				rgb.setGreen((byte) (COLOURS[k] >> 8));
				rgb.setBlue((byte) COLOURS[k]);
				// The calculator returns a BigDecimal; it is rounded half up to a whole grey level
				// so it can be compared with a pixel value.
				int expected = calculator.calculate(rgb).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				// Samples the centre of block k, at x = 16k+8 and y = 8, away from the block edges
				// where JPEG compression blends neighbouring colours.
				int pixel = read.getRGB(k * 16 + 8, 8);
				int g = pixel & 0xFF;
				// A grey pixel has equal red, green and blue, so the green and red bytes must both
				// match the blue one.
				assertEquals(g, (pixel >> 8) & 0xFF);
				assertEquals(g, (pixel >> 16) & 0xFF);
				// Up to 2 levels of difference are allowed for JPEG loss; the message names the
				// calculator, the colour in hex and both values.
				assertTrue(calculator.getClass().getSimpleName() + " " + Integer.toHexString(COLOURS[k]) + ": " + g + " vs " + expected,
						Math.abs(g - expected) <= 2);
			}
		}
	}

	@Test
	public void imageBytesAndHexRoundTrip() throws Exception {
		File source = tmp.newFile("a.png");
		ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", source);
		String hex = ImageUtil.readImageFileAsHexString(source);
		// The hex is upper-case and starts at the file's first byte, which for any PNG is the
		// standard PNG signature.
		assertTrue(hex.startsWith("89504E47"));
		File copy = new File(tmp.getRoot(), "b.png");
		ImageUtil.writeHexStringAsImageFile(hex, copy);
		// The copy must match the source byte for byte, not just decode to the same picture.
		assertArrayEquals(ImageUtil.readImageFileAsByteArray(source), ImageUtil.readImageFileAsByteArray(copy));
		assertEquals(3, ImageIO.read(copy).getWidth());
	}
}
