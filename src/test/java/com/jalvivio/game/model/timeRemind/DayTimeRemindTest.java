/*
 * Runs one daily reminder end to end under Robolectric. An entry due an hour ahead is saved and
 * scheduled, and its alarm is fired by hand. The test then checks the posted notification, the
 * rescheduled alarm, and the activity started by tapping the notification.
 */
package com.jalvivio.game.model.timeRemind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.jalvivio.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DayTimeRemindTest {

	@Test
	public void theTwinRunsTheWholeReminderChain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DayTimeRemind remind = new DayTimeRemind(app, "DayTimerRemind");
		long hour = 60 * 60 * 1000;
		// Entry times are offsets from getZero(), so the current time minus zero plus one hour is
		// due an hour from now.
		long next = System.currentTimeMillis() - remind.getZero() + hour;
		TimeRemindVo vo = new TimeRemindVo();
		vo.id = 7;
		vo.title = "Lunch & tea";
		vo.msg = "Energy is full";
		vo.time = next;
		ArrayList<TimeRemindVo> list = new ArrayList<TimeRemindVo>();
		list.add(vo);
		remind.saveTimeList(list);
		remind.startNextTime();

		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Sending the alarm's PendingIntent only queues the broadcast, and idling the main looper
		// delivers it.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf(
				app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("Lunch & tea",
				notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The clock has not passed the entry, so the same entry, at zero plus next, is scheduled
		// again.
		assertEquals(remind.getZero() + next,
				alarms.getNextScheduledAlarm().getTriggerAtMs());

		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameActivity.class.getName(), shadowOf(app)
				.getNextStartedActivity().getComponent().getClassName());
	}
}
