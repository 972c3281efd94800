/*
 * Binds community names to rows and colours the first match of a search keyword. The keyword is
 * shared by all rows and only takes effect on the next bind.
 */
package com.quararex.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.Community;
import com.quararex.community.util.StringUtil;

import java.util.List;

/**
 * 社区列表，搜索时高亮关键字
 */
public class CommunityAdapter extends BaseListAdapter<Community> {
	/**
	 * Empty means no highlighting.
	 */
	private String keyword = "";

	/**
	 * @param type 列表类型，目前只有 1：社区名称列表
	 */
	public CommunityAdapter(Context context, int type, List<Community> list) {
		super(context, list, LayoutRes.sns_location_community_item);
	}

	public void setKeyword(String keyword) {
		// Does not refresh the list; the caller must call notifyDataSetChanged for rows already on
		// screen to change.
		this.keyword = keyword;
	}

	@Override
	protected void convert(ViewHolder holder, Community item, int position) {
		TextView name = (TextView) holder.getView(IdRes.tv_community_name);
		// A null name shows as empty text.
		String text = item.getName() == null ? "" : item.getName();
		// Only the first occurrence is coloured. For example, the name "ABCBC" with keyword "BC"
		// gives start 1, and the span covers indexes 1 to 3.
		int start = StringUtil.isEmpty(keyword) ? -1 : text.indexOf(keyword);
		if (start >= 0) {
			SpannableString span = new SpannableString(text);
			span.setSpan(new ForegroundColorSpan(Color.rgb(0xfd, 0x72, 0x02)), start, start + keyword.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			name.setText(span);
		} else {
			name.setText(text);
		}
	}
}
