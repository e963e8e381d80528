/*
 * Fetches comments from the rate endpoint and rebuilds a three-level tree: each Comments holds its
 * CommentPost list, and each post holds its CommentPostAttachment list. After the base parsing,
 * the text is parsed again and mapped from resultData.data, but only when resultCode is 0. For
 * example, {"resultData":{"data":[{"comid":5,"posts":[{"pid":9,"attachment":[{"aid":1}]}]}]}}
 * yields one comment with one post holding one attachment.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.CommentPost;
import com.syrovio.lanhuo.data.model.CommentPostAttachment;
import com.syrovio.lanhuo.data.model.Comments;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommentList extends VolleyINetworkPacket{

	/**
	 * Null unless resultCode is 0; it is created before resultData is read, so a failure below
	 * leaves it empty or partly filled rather than null.
	 */
	private List<Comments> commentList;
	
	public List<Comments> getCommentList() {
		return commentList;
	}
	
	public GetCommentList(){
		setAction(AppConfig.CURRENT_ADDRESS + "/rate/get_comment_by_sid");
	}
	
	public GetCommentList(String jsonData){
		super(jsonData);
		try {
			LHLogger.i("GetCommentList",jsonData);
			JSONObject jsonObject = new JSONObject(jsonData);
			int resultCode = jsonObject.optInt("resultCode");
			if(resultCode == 0){
				commentList = new ArrayList<Comments>();
				// getJSONObject throws when resultData is absent or not an object; the catch below
				// then leaves commentList empty.
				JSONObject jObject = jsonObject.getJSONObject("resultData");
				JSONArray jsonArray = jObject.optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject result = jsonArray.optJSONObject(i);
					Comments comment = new Comments();
					comment.setComid(result.optInt("comid"));
					comment.setUid(result.optInt("uid"));
					comment.setUsername(result.optString("username"));
					comment.setSid(result.optInt("sid"));
					comment.setOrderid(result.optInt("orderid"));
					comment.setAddtime(result.optString("addtime"));
					comment.setServicegrade(result.optInt("servicegrade"));
					comment.setDeliverygrade(result.optInt("deliverygrade"));
					comment.setQualitygrade(result.optInt("qualitygrade"));
					// Grades and the anonymous flag are ints, so a missing key reads as 0.
					comment.setAnonymous(result.optInt("anonymous"));
					
					JSONArray array = result.optJSONArray("posts");
					// Posts and attachments keep their array order; nothing here sorts them.
					List<CommentPost> commentPosts =new ArrayList<CommentPost>();
					for (int j = 0; j < array.length(); j++) {
						JSONObject jo = array.optJSONObject(j);
						CommentPost commentPost=new CommentPost();
						commentPost.setPid(jo.optInt("pid"));
						commentPost.setComid(jo.optInt("comid"));
						commentPost.setUtype(jo.optInt("utype"));
						commentPost.setContent(jo.optString("content"));
						commentPost.setAddtime(jo.optString("addtime"));
						commentPost.setFirst(jo.optInt("first"));			
						
						// Each post carries its own attachments; a post without them gets none.
						JSONArray attachments = jo.optJSONArray("attachment");
						List<CommentPostAttachment> commentPostAttachments=new ArrayList<CommentPostAttachment>();
						for (int z = 0; attachments != null && z < attachments.length(); z++) {
							JSONObject attachment = attachments.optJSONObject(z);
							CommentPostAttachment commentPostAttachment=new CommentPostAttachment();
							commentPostAttachment.setPid(attachment.optInt("pid"));
							commentPostAttachment.setAid(attachment.optInt("aid"));
							commentPostAttachment.setComid(attachment.optInt("comid"));
							commentPostAttachment.setAtt_url(attachment.optString("att_url"));
							commentPostAttachment.setAddtime(attachment.optString("addtime"));
							commentPostAttachments.add(commentPostAttachment);
						}
						commentPost.setCommentPostAttachments(commentPostAttachments);
						commentPosts.add(commentPost);
					}
					comment.setCommentPosts(commentPosts);
					// A comment is added only after all of its posts parse, so an exception in any
					// post drops that comment and every later one while keeping the earlier ones.
					commentList.add(comment);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
