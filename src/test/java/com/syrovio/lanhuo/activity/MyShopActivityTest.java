/*
 * Drives MyShopActivity end to end under Robolectric against a backend seeded from ShopTestData,
 * with a login done before every test. The tests check four things: that each row of the shop
 * screen starts its screen, that the share panel copies the shop link, that it hands a web page to
 * WXAPIFactory, and that it signs in to Weibo and posts the shop text with a picture. They also
 * check that sharing is refused until the shop info or its picture has arrived, and that
 * confirming log-out clears the login, goes through ExitTrap and schedules a restart alarm. Most
 * tests call open() first, which waits for the shop to load.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.ExitTrap;
import com.syrovio.lanhuo.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.backend.Reply;
import com.syrovio.lanhuo.weibo.AccessTokenKeeper;
import com.syrovio.lanhuo.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class MyShopActivityTest extends AppTestBase {

	/**
	 * The activity under test, set by open() or by a test that builds it itself; click() and get()
	 * read from it.
	 */
	private MyShopActivity shop;

	/**
	 * Runs before every test, so each test starts logged in against a freshly seeded backend,
	 * which is what lets open() load the shop.
	 */
	@Before
	public void openMyShop() throws Exception {
		startBackend(ShopTestData.seed());
		logIn(ShopTestData.PHONE, ShopTestData.PASSWORD);
	}

	/**
	 * The shop info arrives asynchronously, so this idles until the name is shown; acting earlier
	 * would hit the not-loaded path that shareWaitsForTheShop checks.
	 */
	private void open() {
		shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
		TextView name = shop.findViewById(R.id.text_shop_name);
		assertTrue(idleUntil(() -> "蓝火便利店".equals(name.getText().toString())));
	}

	/**
	 * Each call takes the next started intent, so a test's assertions pair one click with one
	 * started screen, in order.
	 */
	private Intent click(int id) {
		shop.findViewById(id).performClick();
		return nextStarted(shop);
	}

	@Test
	public void showsTheShopAndItsRowsOpenTheirScreens() {
		open();
		assertEquals(MyCustomerActivity.class.getName(), click(R.id.my_customer_relativeLayout).getComponent().getClassName());
		assertEquals(StoreGoodsManageActivity.class.getName(), click(R.id.product_manage_relativeLayout).getComponent().getClassName());
		assertEquals(StoreProductCatActivity.class.getName(),
				click(R.id.product_classification_manage_relativeLayout).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), click(R.id.shop_set_relativeLayout).getComponent().getClassName());
		assertEquals(StatisticsActivity.class.getName(), click(R.id.statistical_relativeLayout).getComponent().getClassName());
		assertEquals(BarcodeScannActivity.class.getName(), click(R.id.title_btn_add_product).getComponent().getClassName());
		// Help, about and preview are told apart only by the webViewType extra, so the extra is
		// what gets checked.
		assertEquals("help", click(R.id.help_relativeLayout).getStringExtra("webViewType"));
		assertEquals("about", click(R.id.about_relativeLayout).getStringExtra("webViewType"));
		assertEquals("shopPreview", click(R.id.image_to_preview).getStringExtra("webViewType"));
	}

	@Test
	public void copyLinkPutsTheShopLinkOnTheClipboard() {
		open();
		shop.findViewById(R.id.image_to_share).performClick();
		idle();
		// The share panel is a dialog, so its buttons are looked up in the latest dialog rather
		// than in the activity.
		Dialog panel = ShadowDialog.getLatestDialog();
		panel.findViewById(R.id.image_share_by_copy_url).performClick();

		assertTrue(toastShown("已成功复制！"));
		ClipboardManager clipboard = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the shop name, two spaces, then the store link.
		assertEquals("蓝火便利店  http://wx.shop.example/store/1",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void weixinShareSendsTheShopPageAndTheAnswerToastsSuccess() {
		// The package is registered before open(), so the share runs with a package named
		// com.tencent.mm present in the package manager.
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(LHApplication.lhApplication.getPackageManager()).installPackage(weixin);
		open();
		// Queues ERR_OK as the answer that the WeChat entry activity will receive when it is built
		// from the answer intent below.
		WXAPIFactory.answerNext(BaseResp.ErrCode.ERR_OK);
		shop.findViewById(R.id.image_to_share).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.image_share_by_weixin).performClick();

		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		// WXSceneSession sends the page to a chat session.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://wx.shop.example/store/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		Intent answer = nextStarted(shop);
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		assertTrue(toastShown("微信分享成功"));
	}

	@Test
	public void weiboShareSignsInThenPostsTheShopWithItsPicture() throws Exception {
		open();
		// picPathLocal is private, so it is read by reflection; the Weibo share needs it to be
		// set, as weiboShareWaitsForTheShopPicture shows.
		Field picture = MyShopActivity.class.getDeclaredField("picPathLocal");
		picture.setAccessible(true);
		assertTrue(idleUntil(() -> get(picture) != null));
		// The sign-in answer and the post reply are both queued before the click, because the
		// click runs the sign-in and the post in one go.
		answerWeiboSignIn();
		AsyncWeiboRunner.answerNext("{\"created_at\":\"Wed Dec 16 10:00:00 +0800 2026\",\"id\":\"77\"}");
		shop.findViewById(R.id.image_to_share).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.image_share_by_weibo).performClick();

		assertTrue(toastShown("微博分享成功!"));
		assertEquals("商铺名：蓝火便利店，公告：满30免运费，店铺地址：http://wx.shop.example/store/1",
				AsyncWeiboRunner.getLastParams().get("status"));
		assertNotNull(AsyncWeiboRunner.getLastParams().get("pic"));
		// The token from answerWeiboSignIn is stored through AccessTokenKeeper once the sign-in
		// succeeds.
		assertEquals("t1", AccessTokenKeeper.readAccessToken(shop).getToken());
	}

	/**
	 * Queues the bundle that SsoHandler hands back on its next sign-in: token t1, expiry given in
	 * seconds as text, and uid 9.
	 */
	private static void answerWeiboSignIn() {
		Bundle token = new Bundle();
		token.putString("access_token", "t1");
		token.putString("expires_in", "7200");
		token.putString("uid", "9");
		SsoHandler.answerNext(token);
	}

	@Test
	public void shareWaitsForTheShop() {
		// Failing /store/info means the shop info never arrives, so the test builds the activity
		// itself instead of calling open(), which would wait forever for the name.
		backend.route("/store/info", req -> Reply.fail(10500, "服务器内部错误"));
		shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
		shop.findViewById(R.id.image_to_share).performClick();
		assertTrue(toastShown("店铺信息尚未获取，请稍后再试！"));
	}

	@Test
	public void weiboShareWaitsForTheShopPicture() throws Exception {
		// Backend requests are served off the test thread, so stored rows are changed under the
		// backend's lock.
		synchronized (backend) {
			// Points the shop picture at a path that is never downloaded, so picPathLocal stays
			// unset.
			backend.find("stores", "sid", 1).put("avatar_large", "missing.png");
		}
		open();
		answerWeiboSignIn();
		// Both rounds must refuse with the same toast, and the token is still kept afterwards even
		// though nothing was posted.
		for (int i = 0; i < 2; i++) { // signed in first, then with the stored token
			ShadowToast.reset();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			shop.findViewById(R.id.image_to_share).performClick();
			idle();
			ShadowDialog.getLatestDialog().findViewById(R.id.image_share_by_weibo).performClick();
			assertTrue(toastShown("店铺图片尚未下载完成，请稍后再试！"));
		}
		assertEquals("t1", AccessTokenKeeper.readAccessToken(shop).getToken());
	}

	/**
	 * Turns the checked reflection exception into an unchecked one so the read can sit inside the
	 * idleUntil lambda.
	 */
	private Object get(Field field) {
		try {
			return field.get(shop);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void logOutAfterConfirmingClearsTheLoginAndSchedulesTheRestart() {
		open();
		shop.findViewById(R.id.btn_login_out).performClick();
		idle();
		Dialog confirm = ShadowAlertDialog.getLatestDialog();
		assertEquals("您想退出当前账号？", ((TextView) confirm.findViewById(R.id.text_info)).getText().toString());
		// The confirm button ends in the app's exit call, which ExitTrap turns into ExitCalled;
		// catching it lets the assertions below run.
		try {
			confirm.findViewById(R.id.btn_exit_ensure).performClick();
		} catch (ExitTrap.ExitCalled expected) {
		}

		assertEquals(1, ExitTrap.exits());
		assertNull(LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo());
		AlarmManager alarms = (AlarmManager) shop.getSystemService(Context.ALARM_SERVICE);
		// The restart is read from the intent saved in the next scheduled alarm's PendingIntent,
		// which must target WelcomeActivity.
		Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
	}
}
