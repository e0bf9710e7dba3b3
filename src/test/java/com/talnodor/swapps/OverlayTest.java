package com.talnodor.swapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.talnodor.swapps.addones.AppListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    @Test
    public void touchingTheStripOpensTheDrawerAndBackClosesIt() {
        TestApps.install("Zulu");
        TestApps.install("Alpha");
        TestApps.install("Mike");
        TestApps.prefs().edit().putString("starred_0", "com.example.mike").commit();
        SwappsView view = TestApps.startOverlay();

        AppListAdapter adapter = TestApps.openDrawer(view);

        assertEquals(Arrays.asList("Mike", "Add app", "Add app", "Alpha", "Mike", "Swapps", "Zulu"),
                TestApps.labels(adapter));
        assertEquals(View.VISIBLE, view.findViewById(R.id.swapps_pad).getVisibility());

        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, view.launchView.getVisibility());
    }
}
