package consent;

// Stand-in for the consent service's request loader: one background thread runs its requests.

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ConsentLoader {

    public final ConsentStore store;
    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "consent-loader");
        thread.setDaemon(true);
        return thread;
    });

    public ConsentLoader(ConsentStore store) {
        this.store = store;
    }
}
