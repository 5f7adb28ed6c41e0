/*
 * Tests how DayTimeRemind schedules and fires reminders, using Robolectric's shadow alarm and
 * notification managers. Entry times are offsets from getZero(). setUp stores now as the current
 * time minus zero, and each test builds its times as now plus or minus whole hours. save() turns
 * those times into numbered entries and passes them to saveTimeList, and startNextTime sets the
 * alarm. fire() runs the whole chain once and returns the posted notification for the later
 * checks.
 */
package com.jalvivio.game.timeRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.jalvivio.game.GameActivity;
import com.jalvivio.game.configs.SDKConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DayTimeRemindTest {
	private static final long HOUR = 60 * 60 * 1000;
	private static final long DAY = 24 * HOUR;

	private Application app;
	private DayTimeRemind remind;
	private ShadowAlarmManager alarms;
	private long zero;
	private long now;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		remind = new DayTimeRemind(app, "DayTimerRemind");
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
		zero = remind.getZero();
		now = System.currentTimeMillis() - zero;
	}

	/**
	 * Ids start at 1 in argument order, and titles and messages come from the ids, so the first
	 * time becomes title1/msg1.
	 */
	private void save(long... times) {
		ArrayList<TimeRemindVo> list = new ArrayList<TimeRemindVo>();
		for (int i = 0; i < times.length; i++) {
			TimeRemindVo vo = new TimeRemindVo();
			vo.id = i + 1;
			vo.title = "title" + vo.id;
			vo.msg = "msg" + vo.id;
			vo.time = times[i];
			list.add(vo);
		}
		remind.saveTimeList(list);
	}

	/**
	 * Two entries, one and two hours ahead, are saved. After the first alarm is sent and the
	 * looper is idled, the notification is read under id 1.
	 */
	private Notification fire() throws Exception {
		save(now + HOUR, now + 2 * HOUR);
		remind.startNextTime();
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification(1);
	}

	@Test
	public void startNextTimeSchedulesTheNextEntryOfToday() {
		// One entry is already past, so the earliest one still ahead, now + HOUR, is chosen over
		// now + 2 * HOUR even though it is listed last.
		save(now + 2 * HOUR, now - HOUR, now + HOUR);
		remind.startNextTime();

		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(zero + now + HOUR, alarm.getTriggerAtMs());
		// getNextScheduledAlarm removes the alarm it returns, so an empty list proves only one
		// alarm was set.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void startNextTimeTakesTheEarliestEntryTomorrowWhenAllHavePassed() {
		// The second list replaces the first, future entry included.
		save(now - HOUR, now - HOUR, now + HOUR);
		save(now - HOUR, now - 2 * HOUR);
		remind.startNextTime();

		// Both entries are past, so the earliest one, now - 2 * HOUR, is moved a day ahead.
		assertEquals(zero + now - 2 * HOUR + DAY,
				alarms.getNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void anAmpersandOrPercentInTitleOrMsgSurvivesSaving() {
		ArrayList<TimeRemindVo> list = new ArrayList<TimeRemindVo>();
		TimeRemindVo vo = new TimeRemindVo();
		vo.title = "Tea & cake";
		// The msg carries a literal percent sequence next to '&', and both must come back
		// unchanged in the alarm intent's extras.
		vo.msg = "100%26 & more";
		vo.time = now + HOUR;
		list.add(vo);
		remind.saveTimeList(list);
		remind.startNextTime();

		// getSavedIntent exposes the intent wrapped in the alarm's PendingIntent, whose "title"
		// and "msg" extras carry the entry.
		Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("Tea & cake", fired.getStringExtra("title"));
		assertEquals("100%26 & more", fired.getStringExtra("msg"));
	}

	@Test
	public void stopTimeCancelsTheAlarm() {
		save(now + HOUR);
		remind.startNextTime();
		remind.stopTime();

		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void aFiredAlarmPostsTheNotificationAndSchedulesTheNext()
			throws Exception {
		Notification notification = fire();

		assertEquals("title1",
				notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("msg1",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(SDKConfig.timeNotifIco, notification.icon);
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// The clock is still before now + HOUR after firing, so the first entry is scheduled again
		// rather than the second.
		assertEquals(zero + now + HOUR,
				alarms.getNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void theNotificationOpensGameActivity() throws Exception {
		fire().contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
