/*
 * Shares one list of soft Bitmap references through getInstance; setInstance swaps that list, and
 * passing null makes the next getInstance create a new empty list.
 */
package com.solvanor.android.entity;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class OptionPicList extends ArrayList<SoftReference<Bitmap>> {

	private static OptionPicList instance;

	private OptionPicList() {
		super();
	}

	public static void setInstance(OptionPicList optionPicList) {
		instance = optionPicList;
	}

	public static OptionPicList getInstance() {
		if (instance == null) {
			instance = new OptionPicList();
		}
		return instance;
	}

	private static final long serialVersionUID = 1L;

}
