package com.velmerix.weatherin;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The host's part that Robolectric leaves out: an update given for a provider reaches each of
 * that provider's widgets, as Android's widget host does.
 */
@Implements(AppWidgetManager.class)
public class ProviderUpdates extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// Sends the views to each widget id held for that provider; with none, nothing is updated.
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
