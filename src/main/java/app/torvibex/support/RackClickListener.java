/*
 * Opens an InputFragment for one shot of the current rack. When idx equals addIdx a new Shot is
 * created and marked as the current row; otherwise the existing shot at idx is edited. The shot's
 * points, the index and the new flag go to the fragment as arguments, and the fragment replaces
 * layFragment on the back stack.
 */
package app.torvibex.support;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenritix.cueskillrate.GameActivity;
import com.zenritix.cueskillrate.R;

/** 打球を追加 or 打球データを変更 */
public final class RackClickListener implements View.OnClickListener {

    public final GameActivity activity;
    public final int idx;
    public final int addIdx;

    public RackClickListener(GameActivity activity, int idx, int addIdx) {
        this.activity = activity;
        this.idx = idx;
        this.addIdx = addIdx;
    }

    @Override
    public void onClick(View v) {
        if (idx == addIdx) {
            activity.isCurrentRow = true;
            activity.app.currentShot = new Shot();
        } else {
            activity.isCurrentRow = false;
            // idx must be a valid index into rack.shots here, or get throws
            // IndexOutOfBoundsException.
            activity.app.currentShot = activity.app.rack.shots.get(idx);
        }
        int points = activity.app.currentShot.points;
        boolean isNew = activity.isCurrentRow;

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        // Adding to the back stack lets DialogClickListener's popBackStack remove the fragment and
        // bring back the previous content of layFragment.
        transaction.addToBackStack(null);

        InputFragment fragment = new InputFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_RACK", idx);
        bundle.putInt("ARG_POINT", points);    // 現在値を渡す
        bundle.putBoolean("ARG_IS_NEW", isNew);    // 新規
        fragment.setArguments(bundle);
        transaction.replace(R.id.layFragment, fragment);
        transaction.commit();

    }
}
