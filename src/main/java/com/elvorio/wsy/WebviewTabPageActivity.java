package com.elvorio.wsy;

/**
 * The link page for pages of the shop site.
 */
public class WebviewTabPageActivity extends webviewActivity
{
}
