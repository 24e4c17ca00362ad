/*
 * Checks the first launch. With nothing stored, setting up WeatherView shows a dialog whose
 * spinner lists Global.cities_ENG in order. Answering it stores the chosen index under "city",
 * titles the screen after that city and requests WeatherReader.
 */
package com.velmerix.weatherin;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the first launch asks for the region, stores it and sets up the weather screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

	@Test
	public void setupDialogStoresTheChosenCityAndOpensItsWeatherScreen() {
		ActivityController<WeatherView> launch = Robolectric.buildActivity(WeatherView.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Spinner region = dialog.findViewById(R.id.spinnerRegion);
		assertEquals(Global.cities_ENG.length, region.getCount());
		for (int i = 0; i < Global.cities_ENG.length; i++)
			assertEquals(Global.cities_ENG[i], region.getItemAtPosition(i).toString());

		// Selecting index 3 and pressing OK; the test expects index 3 to title the screen
		// "Hyderabad Weather".
		Host.chooseRegion(3);

		WeatherView view = launch.get();
		assertEquals(3, view.getSharedPreferences("myPrefs", 0).getInt("city", -1));
		assertEquals("Hyderabad Weather", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
		// The fetch is only requested here, not run, so no forecast is checked.
		assertEquals(WeatherReader.class.getName(), Host.nextStartedService());
		launch.pause().stop().destroy();
	}
}
