/*
 * Serializable person record used both for friends and for address-book entries. ContactsManager
 * stores only the profile fields, from userId through hobby except addressName. userState, checked
 * and alreadyHave live only in memory for list and selection screens, so they return to their
 * defaults after a reload from the database.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;

/**
 * 好友(联系人)及通讯录中的人。服务器的用户信息按字段名解析到这里。
 */
public class ContactsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String llh;
	private String nickname;
	private String remark; // 备注
	private String head_ico; // 头像地址
	/**
	 * Stored in the contacts column named mob.
	 */
	private String mob; // 手机号
	/**
	 * Has no column in contacts, so ContactsManager neither saves nor restores it.
	 */
	private String addressName; // 通讯录中的名字
	private String age;
	private String user_sex;
	private String user_local; // 所在地
	private String hobby; // 兴趣爱好
	/**
	 * Value 2 is not listed. The field defaults to 0, so an entry counts as unregistered until it
	 * is set.
	 */
	private int userState; // 通讯录中: 0 未注册, 1 已注册未添加, 3 已申请添加, 4 已是好友
	/**
	 * Defaults to false. ContactsManager never stores it.
	 */
	private boolean checked; // 选择界面中是否勾选
	private boolean alreadyHave; // 选择界面中是否已在聊天中

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLlh() {
		return llh;
	}

	public void setLlh(String llh) {
		this.llh = llh;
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

	public String getHead_ico() {
		return head_ico;
	}

	public void setHead_ico(String head_ico) {
		this.head_ico = head_ico;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public String getUser_local() {
		return user_local;
	}

	public void setUser_local(String user_local) {
		this.user_local = user_local;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isAlreadyHave() {
		return alreadyHave;
	}

	public void setAlreadyHave(boolean alreadyHave) {
		this.alreadyHave = alreadyHave;
	}
}
