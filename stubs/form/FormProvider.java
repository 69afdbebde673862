package form;

// Stand-in for the consent service's form provider: makes the form from the loaded one.

import callback.FormCallback;

import consent.ConsentCallbacks;
import consent.Provider;

import consentui.ConsentDialog;

public final class FormProvider implements Provider {

    private final FormCallback callback;

    public FormProvider(Provider activity, Provider form, Provider application, Provider handler,
            FormCallback callback, ConsentCallbacks callbacks) {
        this.callback = callback;
    }

    @Override
    public Object get() {
        return new ConsentDialog(callback.form);
    }
}
