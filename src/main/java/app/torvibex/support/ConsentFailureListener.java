/*
 * When the consent form fails to load, logs the event and asks the held ConsentActivity to show
 * the consent form, ignoring the error it was given.
 */
package app.torvibex.support;

import android.util.Log;

import com.zenritix.cueskillrate.ConsentActivity;

public final class ConsentFailureListener implements q5.d_2 {

    public final ConsentActivity activity;

    public ConsentFailureListener(ConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(e.j_2 formError) {
        Log.d("hay_consent", "onConsentFormLoadFailure");
        activity.showConsentForm();
    }
}
