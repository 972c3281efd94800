/*
 * Static helpers for group data. getHXCurrentUsernName returns AppConfig.currentUserName.
 * getHxGroup ignores its argument and returns the single static emgroup field. getGroups returns
 * the shared static list itself rather than a copy, so every caller sees and changes the same
 * list.
 */
package com.midatro.llwimclient.android.ui.group;

import android.app.Activity;

import com.easemob.chat.EMGroup;
import com.midatro.llwimclient.android.base.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class GroupUtils {
	/**
	 * Returned by getHxGroup for every group id. It remains null unless it is assigned elsewhere.
	 */
	static EMGroup emgroup ;
	static List<EMGroup> grouplist = new ArrayList<EMGroup>();
	
	public static String getHXCurrentUsernName(){
		return AppConfig.currentUserName;
	}

	public static EMGroup getHxGroup(String groupId){
		return emgroup;
		
	}
	
	public static void createGroup(String groupName,String descp,String[] names,String allowinvites,Activity context){
	}
	
	public static List<EMGroup> getGroups(){
		return grouplist;
	}
	
	public static  List<String> getGroupContact(String hxGroupId){
		return null;
	}
	
	public static void addMembersToGroup(String groupId,String[] members,Activity context){
		
	}
	
	protected void deleteMembersFromGroup(final String groupId,final String userName
			,final boolean isQuit){
		
	}
	
	public static void renameGroup(String hxGroupId,String newName){
		
	}

	public static void exitGroup(String groupId){
		
	}
	
	public void exitDeleteGroup(String groupId){
		
	}

	public void changeGroupIntroduce(final String hxGroupId,final String introduce){
		
	}

	private void clearGroupHistory(final String groupId){
	}
}
