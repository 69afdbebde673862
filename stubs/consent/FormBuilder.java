package consent;

// Stand-in for the consent service's form builder: build() gives the form of its provider.

public final class FormBuilder {

    public Provider provider;

    public Object build() {
        return provider.get();
    }
}
