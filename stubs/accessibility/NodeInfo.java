// Stand-in for AndroidX core's accessibility node info (AccessibilityNodeInfoCompat).
package accessibility;

public class NodeInfo {
}
