/*
 * Moves image files between disk, byte arrays and hex text, and converts colour images to gray.
 * The hex routines only wrap the byte routines with ByteUtil conversions. Gray conversion decodes
 * with ImageIO, reduces each pixel's red, green and blue channels to one rounded level through a
 * pluggable strategy, and saves a TYPE_BYTE_GRAY image as JPEG.
 */
package com.quararex.libjava.io.file.image;

import com.quararex.libjava.commons.util.ByteUtil;
import com.quararex.libjava.commons.util.ExceptionUtil;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator1;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator2;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator3;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator4;
import com.quararex.libjava.io.file.image.color.GrayValueCalculator5;
import com.quararex.libjava.io.file.image.color.RGB;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import javax.imageio.ImageIO;
import javax.imageio.stream.FileImageOutputStream;

/**
 * 图片工具类
 *
 */
public class ImageUtil {
	
	private ImageUtil() {};
	
	/**
	 * 读取图片文件为字节数组
	 * @param imageFile 图片文件
	 * @return 图片字节数组
	 * @throws IOException 读取失败
	 */
	public static byte[] readImageFileAsByteArray(File imageFile) throws IOException {
		
		// Both checks run before any stream opens, so a missing path or a directory is reported
		// through ExceptionUtil rather than as a FileNotFoundException.
		if(!imageFile.exists()) {
			
			ExceptionUtil.throwIllegalArgumentException("Image file does not exist! --"+imageFile);
		}
		
		if(!imageFile.isFile()) {
			
			ExceptionUtil.throwIllegalArgumentException("Image file is not an image file! --"+imageFile);
		}
		
		InputStream imageReader = null;
		
		byte[] imageBuffer = null;
		
		try {
			
			imageReader = new FileInputStream(imageFile);
			// The buffer is sized from available() on the freshly opened stream, then filled in a
			// loop, because a single read may return fewer bytes than asked.
			int imageLength = imageReader.available();
			imageBuffer = new byte[imageLength];
			int offset = 0;
			int count;
			// Ends when the buffer is full or read returns -1; for example, reads of 6 then 4
			// bytes fill a 10-byte buffer, leaving offset at 10.
			while(offset<imageLength && (count = imageReader.read(imageBuffer, offset, imageLength-offset))>0) {
				
				offset += count;
			}
		} finally {
			
			// Null when the FileInputStream constructor failed, in which case there is nothing to
			// close.
			if(imageReader!=null) {
				
				imageReader.close();
			}
		}
		
		return imageBuffer;
	}
	
	/**
	 * 读取图片文件为十六进制字符串
	 * @param imageFile 图片文件
	 * @return 十六进制字符串
	 * @throws IOException 读取失败
	 */
	public static String readImageFileAsHexString(File imageFile) throws IOException {
		
		byte[] imageBuffer = readImageFileAsByteArray(imageFile);
		String imageAsHexString = ByteUtil.transformByteArray2HexString(imageBuffer);
		
		return imageAsHexString;
	}
	
	/**
	 * 将字节数组写入图片文件
	 * @param imageBuffer 字节数组
	 * @param imageFile 图片文件
	 * @throws IOException 写入失败
	 */
	public static void writeByteArrayAsImageFile(byte[] imageBuffer, File imageFile) throws IOException {
		
		if(imageBuffer==null||imageBuffer.length==0) {
			
			ExceptionUtil.throwEmptyArgumentException();
		}
		
		// A missing target is allowed because opening the output stream creates it; only an
		// existing non-file, such as a directory, is refused.
		if(imageFile.exists()) {
			if(!imageFile.isFile()) {
				
				ExceptionUtil.throwIllegalArgumentException("Image file exists, but is not an image file! --"+imageFile);
			}
		}
		
		FileImageOutputStream imageWriter = null;
		
		try {
			
			imageWriter = new FileImageOutputStream(imageFile);
			imageWriter.write(imageBuffer);
			imageWriter.flush();
		} finally {
			
			if(imageWriter!=null) {
				
				imageWriter.close();
			}
		}
	}
	
	/**
	 * 将十六进制字符串写入图片文件
	 * @param imageBuffer 十六进制字符串
	 * @param imageFile 图片文件
	 * @throws IOException 写入失败
	 */
	public static void writeHexStringAsImageFile(String imageBuffer, File imageFile) throws IOException {
		
		byte[] imageAsByteArray = ByteUtil.transformHexString2ByteArray(imageBuffer);
		writeByteArrayAsImageFile(imageAsByteArray, imageFile);
	}
	
	/**
	 * 使用给定的灰度值计算策略将彩色图片转换为灰度图片，并以JPEG格式写出
	 * @param grayValueStrategy 灰度值计算策略
	 * @param colorizedImageFile 彩色图片文件
	 * @param grayImageFile 灰度图片文件
	 * @throws IOException 读写失败
	 */
	public static void transformColorized2Gray(GrayValueCalculator grayValueStrategy, File colorizedImageFile, File grayImageFile) throws IOException {
		
		// Only an existing non-file is rejected here; a missing file is left to ImageIO.read,
		// which throws an IOException for it.
		if(colorizedImageFile.exists()) {
			
			if(!colorizedImageFile.isFile()) {
				
				ExceptionUtil.throwIllegalArgumentException("Image file exists, but is not an image file! --"+colorizedImageFile);
			}
		}
		
		BufferedImage colorizedBufferedImage = ImageIO.read(colorizedImageFile);
		
		// ImageIO.read returns null when no registered reader recognises the format, and this
		// turns that into an IOException.
		if(colorizedBufferedImage==null) {
			
			throw new IOException("Image format is not supported! --"+colorizedImageFile);
		}
		
		int w = colorizedBufferedImage.getWidth();
		int h = colorizedBufferedImage.getHeight();
		
		BufferedImage grayBufferedImage = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
		
		for (int i = 0; i < w; i++) {
			
			for (int j = 0; j < h; j++) {
				
				//getRGB返回ARGB格式的int值
				int colorizedValue = colorizedBufferedImage.getRGB(i, j);
				//取出红、绿、蓝各分量
				int red = (colorizedValue >> 16)&0xFF;
				// Each shift-and-mask isolates one channel and drops alpha; for example,
				// 0xFF336699 gives red 51, green 102 and blue 153.
				int green = (colorizedValue >> 8)&0xFF;
				int blue = colorizedValue & 0xFF;
				
				// The cast to byte turns channel values above 127 negative, so 153 is stored as
				// -103.
				RGB rgb = new RGB();
				rgb.setRed((byte) red);
				rgb.setGreen((byte) green);
				rgb.setBlue((byte) blue);
				
				//灰度值四舍五入取整
				int gray = grayValueStrategy.calculate(rgb).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				//三个分量都设为灰度值
				int grayValue = (gray << 16)|(gray << 8)|gray;
				// The rounded level goes into all three channels, so 127.5 rounds half-up to 128
				// and becomes 0x808080.
				grayBufferedImage.setRGB(i, j, grayValue);
			}
		}
		
		// The output is always JPEG, whatever the extension of grayImageFile.
		ImageIO.write(grayBufferedImage, "JPEG", grayImageFile);
	}
	
	/**
	 * Converts one local image with each of the five strategies, naming each output with a
	 * gray2-N- prefix; the first IOException prints its stack trace and skips the remaining
	 * conversions.
	 */
	public static void main(String[] args)  {
		
		String colorizedImageDirectory = "D:\\Workspace\\Java\\AEye-JavaLibrary-IO\\test\\";
		String colorizedImageName = "1-000000000000000000_vis_20120830_1_1.jpg";
		
		try {
			transformColorized2Gray(new GrayValueCalculator1(), new File(colorizedImageDirectory+colorizedImageName), new File(colorizedImageDirectory+"gray2-1-"+colorizedImageName));
			transformColorized2Gray(new GrayValueCalculator2(), new File(colorizedImageDirectory+colorizedImageName), new File(colorizedImageDirectory+"gray2-2-"+colorizedImageName));
			transformColorized2Gray(new GrayValueCalculator3(), new File(colorizedImageDirectory+colorizedImageName), new File(colorizedImageDirectory+"gray2-3-"+colorizedImageName));
			transformColorized2Gray(new GrayValueCalculator4(), new File(colorizedImageDirectory+colorizedImageName), new File(colorizedImageDirectory+"gray2-4-"+colorizedImageName));
			transformColorized2Gray(new GrayValueCalculator5(), new File(colorizedImageDirectory+colorizedImageName), new File(colorizedImageDirectory+"gray2-5-"+colorizedImageName));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
