package com.jalvivio.game.configs;

public class SDKConfig {

	// The small icon of the daily reminder notification.
	public static int timeNotifIco = android.R.drawable.ic_dialog_info;
}
