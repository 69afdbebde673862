// Stand-in for AndroidX core's accessibility node provider bridge (private in
// AccessibilityNodeProviderCompat): keeps the compat provider it serves.
package accessibility;

public class NodeProviderBridge {
    public final Object compat;

    public NodeProviderBridge(Object compat) {
        this.compat = compat;
    }
}
