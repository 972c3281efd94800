package com.quararex.libjava.io.file;

import com.quararex.libjava.commons.util.ExceptionUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 *
 */
public class FileUtil {
	
	private FileUtil() {}
	/**
	 * 断言给定的文件是一个文件
	 * @param file 文件
	 * @throws IllegalArgumentException 如果给定的不是一个文件
	 */
	public static void assertFile(final File file) {
		
		if(!file.isFile()) {
			ExceptionUtil.throwIllegalArgumentException("The file is not a file!");
		}
	}
	
	/**
	 * 断言给定的文件是一个目录
	 * @param directory 目录
	 * @throws IllegalArgumentException 如果给定的不是一个目录
	 */
	public static void assertDirectory(final File directory) {
		
		if(!directory.isDirectory()) {
			ExceptionUtil.throwIllegalArgumentException("The directory is not a directory!");
		}
	}

	/**
	 * 获取文件名的小写后缀
	 * @param file 文件
	 * @return 后缀，<b style="color:#f00;">null</b> -&gt; 文件名没有后缀
	 * @throws IllegalArgumentException 如果文件存在但不是一个文件
	 */
	public static String getFileNameSuffix(final File file) {
		
		//文件存在时断言它是一个文件
		if(file.exists()) {
			
			// A path that does not exist is allowed here; only its name is examined.
			assertFile(file);
		}
		
		String fileName = file.getName();
		// Example: "a.B" gives "b", ".b" gives "b", and "a." and "a" give null.
		int indexOfSuffix = fileName.lastIndexOf(".");
		
		//最后一个点之后还有字符时才有后缀
		if(indexOfSuffix>-1 && indexOfSuffix+1<fileName.length()) {
			return fileName.substring(indexOfSuffix+1).toLowerCase();
		}else {
			return null;
		}
	}
	/**
	 * 递归查找目录下被过滤器接受的文件
	 * @param directory 目录
	 * @param fileFilter 文件过滤器
	 * @return 找到的文件，<b style="color:#f00;">null</b> -&gt; 目录为空
	 * @throws IllegalArgumentException 如果给定的不是一个目录
	 */
	public static List<File> findByNameFilter(File directory, FileFilter fileFilter) {
		
		assertDirectory(directory);
		
		// listFiles returns null on an I/O error.
		File[] filesInDir = directory.listFiles();
		List<File> resultList = null;
		
		// An empty or unlistable directory leaves the result null, not an empty list.
		if(filesInDir!=null&&filesInDir.length!=0) {
			
			resultList = new ArrayList<File>();
			
			for(File fileInDir : filesInDir) {
				
				//子目录递归查找
				if(fileInDir.isDirectory()) {
					
						List<File> cache = findByNameFilter(fileInDir, fileFilter);
						
						// A subdirectory that returns null adds nothing.
						if(cache!=null) {
							resultList.addAll(cache);
						}
				} else if(fileFilter.accept(fileInDir)) {
					
					resultList.add(fileInDir);
				}
			}
		}
		
		// A non-empty directory where no file is accepted gives an empty list, not null.
		return resultList;
	}

	public static void main(String[] args) {
		
		// Prints null for "a." and "b" for "a.b".
		System.out.println(getFileNameSuffix(new File("a.")));
		System.out.println(getFileNameSuffix(new File("a.b")));
	}
}
