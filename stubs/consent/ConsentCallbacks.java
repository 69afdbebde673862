package consent;

// Stand-in for the consent service's form callbacks. The stand-in's form needs none of these parts.

public final class ConsentCallbacks {

    public ConsentCallbacks(Provider application, FormFactory factory) {
    }
}
