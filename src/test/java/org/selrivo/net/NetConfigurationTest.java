package org.selrivo.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.selrivo.MyUtil;

public class NetConfigurationTest
{
	private static final String RES = "http://app.demo-mall.example:80/YAChatManage/resources/";

	@Test
	public void serverUrls()
	{
		long ts = MyUtil.getTodayTimestamp();
		assertEquals(RES + "uploads/user/12/photo.png?ts=" + ts, NetConfiguration.getPortraitURL(12, 0, true, 64, 64));
		assertEquals(RES + "uploads/group7/group1007.png?ts=", NetConfiguration.getPortraitURL(1007, 1, false, 64, 64));
		assertEquals(RES + "uploads/user/12/photo_raw.png?ts=" + ts, NetConfiguration.getLargePortraitURL(12, 0, true, 0, 0));
		assertEquals(RES + "a/b.png", NetConfiguration.getImageURL("a/b.png"));
		assertEquals(RES + "a/b_raw.png", NetConfiguration.getPhotoURL("a/b.png", 0, 0));
		assertEquals(RES + "a/b.png", NetConfiguration.getPhotoURL("a/b.png", 100, 0));
		assertEquals(RES + "v/c.mp4", NetConfiguration.getMediaURL("v/c.mp4"));
		assertEquals(RES + "v/c.jpg", NetConfiguration.getVideoThumbnailURL("v/c.mp4", 0, 0));
		assertEquals("/sd/v/c.jpg", NetConfiguration.getLocalVideoThumbnail("/sd/v/c.mp4"));
		assertEquals("http://app.demo-mall.example:80/YAChatManage/clientAPI/getAboutUs", NetConfiguration.getAbsoluteUrl(1, "getAboutUs"));
	}

	@Test
	public void pathsWithoutAnExtensionAndOtherUrlTypes()
	{
		for(String path : new String[] {"a/b", ".png", null})
		{
			assertEquals("" + path, "", NetConfiguration.getRawImagePath(path));
			assertEquals("" + path, "", NetConfiguration.getVideoThumbnailURL(path, 0, 0));
			assertEquals("" + path, "", NetConfiguration.getLocalVideoThumbnail(path));
		}
		assertEquals("", NetConfiguration.getAbsoluteUrl(0, "getAboutUs"));
	}
}
