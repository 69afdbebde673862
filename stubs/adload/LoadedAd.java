// Stand-in for a Mobile Ads SDK loaded ad.
package adload;

public class LoadedAd {
}
