package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private ShopServer server;

	@After
	public void stopServer()
	{
		if(server != null)
			server.stop();
	}

	private AboutUsActivity open() throws Exception
	{
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		StartApp.waitFor(() -> activity.waitingBox.getVisibility() == View.GONE, 20);
		return activity;
	}

	@Test
	public void listsTheServersEntriesAndOpensTheirLinks() throws Exception
	{
		server = ShopServer.start();
		AboutUsActivity activity = open();

		assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("2.10.5", ((TextView) activity.findViewById(R.id.version_code_aboutus_tv)).getText().toString());
		assertEquals("[/YAChatManage/clientAPI/getAboutUs?platformId=41]", server.requests.toString());
		ListView list = activity.findViewById(R.id.detail_us_lv);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("联系我们", ((TextView) row.findViewById(R.id.name_aboutusdetail_tv)).getText().toString());

		list.performItemClick(row, 1, 1);
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebviewTabPageActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("https://panel.alpha-host.example/weixinpl/mshop/contact.php?customer_id=41", shop.getStringExtra(GlobalConst.WEB_LOAD_URL));
		assertTrue(shop.getBooleanExtra(GlobalConst.WEB_IF_NOHOME, false));
		assertTrue(shop.getBooleanExtra(GlobalConst.WEB_IF_HIDE_TOPRIGHT_ALL, false));

		list.performItemClick(null, 2, 2);
		Intent other = shadowOf(activity).getNextStartedActivity();
		assertEquals(webviewActivity.class.getName(), other.getComponent().getClassName());
		assertEquals("https://docs.demo-mall.example/agreement.html", other.getStringExtra(GlobalConst.WEB_LOAD_URL));
		assertFalse(other.hasExtra(GlobalConst.WEB_IF_NOHOME));

		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRefusedPlatformShowsTheServersMessage() throws Exception
	{
		Files.write(new File(tmp.getRoot(), "aboutus.json").toPath(), "{\"206\":[]}".getBytes(StandardCharsets.UTF_8));
		server = new ShopServer(tmp.getRoot(), Integer.parseInt(System.getProperty("http.proxyPort")));
		AboutUsActivity activity = open();

		assertEquals("平台41没有关于我们的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) activity.findViewById(R.id.detail_us_lv)).getAdapter().getCount());
	}

	@Test
	public void theWaitingViewShowsUntilANetworkErrorEndsIt() throws Exception
	{
		AboutUsActivity activity;
		// a server that takes the call and never answers, then none at all
		try(ServerSocket silent = new ServerSocket(Integer.parseInt(System.getProperty("http.proxyPort")), 50, InetAddress.getLoopbackAddress()))
		{
			activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, activity.waitingBox.getVisibility());
		}
		StartApp.waitFor(() -> activity.waitingBox.getVisibility() == View.GONE, 20);

		assertEquals(activity.getString(R.string.error_msg_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadableRepliesShowTheContentError() throws Exception
	{
		AboutUsActivity activity = open();
		for(String reply : new String[] {"<html>busy</html>", "{\"result\":\"1\"}"})
		{
			ShadowToast.reset();
			Bundle data = new Bundle();
			data.putInt("type", 1);
			data.putInt("state", 0);
			data.putString("content", reply);
			Message msg = activity.handler.obtainMessage();
			msg.setData(data);
			activity.handler.handleMessage(msg);
			assertEquals(reply, activity.getString(R.string.error_msg_content), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theLinkPageLoadsTheUrlItIsHanded()
	{
		Intent intent = new Intent().putExtra(GlobalConst.WEB_LOAD_URL, "https://docs.demo-mall.example/agreement.html");
		webviewActivity activity = Robolectric.buildActivity(WebviewTabPageActivity.class, intent).setup().get();

		assertEquals("https://docs.demo-mall.example/agreement.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
