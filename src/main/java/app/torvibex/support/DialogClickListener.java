/*
 * Click handler for the buttons of an InputFragment point-entry screen, where idx 0 acts as cancel
 * and any other idx as OK. Both post a result bundle to the parent fragment manager and then pop
 * the back stack to close the fragment.
 */
package app.torvibex.support;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zenritix.cueskillrate.MyNumberPicker;
import com.zenritix.cueskillrate.R;

public final class DialogClickListener implements View.OnClickListener {

    public final InputFragment fragment;
    public final int idx;

    public DialogClickListener(InputFragment fragment, int idx) {
        this.idx = idx;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both cases hand a bundle with bOk to the fragment manager under InputFragment.RESULT_KEY. Only OK adds ARG_POINT, so
        // readers must check bOk before reading it.
        switch (idx) {
            case 0: {
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putBoolean("bOk", false); // cancel
                fragmentManager.setFragmentResult(InputFragment.RESULT_KEY, bundle);
                // Popping the back stack removes the input fragment and returns to the screen
                // beneath it.
                fragmentManager.popBackStack();
                break;
            }
            default: {
                // The value is read from the npInput picker inside fragment.container at click
                // time, so the picker must already be laid out in that container.
                int pointsInput = ((MyNumberPicker) fragment.container.findViewById(R.id.npInput)).getValue();
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putBoolean("bOk", true);
                bundle.putInt("ARG_POINT", pointsInput);   // 入力値
                fragmentManager.setFragmentResult(InputFragment.RESULT_KEY, bundle);
                fragmentManager.popBackStack();
                break;
            }
        }
    }
}
