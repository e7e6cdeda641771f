package com.elvorio.wsy;

import android.app.Application;

import com.elvorio.wsy.items.UserItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's global state, created when the app starts. Sign-in puts the signed-in user here.
 */
public class MyGlobal extends Application
{
	public int SCR_WIDTH;
	public UserItem user;

	@Override
	public void onCreate()
	{
		super.onCreate();
		SCR_WIDTH = getResources().getDisplayMetrics().widthPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
