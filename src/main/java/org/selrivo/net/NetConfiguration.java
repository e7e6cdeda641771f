/*
 * Gathers server base addresses, status and message codes and a timeout, and builds full resource
 * URLs by joining the server root, the resources path and a relative path. The builders share no
 * state; the portrait builders read the day's timestamp through MyUtil.getTodayTimestamp for their
 * ts query value. The path helpers swap a file's extension by splitting at its last dot, and
 * return an empty string when no usable dot exists.
 */
package org.selrivo.net;

import org.selrivo.MyUtil;

/**
 * 配置文件数据存储类
 * 
 */
public class NetConfiguration {
	public final static String link_url = "https://admin.demo-mall.example/weixinpl/mshop/";
	public final static String redirect_url = "https://admin.demo-mall.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";
	// 服务器链接
	public final static String server_base_url = "http://app.demo-mall.example:80/YAChatManage/";
	public final static String server_api_baseurl = "http://app.demo-mall.example:80/YAChatManage/clientAPI/";
	public final static String server_api_url = "http://app.demo-mall.example:80/YAChatManage/clientAPI/";
	public final static String server_resource_url = "http://app.demo-mall.example:80/YAChatManage/resources/";
	public final static String server_resource = "http://app.demo-mall.example:80/YAChatManage/resources/";
	public final static String server_url = "http://app.demo-mall.example:80/";

	public final static int UploadChatVideo = 14;

	// 网络状态
	public final static int NET_RESULT_ERROR_SERVER = 1;
	public final static int NET_RESULT_ERROR_CONTENT = 2;
	public final static int NET_RESULT_OK = 0;
	public final static int CloseChatWindow = 502;
	public final static String EMOJI_PATH = "images/large/";

	public final static String VERSION_NAME = "version";
	/**
	 * Not final and never set here, so it reads 0 until other code assigns it.
	 */
	public static int VERSION_VALUE;

	// 超时
	public final static long TIMEOUT = 20 * 1000;

	public final static String YA_SIGN = "ya_sign";
	public final static String YA_LOCK_KEY = "ya_lock_key";

	public final static int PasteRefresh = 500;
	public final static int ShowActionMenu = 501;

	public final static int UploadChatVideoStart = 600;
	public final static int UploadChatVideoProgress = 601;
	public final static int UploadChatVideoCancel = 602;

	/**
	 * Not final, so other code can change it at runtime; it starts as true.
	 */
	public static boolean DEBUGLOG = true;

	/**
	 * Type 0 gives a user's photo.png; any other type gives a group image bucketed by account %
	 * 1000, so account 123456 maps to uploads/group456/group123456.png. With refresh false the URL
	 * ends in an empty ts=.
	 */
	public static String getPortraitURL(long account, int type,
			boolean refresh, int width, int height) {
		long timestamp = MyUtil.getTodayTimestamp();
		return type == 0 ? server_url + "YAChatManage/resources"
				+ "/uploads/user/" + account + "/photo.png?ts="
				+ (refresh ? timestamp : "")
				: server_url
						+ "YAChatManage/resources"
						+ "/uploads/group"
						+ (account % 1000)
						+ "/group"
						+ account
						+ ".png?ts=" + (refresh ? timestamp : "");
	}

	/**
	 * Same as getPortraitURL except that users get photo_raw.png; group URLs are identical.
	 */
	public static String getLargePortraitURL(long account, int type,
			boolean refresh, int width, int height) {
		long timestamp = MyUtil.getTodayTimestamp();
		return type == 0 ? server_url + "YAChatManage/resources"
				+ "/uploads/user/" + account + "/photo_raw.png?ts="
				+ (refresh ? timestamp : "")
				: server_url
						+ "YAChatManage/resources"
						+ "/uploads/group"
						+ (account % 1000)
						+ "/group"
						+ account
						+ ".png?ts=" + (refresh ? timestamp : "");
	}

	public static String getImageURL(String imageUrl) {
		return server_url + "YAChatManage/resources" + "/" + imageUrl;
	}

	public static String getPhotoURL(String url, int width, int height) {
		String imageFullUrl;
		// Both sizes zero selects the _raw variant, so a/b.png becomes a/b_raw.png; any other size
		// uses the path unchanged.
		if (width == 0 && height == 0)
			imageFullUrl = server_url + "YAChatManage/resources"
					+ "/" + getRawImagePath(url);
		else {
			imageFullUrl = server_url + "YAChatManage/resources" + "/" + url;
		}
		return imageFullUrl;
	}

	public static String getRawImagePath(String source) {
		if (source == null || source.trim().length() == 0)
			return "";
		int i = source.lastIndexOf(".");
		// Below 1 covers no dot (-1) and a leading dot (0), so ".png" yields an empty string.
		if (i < 1)
			return "";
		return source.substring(0, i) + "_raw" + source.substring(i);
	}

	public static String getMediaURL(String mediaUrl) {
		return server_url + "YAChatManage/resources" + "/" + mediaUrl;
	}

	public static String getVideoThumbnailURL(String sourceUrl, int width, int height) {
		if (sourceUrl == null || sourceUrl.trim().length() == 0)
			return "";
		int i = sourceUrl.lastIndexOf(".");
		if (i < 1)
			return "";
		// The extension is replaced by .jpg, so video/clip.mp4 gives resources/video/clip.jpg.
		String destUrl = sourceUrl.substring(0, i) + ".jpg";
		return server_url + "YAChatManage/resources" + "/" + destUrl;
	}

	/**
	 * Same extension swap as getVideoThumbnailURL, but returns the bare path without the server
	 * prefix.
	 */
	public static String getLocalVideoThumbnail(String source) {
		if (source == null || source.trim().length() == 0)
			return "";
		int i = source.lastIndexOf(".");
		if (i < 1)
			return "";
		return source.substring(0, i) + ".jpg";
	}

	public static String getAbsoluteUrl(int type, String url) {
		String full_url = "";
		// Only type 1 is mapped, to the client API base; any other type returns an empty string.
		if (type == 1) {
			full_url = server_api_baseurl + url;
		}
		return full_url;
	}
}
