/*
 * Maps one integer action code, fixed at construction, to one reaction when a view on the about
 * screen is clicked. Most codes open a fixed URI through AboutActivity.openUrl. Codes 21 and 22
 * instead swap the drawable shown in the ivIcon image view. Every code except 7, 8, 23, 24 and 25
 * first calls Globals.isClickBlocked and does nothing when it returns true. Each instance serves
 * one action, so an activity that wires many views makes one listener per view, all sharing the
 * same activity.
 */
package app.torvibex.support;

import android.view.View;
import android.widget.ImageView;

import com.zenritix.cueskillrate.AboutActivity;
import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.R;

/**
 * The listener holds no state besides its two final fields, so repeated clicks on the same view
 * always take the same branch.
 */
public final class AboutClickListener implements View.OnClickListener {

    /**
     * The activity is passed as the context to openUrl and is searched for the ivIcon view in
     * cases 21 and 22.
     */
    public final AboutActivity activity;
    /**
     * Values 0 to 25 each have their own case. Any other value, including a negative one such as
     * -1 or a larger one such as 26, falls to default.
     */
    public final int action;
    public AboutClickListener(AboutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each branch ends in break, so exactly one reaction runs per click.
        switch (this.action) {
            case 0:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.japan9");
                }
                break;
            case 1:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.pricecomp");
                }
                break;
            case 2:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.onepool");
                }
                break;
            case 3:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyus1_s1");
                }
                break;
            case 4:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyus2_s1");
                }
                break;
            case 5:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyus3_s1");
                }
                break;
            case 6:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyus0_e1");
                }
                break;
            // Cases 7 and 8 skip the click-block check and open their URI on every click.
            case 7:
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.cushionsystems");
                break;
            case 8:
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.count9");
                break;
            case 9:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.roadslopemeter");
                }
                break;
            // Case 10 passes an http URL instead of a market: URI to the same openUrl call, and
            // case 19 does the same.
            case 10:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"http://developer.example/app/app036/jp/details.html");
                }
                break;
            case 11:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.fourteenone");
                }
                break;
            case 12:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.bowlards");
                }
                break;
            case 13:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.taxcalc");
                }
                break;
            // Case 14 passes the same URI as case 13, so the two codes behave identically.
            case 14:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.taxcalc");
                }
                break;
            case 15:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.myschedule");
                }
                break;
            case 16:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.agememo");
                }
                break;
            case 17:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.anki");
                }
                break;
            case 18:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.easytravelphoto");
                }
                break;
            case 19:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"http://developer.example/app/app036/privacy.html");
                }
                break;
            case 20:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.cueskillrate");
                }
                break;
            // Cases 21 and 22 open nothing. They set the ivIcon image to the QR-code drawable or
            // back to the app icon drawable. The cast requires ivIcon to be an ImageView in the
            // activity's current layout; otherwise it throws ClassCastException, and a missing
            // view gives a NullPointerException.
            case 21:
                if (!Globals.isClickBlocked()) {
                    ((ImageView) this.activity.findViewById(R.id.ivIcon)).setImageResource(R.drawable.qr_code);
                }
                break;
            case 22:
                if (!Globals.isClickBlocked()) {
                    ((ImageView) this.activity.findViewById(R.id.ivIcon)).setImageResource(R.drawable.ic_cueskillrate_r);
                }
                break;
            // Cases 23 to 25, like 7 and 8, open their URI without the click-block check.
            case 23:
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.reaguemaker");
                break;
            case 24:
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.histpersons");
                break;
            case 25:
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyuukraine");
                break;
             // Default is reached by every unmatched action and, unlike 23 to 25, still honours
             // the click block.
             default:
                if (!Globals.isClickBlocked()) {
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.smartanki");
                    break;
                }
                break;
        }
    }
}
