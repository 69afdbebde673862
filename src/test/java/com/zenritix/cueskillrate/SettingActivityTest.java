/*
 * Robolectric test of SettingActivity on the sample data. The back-light switch writes
 * app.backLight and initData turns it off. The initialize button asks first: no keeps everything
 * and writes no file, while yes leaves a single empty current book and saves it to Data.txt. Back
 * finishes the screen.
 */
package com.zenritix.cueskillrate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Zeroes the last click time before clicking init, then presses the given button in the
     * confirmation dialog and runs what it posted.
     */
    private static void answer(SettingActivity screen, int button) {
        Globals.lastClickTime = 0;
        screen.findViewById(R.id.btnInit).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void backLightIsKeptAndInitializeAsksFirst() {
        Globals app = SaveDataTest.withSample();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat backLight = screen.findViewById(R.id.swBackLight);
        // The switch starts checked, showing app.backLight as true, and one click turns the field
        // off.
        assertTrue(backLight.isChecked());
        backLight.performClick();
        assertFalse(app.backLight);
        app.backLight = true;
        app.initData();
        assertFalse(app.backLight);

        answer(screen, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, app.currentBook.games.size());
        // A negative answer keeps the record and writes no Data.txt.
        assertFalse(app.getFileStreamPath("Data.txt").exists());
        answer(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, app.books.size());
        assertSame(app.currentBook, app.books.get(0));
        assertTrue(app.currentBook.games.isEmpty());
        // Dropping memory and reloading proves the empty book was written to Data.txt, not only
        // kept in memory.
        SaveDataTest.forget(app);
        app.loadData();
        assertEquals(1, app.books.size());
        assertTrue(app.books.get(0).games.isEmpty());

        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
