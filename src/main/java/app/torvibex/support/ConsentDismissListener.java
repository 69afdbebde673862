/*
 * Handles dismissal of a consent form for the ConsentActivity held in holder.target. When consent
 * is present it finishes the activity with a result; otherwise it hides the pbConsent progress
 * view. In either case it then asks the activity to show the consent form.
 */
package app.torvibex.support;

import android.util.Log;
import android.view.View;

import com.zenritix.cueskillrate.ConsentActivity;
import com.zenritix.cueskillrate.R;

public final class ConsentDismissListener implements q5.a_2 {

    public final int idx;
    public final app.network.CacheFiles holder;

    public ConsentDismissListener(app.network.CacheFiles holder, int idx) {
        this.idx = idx;
        this.holder = holder;
    }

    /**
     * Both idx branches behave the same. holder.target must be a ConsentActivity, or the casts throw.
     */
    public void a() {
        switch (idx) {
            case 0: {
                Log.d("hay_consent", "onConsentFormDismissed");
                // The consent check uses the activity's application context, and holder.target is
                // read and cast again at each step rather than once.
                if (ConsentActivity.hasConsent(((ConsentActivity) holder.target).getApplicationContext())) {
                    // Consent have been gathered.
                    ((ConsentActivity) holder.target).finishWithResult();
                } else {
                    ((ConsentActivity) holder.target).findViewById(R.id.pbConsent).setVisibility(View.GONE);
                }
                ((ConsentActivity) holder.target).showConsentForm();
                break;
            }
            default: {
                Log.d("hay_consent", "onConsentFormDismissed");
                if (ConsentActivity.hasConsent(((ConsentActivity) holder.target).getApplicationContext())) {
                    // Consent have been gathered.
                    ((ConsentActivity) holder.target).finishWithResult();
                } else {
                    ((ConsentActivity) holder.target).findViewById(R.id.pbConsent).setVisibility(View.GONE);
                }
                ((ConsentActivity) holder.target).showConsentForm();
                break;
            }
        }
    }
}
