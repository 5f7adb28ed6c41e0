/*
 * Keeps a list of daily reminder entries in SharedPreferences and arms one alarm at a time for
 * whichever entry comes next. saveTimeList replaces the stored list. startNextTime reloads it,
 * getNextTime picks the entry due next, and setReminder sets an RTC_WAKEUP alarm that broadcasts
 * to TimeReceiver. Each entry's time is a count of milliseconds after local midnight, which
 * getZero turns into an absolute timestamp. After each alarm, TimeReceiver reloads the
 * "DayTimerRemind" file and schedules again, so only a list saved under that name keeps repeating.
 */
package com.jalvivio.game.timeRemind;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class DayTimeRemind {
	private SharedPreferences preferences;
	private Context context;
	/**
	 * Filled by loadTimeList at the start of startNextTime and stopTime; getNextTime reads only
	 * this field and returns null until one of them has run.
	 */
	private ArrayList<TimeRemindVo> timeList = null;

	public DayTimeRemind(Context context, String preferenceString) {
		this.context = context;
		preferences = context.getSharedPreferences(preferenceString,
				Context.MODE_PRIVATE);
	}

	/**
	 * Sets timestamp on the entry it returns. nowt tracks the smallest time still ahead of now and
	 * frontt tracks the smallest time overall; ties keep the entry seen first, and an entry equal
	 * to the current offset counts as passed. Example: with entries at 8:00 and 20:00 and the
	 * clock at 21:00, nowt stays null, so 8:00 is returned with timestamp midnight + 8h + 24h.
	 */
	private TimeRemindVo getNextTime() {
		if (timeList == null || timeList.size() == 0)
			return null;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		long currentTime = calendar.getTimeInMillis();

		long zTime = getZero();
		// Milliseconds since local midnight, on the same scale as each entry's time.
		long time = currentTime - zTime;

		TimeRemindVo nowt = null;
		TimeRemindVo frontt = null;

		for (TimeRemindVo timeRemindVo : timeList) {
			if (frontt == null) {
				frontt = timeRemindVo;
			} else {
				if (timeRemindVo.time < frontt.time) {
					frontt = timeRemindVo;
				}
			}
			if (timeRemindVo.time > time) {

				if (nowt == null) {
					nowt = timeRemindVo;
				} else {
					if (timeRemindVo.time < nowt.time) {
						nowt = timeRemindVo;
					}
				}
			}
		}

		if (nowt != null) {
			nowt.timestamp = zTime + nowt.time;
			return nowt;
		} else if (frontt != null) {
			// Every entry has passed today, so the earliest one is moved to the same time
			// tomorrow.
			frontt.timestamp = zTime + frontt.time + DateUtils.DAY_IN_MILLIS;
			return frontt;
		}

		return null;
	}

	/**
	 * Decodes every stored value with TimeRemindVo.setString in the map's iteration order, which
	 * may differ from the item0, item1 order that saveTimeList wrote; that order only matters for
	 * ties. A value that is not a String fails the cast.
	 */
	private ArrayList<TimeRemindVo> loadTimeList() {
		Map<String, ?> map = preferences.getAll();

		ArrayList<TimeRemindVo> list = new ArrayList<TimeRemindVo>();

		for (String s : map.keySet()) {
			String str = (String) map.get(s);
			TimeRemindVo t = new TimeRemindVo();
			t.setString(str);
			list.add(t);
		}

		return list;
	}

	/**
	 * With isset true, any earlier alarm for this PendingIntent is cancelled and a one-shot alarm
	 * is set at timestamps, an absolute wall-clock time in milliseconds; with isset false, the
	 * alarm is only cancelled. FLAG_UPDATE_CURRENT puts the new id, title and msg extras into the
	 * existing PendingIntent.
	 */
	@SuppressLint("SimpleDateFormat")
	private void setReminder(int id, String title, String msg, long timestamps,
			boolean isset) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, TimeReceiver.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("msg", msg);

		// Every entry shares request code 0, so a new alarm replaces the one set before, and
		// cancel reaches it whichever entry it was set for.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		if (isset) {
			alarmManager.cancel(pendingIntent);

			alarmManager.set(AlarmManager.RTC_WAKEUP, timestamps,
					pendingIntent);

			SimpleDateFormat simpleDate = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss:SS");
			Log.d("any_debug_test",
					"setReminder:" + msg + ","
							+ simpleDate.format(timestamps));

		} else {
			alarmManager.cancel(pendingIntent);
		}
	}

	/**
	 * Start of today in the device's default time zone, as epoch milliseconds.
	 */
	public long getZero() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Clears the whole file first, so entries left out of list are dropped, then commits
	 * synchronously. This does not reschedule; call startNextTime afterwards to arm the new list.
	 */
	public void saveTimeList(ArrayList<TimeRemindVo> list) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		int l = list.size();
		for (int i = 0; i < l; i++) {
			TimeRemindVo vo = list.get(i);
			editor.putString("item" + i, vo.getString());
		}
		editor.commit();
	}

	/**
	 * With no stored entries this does nothing, and any earlier alarm stays set.
	 */
	public void startNextTime() {
		timeList = loadTimeList();

		TimeRemindVo vo = getNextTime();
		if (vo != null) {
			setReminder(vo.id, vo.title, vo.msg, vo.timestamp, true);
		}
	}

	/**
	 * The cancel only happens when at least one entry is stored; with an empty list nothing is
	 * cancelled.
	 */
	public void stopTime() {
		timeList = loadTimeList();

		// Cancels the pending alarm, whichever entry it was set for.
		TimeRemindVo vo = getNextTime();
		if (vo != null) {
			setReminder(vo.id, vo.title, vo.msg, vo.timestamp, false);
		}
	}

}
