package com.velmerix.weatherin;

import android.view.View;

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
		// The path resolves against the working directory, so the run must start from the project
		// root.
		WeatherSite site = Host.site(Paths.get("stubs/site/cities.tsv"));
		try {
			View screen = Robolectric.buildActivity(WeatherView.class).setup().get().getWindow().getDecorView();
			// A missing or non-numeric -Dregion gives region 0.
			Host.chooseRegion(Integer.getInteger("region", 0));
			Host.runRequestedServices();
			System.out.println(Host.text(screen, "tvTitle"));
			for (int n = 1; n <= 8; n++)
				System.out.println(Host.text(screen, "tvDay" + n) + "\t" + Host.text(screen, "tvTemp" + n) + "\t" + Host.text(screen, "tvContent" + n));
		} finally {
			// Stopped in finally, so the port is freed even when a step throws.
			site.stop();
		}
	}
}
