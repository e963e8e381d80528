/*
 * Comment detail screen for a Comments object passed as the "comments" serializable extra.
 * setDatas fills three rating bars from the service, delivery and quality grades, and shows their
 * mean as the overall rating. It also shows the buyer name, the comment time, and the content of
 * the buyer's opening post. onCreate must set the layout before initViews looks the views up, and
 * setDatas needs the extra to be present.
 */
package com.syrovio.lanhuo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.CommentPost;
import com.syrovio.lanhuo.data.model.Comments;
import com.syrovio.lanhuo.util.CommonUtils;

import java.util.List;

/**   
* 描述：评论详情
*/
public class CommentsDetailsActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener{
	 Comments comments;
	 private Context context = this;
	 private ImageView leftButton;
	 private TextView topTitleTextview;
	 private RatingBar ratingBarOverallRating;
	 private RatingBar ratingbarDeliverySpeed;
	 private RatingBar ratingbarGoodsQuality;
	 private RatingBar ratingbarServiceAttitude;
	 private TextView textCommentsBuyerId;
	 private TextView textCommentsContent;
	 private TextView textCommentsBuyerPhone;
	 private TextView textCommentsTime;
	 private RelativeLayout relativeLookOrder;
	 private RelativeLayout relativeCallBuyerPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments_details);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}

	
	@Override
	public void initViews() {
		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
		ratingBarOverallRating = (RatingBar) findViewById(R.id.ratingbar_overall_rating);
		ratingbarDeliverySpeed = (RatingBar) findViewById(R.id.ratingbar_delivery_speed);
		ratingbarGoodsQuality = (RatingBar) findViewById(R.id.ratingbar_goods_quality);
		ratingbarServiceAttitude = (RatingBar) findViewById(R.id.ratingbar_service_attitude);
		textCommentsBuyerId = (TextView) findViewById(R.id.text_comments_buyer_id);
		textCommentsContent = (TextView) findViewById(R.id.text_comments_content);
		textCommentsBuyerPhone = (TextView) findViewById(R.id.text_comments_buyer_phone);
		textCommentsTime = (TextView) findViewById(R.id.text_comments_time);
		relativeLookOrder = (RelativeLayout) findViewById(R.id.relative_look_order);
		relativeCallBuyerPhone = (RelativeLayout) findViewById(R.id.relative_call_buyer_phone);
	}

	@Override
	public void setDatas() {
		// The starting intent must carry this extra; every field below is read from it.
		comments = (Comments) getIntent().getSerializableExtra("comments");
		topTitleTextview.setText(R.string.pref_title_comments_details);
		ratingbarServiceAttitude.setRating(comments.getServicegrade());
		ratingbarDeliverySpeed.setRating(comments.getDeliverygrade());
		ratingbarGoodsQuality.setRating(comments.getQualitygrade());
		// 综合评分：三项评分的平均
		ratingBarOverallRating.setRating((comments.getServicegrade() + comments.getDeliverygrade()
				+ comments.getQualitygrade()) / 3f);
		textCommentsBuyerId.setText(comments.getUsername());
		textCommentsTime.setText("评论时间："+comments.getAddtime());
		// 评论内容是买家的首条帖子（first 为 1），没有标记时取第一条
		List<CommentPost> posts = comments.getCommentPosts();
		// If there are no posts, the content view is left as it is. Otherwise the first post
		// flagged first==1 wins, and if none is flagged, index 0 is used.
		if (!posts.isEmpty()) {
			CommentPost firstPost = posts.get(0);
			for (CommentPost post : posts) {
				if (post.getFirst() == 1) {
					firstPost = post;
					break;
				}
			}
			textCommentsContent.setText(firstPost.getContent());
		}
	}


	@Override
	public void setListeners() {
		relativeLookOrder.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		relativeCallBuyerPhone.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Repeated taps that come too fast are ignored before the view id is checked.
		if(CommonUtils.isViewFastDoubelClicked(v)){
			return;
		}
		int viewId = v.getId();
		if (viewId == R.id.title_left_btn) {
			finish();
		}
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; held-key repeats go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
