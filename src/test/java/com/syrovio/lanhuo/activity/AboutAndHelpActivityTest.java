/*
 * Checks that AboutAndHelpActivity shows the right title and loads the right address for each
 * value of the "webViewType" extra, with and without "actionDemo", once the shop user is logged
 * in.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutAndHelpActivityTest extends AppTestBase {

	/**
	 * Builds and starts the screen through setup() with the two extras the activity reads.
	 */
	private AboutAndHelpActivity open(String type, boolean demo) {
		Intent intent = new Intent(LHApplication.lhApplication, AboutAndHelpActivity.class)
				.putExtra("webViewType", type).putExtra("actionDemo", demo);
		return Robolectric.buildActivity(AboutAndHelpActivity.class, intent).setup().get();
	}

	/**
	 * Reads the URL from the WebView's shadow, which records the last loadUrl without any network
	 * access.
	 */
	private static void assertPage(AboutAndHelpActivity page, String title, String url) {
		assertEquals(title, ((TextView) page.findViewById(R.id.top_title_textview)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_about_or_help)).getLastLoadedUrl());
	}

	@Test
	public void eachPageLoadsTheAddressOfTheShopOrTheApp() throws Exception {
		startBackend(ShopTestData.seed());
		// logIn saves the seed user's login, so the screens open as that user.
		logIn(ShopTestData.PHONE, ShopTestData.PASSWORD);

		// The help pages carry sid=1 in the query, demo mode adds action=demo, the about page
		// takes no store parameter, and the preview puts the 1 in the path.
		assertPage(open("help", false), "帮助", "http://www.storefront.example/storeapp/help?sid=1");
		assertPage(open("help", true), "帮助", "http://www.storefront.example/storeapp/help?sid=1&action=demo");
		assertPage(open("about", false), "关于懒货", "http://www.storefront.example/storeapp/about");
		assertPage(open("shopPreview", false), "店铺预览", "http://wx.storefront.example/store/1");
	}
}
