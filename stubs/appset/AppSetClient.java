// Stand-in for Google Play services' app set ID client and its fallback source.
package appset;

public class AppSetClient {
    public Fallback fallback;

    public interface Fallback {
        Object fetchInfo();
    }
}
