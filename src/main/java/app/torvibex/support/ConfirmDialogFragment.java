/*
 * Builds a yes/no AlertDialog whose answer goes to an IntPairCallback with the caller's request
 * code. Title, message and request code live in the fragment arguments, which the system restores
 * after a recreation. The listener does not live there, so onCreateDialog falls back to the host
 * activity. A caller creates it with newInstance, sets title, message, requestCode and optionally
 * listener, then calls show.
 */
package app.torvibex.support;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenritix.cueskillrate.R;

/**
 * Yes/no dialog. Yes calls listener.onIntPair(requestCode, 2), no calls it with 3. Title, message
 * and request code are kept in the arguments, and after a recreation the activity is the listener.
 */
public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * Only the copy in the arguments outlives a recreation; onCreateDialog reloads this field from
     * there.
     */
    public int requestCode;
    public IntPairCallback listener;

    public static ConfirmDialogFragment newInstance() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        // An empty bundle up front lets setTitle, setMessage and show use requireArguments, which
        // throws when no arguments are set.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setTitle(String title) {
        requireArguments().putString("title", title);
    }

    public void setMessage(String message) {
        requireArguments().putString("message", message);
    }

    public void show(FragmentManager manager) {
        // Copied into the arguments at show time, so a requestCode set any time before show is the
        // one kept.
        requireArguments().putInt("requestCode", requestCode);
        show(manager, "ConfirmDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        requestCode = args.getInt("requestCode");
        // After a recreation listener is null, and the cast fails with a ClassCastException unless
        // the host activity implements IntPairCallback.
        if (listener == null) {
            listener = (IntPairCallback) requireActivity();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(R.string.yes, (dialog, which) -> listener.onIntPair(requestCode, 2))
                .setNegativeButton(R.string.no, (dialog, which) -> listener.onIntPair(requestCode, 3))
                .create();
    }
}
