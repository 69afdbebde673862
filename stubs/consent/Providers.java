package consent;

// Stand-in for the consent service's provider factory; the stand-in's providers need no wrapping.

public final class Providers {

    private Providers() {
    }

    public static Provider create(Object provider) {
        return (Provider) provider;
    }
}
