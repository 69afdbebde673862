package app.torvibex.support;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.j0_2;
import androidx.fragment.app.k0_2;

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
        // Both cases hand a bundle with bOk to the fragment manager. Only OK adds ARG_POINT, so
        // readers must check bOk before reading it.
        switch (idx) {
            case 0: {
                k0_2 fragmentManager = fragment.v();
                Bundle bundle = new Bundle();
                bundle.putBoolean("bOk", false); // cancel
                fragmentManager.X(bundle);
                fragmentManager.x(new j0_2(fragmentManager, -1, 0), false);
                break;
            }
            default: {
                // The picker's value at tap time is returned, not the ARG_POINT the fragment was
                // opened with.
                int pointsInput = ((MyNumberPicker) fragment.container.findViewById(R.id.npInput)).getValue();
                k0_2 fragmentManager = fragment.v();
                Bundle bundle = new Bundle();
                bundle.putBoolean("bOk", true);
                bundle.putInt("ARG_POINT", pointsInput);   // 入力値
                fragmentManager.X(bundle);
                fragmentManager.x(new j0_2(fragmentManager, -1, 0), false);
                break;
            }
        }
    }
}
