package request;

import com.zenritix.cueskillrate.ConsentActivity;

import consent.InfoUpdateListener;

/**
 * Success callback of the consent information request. kind selects the behaviour and target is
 * cast to whatever that kind expects.
 */
public final class ConsentRequestCallback implements InfoUpdateListener {
    public int kind;
    public Object target;

    public ConsentRequestCallback(int kind, Object requester) {
        this.kind = kind;
        this.target = requester;
    }

    @Override
    public final void onInfoUpdated() {
        switch (this.kind) {
            case 27:
            default:
                // The consent information is up to date, so the form is loaded and shown.
                ((ConsentActivity) this.target).showConsentForm();
                break;
        }
    }
}
