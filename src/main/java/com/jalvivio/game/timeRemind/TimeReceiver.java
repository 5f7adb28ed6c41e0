/*
 * Handles the reminder alarm: posts a notification built from the title and msg extras that opens
 * GameActivity when tapped, then schedules the next reminder through DayTimeRemind.
 */
package com.jalvivio.game.timeRemind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jalvivio.game.GameActivity;
import com.jalvivio.game.configs.SDKConfig;

public class TimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = intent.getStringExtra("title");
		String msg = intent.getStringExtra("msg");

		Log.d("any_debug_test", "TimerReceiver:" + msg);


		Intent notifyIntent = new Intent(context, GameActivity.class);
		// If GameActivity is already in the task, activities above it are closed.
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		// setAutoCancel dismisses the notification when tapped; DEFAULT_ALL applies the default
		// sound, vibration and lights.
		builder.setContentTitle(title)
				.setContentText(msg)
				.setSmallIcon(SDKConfig.timeNotifIco)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(contentIntent).setAutoCancel(true);

		// Fixed id 1, so a reminder still showing is replaced instead of a second one being added.
		notificationManager.notify(1, builder.build());

		// setReminder arms only one one-shot alarm, so rescheduling here keeps the daily chain
		// going. The list is read from the "DayTimerRemind" file.
		DayTimeRemind dayTimerRemind = new DayTimeRemind(context,
				"DayTimerRemind");
		dayTimerRemind.startNextTime();
	}

}
