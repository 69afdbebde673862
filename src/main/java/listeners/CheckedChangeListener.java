/*
 * Reacts to two checkboxes, chosen by kind. Kind 3 writes the flag into the record being created
 * and lets the screen refresh its max-games field. Any other kind is treated as the settings
 * switch, which is kept in memory and in preferences.
 */
package listeners;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import com.zenritix.cueskillrate.NewRecordActivity;
import com.zenritix.cueskillrate.SettingActivity;

/**
 * kind 3 is NewRecordActivity's "no max games" checkbox. kind 4 is SettingActivity's back-light
 * switch, stored as "isBackLight" in "SettingData", where Globals.initData reads it.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Activity activity;

    public CheckedChangeListener(int kind0, Activity activity0) {
        kind = kind0;
        activity = activity0;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 3: {
                NewRecordActivity newRecordActivity = (NewRecordActivity) activity;
                // The record is changed first, because updateMaxGameField reads it.
                newRecordActivity.app.currentRecord.noMaxGame = isChecked;
                newRecordActivity.updateMaxGameField();
                break;
            }
            // Every kind other than 3 lands here, and activity must then be a SettingActivity or
            // the cast fails.
            default: {
                SettingActivity settingActivity = (SettingActivity) activity;
                // Updated in memory so the running app sees the change without rereading
                // preferences.
                settingActivity.app.backLight = isChecked;
                // apply writes in the background and reports no failure.
                settingActivity.getSharedPreferences("SettingData", Context.MODE_PRIVATE).edit()
                        .putBoolean("isBackLight", isChecked).apply();
                break;
            }
        }
    }
}
