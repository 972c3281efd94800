/*
 * Serializable, read-only detail data for one post: its comments, the users who liked it, a like
 * total and the current user's like flag. The nested Comment type repeats the like count and like
 * flag for each comment or reply. Only getters are declared, so nothing in these types changes a
 * value after it is filled.
 */
package com.solvanor.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 动态详情:评论列表、点赞的人与当前用户的点赞状态
 */
public class DynamicDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Comment> commentList;
	private List<DynamicLike> likeList;
	/**
	 * Held apart from likeList, and nothing here keeps it equal to the list's size.
	 */
	private int likeCount;
	// 0:未点赞
	private int hasLike;

	public List<Comment> getCommentList() {
		return commentList;
	}

	public List<DynamicLike> getLikeList() {
		return likeList;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getHasLike() {
		return hasLike;
	}

	/**
	 * 一条评论或回复
	 */
	public static class Comment implements Serializable {

		/**
		 * Each comment keeps its own like count and flag, independent of the post-level ones
		 * above.
		 */
		private static final long serialVersionUID = 1L;
		private int id;
		private String nick;
		private String headIcon;
		private String content;
		// 被回复人的昵称,评论时为空
		private String replyNick;
		private String createTime;
		private int likeCount;
		// 0:未点赞
		private int hasLike;

		public int getId() {
			return id;
		}

		public String getNick() {
			return nick;
		}

		public String getHeadIcon() {
			return headIcon;
		}

		public String getContent() {
			return content;
		}

		public String getReplyNick() {
			return replyNick;
		}

		public String getCreateTime() {
			return createTime;
		}

		public int getLikeCount() {
			return likeCount;
		}

		public int getHasLike() {
			return hasLike;
		}
	}
}
