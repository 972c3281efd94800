/*
 * Stores the value from setPosition in mPosition so that subclasses can read the current row while
 * redrawing.
 */
package com.solvanor.android.adapter.baseadapter;

/**
 * ExViewHolder 的基类，保存当前行的位置 mPosition
 */
public abstract class ExViewHolderBase implements ExViewHolder {

	protected int mPosition;

	@Override
	public void setPosition(int position) {
		mPosition = position;
	}
}
