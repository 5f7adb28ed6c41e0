/*
 * Holds one shared set of public role, order and payment fields; getInstanse creates the object on
 * its first call and returns that same object afterwards, so every caller reads and writes the
 * same values.
 */
package com.jalvivio.game.model;

public class GameDataManager {

	public String roleId = null;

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

	private static GameDataManager instanse = null;

	/**
	 * Creates lazily, with no locking.
	 */
	public static GameDataManager getInstanse() {
		if (instanse == null) {
			instanse = new GameDataManager();
		}
		return instanse;
	}

}
