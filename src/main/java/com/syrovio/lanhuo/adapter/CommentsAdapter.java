/*
 * Binds a list of Comments to ListView rows, one row per comment, showing order number, buyer
 * name, time, an averaged star rating and the text of the buyer's opening post. getView inflates a
 * row only when no recycled view is offered, caches its child views in a ViewHolder stored as the
 * row's tag, and then fills every field from the comment at that position.
 */
package com.syrovio.lanhuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.data.model.CommentPost;
import com.syrovio.lanhuo.data.model.Comments;

import java.util.List;

/**
 * 评论列表
 *
 */
public class CommentsAdapter extends BaseAdapter{


	private LayoutInflater mInflater;
	/**
	 * Held by reference and read on each call, so the owner must call notifyDataSetChanged after
	 * changing it for the list to refresh.
	 */
	private List<Comments> list;

	public CommentsAdapter(Context context,List<Comments> list) {
		super();
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_comments_list_details, null);
			holder.textCommentsOrderId = (TextView) convertView.findViewById(R.id.text_comments_order_id);
			holder.textCommentsBuyerId = (TextView) convertView.findViewById(R.id.text_comments_buyer_id);
			holder.textCommentsTime = (TextView) convertView.findViewById(R.id.text_comments_time);
			holder.textCommentsContent = (TextView) convertView.findViewById(R.id.text_comments_content);
			holder.ratingBarOverallRating = (RatingBar) convertView.findViewById(R.id.ratingbar_overall_rating);
			// The tag lets later calls for a reused row skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Comments comments = list.get(position);
		holder.textCommentsOrderId.setText("订单号："+comments.getOrderid());
		holder.textCommentsBuyerId.setText(comments.getUsername());
		holder.textCommentsTime.setText("评论时间："+comments.getAddtime());
		// 综合评分：三项评分的平均；评论内容是买家的首条帖子（first 为 1），没有标记时取第一条
		holder.ratingBarOverallRating.setRating((comments.getServicegrade() + comments.getDeliverygrade()
				+ comments.getQualitygrade()) / 3f);
		// Grades 5, 4 and 4 make the bar show 13/3f, about 4.33. Posts whose first values are 0,
		// 1, 1 select the second post, since the loop stops at the first match; an empty list
		// leaves firstPost null and the content blank.
		List<CommentPost> posts = comments.getCommentPosts();
		CommentPost firstPost = posts.isEmpty() ? null : posts.get(0);
		for (CommentPost post : posts) {
			if (post.getFirst() == 1) {
				firstPost = post;
				break;
			}
		}
		holder.textCommentsContent.setText(firstPost == null ? "" : firstPost.getContent());
		return convertView;
	}

	static class ViewHolder {
		public TextView textCommentsOrderId;
		public TextView textCommentsBuyerId;
		public TextView textCommentsTime;
		public TextView textCommentsContent;
		public RatingBar ratingBarOverallRating;
	}

}
