package com.elvorio.wsy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page whose URL it is handed under GlobalConst.WEB_LOAD_URL.
 */
public class webviewActivity extends MyBaseActivity
{
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		findViewById(R.id.btnBack).setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra(GlobalConst.WEB_LOAD_URL));
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btnBack:
				finish();
				break;
		}
	}
}
