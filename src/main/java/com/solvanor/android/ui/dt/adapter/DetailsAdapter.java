/*
 * Feeds a RecyclerView with an optional header view followed by one row per comment. setData and
 * addHeaderView each replace state and trigger a full rebind, and headerCount shifts adapter
 * positions so that each row maps to a comment index. Comment rows show the nick (with the reply
 * target when there is one), the text, a friendly time, the like count and a circular avatar.
 * Clicks, long clicks and like taps go to the ItemClickListener with the comment index.
 */
package com.solvanor.android.ui.dt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarazo.R;
import com.solvanor.android.entity.DynamicDetails;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页的评论列表:第一行为动态内容(头部),其后每行一条评论;
 * 回调中的位置为评论列表中的下标
 */
public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_COMMENT = 1;

	private Context context;
	private View headerView;
	private List<DynamicDetails.Comment> data = new ArrayList<>();
	private ItemClickListener listener;

	public DetailsAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<DynamicDetails.Comment> data) {
		// A null list becomes an empty one, so getItemCount and data.get never see null.
		this.data = data == null ? new ArrayList<DynamicDetails.Comment>() : data;
		notifyDataSetChanged();
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public void addHeaderView(View headerView) {
		this.headerView = headerView;
		notifyDataSetChanged();
	}

	/**
	 * Either 0 or 1; when a header is set it always takes adapter position 0.
	 */
	private int headerCount() {
		return headerView == null ? 0 : 1;
	}

	@Override
	public int getItemCount() {
		// Example: a header and 3 comments give 4 rows.
		return headerCount() + data.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position < headerCount() ? TYPE_HEADER : TYPE_COMMENT;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			// The same header View instance backs every header holder, so it gets full-width
			// RecyclerView layout params each time one is created.
			headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new RecyclerView.ViewHolder(headerView) {
			};
		}
		return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_dt_comment, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Header holders need no binding; their content lives in the header View itself.
		if (!(holder instanceof CommentHolder)) {
			return;
		}
		// Removes the header offset: with a header, adapter position 1 is comment index 0.
		final int index = position - headerCount();
		CommentHolder h = (CommentHolder) holder;
		DynamicDetails.Comment comment = data.get(index);
		if (TextUtils.isEmpty(comment.getReplyNick())) {
			h.name.setText(comment.getNick());
		} else {
			h.name.setText(comment.getNick() + " 回复 " + comment.getReplyNick());
		}
		h.content.setText(comment.getContent());
		h.time.setText(DateUtils.friendlyTime(comment.getCreateTime()));
		// Concatenating with an empty string turns the count into text before it reaches setText.
		h.likeCount.setText("" + comment.getLikeCount());
		// A hasLike of 0 shows the unliked icon; any other value shows the liked one.
		h.like.setBackgroundResource(comment.getHasLike() == 0 ? R.drawable.dt_like_default : R.drawable.dt_like);
		RequestOptions myOptions = new RequestOptions()
				.centerCrop()
				.placeholder(R.drawable.head_portrait)
				.error(R.drawable.head_portrait)
				.transform(new GlideCircleTransform(context));
		Glide.with(context).load(comment.getHeadIcon()).apply(myOptions).into(h.head);
		// The listeners capture the index fixed at bind time, so callbacks report the comment
		// index rather than the adapter position.
		h.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.clickItem(index);
			}
		});
		h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.longClickItem(index);
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		h.like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.likeClick(index);
			}
		});
	}

	public interface ItemClickListener {
		void clickItem(int position);

		void longClickItem(int position);

		void likeClick(int position);
	}

	/**
	 * Looks up the row's child views once, when the holder is created.
	 */
	class CommentHolder extends RecyclerView.ViewHolder {
		ImageView head, like;
		TextView name, content, time, likeCount;

		CommentHolder(View view) {
			super(view);
			head = (ImageView) view.findViewById(R.id.iv_head);
			like = (ImageView) view.findViewById(R.id.iv_like);
			name = (TextView) view.findViewById(R.id.tv_name);
			content = (TextView) view.findViewById(R.id.tv_content);
			time = (TextView) view.findViewById(R.id.tv_time);
			likeCount = (TextView) view.findViewById(R.id.tv_likecount);
		}
	}
}
