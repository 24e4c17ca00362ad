/*
 * Checks the weather screen's buttons, the promotion dialog and the launch-count notice. Each
 * launch stores city 0 first and builds WeatherView; the test closes it through pause, stop and
 * destroy. What the app starts is read from Robolectric's started-activity queue, described as
 * action plus data.
 */
package com.velmerix.weatherin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9, 10 and 11: the weather screen's buttons, the promotion dialog and the launch-count notice. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Launches the weather screen on a stored city; the caller closes it. */
	private ActivityController<WeatherView> launch() {
		Host.store(Global.CITY, 0);
		return Robolectric.buildActivity(WeatherView.class).setup();
	}

	private static void close(ActivityController<WeatherView> launch) {
		launch.pause().stop().destroy();
	}

	/**
	 * Describes the next started activity as action, a space and data string, or null when none
	 * was started; each call takes one entry off the queue.
	 */
	private String nextStore() {
		Intent started = shadowOf(app).getNextStartedActivity();
		return started == null ? null : started.getAction() + " " + started.getDataString();
	}

	private static void press(WeatherView screen, String word) {
		ArrayList<View> found = new ArrayList<>();
		// Finds views by their shown text and clicks the first, so a button is reached by its
		// label instead of its id.
		screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void buttonsCloseTheScreenOrOpenSettingsAndTheMap() {
		ActivityController<WeatherView> launch = launch();
		WeatherView screen = launch.get();
		press(screen, "Settings");
		assertEquals(SetColor.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		press(screen, "Map");
		assertEquals(WeatherMap.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Settings and Map only start activities; only Close finishes the screen.
		assertFalse(screen.isFinishing());
		press(screen, "Close");
		assertTrue(screen.isFinishing());
		close(launch);
	}

	@Test
	public void promotionShowsOnceOnTheSecondLaunchAndItsOkOpensTheStore() {
		String store = Intent.ACTION_VIEW + " market://details?id=com.velmerix.wphalloween";
		close(launch());
		// The first launch shows no dialog.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		ActivityController<WeatherView> second = launch();
		// The second launch shows the promotion once; the negative button dismisses it without
		// opening the store.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		HalloweenDialog.ad.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertFalse(HalloweenDialog.ad.isShowing());
		assertNull(nextStore());
		close(second);

		close(launch());
		// The count stays at one, so a third launch shows nothing new.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		for (int answer : new int[] {DialogInterface.BUTTON_POSITIVE, R.id.imgPicture}) {
			// Removing the HALLOWEEN key brings the promotion back. Each pass then checks that
			// both the positive button and a tap on the picture dismiss the dialog and open the
			// store page.
			app.getSharedPreferences("myPrefs", 0).edit().remove(Global.HALLOWEEN).commit();
			ActivityController<WeatherView> later = launch();
			AlertDialog dialog = HalloweenDialog.ad;
			(answer == R.id.imgPicture ? dialog.findViewById(answer) : dialog.getButton(answer)).performClick();
			Host.idle();
			assertFalse(dialog.isShowing());
			assertEquals(store, nextStore());
			close(later);
		}
	}

	@Test
	public void eleventhLaunchPostsTheStoreNoticeAndTheTwelfthNone() throws Exception {
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The stored count of 10 makes the next launch the eleventh, which must post notice 0
		// whose intent opens the store page.
		Host.store("count", 10);
		close(launch());
		Notification notice = shadowOf(notices).getNotification(0);
		assertEquals("Illusion", notice.tickerText.toString());
		notice.contentIntent.send();
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.velmerix.illusion", nextStore());

		// Notices are cleared, so an empty list after the twelfth launch shows that it posted
		// none.
		notices.cancelAll();
		close(launch());
		assertTrue(shadowOf(notices).getAllNotifications().isEmpty());
	}
}
