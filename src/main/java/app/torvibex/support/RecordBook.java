/*
 * A named list of game records, both empty by default.
 */
package app.torvibex.support;

import java.util.ArrayList;

public final class RecordBook {
    public String name = "";
    public ArrayList<GameRecord> games = new ArrayList<>();
}
