/*
 * Pairs a userSsiId with a photo value as two plain String properties, with no checks in the
 * setters.
 */
package com.solvanor.android.entity;

public class ModelPicture {
	private String userSsiId;
	private String photo;
	
	public String getUserSsiId() {
		return userSsiId;
	}
	public void setUserSsiId(String userSsiId) {
		this.userSsiId = userSsiId;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
}
