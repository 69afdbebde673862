/*
 * Performs one of four list actions on click, chosen by action. Action 0 adds an empty rack to the
 * current record and opens GameActivity, 1 closes the list, and 2 opens ChangeNameActivity with
 * the record's title. Any other value opens RankActivity with the record's average. Actions 0 and
 * 2 start through the activity's result launchers, while the rank screen starts without expecting
 * a result.
 */
package app.torvibex.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenritix.cueskillrate.ChangeNameActivity;
import com.zenritix.cueskillrate.GameActivity;
import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.RankActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class ListGameClickListener implements View.OnClickListener {
    public final ListGameActivity activity;
    public final int action;

    public ListGameClickListener(ListGameActivity activity0, int action) {
        this.action = action;
        activity = activity0;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        Context context;
        Globals globals;
        ListGameActivity activity;
        Rack rack;
        GameRecord record;
        switch (action) {
            case 0: {
                // 新規登録
                activity = this.activity;
                activity.position = 0;
                globals = activity.app;

                record = globals.currentRecord;

                // The new rack's number is the rack count before it is added. With 3 racks
                // present it gets 3 and is listed as 4.
                int rackCount = record.racks.size();
                int shotLimit = record.shotsPerRack;
                // A new rack starts open and unmodified, with no shots and no elapsed time, dated
                // now, and takes its shot limit from the record.
                rack = new Rack(0);
                rack.open = true;
                rack.lastUpdated = 0L;
                rack.calendar = Calendar.getInstance();
                rack.shots = new ArrayList<>();
                rack.modified = false;
                rack.number = rackCount;
                rack.shotLimit = shotLimit;
                record.racks.add(rack);
                record.sortRacks();
                // globals.rack holds the rack object itself, so the selection stays on the new
                // rack wherever sorting placed it.
                globals.rack = rack;

                intent = new Intent(activity, GameActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing GameActivity in
                // the task instead of stacking a second instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.gameLauncher.launch(intent);
                break;
            }
            case 1: {
                this.activity.finish();
                break;
            }
            case 2: {
                activity = this.activity;
                context = activity.getApplicationContext();
                intent = new Intent(context, ChangeNameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Passes the record's current title under the key strName.
                intent.putExtra("strName", activity.app.currentRecord.title);
                activity.nameLauncher.launch(intent);
                break;
            }
            default: {
                activity = this.activity;
                context = activity.getApplicationContext();
                intent = new Intent(context, RankActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The average goes in under the key ave; the screen is started directly, so no
                // result comes back here.
                intent.putExtra("ave", activity.app.currentRecord.average());
                activity.startActivity(intent);
            }
        }
    }

}
