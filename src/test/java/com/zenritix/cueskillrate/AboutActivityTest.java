/*
 * Drives AboutActivity under Robolectric through clicks on its entries. It checks the title, the
 * link each entry opens, and the can_not_open toast when no activity can take a link. It also
 * checks the icon and QR switching and the double-tap guard. Each link test builds a fresh
 * activity, because a link click finishes the screen.
 */
package com.zenritix.cueskillrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The about screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static AboutActivity start() {
        // setup runs the activity through create, start and resume, so views and listeners are
        // ready.
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private static void tap(AboutActivity about, int id) {
        // Zeroing lastClickTime gets each tap past the double-tap guard; the last test shows a
        // click without it is ignored.
        Globals.lastClickTime = 0;
        about.findViewById(id).performClick();
    }

    private static int image(AboutActivity about) {
        // Reads which drawable resource the icon was last set from.
        return shadowOf(((ImageView) about.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void titleShowsNameAndVersion() {
        AboutActivity about = start();
        assertEquals(about.getString(R.string.app_name_new) + "   Ver. 1.0",
                ((TextView) about.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void eachEntryOpensItsOwnLink() {
        // ids and urls are paired by index.
        int[] ids = {R.id.tvHelp, R.id.tvPrivacy, R.id.layLeagueMaker, R.id.layEasyTravelPhoto};
        String[] urls = {"http://developer.example/app/app036/jp/details.html",
                "http://developer.example/app/app036/privacy.html",
                "market://details?id=com.example.reaguemaker", "market://details?id=com.example.easytravelphoto"};
        for (int i = 0; i < ids.length; i++) {
            AboutActivity about = start();
            tap(about, ids[i]);
            Intent started = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse(urls[i]), started.getData());
            assertTrue(about.isFinishing());
        }
    }

    @Test
    public void linkNothingCanOpenShowsCanNotOpen() {
        // With activity checking on, Robolectric starts nothing for an intent no installed
        // activity can handle, so the error path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // tvHelp is repeated from the previous test, so the same entry is checked both with and
        // without a handler.
        for (int id : new int[] {R.id.layJapan9, R.id.tvPlayStore, R.id.tvHelp}) {
            AboutActivity about = start();
            tap(about, id);
            assertNull(shadowOf(about).getNextStartedActivity());
            assertEquals(about.getString(R.string.can_not_open), ShadowToast.getTextOfLatestToast());
            assertTrue(about.isFinishing());
        }
    }

    @Test
    public void qrAndIconSwitchTheImageAndDoubleTapIsBlocked() {
        AboutActivity about = start();
        tap(about, R.id.tvPlayQr);
        assertEquals(R.drawable.qr_code, image(about));
        // This click does not reset lastClickTime and comes right after the last tap, so it is
        // blocked and the QR image stays.
        about.findViewById(R.id.ivIcon).performClick();
        assertEquals(R.drawable.qr_code, image(about));
        // After the reset the same click goes through and the app icon comes back.
        tap(about, R.id.ivIcon);
        assertEquals(R.drawable.ic_cueskillrate_r, image(about));
    }
}
