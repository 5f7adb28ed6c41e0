package com.jalvivio.game.timeRemind;

public class TimeRemindVo {
	public int id;
	public String title;
	public String msg;
	public long time;
	public long timestamp;

	public String getString() {
		return id + "&" + title + "&" + msg + "&" + time;
	}

	/**
	 * Expects four '&'-separated fields. A title or msg containing '&' shifts the fields and
	 * breaks parsing.
	 */
	public void setString(String str) {
		String[] vo = str.split("&");
		this.id = Integer.parseInt(vo[0]);
		this.title = vo[1];
		this.msg = vo[2];
		this.time = Long.parseLong(vo[3]);
	}
}
