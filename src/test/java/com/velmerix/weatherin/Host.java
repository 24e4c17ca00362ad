package com.velmerix.weatherin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Path;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import weathersite.WeatherSite;

/**
 * Android's part as the app's host, shared by the tests and the start: it builds and starts the
 * services that the app asks for, waits for their workers and delivers what they post.
 */
public class Host {

	/** Starts the weather site stand-in on the given data and sends the app's addresses to it. */
	public static WeatherSite site(Path data) throws IOException {
		// Port 0 lets the system pick a free port, which port() then reports.
		WeatherSite site = new WeatherSite(data, 0);
		// Every plain http request of the JVM now goes through the site as a proxy, with the whole
		// address in the request line; https is not affected.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.port()));
		return site;
	}

	/** Delivers what has been posted to the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the first-run dialog as a user does: picks the region and presses OK. */
	public static void chooseRegion(int region) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) dialog.findViewById(R.id.spinnerRegion)).setSelection(region);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The OK handler's posted work runs only once the main looper is idled.
		idle();
	}

	/** A resource's number by its name, as the app's R class has it. */
	public static int idOf(String name, String type) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.velmerix.weatherin");
	}

	/** What the text view of that id below root shows. */
	public static String text(View root, String id) {
		return ((TextView) root.findViewById(idOf(id, "id"))).getText().toString();
	}

	/** Stores a value in the app's preferences, as the app itself does. */
	public static void store(String key, int value) {
		// commit writes at once, so the value is there before the next activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit().putInt(key, value).commit();
	}

	/** The class of the next service that the app has asked to start, or null. */
	public static String nextStartedService() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Works only for an intent with a component; one started by action alone has none and
		// throws here.
		return started == null ? null : started.getComponent().getClassName();
	}

	/** The service that Android would run for an intent, through the manifest. */
	@SuppressWarnings("unchecked")
	public static Class<? extends Service> serviceFor(Intent intent) throws ClassNotFoundException {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
		// The intent must resolve through the manifest; when nothing does, info is null and this
		// throws.
		return (Class<? extends Service>) Class.forName(info.serviceInfo.name);
	}

	/**
	 * Runs each service that the app has asked to start, and those that they ask for in turn: the
	 * service is built and started, its worker thread (named after it) is waited for, and the
	 * main looper is idled so that the message it posts arrives.
	 */
	public static void runRequestedServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Loops until nothing is left, so services started by a service run too.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			Class<? extends Service> service = serviceFor(intent);
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
			// Only threads named after the service's simple name are waited for, each at most 30
			// s; a worker not yet started is missed.
			for (Thread worker : Thread.getAllStackTraces().keySet())
				if (worker.getName().equals(service.getSimpleName())) worker.join(30000);
			// Idled after the join, so the message the worker posted is delivered.
			idle();
		}
	}
}
