// Stand-in for the Mobile Ads SDK's initialisation status listener: knows its manager.
package d3;

public class n2_2 {
    public final o2_2 manager;

    public n2_2(o2_2 manager) {
        this.manager = manager;
    }
}
