package com.talnodor.swapps.addones;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Shows the widget saved for a starred slot (extra "position"): saved_widget_<position> holds an
 * AppEntry whose position is the app widget id, bound to the host SelectionActivity uses.
 */
public class WidgetDisplayActivity extends Activity {
    private AppWidgetHost widgetHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra("position", 0);
        String saved = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("saved_widget_" + position, "");
        AppEntry entry = new Gson().fromJson(saved, AppEntry.class);
        widgetHost = new AppWidgetHost(this, 2037);
        setContentView(widgetHost.createView(this, entry.position,
                AppWidgetManager.getInstance(this).getAppWidgetInfo(entry.position)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        widgetHost.startListening();
    }

    @Override
    protected void onStop() {
        widgetHost.stopListening();
        super.onStop();
    }
}
