/*
 * Plain holder for the same role, order and payment fields as GameDataManager, except that roleId
 * is an int starting at 0.
 */
package com.jalvivio.game.model;

public class GameDataVo {

	public int roleId = 0;

	public String pluginId;

	public String roleName;

	public String productName;

	public String orderId;
	public int roleLv;
	public String currencyAmount;
	public String currencyType;
	public String virtualCurrencyAmount;
	public String paymentType;
	public int roleSex;
	public int serverid;
	public int playerAge;
	public int accountType;

}
