/*
 * Checks adding a widget and the refresh cycle. ConfigureWidgetActivity returns the given widget
 * id and requests a fetch. WeatherWidgetProvider reacts to update, delete, enable and disable
 * broadcasts. Each static updateAppWidget call arms a one-shot RTC alarm 1200000 ms (20 minutes)
 * ahead, aimed at WidgetUpdateReceiver, which requests WeatherReader again when fired.
 */
package com.velmerix.weatherin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

/** Jobs 4 and 5: adding a widget, the provider's broadcasts and the refresh alarm. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@Test
	public void configureReturnsTheWidgetIdAndFetchesOnlyWhenGivenOne() {
		Intent withId = new Intent(app, ConfigureWidgetActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		// create() alone is enough, because the result and finish are set while the activity is
		// being created.
		Activity configure = Robolectric.buildActivity(ConfigureWidgetActivity.class, withId).create().get();
		assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
		assertEquals(7, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(configure.isFinishing());
		assertEquals(WeatherReader.class.getName(), Host.nextStartedService());

		// Without an id the activity cancels and stays open. No fetch is requested, and the first
		// check has already taken the earlier request off the queue.
		Activity noId = Robolectric.buildActivity(ConfigureWidgetActivity.class).create().get();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(noId).getResultCode());
		assertFalse(noId.isFinishing());
		assertNull(Host.nextStartedService());
	}

	@Test
	public void providerFetchesOnUpdateHearsDeletesAndSetsItsStateAndAlarm() {
		WeatherWidgetProvider provider = new WeatherWidgetProvider();
		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
		assertEquals(WeatherReader.class.getName(), Host.nextStartedService());

		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
		// Deletion is seen only through the provider's log, since no other effect is checked.
		assertTrue(ShadowLog.getLogsForTag("WeatherWidgetProvider").stream().anyMatch(log -> log.msg.equals("onDelete called")));

		ComponentName component = new ComponentName(app, WeatherWidgetProvider.class);
		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(component));

		// Passing nulls and 0 is enough to arm the alarm, which disabling must then cancel.
		ConfigureWidgetActivity.updateAppWidget(app, AppWidgetManager.getInstance(app), null, null, null, null, 0);
		assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(component));
		// Disabling turns the component off and leaves no alarm scheduled.
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void eachUpdateArmsTheRefreshAlarmWhichFetchesAgain() {
		long before = System.currentTimeMillis();
		ConfigureWidgetActivity.updateAppWidget(app, AppWidgetManager.getInstance(app), null, null, null, null, 0);
		long after = System.currentTimeMillis();

		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		// The window is the update call's start and end plus 20 minutes; with before 5000 and
		// after 5003, the trigger must be 1205000 to 1205003.
		assertTrue(alarm.getTriggerAtMs() >= before + 1200000 && alarm.getTriggerAtMs() <= after + 1200000);
		assertEquals(WidgetUpdateReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		shadowOf(alarms).fireAlarm(alarm);
		// Firing sends the broadcast, and idling the main looper lets WidgetUpdateReceiver handle
		// it and request WeatherReader.
		Host.idle();
		assertEquals(WeatherReader.class.getName(), Host.nextStartedService());
	}
}
