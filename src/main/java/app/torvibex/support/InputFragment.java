/*
 * Shows a point-entry panel. It reads a rack index, a starting point and a new-entry flag from its
 * arguments, shows a 0 to 20 number picker with the rack number, and tints the frame red for a new
 * entry or blue otherwise. It wires the return and end buttons to DialogClickListener. Because it
 * works on the shared selection in Globals, onSaveInstanceState stores the indexes of the current
 * book, record, rack and shot, and onCreate rebuilds that selection from them when a saved state
 * is passed in. On creation the panel grows in vertically while its backdrop fades in.
 */
package app.torvibex.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.MyNumberPicker;

public class InputFragment extends Fragment {
    /** Key of the result that DialogClickListener sends and GameActivity receives. */
    public static final String RESULT_KEY = "InputFragment";
    // dataExchange
    private static final String ARG_RACK = "ARG_RACK";
    private static final String ARG_POINT = "ARG_POINT";
    private static final String ARG_IS_NEW = "ARG_IS_NEW";
    /**
     * Zero-based rack index read from ARG_RACK; the title shows it plus one, so 0 appears as 1.
     */
    public int rack;
    /**
     * Starting picker value, read from ARG_POINT.
     */
    public int point;
    /**
     * Read from ARG_IS_NEW; true gives the red frame, false the blue one.
     */
    public boolean isNew;
    public static final int INITIAL_INDEX = 0;

    /**
     * The Application object cast to Globals; set in onCreate and read again when state is saved.
     */
    public Globals globals;

    // InputFragmentSavedData
    public Preferences savedState = new Preferences();

    // Views
    public ViewGroup container;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view data
        Bundle bundle = getArguments();
        // Without arguments, rack, point and isNew stay at 0, 0 and false.
        if (bundle != null) {
            rack = bundle.getInt(ARG_RACK);
            point = bundle.getInt(ARG_POINT);
            isNew = bundle.getBoolean(ARG_IS_NEW);
        }


        // globals
        FragmentActivity host = requireActivity();
        // The application must be the Globals subclass, or this cast throws ClassCastException.
        this.globals = (Globals) host.getApplication();
        if (savedInstanceState != null) {
            // restore the current selection saved in onSaveInstanceState
            globals.loadData();
            globals.initData();

            // Each level is read only when every outer index is set. For example, book 2, record 0
            // and rack -1 select a book and record but do not set the rack or shot here.
            int index;
            // The saved fields are the indexes of the group, the record, the rack and the shot.
            savedState = (Preferences) savedInstanceState.getSerializable("SavedData");
            index = savedState.bookIndex;
            if (index != -1) {
                globals.currentBook = globals.books.get(index);
                index = savedState.recordIndex;
                if (index != -1) {
                    globals.currentRecord = globals.currentBook.games.get(index);
                    index = savedState.rackIndex;
                    if (index != -1) {
                        globals.rack = globals.currentRecord.racks.get(index);
                        index = savedState.shotIndex;
                        if (index != -1) {
                            globals.currentShot = globals.rack.shots.get(index);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is kept because onViewCreated looks up every child view through it rather
        // than through the inflated view.
        this.container = container;
        return inflater.inflate(com.zenritix.cueskillrate.R.layout.fragment_input, container, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // indexes of the current selection, restored on creation
        savedState.bookIndex = globals.indexOfCurrentBook();
        if (globals.currentBook != null) {
            savedState.recordIndex = globals.indexOfCurrentRecord(globals.currentBook);
        }
        if (globals.currentRecord != null) {
            savedState.rackIndex = globals.indexOfCurrentRack(globals.currentRecord);
        }
        if (globals.rack != null) {
            savedState.shotIndex = globals.indexOfCurrentShot(globals.rack);
        }
        // The key must match the one read back in onCreate.
        outState.putSerializable("SavedData", savedState);
    }
    @Override
    public final void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        final MyNumberPicker np = container.findViewById(com.zenritix.cueskillrate.R.id.npInput);
        final ViewGroup layMain = container.findViewById(com.zenritix.cueskillrate.R.id.layMain);
        final TextView tvRack = container.findViewById(com.zenritix.cueskillrate.R.id.tvRack);
        final ViewGroup layButtons = container.findViewById(com.zenritix.cueskillrate.R.id.layButtons);

        // set view data
        np.setMinValue(0);
        np.setMaxValue(20);
        np.setValue(point);
        np.setWrapSelectorWheel(true);
        tvRack.setText(Integer.toString(rack + 1));

        // きれいにする
        if (isNew) {
            layMain.setBackgroundResource(com.zenritix.cueskillrate.R.drawable.waku_input_main_red);
            tvRack.setBackgroundResource(com.zenritix.cueskillrate.R.drawable.waku_input_title_red);
            layButtons.setBackgroundResource(com.zenritix.cueskillrate.R.drawable.waku_input_button_red);
        } else {
            layMain.setBackgroundResource(com.zenritix.cueskillrate.R.drawable.waku_input_main_blue);
            tvRack.setBackgroundResource(com.zenritix.cueskillrate.R.drawable.waku_input_title_blue);
            layButtons.setBackgroundResource(com.zenritix.cueskillrate.R.drawable.waku_input_button_blue);
        }

        // クリックイベント
        container.findViewById(com.zenritix.cueskillrate.R.id.btnReturn).setOnClickListener(new DialogClickListener(this, 0));
        // Return uses mode 0 and end uses mode 1, both handled by DialogClickListener with this
        // fragment.
        container.findViewById(com.zenritix.cueskillrate.R.id.btnEnd).setOnClickListener(new DialogClickListener(this, 1));

        {
            // first ジャストサイズアニメーション
            View view = container.findViewById(com.zenritix.cueskillrate.R.id.layMain);
            // Only the height grows, from 1% to full size about the center, over 600 ms with a
            // strong deceleration.
            Animation anim = new ScaleAnimation(
                    1f, 1f
                    , 0.01f, 1f
                    , Animation.RELATIVE_TO_SELF, 0.5f	// pivotX center
                    , Animation.RELATIVE_TO_SELF, 0.5f	// pivotY center
            );
            anim.setDuration(600);
            anim.setRepeatCount(0);
            anim.setInterpolator(new DecelerateInterpolator(3.0f));
            anim.setFillAfter(false);
            view.startAnimation(anim);
        }

        {
            // next フェード背景アニメーション
            View view = container.findViewById(com.zenritix.cueskillrate.R.id.vwBack);
            // The backdrop fades in over 2000 ms, well past the panel's 600 ms grow, and neither
            // animation holds its end state afterwards.
            Animation anim = new AlphaAnimation( 0f , 1f);
            anim.setStartOffset(0);
            anim.setDuration(2000);
            anim.setRepeatCount(0);
            anim.setInterpolator(new DecelerateInterpolator(3.0f));
            anim.setFillAfter(false);
            view.startAnimation(anim);
        }

    }
}
