package app.torvibex.support;

import android.util.Log;

import com.zenritix.cueskillrate.Globals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundTask {

    /**
     * Single-thread executor, so submitted tasks run one at a time, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Globals globals;
    public c5.c_2 listener;

    public void execute(Globals globals) {
        this.globals = globals;
        Log.d("debug", "onPreExecute()");

        executor.submit(new androidx.activity.j_2(this));
    }
}
