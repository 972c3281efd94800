/*
 * Reuses SpecialAreaAdapter unchanged for the social-insurance info screen, so its rows and null
 * handling are identical.
 */
package com.solvanor.android.adapter;

import android.content.Context;

import com.quararex.tools.utils.SocUser;

import java.util.List;

/**
 * 社保信息的参保人列表，行与参保人列表相同
 */
public class SocialInfoListAdapter extends SpecialAreaAdapter {

	public SocialInfoListAdapter(Context context, List<SocUser> datas) {
		super(context, datas);
	}
}
