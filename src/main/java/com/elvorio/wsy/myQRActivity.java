/*
 * Shows the signed-in user's name, portrait and QR code images on one screen. onCreate inflates
 * the layout, and initView binds the views and sizes both QR images to the same square. initData
 * then loads the images through the inherited showImageByLoader. The first QR image and its row
 * are used only when the user's Weixin value is valid; the second QR image is always loaded from
 * the server.
 */
package com.elvorio.wsy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.selrivo.ConfigInfo;
import org.selrivo.MyUtil;
import org.selrivo.imageview.round.RoundedImageView;
import org.selrivo.net.NetConfiguration;

public class myQRActivity extends MyBaseActivity
{
	RoundedImageView iv_photo;
	TextView tvName;
	ImageView ivQR1;
	ImageView ivQR2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qr);

		// initView must run first because initData writes into the views it assigns.
		initView();
		initData();
	}

	void initView()
	{
		((TextView) findViewById(R.id.tvTitle)).setText("我的二维码");
		findViewById(R.id.btnBack).setOnClickListener(this);

		iv_photo = (RoundedImageView) findViewById(R.id.iv_photo);
		tvName = (TextView) findViewById(R.id.tvName);
		ivQR1 = (ImageView) findViewById(R.id.ivQR1);
		ivQR2 = (ImageView) findViewById(R.id.ivQR2);

		// Each QR image gets half of the screen width after 40dp is taken off. For example, if the
		// 40dp comes to 120 px on a 1080 px screen, each side is 480.
		int w = (myglobal.SCR_WIDTH - MyUtil.convertDipToPixels(mContext, 40.0F)) / 2;
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)ivQR1.getLayoutParams();
		if(lp1 != null)
		{
			lp1.width = w;
			lp1.height = w;
			ivQR1.setLayoutParams(lp1);
		}
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)ivQR2.getLayoutParams();
		if(lp2 != null)
		{
			lp2.width = w;
			lp2.height = w;
			ivQR2.setLayoutParams(lp2);
		}

		if(MyUtil.isValid(myglobal.user.getWeixin()))
		{
			findViewById(R.id.llWeixin).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.llWeixin).setVisibility(View.GONE);
		}
	}

	void initData()
	{
		tvName.setText(myglobal.user.getUserName());
		// The potraitSize dimension is cast to int, which truncates any fraction, and is passed as
		// both width and height.
		showImageByLoader(NetConfiguration.getPortraitURL(myglobal.user.getUserIdx(), 0, true, (int) getResources().getDimension(R.dimen.potraitSize), (int) getResources().getDimension(R.dimen.potraitSize)), iv_photo, optionsPortrait, 0);
		if(MyUtil.isValid(myglobal.user.getWeixin()))
			showImageByLoader(myglobal.user.getWeixinQR(), ivQR1, optionsBanner, 1);
		// Builds the same URL form as UtilsMe.getQrcodeUrl with kind 0 and the user's id.
		showImageByLoader("http://app.example:80/YAChatManage/clientAPI/checkQRCodeUrl?platformId=" + ConfigInfo.platformId + "&kind=0&idx=" + myglobal.user.getUserIdx(), ivQR2, optionsBanner, 1);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btnBack:
				finish();
				break;
		}
	}
}
