// Stand-in for AndroidX core's font info (weight and italic).
// Kept in package style: a fonts/ folder on the class path would hide the system fonts that
// Robolectric's native graphics load from the android-all jar.
package style;

public class FontEntry {
    public int width;
    public boolean selected;
}
