// Stand-in for the Mobile Ads SDK's request configuration parcel.
package d3;

public class b3_2 {
    public final w2.o_2 configuration;

    public b3_2(w2.o_2 configuration) {
        this.configuration = configuration;
    }
}
