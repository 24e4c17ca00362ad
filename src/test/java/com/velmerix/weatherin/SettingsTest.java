/*
 * Checks the settings screen. The edit helper opens SetColor, sets the alpha, red, green and blue
 * bars, picks black text and region 5, and checks the preview. It then presses the given button
 * and expects the screen to finish. Cancel must leave the preferences empty and request nothing.
 * Finish must store both colours and the region and request WeatherReader.
 */
package com.velmerix.weatherin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the settings screen previews, saves or drops the widget's colours and the region. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Sets the colour and text as a user does, and presses the given button. */
	private static SetColor edit(int button) {
		// Each call opens a fresh SetColor, so the cancelled and the saved edit start alike.
		SetColor settings = Robolectric.buildActivity(SetColor.class).setup().get();
		((SeekBar) settings.findViewById(R.id.seekAlpha)).setProgress(0xff);
		((SeekBar) settings.findViewById(R.id.seekRed)).setProgress(0x12);
		((SeekBar) settings.findViewById(R.id.seekGreen)).setProgress(0x34);
		((SeekBar) settings.findViewById(R.id.seekBlue)).setProgress(0x56);
		((RadioButton) settings.findViewById(R.id.rbBlackText)).performClick();
		((Spinner) settings.findViewById(R.id.spinnerRegion)).setSelection(5);
		// The preview joins the four bar values as alpha, red, green and blue bytes: 0xff, 0x12,
		// 0x34 and 0x56 give 0xff123456.
		assertEquals(0xff123456, ((ColorDrawable) settings.findViewById(R.id.colorpad_layout).getBackground()).getColor());
		assertEquals(Color.BLACK, ((TextView) settings.findViewById(R.id.tvTemp)).getCurrentTextColor());
		settings.findViewById(button).performClick();
		assertTrue(settings.isFinishing());
		return settings;
	}

	@Test
	public void saveStoresColoursAndRegionAndFetchesWhileCancelStoresNothing() {
		SetColor cancelled = edit(R.id.btnCancel);
		// The same preferences object is read after the second edit, and it shows what Finish
		// wrote to the shared "myPrefs" file.
		SharedPreferences prefs = cancelled.getSharedPreferences("myPrefs", 0);
		assertTrue(prefs.getAll().isEmpty());
		// Cancel must request no fetch; otherwise the later check would take Cancel's request
		// instead of Finish's.
		assertNull(Host.nextStartedService());

		edit(R.id.btnFinish);
		assertEquals(0xff123456, prefs.getInt(Global.COLORWIDGET, 0));
		assertEquals(Global.WIDGET_TEXT_BLACK, prefs.getInt(Global.COLORWIDGETTEXT, -1));
		assertEquals(5, prefs.getInt(Global.CITY, -1));
		assertEquals(WeatherReader.class.getName(), Host.nextStartedService());
	}
}
