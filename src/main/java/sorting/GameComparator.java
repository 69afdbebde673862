package sorting;

import java.util.Comparator;

import app.torvibex.support.Rack;

/**
 * Orders racks. kind 4: number ascending, 5: number descending, 6: average high to low, 7:
 * average low to high. These follow GameRecord.sortRacks' sort modes 0 to 3.
 */
public final class GameComparator implements Comparator<Rack> {
    public final int kind;

    public GameComparator(int kind0) {
        kind = kind0;
    }

    @Override
    public final int compare(Rack a, Rack b) {
        switch (kind) {
            case 4:
                return Integer.compare(a.number, b.number);
            case 5:
                return Integer.compare(b.number, a.number);
            case 6:
                return Float.compare(b.getAverage(), a.getAverage());
            default:
                return Float.compare(a.getAverage(), b.getAverage());
        }
    }
}
