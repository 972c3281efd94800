/*
 * Switches fragments in response to a RadioGroup. The constructor registers the listener, reuses
 * fragments the system restored and shows the first tab; after that, each change of the checked
 * button shows the matching fragment and hides the others in one transaction. A button is linked
 * to a fragment by its position, not its view id, so the group's children and the fragment list
 * must be in the same order.
 */
package com.quararex.community.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * RadioGroup 标签与 fragment 的切换：第 i 个 RadioButton 显示第 i 个 fragment，其余隐藏
 */
public class TabPagerController implements RadioGroup.OnCheckedChangeListener {
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private int containerId;
	private RadioGroup radioGroup;
	/**
	 * Is -1 until the first showTab, so any valid index counts as a change.
	 */
	private int currentIndex = -1;
	private TabChangeListener tabChangeListener;

	public TabPagerController(FragmentManager fragmentManager, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.containerId = containerId;
		this.radioGroup = radioGroup;
		radioGroup.setOnCheckedChangeListener(this);
		// 页面重建时，系统已恢复的页面（以 "tab" + 序号标记）接着用，不再叠加新的
		for (int i = 0; i < fragments.size(); i++) {
			Fragment restored = fragmentManager.findFragmentByTag("tab" + i);
			if (restored != null) {
				// Replaces the entry in the caller's own list, so that list holds the restored
				// fragment afterwards.
				fragments.set(i, restored);
			}
		}
		// 显示当前选中标签对应的页面，没有选中时显示第一个
		int index = indexOf(radioGroup.getCheckedRadioButtonId());
		// showTab is called directly here, so the tab listener is not told about the initial tab.
		showTab(index < 0 ? 0 : index);
	}

	public void setOnTabChangeListener(TabChangeListener listener) {
		this.tabChangeListener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = indexOf(checkedId);
		// Ignores repeated checks of the current tab and ids that match no fragment.
		if (index >= 0 && index < fragments.size() && index != currentIndex) {
			showTab(index);
			if (tabChangeListener != null) {
				tabChangeListener.onTabChanged(index);
			}
		}
	}

	private int indexOf(int checkedId) {
		// The position counts every child of the group, so a child that is not a button shifts the
		// indices after it.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				return i;
			}
		}
		return -1;
	}

	private void showTab(int index) {
		if (fragments.isEmpty()) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == index) {
				if (!fragment.isAdded()) {
					// The constructor looks up this "tab" + index tag after re-creation; index 1
					// is added as "tab1".
					transaction.add(containerId, fragment, "tab" + i);
				}
				transaction.show(fragment);
			} else if (fragment.isAdded()) {
				transaction.hide(fragment);
			}
		}
		// Lets the commit happen even after the state has been saved, at the cost of losing the
		// change if that state is later restored.
		transaction.commitAllowingStateLoss();
		currentIndex = index;
	}
}
