package consentui;

// Stand-in for the consent service's form UI: a plain dialog. Only the user's "Consent" writes
// the IABTCF strings (purposes 1, 2, 7, 9, 10 and vendor 755) to the app's default preferences;
// "Do not consent" writes nothing. Either choice sets the status to 3 (obtained).

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.Arrays;

import consent.ConsentForm;
import consent.FormLoadListener;
import consent.LoadedForm;

public final class ConsentDialog implements ConsentForm {

    private final LoadedForm form;

    public ConsentDialog(LoadedForm form) {
        this.form = form;
    }

    @Override
    public void show(FormLoadListener onLoaded, q5.d_2 onFailure) {
        onLoaded.onConsentFormLoaded(this);
    }

    @Override
    public void show(Activity activity, q5.a_2 onDismissed) {
        // A closing screen cannot hold a dialog.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("May this app and its ad partner (vendor 755) store and read information"
                        + " on this device and use it for ads, measurement and improving the app?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    writeConsent(activity);
                    dismissed(onDismissed);
                })
                .setNegativeButton("Do not consent", (dialog, which) -> dismissed(onDismissed))
                .show();
    }

    private void writeConsent(Context context) {
        String purposes = bits(10, 1, 2, 7, 9, 10);
        String vendors = bits(755, 755);
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendors)
                .putString("IABTCF_PurposeLegitimateInterests", bits(10, 2, 7, 9, 10))
                .apply();
        form.store.state.addWrittenKeys("IABTCF_PurposeConsents", "IABTCF_VendorConsents",
                "IABTCF_VendorLegitimateInterests", "IABTCF_PurposeLegitimateInterests");
    }

    private void dismissed(q5.a_2 onDismissed) {
        form.store.setConsentStatus(3);
        onDismissed.a();
    }

    /** A string of '0' of the given length with the given 1-based positions set to '1'. */
    private static String bits(int length, int... positions) {
        char[] chars = new char[length];
        Arrays.fill(chars, '0');
        for (int position : positions) {
            chars[position - 1] = '1';
        }
        return new String(chars);
    }
}
