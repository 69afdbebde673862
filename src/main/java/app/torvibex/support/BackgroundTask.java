package app.torvibex.support;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenritix.cueskillrate.Globals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.TaskListener;

public final class BackgroundTask {

    /**
     * Single-thread executor, so submitted tasks run one at a time, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Globals globals;
    public TaskListener listener;

    public void execute(Globals globals) {
        this.globals = globals;
        Log.d("debug", "onPreExecute()");

        executor.submit(this::run);
    }

    /**
     * Saves on the executor's thread, passing forceSave as blnNotSkip, then reports to the listener
     * on the main thread.
     */
    public void run() {
        globals.saveDataFile(globals.forceSave);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onTaskEvent();
            }
        });
    }
}
