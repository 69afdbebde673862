package consent;

// Stand-in for the consent service's component: one per application, holding the consent store
// and the providers the app's consent screen reads.

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public final class ConsentComponent {

    private static final HashMap<Context, ConsentComponent> components = new HashMap<>();

    public final Provider storeProvider;
    public final Provider formStateProvider;
    public final Provider activityProvider;
    public final Provider resourceProvider;
    public final Provider windowProvider;
    public final Provider handlerProvider;
    public final Provider formProvider;

    private ConsentComponent(Context context) {
        ConsentStore store = new ConsentStore(context);
        ComponentHolder holder = new ComponentHolder(this);
        store.formState.componentProvider = () -> holder;
        storeProvider = () -> store;
        formStateProvider = () -> store.formState;
        activityProvider = () -> context;
        resourceProvider = context::getResources;
        windowProvider = () -> context.getSystemService(Context.WINDOW_SERVICE);
        handlerProvider = () -> MainHandlerHolder.mainHandler;
        formProvider = store.formState.formRef::get;
    }

    /**
     * The same component for every screen of an application, so a form loaded by one request is
     * found by the next showConsentForm.
     */
    public static ConsentComponent from(Activity activity) {
        synchronized (components) {
            return components.computeIfAbsent(activity.getApplicationContext(), ConsentComponent::new);
        }
    }
}
