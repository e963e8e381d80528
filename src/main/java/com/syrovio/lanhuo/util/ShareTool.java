package com.syrovio.lanhuo.util;

import java.io.ByteArrayOutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrovio.lanhuo.log.LHLogger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享工具：把店铺网页分享到微信好友或朋友圈，结果回到 wxapi.WXEntryActivity
 */
public class ShareTool {

	/** 微信要求缩略图不超过 32KB */
	private static final int THUMB_MAX_BYTES = 32 * 1024;
	private static final int THUMB_SIZE = 150;

	/**
	 * 分享网页到微信
	 *
	 * @param isToSession    true 分享给好友，false 分享到朋友圈
	 * @param localImagePath 缩略图的本地路径，可为 null（不带缩略图）
	 */
	public static void weiXinShare(Context context, IWXAPI api, boolean isToSession, String title,
			String description, String localImagePath, String webpageUrl) {
		if (api == null) {
			// 打开店铺页时还没装微信，这里再创建
			api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
			api.registerApp("YOUR_WEIXIN_APP_ID");
		}
		WXWebpageObject webpage = new WXWebpageObject(webpageUrl);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		if (localImagePath != null) {
			Bitmap bmp = BitmapFactory.decodeFile(localImagePath);
			if (bmp != null) {
				Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
				msg.thumbData = toThumbBytes(thumb);
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = isToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		LHLogger.i("ShareTool", "微信分享：" + webpageUrl + "，scene：" + req.scene);
		api.sendReq(req);
	}

	/**
	 * 压成 JPEG，质量逐步降低直到不超过 THUMB_MAX_BYTES
	 */
	private static byte[] toThumbBytes(Bitmap bitmap) {
		int quality = 90;
		byte[] bytes;
		do {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			bytes = out.toByteArray();
			quality -= 10;
		} while (bytes.length > THUMB_MAX_BYTES && quality > 10);
		return bytes;
	}
}
