package app.torvibex.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenritix.cueskillrate.AboutActivity;
import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.R;

import java.util.Objects;

/**
 * One listener class serves every button on the about screen. The int given to the constructor
 * picks the branch, so the caller's numbering must match the case labels below.
 */
public final class AboutClickListener implements View.OnClickListener {

    public final AboutActivity activity;
    public final int action;
    public AboutClickListener(AboutActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Most branches do nothing while Globals.isClickBlocked() returns true. Cases 7, 8, 23, 24
        // and 25 skip that check and always open their link.
        switch (this.action) {
            case 0:
                // getClass() and requireNonNull only act as null checks on activity.app. A null
                // app throws NullPointerException before any link is opened.
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.japan9");
                }
                break;
            case 1:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.pricecomp");
                }
                break;
            case 2:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.onepool");
                }
                break;
            case 3:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyus1_s1");
                }
                break;
            case 4:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyus2_s1");
                }
                break;
            case 5:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyus3_s1");
                }
                break;
            case 6:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyus0_e1");
                }
                break;
            case 7:
                Objects.requireNonNull(this.activity.app);
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.cushionsystems");
                break;
            case 8:
                Objects.requireNonNull(this.activity.app);
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.count9");
                break;
            case 9:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.roadslopemeter");
                }
                break;
            case 10:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    // The web pages are started directly with an ACTION_VIEW intent rather than
                    // through openUrl. The about screen is then finished.
                    Uri uri = Uri.parse("http://developer.example/app/app036/jp/details.html");
                    try {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Exception e) {
                        Toast.makeText(this.activity.app, this.activity.getString(R.string.can_not_open), Toast.LENGTH_SHORT).show();
                    }
                    this.activity.finish();
                }
                break;
            case 11:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.fourteenone");
                }
                break;
            case 12:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.bowlards");
                }
                break;
            case 13:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.taxcalc");
                }
                break;
            case 14:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.taxcalc");
                }
                break;
            case 15:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.myschedule");
                }
                break;
            case 16:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.agememo");
                }
                break;
            case 17:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.anki");
                }
                break;
            case 18:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.easytravelphoto");
                }
                break;
            case 19:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    // This opens the privacy page the same way as case 10. The activity finishes
                    // after the viewer is started.
                    Uri uri2 = Uri.parse("http://developer.example/app/app036/privacy.html");
                    try {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", uri2));
                    } catch (Exception e) {
                        Toast.makeText(this.activity.app, this.activity.getString(R.string.can_not_open), Toast.LENGTH_SHORT).show();
                    }
                    this.activity.finish();
                }
                break;
            case 20:
                AboutActivity aboutActivity = this.activity;
                aboutActivity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    // The app's own market link is opened inline, inside a try block. If starting
                    // it fails, the can_not_open toast is shown instead. The activity finishes in
                    // both cases.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Objects.requireNonNull(this.activity.app);
                        intent.setData(Uri.parse("market://details?id=com.example.cueskillrate"));
                        this.activity.startActivity(intent);
                    } catch (Exception unused) {
                        Globals globals = this.activity.app;
                        String string = this.activity.getResources().getString(R.string.can_not_open);
                        globals.getClass();
                        Toast.makeText(globals, string, Toast.LENGTH_SHORT).show();
                    }
                    this.activity.finish();
                }
                break;
            case 21:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    ((ImageView) this.activity.findViewById(R.id.ivIcon)).setImageResource(R.drawable.qr_code);
                }
                break;
            case 22:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    ((ImageView) this.activity.findViewById(R.id.ivIcon)).setImageResource(R.drawable.ic_cueskillrate_r);
                }
                break;
            case 23:
                Objects.requireNonNull(this.activity.app);
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.reaguemaker");
                break;
            case 24:
                Objects.requireNonNull(this.activity.app);
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.histpersons");
                break;
            case 25:
                Objects.requireNonNull(this.activity.app);
                AboutActivity.openUrl(this.activity,"market://details?id=com.example.gakusyuukraine");
                break;
             // Any action value outside 0 to 25 lands here and opens this link.
             default:
                this.activity.app.getClass();
                if (!Globals.isClickBlocked()) {
                    Objects.requireNonNull(this.activity.app);
                    AboutActivity.openUrl(this.activity,"market://details?id=com.example.smartanki");
                    break;
                }
                break;
        }
    }
}
