/*
 * Holds the per-message state of a video chat message: file name, local thumbnail and video paths,
 * duration, file size, and upload and download progress with their status flags. All fields are
 * plain mutable values with no checks, so each one reads back whatever a caller last set.
 */
package com.midatro.llwimclient.android.entity.chat;

/**
 * 聊天视频消息实体类
 */
public class ChatVideoEntity extends BaseChatEntity
{
	private static final long	serialVersionUID	= 1L;
	// 文件名称
	private String				fileName;

	// 本地缩略图地址
	private String				localThumbnail;

	// 下载到本地后的视频地址
	private String				videoPath;

	// 视频播放时长
	private int					duration;

	// 上传视屏的缩略图地址
	private String				thumbnailSecret;

	// 上传视频的进度
	private int					uploadProcess;

	// 下载视频的进度
	private int					downloadProcess;

	// 视频是否正在下载
	private boolean				isDowningVideo;

	// 视频是否下载失败
	private boolean				videodownLoadFailed;

	// 视频文件的大小
	private long				videoFileLength;

	public String getThumbnailSecret()
	{
		return thumbnailSecret;
	}

	public void setThumbnailSecret(String thumbnailSecret)
	{
		this.thumbnailSecret = thumbnailSecret;
	}

	/**
	 * No range is enforced on upload or download progress, so callers decide the scale and bounds.
	 */
	public int getUploadProcess()
	{
		return uploadProcess;
	}

	public void setUploadProcess(int uploadProcess)
	{
		this.uploadProcess = uploadProcess;
	}

	/**
	 * The boolean field named isDowningVideo makes its setter setDowningVideo, not
	 * setIsDowningVideo.
	 */
	public boolean isDowningVideo()
	{
		return isDowningVideo;
	}

	public void setDowningVideo(boolean isDowningVideo)
	{
		this.isDowningVideo = isDowningVideo;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	/**
	 * This failure flag and the downloading flag are independent; setting one never clears the
	 * other, so callers must keep them consistent.
	 */
	public boolean isVideodownLoadFailed()
	{
		return videodownLoadFailed;
	}

	public void setVideodownLoadFailed(boolean videodownLoadFailed)
	{
		this.videodownLoadFailed = videodownLoadFailed;
	}

	public int getDownloadProcess()
	{
		return downloadProcess;
	}

	public void setDownloadProcess(int downloadProcess)
	{
		this.downloadProcess = downloadProcess;
	}

	public String getLocalThumbnail()
	{
		return localThumbnail;
	}

	public void setLocalThumbnail(String localThumbnail)
	{
		this.localThumbnail = localThumbnail;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public String getVideoPath()
	{
		return videoPath;
	}

	public void setVideoPath(String videoPath)
	{
		this.videoPath = videoPath;
	}

	/**
	 * Stored as a long so sizes beyond the int range still fit.
	 */
	public long getVideoFileLength()
	{
		return videoFileLength;
	}

	public void setVideoFileLength(long videoFileLength)
	{
		this.videoFileLength = videoFileLength;
	}

}
