package com.jalvivio.game.timeRemind;

public class TimeRemindVo {
	public int id;
	public String title;
	public String msg;
	public long time;
	public long timestamp;

	public String getString() {
		// '%' and '&' in title and msg are kept as %25 and %26, so the four fields stay apart.
		return id + "&" + String.valueOf(title).replace("%", "%25").replace("&", "%26") + "&"
				+ String.valueOf(msg).replace("%", "%25").replace("&", "%26") + "&" + time;
	}

	/**
	 * Expects four '&'-separated fields, as getString writes them.
	 */
	public void setString(String str) {
		String[] vo = str.split("&");
		this.id = Integer.parseInt(vo[0]);
		this.title = vo[1].replace("%26", "&").replace("%25", "%");
		this.msg = vo[2].replace("%26", "&").replace("%25", "%");
		this.time = Long.parseLong(vo[3]);
	}
}
