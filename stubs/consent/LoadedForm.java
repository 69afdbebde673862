package consent;

// Stand-in for a consent form the service has loaded: it belongs to the store that records the
// user's choice.

public final class LoadedForm {

    public final ConsentStore store;

    public LoadedForm(ConsentStore store) {
        this.store = store;
    }
}
