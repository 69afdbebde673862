package consent;

// Stand-in for the consent service's provider adapter; the int picks a variant the stand-in does
// not need, so it hands on the wrapped provider's value.

public final class ProviderWrapper implements Provider {

    private final Provider source;

    public ProviderWrapper(Provider source, int kind) {
        this.source = source;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
