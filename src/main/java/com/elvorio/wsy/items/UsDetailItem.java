package com.elvorio.wsy.items;

import org.json.JSONObject;

/**
 * One "about us" entry: its title and the link it opens.
 */
public class UsDetailItem
{
	public String title;
	public String toUrl;

	public void setPropertys(JSONObject jsobj)
	{
		title = jsobj.optString("title");
		toUrl = jsobj.optString("toUrl");
	}
}
