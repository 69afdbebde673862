/*
 * Shows the view while its animation runs and hides it again once the animation ends or is
 * cancelled, so a one-shot effect never stays on screen.
 */
package anim;

import android.animation.Animator;
import android.view.View;

/**
 * kind 2: hides the view once its animation has played (GameActivity's fireworks).
 */
public final class ViewAnimatorListener implements Animator.AnimatorListener {
    public final Object owner;
    public final int kind;
    public final View view;

    public ViewAnimatorListener(Object owner0, int kind0, View view0) {
        owner = owner0;
        kind = kind0;
        view = view0;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The view is made visible here, so it may be hidden before the animation is started.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the finished effect also gives up its layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled animation hides the view as well, so stopping it early leaves nothing on
        // screen.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // The fireworks play once.
    }
}
