package com.solvanor.android.entity;

public class MainItem{

	private int img_id;
	
	private String text_idex;
	
	/**
	 * Nothing checks img_id or text_idex; both are stored as given and can be replaced later
	 * through the setters.
	 */
	public MainItem(int img_id, String text_idex) {
		super();
		this.img_id = img_id;
		this.text_idex = text_idex;
	}
	/**
	 * @return the img_id
	 */
	public int getImg_id() {
		return img_id;
	}
	/**
	 * @param img_id the img_id to set
	 */
	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}
	/**
	 * @return the text_idex
	 */
	public String getText_idex() {
		return text_idex;
	}
	/**
	 * @param text_idex the text_idex to set
	 */
	public void setText_idex(String text_idex) {
		this.text_idex = text_idex;
	}
	
}
