package com.solvanor.android.fragment;

/**
 * 好友动态页(动态列表以其类名作日志标记)
 */
public class FragmentFriend extends FragmentBase {
}
