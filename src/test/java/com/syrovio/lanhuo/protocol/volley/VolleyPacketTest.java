/*
 * Builds packets directly from literal reply strings under Robolectric, without any network. It
 * checks the URL a packet is sent to and the result code, message and data that
 * VolleyINetworkPacket parses. It checks that a session-expired reply logs the user out, schedules
 * a restart and exits. It also checks packets whose replies lack a list, goods, an extend or
 * attachments.
 */
package com.syrovio.lanhuo.protocol.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.syrovio.lanhuo.activity.WelcomeActivity;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.data.model.Comments;
import com.syrovio.lanhuo.data.model.OrderInfo;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetCommentList;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetOrderDetails;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetOrderList;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetOrderListByKeywords;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetOrderListBySidUid;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetShopInfo;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreGoodsList;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetStoreProductCat;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The request URL every packet is sent to, the reply check every packet runs (VolleyINetworkPacket),
 * and packets reading replies that lack a part.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyPacketTest {

	@Test
	public void requestUrlCarriesTodaysSignThenTheParams() throws Exception {
		// A fixed address, so the whole URL can be compared.
		AppConfig.CURRENT_ADDRESS = "http://127.0.0.1:8080";
		GetShopInfo packet = new GetShopInfo();
		packet.addParam("sessid=abc def");
		// The expected sign is the MD5 of today's date as yyyyMMdd, written as lower-case hex;
		// BigInteger drops leading zeros, which %032x pads back to 32 digits.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(
				new SimpleDateFormat("yyyyMMdd").format(new Date()).getBytes(StandardCharsets.UTF_8));
		String sign = String.format("%032x", new BigInteger(1, md5));
		// The space in the param is encoded as %20, and params follow the sign.
		assertEquals("http://127.0.0.1:8080/store/info?sign=" + sign + "&sessid=abc%20def", packet.getRequestUrl());
	}

	@Test
	public void replyCodesAreReadAndAMissingCodeMeansSuccess() {
		VolleyINetworkPacket failed = new VolleyINetworkPacket("{\"resultCode\":11009,\"resultMsg\":\"未绑定\",\"resultData\":\"x\"}");
		assertEquals(11009, failed.getResultCode());
		assertEquals("未绑定", failed.getResultMsg());
		assertEquals("x", failed.getResultData());
		// A reply without resultCode reads as 0, success.
		assertEquals(0, new VolleyINetworkPacket("{\"resultMsg\":\"ok\"}").getResultCode());
	}

	@Test
	public void expiredSessionClearsLoginSchedulesRestartAndExits() {
		// A login is saved first so the test can see the expired reply clear it.
		SPReinstall sp = LHApplication.lhApplication.getsPReinstall();
		LoginInfo login = new LoginInfo();
		login.setSessid("s1");
		login.setUsername("13800000000");
		sp.saveCurrentLoginInfo(login);

		// exit() is turned into a SecurityException carrying its status so the test survives it;
		// all other permission checks pass, and the previous manager is restored in finally.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The constructor itself reacts to 16003 (sessid invalid) and reaches exit(0); getting
			// to fail means it did not.
			new VolleyINetworkPacket("{\"resultCode\":16003,\"resultMsg\":\"sessid invalid\"}");
			fail("exit() was not reached");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(before);
		}

		// Before exiting it showed the timeout toast, cleared the saved login and set an alarm
		// whose intent starts WelcomeActivity.
		assertEquals("登录超时，请重新登录！", ShadowToast.getTextOfLatestToast());
		assertNull(sp.getCurrentLoginInfo());
		AlarmManager alarms = (AlarmManager) LHApplication.lhApplication.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aReplyThatIsNotJsonIsAFailure() {
		// A body that is not JSON reads as -1.
		assertEquals(-1, new VolleyINetworkPacket("<html>502 Bad Gateway</html>").getResultCode());
	}

	@Test
	public void aMissingListOrProfileReadsAsEmpty() {
		// An object with no list, an empty string as resultData, and a profile with no notice each
		// read as empty values rather than null.
		assertEquals(0, new GetStoreGoodsList("{\"resultCode\":0,\"resultData\":{}}").getGoodsInfoList().size());
		assertEquals(0, new GetStoreProductCat("{\"resultCode\":0,\"resultData\":\"\"}").getStoreProductCatList().size());
		assertEquals("", new GetShopInfo("{\"resultCode\":0,\"resultData\":{\"sid\":7}}").getShopInfo()
				.getShopInfoProfile().getShopnotice());
	}

	@Test
	public void anOrderWithoutGoodsOrExtendIsKeptWithTheOrdersAfterIt() {
		// Order 1 lacks goods, order 2 lacks extend, order 3 has both; all three must stay in
		// place and order 3 must still parse.
		String orders = "[{\"orderid\":1,\"extend\":{}},{\"orderid\":2,\"goods\":[]},"
				+ "{\"orderid\":3,\"goods\":[{\"goods_name\":\"米\"}],\"extend\":{\"consignee\":\"王\"}}]";
		String reply = "{\"resultCode\":0,\"resultData\":{\"totaldata\":3,\"data\":" + orders + "}}";
		// The three order-list packets read the same reply shape and are checked alike.
		for (List<OrderInfo> list : Arrays.asList(new GetOrderList(reply).getOrderInfoList(),
				new GetOrderListByKeywords(reply).getOrderInfoList(), new GetOrderListBySidUid(reply).getOrderInfoList())) {
			assertEquals(3, list.size());
			assertEquals(0, list.get(0).getGoodsInfos().size());
			assertEquals("", list.get(1).getOrderExtendInfo().getConsignee());
			assertEquals("米", list.get(2).getGoodsInfos().get(0).getGoodsName());
			assertEquals("王", list.get(2).getOrderExtendInfo().getConsignee());
		}
		// The single-order packet must fill the same empty goods and extend.
		OrderInfo details = new GetOrderDetails("{\"resultCode\":0,\"resultData\":{\"orderid\":1}}").getOrderInfo();
		assertEquals(0, details.getGoodsInfos().size());
		assertEquals("", details.getOrderExtendInfo().getConsignee());
	}

	@Test
	public void eachPostGetsItsOwnAttachments() {
		// Post 1 carries one attachment and post 2 none; the second post must not get the first
		// one's attachment, and the empty second comment still counts.
		String post1 = "{\"pid\":1,\"attachment\":[{\"pid\":1,\"aid\":9,\"att_url\":\"/a.jpg\"}]}";
		List<Comments> comments = new GetCommentList("{\"resultCode\":0,\"resultData\":{\"data\":["
				+ "{\"comid\":1,\"posts\":[" + post1 + ",{\"pid\":2}]},{\"comid\":2,\"posts\":[]}]}}").getCommentList();
		assertEquals(2, comments.size());
		assertEquals(1, comments.get(0).getCommentPosts().get(0).getCommentPostAttachments().size());
		assertEquals(0, comments.get(0).getCommentPosts().get(1).getCommentPostAttachments().size());
	}
}
