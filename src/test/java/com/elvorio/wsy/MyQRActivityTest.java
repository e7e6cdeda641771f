package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elvorio.wsy.items.UserItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selrivo.MyUtil;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyQRActivityTest
{
	private static final String PORTRAIT = "/YAChatManage/resources/uploads/user/7/photo.png?ts=";
	private static final String WEIXIN_QR = "/YAChatManage/resources/uploads/user/7/weixin_qr.png";
	private static final String APP_QR = "/YAChatManage/clientAPI/checkQRCodeUrl?platformId=41&kind=0&idx=7";
	private ShopServer server;

	@Before
	public void startServer() throws Exception
	{
		server = ShopServer.start();
		StartApp.signIn();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	private myQRActivity open() throws Exception
	{
		myQRActivity activity = Robolectric.buildActivity(myQRActivity.class).setup().get();
		StartApp.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith(PORTRAIT)) && server.requests.contains(APP_QR), 20);
		return activity;
	}

	@Test
	public void showsTheUserAndTheirQRCodes() throws Exception
	{
		myQRActivity activity = open();
		StartApp.waitFor(() -> server.requests.contains(WEIXIN_QR), 20);

		assertEquals("林小雨", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
		assertTrue(server.requests.contains(PORTRAIT + MyUtil.getTodayTimestamp()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llWeixin).getVisibility());
		float density = activity.getResources().getDisplayMetrics().density;
		int side = (activity.getResources().getDisplayMetrics().widthPixels - Math.round(40 * density)) / 2;
		for(int id : new int[] {R.id.ivQR1, R.id.ivQR2})
		{
			assertEquals(side, activity.findViewById(id).getLayoutParams().width);
			assertEquals(side, activity.findViewById(id).getLayoutParams().height);
		}

		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aUserWithoutWeixinGetsNoWeixinBlock() throws Exception
	{
		UserItem user = new UserItem();
		user.setPropertys(new JSONObject("{\"idx\":7,\"userName\":\"林小雨\",\"weixinQR\":\"http://app.demo-mall.example:80" + WEIXIN_QR + "\"}"));
		((MyGlobal) RuntimeEnvironment.getApplication()).user = user;
		myQRActivity activity = open();

		assertEquals(View.GONE, activity.findViewById(R.id.llWeixin).getVisibility());
		assertFalse(server.requests.contains(WEIXIN_QR));
	}
}
