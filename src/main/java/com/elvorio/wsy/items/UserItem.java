package com.elvorio.wsy.items;

import org.json.JSONObject;

/**
 * The signed-in user, filled from the user's JSON.
 */
public class UserItem
{
	private long userIdx;
	private String userName;
	private String weixin;
	private String weixinQR;

	public void setPropertys(JSONObject jsobj)
	{
		userIdx = jsobj.optLong("idx");
		userName = jsobj.optString("userName");
		weixin = jsobj.optString("weixin");
		weixinQR = jsobj.optString("weixinQR");
	}

	public long getUserIdx()
	{
		return userIdx;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getWeixin()
	{
		return weixin;
	}

	public String getWeixinQR()
	{
		return weixinQR;
	}
}
