package com.zenritix.cueskillrate;

import androidx.fragment.app.FragmentResultListener;

import app.torvibex.support.InputFragment;

/**
 * Wiring shared by the screens.
 */
public final class UtilsBasic {
    private static final UtilsBasic instance = new UtilsBasic();

    public static UtilsBasic getInstance() {
        return instance;
    }

    /** Hands the results of the InputFragments shown in activity to listener. */
    public void initialize(GameActivity activity, FragmentResultListener listener) {
        activity.getSupportFragmentManager().setFragmentResultListener(InputFragment.RESULT_KEY, activity, listener);
    }
}
