// Stand-in for the Mobile Ads SDK's banner size (AdSize): a width and height in dp.
package w2;

public class g_2 {
    /** The invalid size: nothing to show. */
    public static final g_2 k = new g_2(0, 0);

    public final int width;
    public final int height;
    /** Set by the caller for a size computed from the screen width (adaptive banner). */
    public boolean d;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
