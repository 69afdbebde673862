// Stand-in for the Mobile Ads SDK's request configuration (child-directed / under-age tags).
package w2;

public class o_2 {
    /** -1 = not specified. */
    public int a = -1;
    public int b = -1;
}
