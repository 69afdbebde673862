package consent;

// Stand-in for the consent service's internal value provider: hands out one part of the service.
public interface Provider {

    Object get();
}
