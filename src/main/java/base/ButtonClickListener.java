package base;

import android.content.Intent;
import android.view.View;

import app.torvibex.support.GameListAdapter;
import app.torvibex.support.RankListAdapter;

import com.zenritix.cueskillrate.ConsentActivity;
import com.zenritix.cueskillrate.GameActivity;
import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.RankActivity;

/**
 * One click listener for several screens. kind 5 asks for consent anew (clears the stored
 * answer, then the form is loaded and shown), 6 opens a rack row of a
 * GameListAdapter, 7 opens a record row of a RankListAdapter, and 8 closes the rank table. Rows
 * carry their position as their view id.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind0, Object target0) {
        kind = kind0;
        target = target0;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 5:
                ((ConsentActivity) target).requestConsentInfo(true);
                break;
            case 6: {
                GameListAdapter adapter = (GameListAdapter) target;
                ListGameActivity activity = adapter.activity;
                int position = v.getId();
                activity.app.rack = activity.app.currentRecord.racks.get(position);
                activity.position = position;
                Intent intent = new Intent(activity, GameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.gameLauncher.launch(intent);
                break;
            }
            case 7: {
                RankListAdapter adapter = (RankListAdapter) target;
                adapter.activity.app.currentRecord = adapter.activity.app.currentBook.games.get(v.getId());
                Intent intent = new Intent(adapter.activity, ListGameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.activity.recordLauncher.launch(intent);
                break;
            }
            default:
                ((RankActivity) target).finish();
                break;
        }
    }
}
