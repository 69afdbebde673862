package binder;

import android.view.View;

import app.torvibex.support.AboutClickListener;

import com.zenritix.cueskillrate.AboutActivity;

/**
 * Wires the about screen's entries one by one.
 */
public final class ViewBinder {

    /** Gives view an AboutClickListener for action and returns the view with id nextId. */
    public static View bind(AboutActivity activity, int action, View view, int nextId) {
        view.setOnClickListener(new AboutClickListener(activity, action));
        return activity.findViewById(nextId);
    }
}
