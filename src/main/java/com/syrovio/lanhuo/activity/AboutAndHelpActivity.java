/*
 * Shows one of three web pages in an in-app WebView: help, about, or a preview of the user's
 * store. The page is chosen by the "webViewType" intent extra, and the current login's sid is
 * built into the help and preview URLs. The onCreate sequence injects views, builds the WebView
 * clients, then loads the URL. Links open inside the same WebView, and a spinner dialog covers
 * each page load. The title-bar back button and the hardware back key both step back through the
 * WebView history before the activity closes.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.util.CommonUtils;

/**
 * 描述：关于项目和帮助
 */
@ContentView(R.layout.activity_about_or_help)
public class AboutAndHelpActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener {

	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	@ViewInject(R.id.web_about_or_help)
	private WebView webView;

	private String webViewType = "";
	private String uriStr = "";
	LoginInfo loginInfo;
	private boolean actionDemo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initViews() {
		// JavaScript, script-opened windows and geolocation are switched on before any page loads.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new webViewClient());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setGeolocationEnabled(true);
		GeoClient geo = new GeoClient();
		// This is the last client set on the WebView, so it is the one that handles link loading
		// and the load spinner.
		webView.setWebViewClient(new PTCWebViewClient(
				AboutAndHelpActivity.this, webView));
		webView.setWebChromeClient(geo);
	}

	@Override
	public void setDatas() {
		loginInfo = LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo();
		// The caller must supply "webViewType". Only "help", "about" and "shopPreview" set a title
		// and URL; any other value leaves uriStr at its initial value.
		webViewType = getIntent().getStringExtra("webViewType");
		actionDemo = getIntent().getBooleanExtra("actionDemo", false);
		if (webViewType.equals("help")) {
			topTitleTextview.setText("帮助");
			if (actionDemo) {
				// If the caller passed actionDemo=true, the help URL gets an extra action=demo
				// parameter after the sid.
				uriStr = "http://www.storefront.example/storeapp/help?sid="
						+ loginInfo.getSid() + "&action=demo";
			} else {
				uriStr = "http://www.storefront.example/storeapp/help?sid="
						+ loginInfo.getSid();
			}

		} else if (webViewType.equals("about")) {
			topTitleTextview.setText("关于懒货");
			uriStr = "http://www.storefront.example/storeapp/about";
		} else if (webViewType.equals("shopPreview")) {
			topTitleTextview.setText("店铺预览");
			uriStr = "http://wx.storefront.example/store/"
					+ loginInfo.getSid();
		}
		webView.loadUrl(uriStr);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// A second tap arriving too soon after the first is dropped here.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}

		int viewId = v.getId();
		if (viewId == R.id.title_left_btn) {
			// The back button walks back through the WebView history first and only finishes the
			// activity when there is no history left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}

	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the activity stays open while the page history
		// goes back.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL in this same view keeps navigation in-app
			// instead of handing it to another browser.
			view.loadUrl(url); // 根据传入的参数再去加载新的网页

			return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器

		}
	}

	/**
	 * Shows one cancellable spinner dialog, shown when a page starts and dismissed when it
	 * finishes; its Cancel button stops the current load.
	 */
	class PTCWebViewClient extends WebViewClient {
		private ProgressDialog pd;

		public PTCWebViewClient(Context con, final WebView web) {
			pd = new ProgressDialog(con);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setTitle("懒货");
			pd.setMessage("加载中,请稍候...");
			pd.setIcon(R.drawable.ic_launcher);
			pd.setButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							web.stopLoading();
						}
					});
			pd.setIndeterminate(false);
			pd.setCancelable(true);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Because onPageStarted runs for every navigation, the same dialog is reused for each
			// one.
			pd.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			pd.dismiss();
		}
	}

	class GeoClient extends WebChromeClient {
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			// Allows geolocation for the requesting origin without keeping the permission, so the
			// grant is made again on each prompt.
			callback.invoke(origin, true, false);
		}
	}
}
