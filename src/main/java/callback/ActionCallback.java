package callback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import com.airbnb.lottie.LottieAnimationView;
import com.zenritix.cueskillrate.GameActivity;
import com.zenritix.cueskillrate.R;

/**
 * kind 28: GameActivity's receiver of the InputFragment result. On OK the picked points go to the
 * current shot, a new shot is added to the rack, the screen is updated and the record saved. The
 * shot that first fills the rack plays the fireworks.
 */
public final class ActionCallback implements FragmentResultListener {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind0, Object target0) {
        kind = kind0;
        target = target0;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        GameActivity activity = (GameActivity) target;
        if (!result.getBoolean("bOk")) {
            return;
        }
        activity.app.currentShot.points = result.getInt("ARG_POINT");
        if (activity.isCurrentRow) {
            activity.app.rack.shots.add(activity.app.currentShot);
        }
        // Only the shot that fills the rack plays them; editing a shot of a full rack does not.
        if (activity.isCurrentRow && activity.app.rack.isFull() && !activity.hasFinished) {
            activity.hasFinished = true;
            LottieAnimationView fireworks = activity.findViewById(R.id.ltFireworks);
            fireworks.setVisibility(View.VISIBLE);
            fireworks.playAnimation();
        }
        activity.updateRows();
        activity.updateButtons();
        activity.updateScreenMessage();
        activity.updateRankInfo();
        activity.app.rack.modified = true;
        activity.app.refreshView(activity.findViewById(android.R.id.content));
    }
}
