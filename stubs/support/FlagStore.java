// Stand-in for the Mobile Ads SDK's process-wide flag values.
package support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlagStore {
    public static final FlagStore instance = new FlagStore();

    public final Map<Object, Object> values = new ConcurrentHashMap<>();
}
