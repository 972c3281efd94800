/*
 * Serializable view of a saved (favourite) message joined with its sender's profile. For each
 * media kind it keeps a remote address and a separate local path, and downLoaded tells whether the
 * local copies are present.
 */
package com.midatro.llwimclient.android.entity.collection;

import java.io.Serializable;

/**
 * 收藏的消息及其发送者
 */
public class CollectionMsgEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The favourite's own ID, separate from msgId, which identifies the original message.
	 */
	private String collectId;
	private String msgId;
	/**
	 * Unlike BaseChatEntity, this type code is held as a String, for example "2" for an image.
	 */
	private String msgType; // 1 文字, 2 图片, 3 语音, 4 视频
	private String content;
	/**
	 * img, audio, video and thumbnail hold the remote addresses. Usually only the ones that fit
	 * msgType are filled.
	 */
	private String img;
	private String audio;
	private String video;
	private String thumbnail;
	private String friendId; // 发送者
	/**
	 * head_ico, nickname and remark are copied from the sender's profile for display.
	 */
	private String head_ico;
	private String nickname;
	private String remark;
	/**
	 * The local paths pair one-to-one with the remote fields above; imgLocalUrl goes with img, and
	 * so on.
	 */
	private String imgLocalUrl;
	private String audioLocalUrl;
	private String videoLocalUrl;
	private String thumbnailLocUrl;
	/**
	 * Defaults to false, so a new entry counts as not yet downloaded.
	 */
	private boolean downLoaded;
	private long time;

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getHead_ico() {
		return head_ico;
	}

	public void setHead_ico(String head_ico) {
		this.head_ico = head_ico;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImgLocalUrl() {
		return imgLocalUrl;
	}

	public void setImgLocalUrl(String imgLocalUrl) {
		this.imgLocalUrl = imgLocalUrl;
	}

	public String getAudioLocalUrl() {
		return audioLocalUrl;
	}

	public void setAudioLocalUrl(String audioLocalUrl) {
		this.audioLocalUrl = audioLocalUrl;
	}

	public String getVideoLocalUrl() {
		return videoLocalUrl;
	}

	public void setVideoLocalUrl(String videoLocalUrl) {
		this.videoLocalUrl = videoLocalUrl;
	}

	public String getThumbnailLocUrl() {
		return thumbnailLocUrl;
	}

	public void setThumbnailLocUrl(String thumbnailLocUrl) {
		this.thumbnailLocUrl = thumbnailLocUrl;
	}

	public boolean isDownLoaded() {
		return downLoaded;
	}

	public void setDownLoaded(boolean downLoaded) {
		this.downLoaded = downLoaded;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
