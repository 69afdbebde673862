// Stand-in for the Mobile Ads SDK's overlay state; its owner decides where events go.
package overlay;

import java.util.HashMap;

public abstract class OverlayState {
    public String creativeId;
    public Object payload;
    public boolean active;

    public abstract void emit(String event, HashMap<String, String> data);
}
