/*
 * Installs three fake apps and puts the notes package in slot 0. It then builds the real settings
 * screen and prints each preference title, marking disabled ones. Next it opens the overlay drawer
 * and prints every row, grouped under its section headers. Both views are saved as PNG files. The
 * TestApps helpers do the installing, idling and drawer opening.
 */
package com.talnodor.swapps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodor.swapps.addones.AppListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Starts the app in Robolectric, its host here (mvn -B -Pstart test): opens SettingsActivity and
 * the overlay's drawer on a few installed apps, prints what each shows and writes
 * target/settings.png and target/drawer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        TestApps.install("Maps");
        TestApps.install("Camera");
        TestApps.install("Notes");
        // Filling slot 0 gives the drawer's starred section a real app, not only empty slots.
        TestApps.prefs().edit().putString("starred_0", "com.example.notes").commit();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idles before reading the screen, so work posted during setup has run first.
        TestApps.idle();
        System.out.println("SettingsActivity shows:");
        PreferenceScreen screen = settings.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            System.out.println("  " + preference.getTitle() + (preference.isEnabled() ? "" : " (disabled)"));
        }
        save(settings.getWindow().getDecorView(), "target/settings.png");

        SwappsView overlay = TestApps.startOverlay();
        AppListAdapter drawer = TestApps.openDrawer(overlay);
        List<String> labels = TestApps.labels(drawer);
        System.out.println("The overlay's drawer shows:");
        for (int i = 0; i < drawer.getCount(); i++) {
            // A header line is printed at row 0 and wherever the header id changes. For example,
            // ids 0,0,1,1 print headers before rows 0 and 2.
            if (i == 0 || drawer.getHeaderId(i) != drawer.getHeaderId(i - 1)) {
                System.out.println("  [" + header(drawer, i, overlay) + "]");
            }
            System.out.println("    " + labels.get(i));
        }
        save(overlay, "target/drawer.png");
        System.out.println("Wrote target/settings.png and target/drawer.png");
    }

    private static String header(AppListAdapter drawer, int position, ViewGroup parent) {
        // A null convert view makes the adapter build a fresh header; its txtHeader text is the
        // section title.
        View header = drawer.getHeaderView(position, null, parent);
        return ((TextView) header.findViewById(R.id.txtHeader)).getText().toString();
    }

    private static void save(View view, String path) throws IOException {
        // The bitmap takes the view's current size, so the view must already be laid out, since
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Opening the stream fails if the target directory does not exist.
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
