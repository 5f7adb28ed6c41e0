package common.extension;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.jalvivio.game.timeRemind.DayTimeRemind;
import com.jalvivio.game.timeRemind.TimeRemindVo;

import common.extension.LinkExtensionService.DataEvent;
import common.extension.LinkExtensionService.DataEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The start example: it plays AIR's part (the host that loads the extension) and, under
 * Robolectric, Android's part of the alarm. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void run() throws Exception {
		// AIR loads the extension.
		LinkExtension extension = new LinkExtension();
		extension.initialize();
		FREContext context = extension.createContext("");

		// The game's Java side answers each string that ActionScript sends.
		LinkExtensionService.getInstance().addDataEventListener(
				new DataEventListener() {
					@Override
					public void dataEventHandler(DataEvent evt) {
						System.out.println("Java got: " + evt.getData());
						LinkExtensionService.getInstance().sendData(
								"answer to " + evt.getData());
					}
				});

		// ActionScript calls the extension's function twice.
		FREFunction sendToJava = context.getFunctions().get("sendToJava");
		sendToJava.call(context, new FREObject[] { FREObject.newObject("hello") });
		sendToJava.call(context, new FREObject[] { FREObject.newObject("level=3") });

		LinkExtensionService.getInstance().dispose();
		LinkExtensionService.getInstance().sendData("after dispose");
		System.out.println();

		// The game saves two daily reminders and starts them.
		Application app = RuntimeEnvironment.getApplication();
		DayTimeRemind remind = new DayTimeRemind(app, "DayTimerRemind");
		long now = System.currentTimeMillis() - remind.getZero();
		ArrayList<TimeRemindVo> list = new ArrayList<TimeRemindVo>();
		list.add(reminder(1, "Lunch", "Your energy is full", now + 60 * 60 * 1000));
		list.add(reminder(2, "Dinner", "A new quest awaits", now + 2 * 60 * 60 * 1000));
		remind.saveTimeList(list);
		remind.startNextTime();

		// Android fires the alarm.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		System.out.println("alarm fires at " + format.format(alarm.getTriggerAtMs()));
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf(
				app.getSystemService(NotificationManager.class)).getNotification(1);
		System.out.println("notification: "
				+ notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
				+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		// The clock here has not reached the fired alarm's time, so the same entry comes next.
		System.out.println("next alarm at "
				+ format.format(alarms.peekNextScheduledAlarm().getTriggerAtMs()));

		// The player taps the notification.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("started: "
				+ shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private TimeRemindVo reminder(int id, String title, String msg, long time) {
		TimeRemindVo vo = new TimeRemindVo();
		vo.id = id;
		vo.title = title;
		vo.msg = msg;
		vo.time = time;
		return vo;
	}
}
