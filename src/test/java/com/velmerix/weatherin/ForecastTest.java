/*
 * Checks the forecast screen, the widget and the map against a local HTTP server fed from a
 * temporary data file. The ProviderUpdates shadow makes a provider-wide widget update reach each
 * created widget. Each test writes its data with city or by hand, serves it, and stores a city
 * index. It then launches the screen and lets Host run the requested fetch services so their
 * results reach the views. The @After method stops the server that serve started.
 */
package com.velmerix.weatherin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import weathersite.WeatherSite;

/** Jobs 2, 3 and 8: the forecast, the widget and the map, fetched from the weather site stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProviderUpdates.class)
public class ForecastTest {
	/**
	 * Day names indexed by (base + d) % 7, which sets the label the screen shows for days after
	 * Tomorrow.
	 */
	private static final String[] NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private static final String MUMBAI = "INXX0087", JAIPUR = "INXX0059";

	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private WeatherSite site;

	@After
	public void stopSite() {
		site.stop();
	}

	/** A location's reading and first days: cartoon, low and text follow from base. */
	private static List<String> city(String location, int base, int days) {
		List<String> lines = new ArrayList<>();
		// With base 5 this line reads cartoon 5, temperature 15 and text "Now 5"; day 0 then reads
		// Fri, cartoon 5, low 5, high 15, "Text 5".
		lines.add(location + "\tnow\t" + base + "\t" + (base + 10) + "\tNow " + base);
		for (int d = 0; d < days; d++)
			lines.add(String.join("\t", location, "day", NAMES[(base + d) % 7], "" + (base + d),
					"" + (base + d), "" + (base + d + 10), "Text " + (base + d)));
		return lines;
	}

	/**
	 * Each file is new in the rule's folder, so data never carries over between tests; the server
	 * must be stopped by stopSite.
	 */
	private void serve(List<String> data) throws Exception {
		Path file = folder.newFile().toPath();
		Files.write(file, data);
		site = Host.site(file);
	}

	private static int imageOf(View root, int id) {
		// The resource id the image's drawable was created from, so a drawable is compared by
		// name, such as pic7, not by pixels.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Launches the weather screen on the stored city and lets its forecast arrive. */
	private ActivityController<WeatherView> launch() throws Exception {
		ActivityController<WeatherView> launch = Robolectric.buildActivity(WeatherView.class).setup();
		// Without this step the screen would keep its empty views, because the fetch only runs
		// when Host builds the requested service and waits for its worker.
		Host.runRequestedServices();
		return launch;
	}

	@Test
	public void eachStoredCityShowsItsOwnEightDays() throws Exception {
		List<String> data = city(MUMBAI, 5, 8);
		data.addAll(city(JAIPUR, 20, 8));
		serve(data);
		// Pairs a stored city index with the base its records were built from; the test expects
		// index 0 to read Mumbai's records and index 9 Jaipur's.
		int[][] cities = {{0, 5}, {9, 20}};
		for (int[] city : cities) {
			Host.store("city", city[0]);
			ActivityController<WeatherView> launch = launch();
			View screen = launch.get().getWindow().getDecorView();
			for (int d = 0; d < 8; d++) {
				// n numbers the views from 1. For Mumbai on day 2, base is 7, so the label is
				// NAMES[0] "Sun", the temperature "7 - 17 ℃", the text "Text 7" and the image
				// pic7.
				int n = d + 1, base = city[1] + d;
				assertEquals(d == 0 ? "Today" : d == 1 ? "Tomorrow" : NAMES[base % 7], Host.text(screen, "tvDay" + n));
				assertEquals(base + " - " + (base + 10) + " ℃", Host.text(screen, "tvTemp" + n));
				assertEquals("Text " + base, Host.text(screen, "tvContent" + n));
				assertEquals(Host.idOf("pic" + base, "drawable"), imageOf(screen, Host.idOf("imgWeather" + n, "id")));
			}
			launch.pause().stop().destroy();
		}
	}

	@Test
	public void widgetShowsTheCurrentReadingInTheStoredColoursAndOpensTheApp() throws Exception {
		serve(city(MUMBAI, 5, 8));
		Host.store("city", 0);
		Host.store(Global.COLORWIDGET, 0xff336699);
		Host.store(Global.COLORWIDGETTEXT, Global.WIDGET_TEXT_BLACK);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creating the widget makes the provider request a fetch, which the next line runs.
		int widget = widgets.createWidget(WeatherWidgetProvider.class, R.layout.weather_widget1);
		Host.runRequestedServices();

		View shown = widgets.getViewFor(widget);
		// With base 5, "15℃" is the now line's temperature, and the range matches day 0's low 5
		// and high 15.
		assertEquals("15℃", Host.text(shown, "tvTemp"));
		assertEquals("5 - 15℃", Host.text(shown, "tvTempRange"));
		assertEquals("Now 5", Host.text(shown, "tvContent"));
		assertEquals(R.drawable.pic5, imageOf(shown, R.id.imgWeather));
		assertEquals(0xff336699, ((ColorDrawable) shown.findViewById(R.id.widget_layout).getBackground()).getColor());
		assertEquals(Color.BLACK, ((TextView) shown.findViewById(R.id.tvTemp)).getCurrentTextColor());
		shown.findViewById(R.id.widget_layout).performClick();
		assertEquals(WeatherView.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mapShowsTheDownloadedMapWithItsCornerPatched() throws Exception {
		List<String> data = city(MUMBAI, 5, 8);
		data.add(MUMBAI + "\tmap\t600\t480\t3366aa");
		serve(data);
		Host.store("city", 0);
		// A forecast launch comes first, because the map screen depends on what that fetch sets;
		// it is closed before the map opens.
		launch().pause().stop().destroy();

		ActivityController<WeatherMap> map = Robolectric.buildActivity(WeatherMap.class).setup();
		ImageView image = map.get().findViewById(R.id.imgWeatherMap);
		// Before the map fetch runs, the image shows the loading drawable.
		assertEquals(R.drawable.loading, imageOf(image, R.id.imgWeatherMap));
		Host.runRequestedServices();
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(600, shown.getWidth());
		assertEquals(480, shown.getHeight());
		// The expected patch covers the last 60 columns and 20 rows of the 600 by 480 map. Pixels
		// 540..599 by 460..479 match it, and the pixel just inside at 539,459 keeps the map's
		// colour.
		int patch = 0xffebebeb;
		assertEquals(patch, shown.getPixel(540, 460));
		assertEquals(patch, shown.getPixel(599, 479));
		assertNotEquals(patch, shown.getPixel(539, 459));
		map.pause().stop().destroy();
	}

	@Test
	public void mapShowsNodataWhereThePageNamesNoMap() throws Exception {
		// The shared map address is cleared first, so an address set in an earlier test cannot
		// count, and only what this fetch finds counts. With no map line, the current page carries
		// no map link.
		WeatherData.sWeatherMapURL = "";
		serve(city(MUMBAI, 5, 8));
		Host.store("city", 0);
		launch().pause().stop().destroy();

		ActivityController<WeatherMap> map = Robolectric.buildActivity(WeatherMap.class).setup();
		Host.runRequestedServices();
		assertEquals(R.drawable.nodata, imageOf(map.get().getWindow().getDecorView(), R.id.imgWeatherMap));
		map.pause().stop().destroy();
	}

	@Test
	public void aShortPageOrAnUnknownLocationLeavesScreenAndWidgetAsTheyWere() throws Exception {
		// Only seven days are served for Mumbai, so city 0 gets a short page, and city 1 has no
		// records, so the server answers 404.
		serve(city(MUMBAI, 5, 7));
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int widget = widgets.createWidget(WeatherWidgetProvider.class, R.layout.weather_widget1);
		for (int city : new int[] {0, 1}) {
			Host.store("city", city);
			// Set to true before each launch, so the following false shows that this fetch cleared
			// it.
			WeatherData.bWeatherAvail = true;
			ActivityController<WeatherView> launch = launch();
			assertFalse(WeatherData.bWeatherAvail);
			assertEquals("", Host.text(launch.get().getWindow().getDecorView(), "tvTemp1"));
			View shown = widgets.getViewFor(widget);
			assertEquals("", Host.text(shown, "tvTemp"));
			// The widget keeps its loading image and empty temperature, so a failed fetch writes
			// nothing to it.
			assertEquals(R.drawable.loading, imageOf(shown, R.id.imgWeather));
			launch.pause().stop().destroy();
		}
	}
}
