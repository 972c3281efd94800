/*
 * Builds one full-screen page of the image viewer. newInstance stores the image name in the
 * arguments. onCreateView builds a black-backed GalleryImageView and loads the media base URL
 * joined with that name.
 */
package com.quararex.community.ui.ActivityShow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.community.http.CommunityApi;
import com.quararex.community.util.ImageLoader;
import com.quararex.community.view.GalleryImageView;

/**
 * 大图浏览的一页
 */
public class ImageDetailFragment extends Fragment {

	/**
	 * Keeping the name in the arguments, not in a field, lets the framework restore it when it
	 * re-creates the fragment.
	 */
	static ImageDetailFragment newInstance(String name) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("name", name);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GalleryImageView image = new GalleryImageView(getActivity());
		// 0xff000000 is opaque black in ARGB.
		image.setBackgroundColor(0xff000000);
		ImageLoader.getInstance().displayImage(image,
				CommunityApi.getMediaUrl(getActivity()) + getArguments().getString("name"));
		return image;
	}
}
