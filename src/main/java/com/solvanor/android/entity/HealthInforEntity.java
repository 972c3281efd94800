/*
 * Serializable bean for one health news item, with a plain getter and setter for every field.
 * Field names mix snake_case and camelCase, and the accessor names follow each field as written,
 * as in get_id or getInfoLabelName.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 健康资讯
 */
public class HealthInforEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * _id, info_type and channel_id are ints, while click counts and commentCount are kept as
	 * strings, so any numeric use of those needs parsing by the caller.
	 */
	private int _id;
	private String article_title;
	private String summary;
	/**
	 * Four separate cover image fields, all optional strings with no default; none falls back to
	 * another.
	 */
	private String cover_img;
	private String cover_img_mini;
	private String cover_img2;
	private String cover_img3;
	private String add_time;
	private String push_time;
	/**
	 * click_rate and v_click_rate are two independent strings; nothing here combines or compares
	 * them.
	 */
	private String click_rate;
	private String v_click_rate;
	private String commentCount;
	private String thumb;
	/**
	 * info_type is a plain int with no range check here.
	 */
	private int info_type;
	private String infoLabelName;
	/**
	 * jump_url and url are independent fields; neither falls back to the other when empty.
	 */
	private String jump_url;
	private String url;
	private String source;
	/**
	 * channel_id and channel_name are set separately and are not kept in step by this class.
	 */
	private int channel_id;
	private String channel_name;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCover_img() {
		return cover_img;
	}

	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}

	public String getCover_img_mini() {
		return cover_img_mini;
	}

	public void setCover_img_mini(String cover_img_mini) {
		this.cover_img_mini = cover_img_mini;
	}

	public String getCover_img2() {
		return cover_img2;
	}

	public void setCover_img2(String cover_img2) {
		this.cover_img2 = cover_img2;
	}

	public String getCover_img3() {
		return cover_img3;
	}

	public void setCover_img3(String cover_img3) {
		this.cover_img3 = cover_img3;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getPush_time() {
		return push_time;
	}

	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}

	public String getClick_rate() {
		return click_rate;
	}

	public void setClick_rate(String click_rate) {
		this.click_rate = click_rate;
	}

	public String getV_click_rate() {
		return v_click_rate;
	}

	public void setV_click_rate(String v_click_rate) {
		this.v_click_rate = v_click_rate;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getInfo_type() {
		return info_type;
	}

	public void setInfo_type(int info_type) {
		this.info_type = info_type;
	}

	public String getInfoLabelName() {
		return infoLabelName;
	}

	public void setInfoLabelName(String infoLabelName) {
		this.infoLabelName = infoLabelName;
	}

	public String getJump_url() {
		return jump_url;
	}

	public void setJump_url(String jump_url) {
		this.jump_url = jump_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
}
