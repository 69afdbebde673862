package app.torvibex.support;

import android.util.Log;
import android.view.View;

import com.zenritix.cueskillrate.ConsentActivity;
import com.zenritix.cueskillrate.R;

public final class ConsentDismissListener implements q5.a_2 {

    public final int idx;
    public final r2.c_2 holder;

    public ConsentDismissListener(r2.c_2 holder, int idx) {
        this.idx = idx;
        this.holder = holder;
    }

    /**
     * Both idx branches behave the same. holder.m must be a ConsentActivity, or the casts throw.
     */
    public void a() {
        switch (idx) {
            case 0: {
                Log.d("hay_consent", "onConsentFormDismissed");
                // With consent, the activity finishes with a result. Without it, the progress bar
                // is hidden. showConsentForm runs in both cases, even after finishWithResult.
                if (ConsentActivity.hasConsent(((ConsentActivity) holder.m).getApplicationContext())) {
                    // Consent have been gathered.
                    ((ConsentActivity) holder.m).finishWithResult();
                } else {
                    ((ConsentActivity) holder.m).findViewById(R.id.pbConsent).setVisibility(View.GONE);
                }
                ((ConsentActivity) holder.m).showConsentForm();
                break;
            }
            default: {
                Log.d("hay_consent", "onConsentFormDismissed");
                if (ConsentActivity.hasConsent(((ConsentActivity) holder.m).getApplicationContext())) {
                    // Consent have been gathered.
                    ((ConsentActivity) holder.m).finishWithResult();
                } else {
                    ((ConsentActivity) holder.m).findViewById(R.id.pbConsent).setVisibility(View.GONE);
                }
                ((ConsentActivity) holder.m).showConsentForm();
                break;
            }
        }
    }
}
