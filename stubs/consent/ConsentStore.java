package consent;

// Stand-in for the consent service's consent information. It keeps the consent status
// (0 unknown, 1 not required, 2 required, 3 obtained) in its own preferences, under
// "consent_status", which the app's reset removes.

import android.content.Context;

public final class ConsentStore {

    public final Object lock = new Object();
    // Guarded by lock.
    public boolean requestInProgress;
    public final StoreState state;
    public final FormState formState = new FormState();
    public final ConsentLoader loader = new ConsentLoader(this);

    public ConsentStore(Context context) {
        this.state = new StoreState(context);
    }

    public int getConsentStatus() {
        return state.preferences.getInt("consent_status", 0);
    }

    public void setConsentStatus(int status) {
        state.preferences.edit().putInt("consent_status", status).apply();
    }
}
