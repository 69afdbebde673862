// Stand-in for AndroidX core's font style extractor (weight and italic of a font entry).
package style;

public interface StyleReader {
    int getItemWidth(Object item);

    boolean isSelected(Object item);
}
