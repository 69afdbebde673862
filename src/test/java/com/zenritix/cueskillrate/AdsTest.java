/*
 * Checks the ad banner on two screens. It builds MainActivity and then RecordActivity from the
 * intent Main started, and checks that the object from o2_2.e() keeps one statusListener after
 * SettingActivity is also built. Each of those two screens gets exactly one child in layAd, with a
 * height derived from the configured screen size. The last test turns adsEnabled off on the
 * application first, and layAd then stays empty.
 */
package com.zenritix.cueskillrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import d3.o2_2;

/** The banner stand-in on the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AdsTest {

    private static ViewGroup layAd(Activity screen) {
        return screen.findViewById(R.id.layAd);
    }

    @Test
    public void screensAddOneBannerAndInitialiseAdsOnce() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RecordActivity is launched with the intent MainActivity started during its setup, so it
        // opens the way the app itself reaches it.
        Activity records = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        o2_2 ads = o2_2.e();
        assertTrue(ads.d);
        Object init = ads.f.statusListener;
        assertNotNull(init);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Building a third screen must leave the same statusListener object in place, not a
        // replacement.
        assertSame(init, ads.f.statusListener);

        // 360 dp wide: 360 / 320 * 50 = 56 dp, under the cap of 15% of 640 dp
        float density = settings.getResources().getDisplayMetrics().density;
        for (Activity screen : new Activity[] {records, settings}) {
            assertEquals(1, layAd(screen).getChildCount());
            // The height is compared in pixels, so the 56 dp from the comment above is scaled by
            // the display density and rounded.
            assertEquals(Math.round(56 * density), layAd(screen).getChildAt(0).getLayoutParams().height);
        }
    }

    @Test
    public void adsOffAddsNothing() {
        ((Globals) RuntimeEnvironment.getApplication()).adsEnabled = false;
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(0, layAd(settings).getChildCount());
    }
}
