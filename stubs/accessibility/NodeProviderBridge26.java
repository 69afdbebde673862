// Stand-in for AndroidX core's accessibility node provider bridge for API 26 and above.
package accessibility;

public class NodeProviderBridge26 extends NodeProviderBridge {
    public NodeProviderBridge26(Object compat) {
        super(compat);
    }
}
