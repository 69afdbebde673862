package callback;

// Stand-in for the consent service's holder of the loaded form a new form is made from.

import consent.LoadedForm;

public final class FormCallback {

    public final LoadedForm form;

    public FormCallback(LoadedForm form) {
        this.form = form;
    }
}
