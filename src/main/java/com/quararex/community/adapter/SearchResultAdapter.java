/*
 * Binds activity show entries to rows: title, author, vote count, rank and the first photo. The
 * photo is loaded from the media URL base plus the photo name.
 */
package com.quararex.community.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.util.ImageLoader;
import com.quararex.community.util.StringUtil;

import java.util.List;

/**
 * 活动秀列表：首张图片、标题、作者、票数与排名
 */
public class SearchResultAdapter extends BaseListAdapter<ActivityShow> {

	public SearchResultAdapter(Context context, List<ActivityShow> list) {
		super(context, list, LayoutRes.sns_activity_show_list_item);
	}

	/**
	 * Lets a subclass reuse this convert with another layout that has the same view ids.
	 */
	protected SearchResultAdapter(Context context, List<ActivityShow> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	protected void convert(ViewHolder holder, ActivityShow item, int position) {
		((TextView) holder.getView(IdRes.tv_title)).setText(item.getTitle());
		// Falls back to the masked mobile number when the nickname is empty.
		String author = !StringUtil.isEmpty(item.getAuthorNickname()) ? item.getAuthorNickname()
				: StringUtil.maskPhone(item.getAuthorMobile());
		((TextView) holder.getView(IdRes.tv_name)).setText(author);
		((TextView) holder.getView(IdRes.tv_vote_count)).setText(item.getVoteCount() + "票");
		((TextView) holder.getView(IdRes.tv_rank)).setText(item.getRank() > 0 ? "排名 " + item.getRank() : "");
		ImageView image = (ImageView) holder.getView(IdRes.iv_image);
		String photos = item.getPhotos() == null ? "" : item.getPhotos();
		// Photos are comma-separated names. "a.jpg,b.jpg" gives "a.jpg". A null or empty field, or
		// one starting with a comma, gives an empty first entry.
		String first = photos.split(",")[0];
		if (!StringUtil.isEmpty(first)) {
			ImageLoader.getInstance().displayImage(image, CommunityApi.getMediaUrl(context) + first);
		} else {
			// Clearing the image stops a recycled row from showing the previous item's picture.
			image.setImageDrawable(null);
		}
	}
}
