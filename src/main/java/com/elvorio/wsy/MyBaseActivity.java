package com.elvorio.wsy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The screens' base: each screen is its own click listener. mContext is null once the screen is
 * destroyed, so late replies are dropped.
 */
public abstract class MyBaseActivity extends Activity implements View.OnClickListener
{
	public Context mContext;
	public MyGlobal myglobal;
	public DisplayImageOptions optionsPortrait;
	public DisplayImageOptions optionsBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		myglobal = (MyGlobal) getApplication();
		optionsPortrait = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_portrait).showImageForEmptyUri(R.drawable.default_portrait).showImageOnFail(R.drawable.default_portrait).build();
		optionsBanner = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_loading).showImageForEmptyUri(R.drawable.img_failed).showImageOnFail(R.drawable.img_failed).build();
	}

	@Override
	protected void onDestroy()
	{
		mContext = null;
		super.onDestroy();
	}

	/**
	 * nType 0 crops the image to fill the view (portraits), 1 shows it whole (QR codes, banners).
	 */
	public void showImageByLoader(String strUrl, ImageView imageView, DisplayImageOptions options, int nType)
	{
		imageView.setScaleType(nType == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(strUrl, imageView, options);
	}
}
