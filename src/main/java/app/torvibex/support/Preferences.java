package app.torvibex.support;

import java.io.Serializable;

/** The current book, record, rack and shot indices and GameActivity's state, kept over a recreation. */
public final class Preferences implements Serializable {
    /** Index of the current book */
    public int bookIndex;
    /** Index of the current record in its book */
    public int recordIndex;
    /** Index of the current shot in its rack */
    public int shotIndex;
    /**
     * Serializable with no declared serialVersionUID, so changing these fields can break reading
     * previously serialized instances.
     */
    public boolean timerRunning = false;
    public boolean hasFinished = false;
    public int rackIndex;
    public boolean isCurrentRow;
}
