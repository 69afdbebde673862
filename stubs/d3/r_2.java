// Stand-in for the Mobile Ads SDK's flag registry: reads flags from support.FlagStore (unset = false).
package d3;

import support.FlagStore;

public class r_2 {
    public static final r_2 d = new r_2();

    public final Flags c = new Flags();

    public static class Flags {
        public Object a(Object key) {
            return FlagStore.instance.values.getOrDefault(key, Boolean.FALSE);
        }
    }
}
