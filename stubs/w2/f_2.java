// Stand-in for the Mobile Ads SDK's ad request (AdRequest). Carries nothing: no ad is fetched.
package w2;

public class f_2 {
    public final e_2 builder;

    public f_2(e_2 builder) {
        this.builder = builder;
    }
}
