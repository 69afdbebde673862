package options;

// Stand-in for the consent service's request parameters. The stand-in reads none of them.

import java.util.List;

public final class RequestOptions {

    public boolean tagForUnderAgeOfConsent;
    public List<String> testDeviceIds;
    public Object consentDebugSettings;
}
