// Stand-in for the Mobile Ads SDK's ad request builder (AdRequest.Builder).
package w2;

public class e_2 {
}
