package consent;

// Stand-in for the consent service's device id helper: the id a test device is listed under.

import android.content.Context;
import android.provider.Settings;

public final class ConsentUtils {

    private ConsentUtils() {
    }

    public static String resolve(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
