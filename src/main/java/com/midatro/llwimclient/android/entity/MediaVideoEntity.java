/*
 * Serializable description of a recorded video. The size and length are kept as ready-made display
 * text, next to a numeric duration for calculations.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;

/**
 * 录好的视频
 */
public class MediaVideoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileAbsPath;
	/**
	 * Display text only; nothing in this class parses it back into a number.
	 */
	private String fileLength; // 文件大小的文字
	private String fileTime; // 录制时长的文字
	/**
	 * The numeric length, kept separately from the fileTime text.
	 */
	private int duration; // 秒
	private String videoName;

	public String getFileAbsPath() {
		return fileAbsPath;
	}

	public void setFileAbsPath(String fileAbsPath) {
		this.fileAbsPath = fileAbsPath;
	}

	public String getFileLength() {
		return fileLength;
	}

	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}

	public String getFileTime() {
		return fileTime;
	}

	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
}
