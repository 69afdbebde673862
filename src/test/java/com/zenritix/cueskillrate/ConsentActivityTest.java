/*
 * Tests ConsentActivity against consent strings stored in the app's default shared preferences
 * under the IAB TCF keys. When the stored strings pass, the screen finishes at once with
 * RESULT_OK. When they do not, it shows a form as an AlertDialog, which the tests wait for and
 * answer. Declining leaves the screen open with its progress bar hidden, btnConsent brings the
 * form back, and accepting finishes with RESULT_OK. An isReset extra of true shows the form again
 * even after consent. The static rule helpers are also called directly with small strings.
 */
package com.zenritix.cueskillrate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    private static final String PURPOSES = "1100001011";
    /**
     * A 755-character vendor string in which only the last character is 1.
     */
    private static final String VENDORS = "0".repeat(754) + "1";

    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        // The name is the package name plus "_preferences", the file that default shared
        // preferences use, which is where the screen reads the consent strings.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static void storeConsent(String purposes, String purposeInterests, String vendors, String vendorInterests) {
        prefs().edit().putString("IABTCF_PurposeConsents", purposes).putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendorInterests)
                .putString("IABTCF_PurposeLegitimateInterests", purposeInterests).commit();
    }

    private static ConsentActivity start(boolean isReset) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsentActivity.class);
        intent.putExtra("isReset", isReset);
        return Robolectric.buildActivity(ConsentActivity.class, intent).setup().get();
    }

    /** The request runs on the consent loader's thread; its result is posted to the main looper. */
    private static AlertDialog awaitForm(AlertDialog previous) throws InterruptedException {
        // The wait polls up to 500 times with 10 ms sleeps, about five seconds. It idles the main
        // looper each round so the posted result can show the form.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Skipping the previous form lets a second wait return only a newly shown dialog, not
            // the one already answered.
            if (dialog != null && dialog != previous && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("consent form not shown");
    }

    private static void click(AlertDialog form, int button) {
        form.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void storedConsentClosesWithOk() {
        // These strings, with all-zero purpose interests, are the case the screen accepts without
        // asking.
        storeConsent(PURPOSES, "0000000000", VENDORS, VENDORS);
        ConsentActivity activity = start(false);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void formAsksAndHandlesChoice() throws InterruptedException {
        ConsentActivity declined = start(false);
        assertFalse(declined.isFinishing());
        AlertDialog first = awaitForm(null);
        click(first, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(declined.isFinishing());
        assertEquals(View.GONE, declined.findViewById(R.id.pbConsent).getVisibility());
        // Declining stores nothing that counts as consent.
        assertFalse(ConsentActivity.hasConsent(declined));

        declined.findViewById(R.id.btnConsent).performClick();
        click(awaitForm(first), AlertDialog.BUTTON_POSITIVE);
        assertTrue(declined.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(declined).getResultCode());
        // Accepting stored consent, so a new screen now finishes without asking.
        assertTrue(start(false).isFinishing());
    }

    @Test
    public void resetAsksAgain() throws InterruptedException {
        start(false);
        AlertDialog first = awaitForm(null);
        click(first, AlertDialog.BUTTON_POSITIVE);
        assertTrue(start(false).isFinishing());

        // With isReset the stored consent is ignored and the form is shown again.
        assertFalse(start(true).isFinishing());
        awaitForm(first);
    }

    @Test
    public void consentRules() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(ConsentActivity.hasConsent(context));
        storeConsent(PURPOSES, "", VENDORS, VENDORS);
        // The purpose consents that pass at 210 fail here only because the purpose-interest string
        // is empty instead of all zeros.
        assertFalse(ConsentActivity.hasConsent(context));
        storeConsent("0100001011", "0100001011", VENDORS, VENDORS);
        // Position 1 is 0 in both strings, so the other set purposes do not make up for it.
        assertFalse(ConsentActivity.hasConsent(context));

        // Positions are 1-based: in "0110", position 2 is the first '1', position 1 is '0', and
        // position 5 is past the end, so it reads as unset instead of failing.
        assertTrue(ConsentActivity.isBitSet("0110", 2));
        assertFalse(ConsentActivity.isBitSet("0110", 1));
        assertFalse(ConsentActivity.isBitSet("0110", 5));

        ArrayList<Integer> one = new ArrayList<>(Arrays.asList(1));
        // This passes only when the boolean is true and the listed position is set. "1" at
        // position 1 passes with true and fails with false, and "01" has 0 at position 1.
        assertTrue(ConsentActivity.hasConsentFor("1", one, true));
        assertFalse(ConsentActivity.hasConsentFor("1", one, false));
        assertFalse(ConsentActivity.hasConsentFor("01", one, true));

        ArrayList<Integer> rest = new ArrayList<>(Arrays.asList(2, 7, 9, 10));
        // Positions 2, 7, 9 and 10 are all set in the interest string, so they pass when the
        // interest boolean (last) is true. With it false and no consent bits, they fail.
        assertTrue(ConsentActivity.hasConsentOrLegitimateInterestFor(rest, "0000000000", "0100001011", false, true));
        assertFalse(ConsentActivity.hasConsentOrLegitimateInterestFor(rest, "0000000000", "0100001011", true, false));
        // Purposes may be split: 2 and 7 come from consent, and 9 and 10 from legitimate interest.
        assertTrue(ConsentActivity.hasConsentOrLegitimateInterestFor(rest, "0100001000", "0000000011", true, true));
        // Position 10 is 0 in both strings, so one uncovered purpose fails the whole list.
        assertFalse(ConsentActivity.hasConsentOrLegitimateInterestFor(rest, "0100001010", "0000000000", true, true));
    }
}
