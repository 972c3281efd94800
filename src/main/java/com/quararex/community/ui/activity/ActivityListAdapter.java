/*
 * Binds Activity_ items into list rows. The text fields go through the static bind, which other
 * adapters reuse. The row image is loaded from the media base URL joined with the item's picture
 * name.
 */
package com.quararex.community.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.adapter.ViewHolder;
import com.quararex.community.entity.Activity_;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.util.DateUtils;
import com.quararex.community.util.ImageLoader;
import com.quararex.community.util.StringUtil;

import java.util.List;

/**
 * 活动列表项：图片、标题、时间、状态、标签
 */
public class ActivityListAdapter extends BaseListAdapter<Activity_> {

	public ActivityListAdapter(Context context, List<Activity_> list) {
		super(context, list, LayoutRes.sns_adm_activity_list_item);
	}

	@Override
	protected void convert(ViewHolder holder, Activity_ item, int position) {
		bind(context, holder, item);
		// An empty picture name clears the drawable, so a recycled row does not keep the previous
		// item's image.
		if (!StringUtil.isEmpty(item.getPictrues())) {
			ImageLoader.getInstance().displayImage((ImageView) holder.getView(IdRes.iv_image),
					CommunityApi.getMediaUrl(context) + item.getPictrues());
		} else {
			((ImageView) holder.getView(IdRes.iv_image)).setImageDrawable(null);
		}
	}

	/**
	 * 填充活动的文字部分
	 */
	public static void bind(Context context, ViewHolder holder, Activity_ item) {
		((TextView) holder.getView(IdRes.tv_title)).setText(item.getTitle());
		((TextView) holder.getView(IdRes.tv_time)).setText(DateUtils.formatDate(item.getBeginTime(), "yyyy-MM-dd") + "至"
				+ DateUtils.formatDate(item.getEndTime(), "yyyy-MM-dd"));
		((TextView) holder.getView(IdRes.tv_status)).setText(statusText(item));
		((TextView) holder.getView(IdRes.tv_tag)).setText(item.getTag() == null ? "" : item.getTag().trim());
	}

	/**
	 * 报名中（已报名）、进行中、已结束
	 */
	public static String statusText(Activity_ item) {
		// Status 1 means sign-up is open, and the text then depends on whether the user has
		// already signed up. Status 3 is in progress. Any other value, including unknown ones,
		// reads as ended.
		switch (item.getStatus()) {
		case 1:
			return item.isSignUp() ? "已报名" : "报名中";
		case 3:
			return "进行中";
		default:
			return "已结束";
		}
	}
}
