package com.velmerix.weatherin;

import android.view.View;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weathersite.WeatherSite;

/**
 * The start, not a test: launches WeatherView as Android does, on the weather site stand-in and
 * its sample data, answers the first-run dialog with the region given as -Dregion (0 by
 * default), and prints what the weather screen then shows.
 *
 *     mvn -B test -Dtest=Start -Dregion=3
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		WeatherSite site = Host.site(Paths.get("stubs/site/cities.tsv"));
		try {
			WeatherView screen = Robolectric.buildActivity(WeatherView.class).setup().get();
			Host.chooseRegion(Integer.getInteger("region", 0));
			Host.runRequestedServices();
			System.out.println(text(screen, "tvTitle"));
			for (int n = 1; n <= 8; n++)
				System.out.println(text(screen, "tvDay" + n) + "\t" + text(screen, "tvTemp" + n) + "\t" + text(screen, "tvContent" + n));
		} finally {
			site.stop();
		}
	}

	private static String text(WeatherView screen, String id) {
		View view = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
		return ((TextView) view).getText().toString();
	}
}
