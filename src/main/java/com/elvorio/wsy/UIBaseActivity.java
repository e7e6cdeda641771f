package com.elvorio.wsy;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A screen with a waiting view over its content while it loads.
 */
public abstract class UIBaseActivity extends MyBaseActivity
{
	public RelativeLayout waitingBox;

	public void showWaitingView()
	{
		waitingBox.setVisibility(View.VISIBLE);
	}

	public void hideWaitingView()
	{
		waitingBox.setVisibility(View.GONE);
	}
}
