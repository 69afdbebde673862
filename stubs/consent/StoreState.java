package consent;

// Stand-in for the consent service's stored state: its context, its own preferences file, and the
// keys it wrote to the app's default preferences (saved as "written_values", so a reset can
// remove them).

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public final class StoreState {

    public final Context context;
    public final SharedPreferences preferences;
    public final HashSet<String> writtenKeys;

    public StoreState(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("consent_service", Context.MODE_PRIVATE);
        this.writtenKeys = new HashSet<>(preferences.getStringSet("written_values", new HashSet<>()));
    }

    /** Remembers keys written to the default preferences, for jv0.d1 on a reset. */
    public void addWrittenKeys(String... keys) {
        for (String key : keys) {
            writtenKeys.add(key);
        }
        preferences.edit().putStringSet("written_values", new HashSet<>(writtenKeys)).apply();
    }
}
