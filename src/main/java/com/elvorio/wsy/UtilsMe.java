/*
 * Static helpers that create the app's storage folders, keep single values in one private
 * SharedPreferences file named by GlobalConst.PREFERENCE_NAME, and build image, crop and QR code
 * URLs from fixed server bases. Every preference write goes through commit, so it finishes before
 * the setter returns. Each preference getter returns a fixed default when its key is absent, so
 * callers must read 0, "" or "{}" as unset. Some values are kept per user by appending the id to
 * the key. Some getters read what other setters stored: getGonggaoImgUrl parses the value from
 * setGonggaoInfoJArr, and isBlockUrl splits the value from setBlockMenu.
 */
package com.elvorio.wsy;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.selrivo.ConfigInfo;
import org.selrivo.MyUtil;

public class UtilsMe
{
	/**
	 * Creates the cache and temp directories if they are absent. mkdir makes only the last path
	 * level and its boolean result is not checked, so the parent directories must already exist.
	 */
	public static void initStorage()
	{
		File f = new File(GlobalConst.CACHE_DIR);
		if(!f.exists())
			f.mkdir();

		f = new File(GlobalConst.DIR_TEMP);
		if(!f.exists())
			f.mkdir();
	}

	public static void setScreenW(Context context, int nW)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putInt("my_screen_w_", nW);
		editor.commit();
	}
	public static int getScreenW(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns 0 until setScreenW has stored a width, and the same holds for getScreenH below.
		return _pref.getInt("my_screen_w_", 0);
	}

	public static void setScreenH(Context context, int nH)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putInt("my_screen_h_", nH);
		editor.commit();
	}
	public static int getScreenH(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("my_screen_h_", 0);
	}

	public static String getSex(Context context, int nType)
	{
		// Maps 0 to label_nv and 1 to label_nan. Any other value, such as -1 or 2, gives an empty
		// string rather than a label.
		return nType == 0 ? context.getResources().getString(R.string.label_nv) : nType == 1 ? context.getResources().getString(R.string.label_nan) : "";
	}

	public static String getMarryState(Context context, int nType)
	{
		// Maps 1 to label_danshen and 2 to label_yihun. Both 0 and every other value fall back to
		// label_baomi, so 5 gives the same text as 0.
		return nType == 0 ? context.getResources().getString(R.string.label_baomi) : nType == 1 ? context.getResources().getString(R.string.label_danshen) : nType == 2 ? context.getResources().getString(R.string.label_yihun) : context.getResources().getString(R.string.label_baomi);
	}

  /**
   * Adds or removes one id in a JSON array of longs kept under "_miantiimoshi_user_list". For
   * example, with "[5,9]" stored, adding 9 changes nothing and writes nothing, while removing 5
   * stores "[9]".
   */
  public static void setMiantimoshiYonghu(Context context, long m_lIdx, boolean bAdd)
  {
    try
    {
      SharedPreferences _pref;
      SharedPreferences.Editor editor;
      _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
      String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
      // An absent key parses as the empty array "[]". A stored value that fails to parse throws
      // into the catch below, so nothing is written.
      JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
      if(bAdd)
      {
        boolean bExist = false;
        for(int i = 0;i < jArrUser.size();++ i)
        {
          if(m_lIdx == jArrUser.getLongValue(i))
          {
            bExist = true;
            break;
          }
        }
        // Returns before any write, which keeps each id in the list at most once.
        if(bExist)
          return;

        jArrUser.add(m_lIdx);
      }
      else
      {
        for(int i = 0;i < jArrUser.size();++ i)
        {
          if(m_lIdx == jArrUser.getLongValue(i))
          {
            // Only the first match is removed. This is enough because the add path never stores an
            // id twice.
            jArrUser.remove(i);
            break;
          }
        }
      }

      editor = _pref.edit();
      editor.putString("_miantiimoshi_user_list", jArrUser.toJSONString());
      editor.commit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Does a linear scan of the same list that setMiantimoshiYonghu writes. It returns true only
   * when the id is found; a parse failure is logged and gives false.
   */
  public static boolean isSetMiantiFalseByUserIdx(Context context, long m_lIdx)
  {
    try
    {
      SharedPreferences _pref;
      _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
      String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
      JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
      for(int i = 0;i < jArrUser.size();++ i)
      {
        if(m_lIdx == jArrUser.getLongValue(i))
        {
          return true;
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return false;
  }

	public static String getImgUrl(String strFile)
	{
		if(!(strFile.indexOf("http://") < 0 && strFile.indexOf("https://") < 0))
			return strFile;
		// For example, "a/b.png" becomes the resources base followed by "a/b.png". A null strFile
		// throws at the indexOf call above.
		return String.format("%s%s", "http://app.example:80/YAChatManage/resources/", strFile);
	}
	public static String getImgCrop(String strImgUrl, int nW, int nH)
	{
		// A zero width or height means no crop, so the URL is returned as given; (url, 0, 300)
		// returns url.
		if(nW == 0 || nH == 0)
			return strImgUrl;
		// Uri.encode escapes the whole source URL, so its own '?' and '&' stay inside the url
		// parameter. For example, (u, 750, 410) gives getCropImage?url=<encoded u>&w=750&h=410.
		return String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), nW, nH);
	}
	/**
	 * Each known size constant selects a square crop: IMG_50, IMG_80, IMG_100, IMG_150 and IMG_200
	 * give sides of 50, 80, 100, 150 and 200. Any other type returns the input URL unencoded.
	 */
	public static String getImgCrop(String strImgUrl, int nType)
	{
		String strURL;
		if(nType == GlobalConst.IMG_100)
		{
			strURL = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 100, 100);
		}
		else if(nType == GlobalConst.IMG_150)
		{
			strURL = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 150, 150);
		}
		else if(nType == GlobalConst.IMG_200)
		{
			strURL = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 200, 200);
		}
		else if(nType == GlobalConst.IMG_50)
		{
			strURL = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 50, 50);
		}
		else if(nType == GlobalConst.IMG_80)
		{
			strURL = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 80, 80);
		}
		else
		{
			strURL = strImgUrl;
		}

		return strURL;
	}

	public static boolean isLogin(Context context)
	{
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getBoolean("user_is_login", false);
	}
	public static void setIsLogin(Context context, boolean bFlag)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putBoolean("user_is_login", bFlag);
		editor.commit();
	}
  public static int getPinTaiMsgCount(Context context, long userId)
  {
    SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
    // The user id is appended straight to the key, so user 42 reads "pingtai_msg_count42". Each
    // user gets a separate counter that defaults to 0, and the content getter below defaults to
    // "".
    return _pref.getInt("pingtai_msg_count" + userId, 0);
  }
  public static void setPinTaiMsgCount(Context context, long userId, int count)
  {
    SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = _pref.edit();
    editor.putInt("pingtai_msg_count"+userId, count);
    editor.commit();
  }
  public static String getPinTaiMsgContent(Context context, long userId)
  {
    SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
    return _pref.getString("pingtai_msg_content"+userId, "");
  }
  public static void setPinTaiMsgContent(Context context, long userId, String content)
  {
    SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = _pref.edit();
    editor.putString("pingtai_msg_content"+userId, content);
    editor.commit();
  }

	public static String getUserImg(long lUserIdx, boolean bRefresh)
	{
		String strURL;
		// Without refresh the URL is stable. With refresh, a ts parameter built from
		// MyUtil.getTodayTimestamp is appended to the same path. The admin, raw photo and banner
		// helpers below follow the same pattern.
		if(!bRefresh)
			strURL = String.format("%suploads/user/%s/photo.png", "http://app.example:80/YAChatManage/resources/", "" + lUserIdx);
		else
		{
			long ts = MyUtil.getTodayTimestamp();
			strURL = String.format("%suploads/user/%s/photo.png?ts=%s", "http://app.example:80/YAChatManage/resources/", "" + lUserIdx, "" + ts);
		}

		return strURL;
	}
  public static String getAdminImg(long lAdminIdx, boolean bRefresh)
  {
    String strURL;
    if(!bRefresh)
      strURL = String.format("%suploads/manager/%s/portrait.jpg", "http://app.example:80/YAChatManage/resources/", "" + lAdminIdx);
    else
    {
      long ts = MyUtil.getTodayTimestamp();
      strURL = String.format("%suploads/manager/%s/portrait.jpg?ts=%s", "http://app.example:80/YAChatManage/resources/", "" + lAdminIdx, "" + ts);
    }

    return strURL;
  }
	/* 原图 */
	public static String getUserImgRaw(long lUserIdx, boolean bRefresh)
	{
		String strURL;
		if(!bRefresh)
			strURL = String.format("%suploads/user/%s/photo_raw.png", "http://app.example:80/YAChatManage/resources/", "" + lUserIdx);
		else
		{
			long ts = MyUtil.getTodayTimestamp();
			strURL = String.format("%suploads/user/%s/photo_raw.png?ts=%s", "http://app.example:80/YAChatManage/resources/", "" + lUserIdx, "" + ts);
		}

		return strURL;
	}
	/**
	 * Uses the same absolute-URL check as getImgUrl. A bare file name is placed under that user's
	 * portrait folder; for example, user 7 and "b.jpg" give the resources base followed by
	 * uploads/user/7/portrait/b.jpg.
	 */
	public static String getUserBannerURL(long lUserIdx, String strFilename)
	{
		if(!(strFilename.indexOf("http://") < 0 && strFilename.indexOf("https://") < 0))
		{
			return strFilename;
		}

		return String.format("%suploads/user/%s/portrait/%s", "http://app.example:80/YAChatManage/resources/", "" + lUserIdx, strFilename);
	}
	public static String getUserBannerCrop(long lUserIdx, String strFilename)
	{
		String strHttpUrl = getUserBannerURL(lUserIdx, strFilename);
		// Both sides are nonzero, so the result is always a getCropImage URL, even when
		// getUserBannerURL returned an absolute URL unchanged.
		return getImgCrop(strHttpUrl, 750, 410);
	}
	/* 图片URL：朋友圈背景图 */
	public static String getUserPengyouquanBannerUrl(long lUserIdx, boolean bRefresh)
	{
		String strURL;
		if(!bRefresh)
			strURL = String.format("%suploads/user/%s/photo_action.png", "http://app.example:80/YAChatManage/resources/", "" + lUserIdx);
		else
		{
			long ts = MyUtil.getTodayTimestamp();
			strURL = String.format("%suploads/user/%s/photo_action.png?ts=%s", "http://app.example:80/YAChatManage/resources/", "" + lUserIdx, "" + ts);
		}

		return strURL;
	}

	public static String getGroupImg(long lGroupIdx, int nType, boolean bRefresh)
	{
		String strURL;
		if(!bRefresh)
			strURL = String.format("%suploads/group%d/group%s.png", "http://app.example:80/YAChatManage/resources/", nType, "" + lGroupIdx);
		else
		{
			long ts = MyUtil.getTodayTimestamp();
			strURL = String.format("%suploads/group%d/group%s.png?ts=%s", "http://app.example:80/YAChatManage/resources/", nType, "" + lGroupIdx, "" + ts);
		}

		return strURL;
	}
	public static String getQrcodeUrl(int nKind, long lIdx)
	{
		// Builds the checkQRCodeUrl request from ConfigInfo.platformId, the kind number and the
		// index.
		return String.format("%scheckQRCodeUrl?platformId=%s&kind=%d&idx=%s", "http://app.example:80/YAChatManage/clientAPI/", ConfigInfo.platformId, nKind, "" + lIdx);
	}

	public static void setPingtaiAdminIdx(Context context, long lIdx)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putLong("pingtai_admin_idx", lIdx);
		editor.commit();
	}
	public static long getPingtaiAdminIdx(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getLong("pingtai_admin_idx", 0);
	}

  public static void setPingtaiOldAdminIdx(Context context, long lIdx)
  {
    SharedPreferences _pref;
    SharedPreferences.Editor editor;
    _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
    editor = _pref.edit();
    editor.putLong("pingtai_old_admin_idx", lIdx);
    editor.commit();
  }
  public static long getPingtaiOldAdminIdx(Context context)
  {
    SharedPreferences _pref;
    _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
    return _pref.getLong("pingtai_old_admin_idx", 0);
  }

	public static void setTabInfoJObj(Context context, String strInfo)
	{
		// A null value is ignored, so the previous value is kept. An empty string is stored as
		// given.
		if(strInfo == null)
			return;

		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putString("tab_info_jsonobj_info", strInfo);
		editor.commit();
	}
	public static String getTabInfoJObj(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getString("tab_info_jsonobj_info", "{}");
	}

	public static void setGonggaoInfoJArr(Context context, String strInfo)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putString("gonggao_info_json_info", strInfo);
		editor.commit();
	}
	public static String getGonggaoInfoJArr(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// The default "{}" is one of the two values that getGonggaoImgUrl treats as meaning no
		// image.
		return _pref.getString("gonggao_info_json_info", "{}");
	}
	/* loading公告image url */
	public static String getGonggaoImgUrl(Context context)
	{
		String strUrl;
		try
		{
			String strJsonInfo = getGonggaoInfoJArr(context);
			// Reads filePath from the stored JSON object and resolves it through getImgUrl. An
			// empty or "{}" value, or any exception while parsing or resolving, gives an empty
			// string.
			strUrl = (strJsonInfo.equals("") || strJsonInfo.equals("{}")) ? "" : UtilsMe.getImgUrl(JSONObject.parseObject(strJsonInfo).getString("filePath"));
		}
		catch(Exception e)
		{
			strUrl = "";
		}
		return strUrl;
	}
	/* loading图片保存路径 */
	public static String getGonggaoFilePath(boolean bLoading)
	{
		// DIR_TEMP is joined to the file name with no separator, so it must end with one. The
		// loading and regular variants use two different fixed names.
		return bLoading ? String.format("%s%s", GlobalConst.DIR_TEMP, "gonggao_loading.jpg") : String.format("%s%s", GlobalConst.DIR_TEMP, "gonggao.jpg");
	}

	public static void setBlockMenu(Context context, String strInfo)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putString("block_menu_info_json_info", strInfo);
		editor.commit();
	}
	public static String getBlockMenu(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Holds a semicolon-separated list of URL fragments that isBlockUrl reads.
		return _pref.getString("block_menu_info_json_info", "{}");
	}
	public static void setAppData(Context context, String strInfo)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putString("appdata_json_info", strInfo);
		editor.commit();
	}
	public static String getAppData(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Unlike the other JSON getters, this one defaults to an empty string.
		return _pref.getString("appdata_json_info", "");
	}

	public static boolean isBlockUrl(Context context, String strUrl)
	{
		try
		{
			String strBlockMenu = getBlockMenu(context);
			// For example, "pay; ;shop" splits into "pay", " " and "shop". The blank entry is
			// skipped after trim, and any URL containing "shop" returns true.
			String[] lstBlockMenu = strBlockMenu.split(";");
			for(int i = 0;i < lstBlockMenu.length;++ i)
			{
				// This is a substring test, not an exact match, so a short fragment can block many
				// URLs. An exception, such as a null strUrl, is logged and gives false.
				if(!lstBlockMenu[i].trim().isEmpty() && strUrl.contains(lstBlockMenu[i].trim()))
					return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public static void setXinpengyouBadge(Context context, int nCnt)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putInt("xinpengyou_badge_cnt", nCnt);
		editor.commit();
	}
	public static int getXinpengyouBadge(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("xinpengyou_badge_cnt", 0);
	}
	public static void setPengyouquanBadge(Context context, int nCnt)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putInt("pengyouquan_badge_cnt", nCnt);
		editor.commit();
	}
	public static int getPengyouquanBadge(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("pengyouquan_badge_cnt", 0);
	}
	public static void setFaxianBadge(Context context, int nCnt)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putInt("faxian_badge_cnt", nCnt);
		editor.commit();
	}
	public static int getFaxianBadge(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("faxian_badge_cnt", 0);
	}

	public static void setLanguage(Context context, String strInfo)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putString("_app_language", strInfo);
		editor.commit();
	}
	public static String getLanguage(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns "zh" until setLanguage has stored another value.
		return _pref.getString("_app_language", "zh");
	}

	public static void setSouyePageUrl(Context context, String strInfo)
	{
		SharedPreferences _pref;
		SharedPreferences.Editor editor;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = _pref.edit();
		editor.putString("souye_page_url", strInfo);
		editor.commit();
	}
	public static String getSouyePageUrl(Context context)
	{
		SharedPreferences _pref;
		_pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// An empty string means no page URL has been stored.
		return _pref.getString("souye_page_url", "");
	}
}
