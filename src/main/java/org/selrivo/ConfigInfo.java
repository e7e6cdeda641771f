/*
 * Holds fixed application-wide constants, such as the app name, server and page base addresses and
 * a platform identifier, all compile-time strings read directly by other code.
 */
package org.selrivo;

/**
 * 配置文件数据存储类
 * 
 */
public final class ConfigInfo {

	public final static String APP_NAME = "示例商城";// 应用名称

	public final static String redirect_url = "https://admin.demo-mall.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";
	public final static String link_url = "https://admin.demo-mall.example/weixinpl/mshop/";

	// 服务器链接
	public final static String SERVER_ADDR = "http://app.demo-mall.example:80/";

	public final static String platformId = "41"; // 平台id

	public final static String YYB_CHANNELID = ""; // 应用宝渠道号

}
