/*
 * Checks that launching goes from the splash to MainActivity, whose root layout's first child is
 * the game web view, and that the view loaded the startup url given by the egret.startupUrl
 * property.
 */
package org.egret.launcher.rexuechuanshiyijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import org.egret.launcher.egretwebview.EgretWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashHandsOverToTheGamePage() {
        MainActivity activity = Start.launch().get();
        FrameLayout root = activity.findViewById(R.id.rootLayout);
        assertTrue(root.getChildAt(0) instanceof EgretWebView);
        assertEquals(System.getProperty("egret.startupUrl"), shadowOf((EgretWebView) root.getChildAt(0)).getLastLoadedUrl());
    }
}
