package app.torvibex.support;

import java.io.Serializable;

/** Preferences */
public final class Preferences implements Serializable {
    /** Device's version code */
    public int versionCode;
    /** Font Size */
    public int fontSize;
    /** Theme */
    public int theme;
    /**
     * Serializable with no declared serialVersionUID, so changing these fields can break reading
     * previously serialized instances.
     */
    public boolean showHints = false;
    public boolean autoBackup = false;
    public int sortOrder;
    public boolean vibrate;
}
