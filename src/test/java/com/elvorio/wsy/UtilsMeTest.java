package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selrivo.MyUtil;

@RunWith(RobolectricTestRunner.class)
public class UtilsMeTest
{
	private static final String RES = "http://app.example:80/YAChatManage/resources/";
	private static final String CROP = "http://app.example:80/YAChatManage/clientAPI/getCropImage";
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences store = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);

	@Test
	public void storedSettingsAreKeptInPreferenceWsy()
	{
		UtilsMe.setScreenW(context, 720);
		UtilsMe.setScreenH(context, 1280);
		UtilsMe.setIsLogin(context, true);
		UtilsMe.setPinTaiMsgCount(context, 12, 3);
		UtilsMe.setPinTaiMsgContent(context, 12, "新消息");
		UtilsMe.setPingtaiAdminIdx(context, 5);
		UtilsMe.setPingtaiOldAdminIdx(context, 4);
		UtilsMe.setTabInfoJObj(context, "{\"tab\":1}");
		UtilsMe.setGonggaoInfoJArr(context, "{\"filePath\":\"uploads/gonggao.jpg\"}");
		UtilsMe.setBlockMenu(context, "pay;share");
		UtilsMe.setAppData(context, "{\"a\":1}");
		UtilsMe.setXinpengyouBadge(context, 1);
		UtilsMe.setPengyouquanBadge(context, 2);
		UtilsMe.setFaxianBadge(context, 3);
		UtilsMe.setLanguage(context, "en");
		UtilsMe.setSouyePageUrl(context, "https://shop.example/home");

		assertEquals(720, store.getInt("my_screen_w_", 0));
		assertEquals(720, UtilsMe.getScreenW(context));
		assertEquals(1280, UtilsMe.getScreenH(context));
		assertTrue(UtilsMe.isLogin(context));
		assertEquals(3, UtilsMe.getPinTaiMsgCount(context, 12));
		assertEquals(0, UtilsMe.getPinTaiMsgCount(context, 13));
		assertEquals("新消息", UtilsMe.getPinTaiMsgContent(context, 12));
		assertEquals("", UtilsMe.getPinTaiMsgContent(context, 13));
		assertEquals(5, UtilsMe.getPingtaiAdminIdx(context));
		assertEquals(4, UtilsMe.getPingtaiOldAdminIdx(context));
		assertEquals("{\"tab\":1}", UtilsMe.getTabInfoJObj(context));
		assertEquals(RES + "uploads/gonggao.jpg", UtilsMe.getGonggaoImgUrl(context));
		assertEquals(GlobalConst.DIR_TEMP + "gonggao_loading.jpg", UtilsMe.getGonggaoFilePath(true));
		assertEquals(GlobalConst.DIR_TEMP + "gonggao.jpg", UtilsMe.getGonggaoFilePath(false));
		assertEquals("pay;share", UtilsMe.getBlockMenu(context));
		assertTrue(UtilsMe.isBlockUrl(context, "https://shop.example/share?id=3"));
		assertFalse(UtilsMe.isBlockUrl(context, "https://shop.example/home"));
		assertEquals("{\"a\":1}", UtilsMe.getAppData(context));
		assertEquals(1, UtilsMe.getXinpengyouBadge(context));
		assertEquals(2, UtilsMe.getPengyouquanBadge(context));
		assertEquals(3, UtilsMe.getFaxianBadge(context));
		assertEquals("en", UtilsMe.getLanguage(context));
		assertEquals("https://shop.example/home", UtilsMe.getSouyePageUrl(context));
	}

	@Test
	public void defaultsAndANullTabInfo()
	{
		assertEquals("{}", UtilsMe.getTabInfoJObj(context));
		assertEquals("{}", UtilsMe.getGonggaoInfoJArr(context));
		assertEquals("{}", UtilsMe.getBlockMenu(context));
		assertEquals("", UtilsMe.getAppData(context));
		assertEquals("zh", UtilsMe.getLanguage(context));
		assertFalse(UtilsMe.isLogin(context));

		UtilsMe.setTabInfoJObj(context, "{\"tab\":2}");
		UtilsMe.setTabInfoJObj(context, null);
		assertEquals("{\"tab\":2}", UtilsMe.getTabInfoJObj(context));
	}

	@Test
	public void theAnnouncementImageUrl()
	{
		assertEquals("", UtilsMe.getGonggaoImgUrl(context));
		for(String info : new String[] {"", "{}", "not json"})
		{
			UtilsMe.setGonggaoInfoJArr(context, info);
			assertEquals(info, "", UtilsMe.getGonggaoImgUrl(context));
		}
		UtilsMe.setGonggaoInfoJArr(context, "{\"filePath\":\"https://cdn.example/g.jpg\"}");
		assertEquals("https://cdn.example/g.jpg", UtilsMe.getGonggaoImgUrl(context));
	}

	@Test
	public void theHandsFreeListKeepsNoDuplicatesAndRemovesTheFirstMatch()
	{
		UtilsMe.setMiantimoshiYonghu(context, 5, true);
		UtilsMe.setMiantimoshiYonghu(context, 6, true);
		UtilsMe.setMiantimoshiYonghu(context, 5, true);
		assertEquals("[5,6]", store.getString("_miantiimoshi_user_list", null));
		assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(context, 6));
		assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(context, 7));

		store.edit().putString("_miantiimoshi_user_list", "[5,6,5]").commit();
		UtilsMe.setMiantimoshiYonghu(context, 5, false);
		assertEquals("[6,5]", store.getString("_miantiimoshi_user_list", null));

		store.edit().putString("_miantiimoshi_user_list", "not json").commit();
		UtilsMe.setMiantimoshiYonghu(context, 8, true);
		assertEquals("not json", store.getString("_miantiimoshi_user_list", null));
		assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(context, 8));
	}

	@Test
	public void resourceUrls()
	{
		long ts = MyUtil.getTodayTimestamp();
		assertEquals(RES + "a/b.png", UtilsMe.getImgUrl("a/b.png"));
		assertEquals("https://cdn.example/b.png", UtilsMe.getImgUrl("https://cdn.example/b.png"));
		assertEquals(CROP + "?url=x.png&w=100&h=60", UtilsMe.getImgCrop("x.png", 100, 60));
		assertEquals("x.png", UtilsMe.getImgCrop("x.png", 0, 60));
		for(int size : new int[] {50, 80, 100, 150, 200})
			assertEquals(CROP + "?url=x.png&w=" + size + "&h=" + size, UtilsMe.getImgCrop("x.png", size));
		assertEquals("x.png", UtilsMe.getImgCrop("x.png", GlobalConst.IMG_USER_BANNER));
		assertEquals(RES + "uploads/user/12/photo.png", UtilsMe.getUserImg(12, false));
		assertEquals(RES + "uploads/user/12/photo.png?ts=" + ts, UtilsMe.getUserImg(12, true));
		assertEquals(RES + "uploads/manager/3/portrait.jpg?ts=" + ts, UtilsMe.getAdminImg(3, true));
		assertEquals(RES + "uploads/user/12/photo_raw.png", UtilsMe.getUserImgRaw(12, false));
		assertEquals(RES + "uploads/user/12/portrait/b.jpg", UtilsMe.getUserBannerURL(12, "b.jpg"));
		assertEquals("http://cdn.example/b.jpg", UtilsMe.getUserBannerURL(12, "http://cdn.example/b.jpg"));
		assertEquals(CROP + "?url=http%3A%2F%2Fapp.example%3A80%2FYAChatManage%2Fresources%2Fuploads%2Fuser%2F12%2Fportrait%2Fb.jpg&w=750&h=410", UtilsMe.getUserBannerCrop(12, "b.jpg"));
		assertEquals(RES + "uploads/user/12/photo_action.png?ts=" + ts, UtilsMe.getUserPengyouquanBannerUrl(12, true));
		assertEquals(RES + "uploads/group2/group7.png", UtilsMe.getGroupImg(7, 2, false));
		assertEquals("http://app.example:80/YAChatManage/clientAPI/checkQRCodeUrl?platformId=41&kind=2&idx=9", UtilsMe.getQrcodeUrl(GlobalConst.QRCORD_WODE, 9));
	}

	@Test
	public void labels()
	{
		assertEquals("女", UtilsMe.getSex(context, 0));
		assertEquals("男", UtilsMe.getSex(context, 1));
		assertEquals("", UtilsMe.getSex(context, 2));
		assertEquals("保密", UtilsMe.getMarryState(context, 0));
		assertEquals("单身", UtilsMe.getMarryState(context, 1));
		assertEquals("已婚", UtilsMe.getMarryState(context, 2));
		assertEquals("保密", UtilsMe.getMarryState(context, 3));
	}

	@Test
	public void initStorageMakesTheCacheAndTempFolders()
	{
		new File(GlobalConst.ROOT_DIR).mkdirs();
		UtilsMe.initStorage();
		assertTrue(new File(GlobalConst.CACHE_DIR).isDirectory());
		assertTrue(new File(GlobalConst.DIR_TEMP).isDirectory());
	}
}
