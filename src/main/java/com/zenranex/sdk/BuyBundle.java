package com.zenranex.sdk;

import android.os.Bundle;

/**
 * Purchase request data passed to buyItem. ZenranexSDK reads productId and payUrl from it.
 */
public class BuyBundle {

	/**
	 * 平台用户ID,无此项则不填写
	 */
	public String userId;
	/**
	 * 游戏用户ID
	 */
	public String userName;
	/**
	 * 游戏用户名称
	 */
	public String nickName;
	public String accessToken;
	/**
	 * 用户所在渠道唯一标识UIN
	 */
	public String platformUIN;
	/**
	 * 游戏在LOCOJOYSDK的ID
	 */

	public String gameId;
	/**
	 * 用户所在的服务器ID
	 */
	public String serverId;
	/**
	 * 用户所在服务器名称 * * 此字段用户所在服务器名称，建议填写，可为空
	 */

	public String serverName;
	/**
	 * 游戏购买项ID，和LOCOJOYSDK这个ID有关系
	 */

	public String productId;
	/**
	 * 游戏购买项名称，和LOCOJOYSDK的这项内容有关系
	 */
	public String productName;
	/**
	 * 游戏购买项数量，此购買項內包含數量
	 */
	public int productNumber;
	/**
	 * 游戏购买项单价
	 */
	public double productPrice;
	/**
	 * 調用支付網卡地址
	 */
	public String payUrl;
	/**
	 * 用戶手機MAC地址
	 */
	public String mac;
	/**
	 * 保留
	 */
	public Bundle extra;
}
