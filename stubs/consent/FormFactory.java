package consent;

// Stand-in for the consent service's form factory. The stand-in's form needs none of these parts.

public final class FormFactory {

    public FormFactory(Provider activity, Provider application, Provider resources, Provider window,
            FormBuilder builder, Provider handler) {
    }
}
