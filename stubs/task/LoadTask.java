package task;

// Stand-in for the consent service's consent information request. Plain: there is no server and
// every user counts as in the EEA, so an unknown status becomes 2 (required). The status is kept
// in the store's preferences, so this runs on the loader's thread; the listeners run on the main
// thread.

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentLoader;
import consent.ConsentStore;
import consent.FormError;
import consent.InfoUpdateListener;
import consent.LoadedForm;

import options.RequestOptions;

public final class LoadTask implements Runnable {

    private final ConsentStore store;
    private final q5.d_2 onFailure;
    private final InfoUpdateListener onSuccess;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadTask(ConsentLoader loader, Activity activity, RequestOptions options, q5.d_2 onFailure,
            InfoUpdateListener onSuccess, int attempts) {
        this.store = loader.store;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        String error = null;
        try {
            if (store.getConsentStatus() == 0) {
                store.setConsentStatus(2);
            }
        } catch (RuntimeException e) {
            error = "Consent status could not be read: " + e;
        }
        // The form is stored before either listener runs: both go on to showConsentForm, which
        // without a form calls the failure listener again.
        store.formState.formRef.set(new LoadedForm(store));
        synchronized (store.lock) {
            store.requestInProgress = false;
        }
        String message = error;
        mainHandler.post(() -> {
            if (message == null) {
                onSuccess.onInfoUpdated();
            } else {
                onFailure.d(new FormError(message, 1).build());
            }
        });
    }
}
