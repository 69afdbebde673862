/*
 * Click handler for RecordActivity's menu, with idx choosing the action. The actions are adding a
 * record, toggling or hiding the menu, a web search, the about screen, the store page, the help
 * page, settings and resetting consent. Screens inside the app open with FLAG_ACTIVITY_CLEAR_TOP.
 * Three of them go through the activity's result launchers so it can react when they return.
 * Outside intents pass through startOrSayCannotOpen, so a missing handler shows a toast instead of
 * ending in an uncaught exception.
 */
package app.torvibex.support;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenritix.cueskillrate.AboutActivity;
import com.zenritix.cueskillrate.ConsentActivity;
import com.zenritix.cueskillrate.NewRecordActivity;
import com.zenritix.cueskillrate.R;
import com.zenritix.cueskillrate.RecordActivity;
import com.zenritix.cueskillrate.SettingActivity;

public final class MenuClickListener implements View.OnClickListener {

    public final int idx;
    public final RecordActivity activity;

    public MenuClickListener(RecordActivity activity, int idx) {
        this.idx = idx;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (idx) {
            // default is written first but catches only idx values not listed below, such as any
            // below 0 or above 7.
            default:     // 追加
                // A fresh GameRecord replaces app.currentRecord before the editor opens, so editing starts
                // from its defaults of 10 racks of 10 shots.
                activity.app.currentRecord = new GameRecord();

                Intent intentNew = new Intent(activity, NewRecordActivity.class);
                intentNew.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.menuLauncher.launch(intentNew);
                break;
            case 3:    // メニュー表示（トグル動作）
                // The menu counts as open when the second child of layMenu is visible. layMenu
                // must therefore have at least two children, or getChildAt(1) returns null.
                if (((ViewGroup) activity.findViewById(R.id.layMenu)).getChildAt(1).getVisibility() == View.VISIBLE) {
                    activity.setMenuVisible(false);
                } else {
                    activity.setMenuVisible(true);
                }
                break;
            case 2:    // メニューを非表示
                activity.setMenuVisible(false);
                break;
            case 1:    // 検索
                String query = activity.getResources().getString(R.string.cue_skill_rate);
                Intent intentWebSearch = new Intent(Intent.ACTION_WEB_SEARCH);
                intentWebSearch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentWebSearch.putExtra(SearchManager.QUERY, query);
                startOrSayCannotOpen(intentWebSearch);
                break;
            case 0:    // アプリ情報
                Intent intent = new Intent(activity, AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            case 4:  // レビュー
                // The progress view is made visible before the intent fires and is not hidden
                // again in this method; the same holds for pbHelp and pbSetting.
                activity.findViewById(R.id.pbReview).setVisibility(View.VISIBLE);
                Intent intentReview = new Intent(Intent.ACTION_VIEW);
                intentReview.setData(Uri.parse("market://details?id=com.zenritix.cueskillrate"));
                startOrSayCannotOpen(intentReview);
                activity.setMenuVisible(false);
                break;
            case 5:    // ヘルプ
                activity.findViewById(R.id.pbHelp).setVisibility(View.VISIBLE);
                // Opens the help page in whichever app handles the URI, or shows a toast when none
                // does, then closes the menu.
                Uri uri = Uri.parse("http://www.help.example/app/app036/jp/details.html");
                Intent browser = new Intent(Intent.ACTION_VIEW, uri);
                startOrSayCannotOpen(browser);
                activity.setMenuVisible(false);
                break;
            case 6:    // 環境設定
                activity.findViewById(R.id.pbSetting).setVisibility(View.VISIBLE);
                Intent intentSettings = new Intent(activity, SettingActivity.class);
                intentSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.settingLauncher.launch(intentSettings);
                activity.setMenuVisible(false);
                break;
            case 7:
                Intent intentConsent = new Intent(activity.getApplicationContext(), ConsentActivity.class);
                // ConsentActivity receives isReset as true, and unlike the review, help and
                // settings cases this one leaves the menu as it is.
                intentConsent.putExtra("isReset", true);
                intentConsent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.consentLauncher.launch(intentConsent);
                break;
        }
    }

    /** Starts intent, or shows can_not_open when no app can open it. */
    private void startOrSayCannotOpen(Intent intent) {
        // Any exception from startActivity, not only a missing handler, is caught and turned into
        // the toast, which uses activity.app as its context.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity.app, activity.getResources().getString(R.string.can_not_open), Toast.LENGTH_SHORT).show();
        }
    }
}
