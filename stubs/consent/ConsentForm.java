package consent;

// Stand-in for the consent service's consent form: show(listener, failure) hands the loaded form
// to the listener; show(activity, dismissed) puts it on screen and reports its dismissal.

import android.app.Activity;

public interface ConsentForm {

    void show(FormLoadListener onLoaded, q5.d_2 onFailure);

    void show(Activity activity, q5.a_2 onDismissed);
}
