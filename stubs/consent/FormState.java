package consent;

// Stand-in for the consent service's form state: the form the last request loaded, and the way
// back to the component.

import java.util.concurrent.atomic.AtomicReference;

public final class FormState {

    public final AtomicReference<LoadedForm> formRef = new AtomicReference<>();
    public Provider componentProvider;
}
