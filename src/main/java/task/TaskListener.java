package task;

import com.zenritix.cueskillrate.Globals;

/**
 * Listener of a BackgroundTask save: when the save is done, the save message goes away.
 */
public final class TaskListener {
    public final Globals globals;

    public TaskListener(Globals globals) {
        this.globals = globals;
    }

    /** Runs on the main thread once the task is done. */
    public void onTaskEvent() {
        if (globals.snackbar != null) {
            globals.snackbar.dismiss();
            globals.snackbar = null;
        }
    }
}
