/*
 * Checks the boot path. A boot broadcast must request a service that resolves to BootService
 * through the manifest. Starting that service must schedule a timer task about two minutes ahead.
 * Running that task must request WeatherReader. The task and timer are private fields, so they are
 * read by reflection.
 */
package com.velmerix.weatherin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: at boot the app starts BootService, whose timer fetches the weather two minutes later. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

	/**
	 * getDeclaredField looks only at the owner's own class, so a field inherited from a superclass
	 * is not found and the call throws.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void bootStartsBootServiceWhoseTaskFetchesTwoMinutesLater() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new BootReceiverApp().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.velmerix.weatherin.BootService", started.getAction());
		assertEquals(BootService.class, Host.serviceFor(started));

		// before and after bracket the start, so the task's time must lie in that window shifted
		// by 120000 ms; with before 1000 and after 1004 it must fall in 121000 to 121004.
		long before = System.currentTimeMillis();
		BootService boot = Robolectric.buildService(BootService.class, started).create().startCommand(0, 1).get();
		long after = System.currentTimeMillis();
		// The timer is cancelled right after the task is read, so its thread never runs the task
		// in the background and the only run is the explicit one below.
		TimerTask task = (TimerTask) field(boot, "mLogTask");
		((Timer) field(boot, "mTimer")).cancel();
		long at = task.scheduledExecutionTime();
		assertTrue(at >= before + 120000 && at <= after + 120000);

		// Runs on the test thread, so the started-service queue already holds the request when it
		// is read.
		task.run();
		assertEquals(WeatherReader.class.getName(), Host.nextStartedService());
	}
}
