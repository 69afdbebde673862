package consent;

// Stand-in for the consent service's form-loaded listener.

public interface FormLoadListener {

    void onConsentFormLoaded(consentui.ConsentDialog consentForm);
}
