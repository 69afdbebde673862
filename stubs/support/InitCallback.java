// Stand-in for the Mobile Ads SDK's initialisation-complete listener; the app's own one does nothing.
package support;

public class InitCallback {
    public void onInitializationComplete() {
    }
}
