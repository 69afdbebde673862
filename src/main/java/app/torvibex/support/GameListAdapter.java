/*
 * Binds each Rack in games to a GameItemViewHolder row. A row shows its shot points in five or ten
 * cells, the total, the average, a rank icon, the start date and the elapsed time. It also shows a
 * five-star bar for where the average falls within its rank band, and it gets listeners for click,
 * long-press drag and delete. The list is shared by reference with the caller and with
 * RowClearCallback, which swaps its entries during a drag. recyclerView is held between attach and
 * detach so the long-click listener can find the holder of a pressed row.
 */
package app.torvibex.support;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.R;

import java.util.ArrayList;

public final class GameListAdapter extends RecyclerView.Adapter implements GameListCallback {

    /**
     * The caller's list itself; RowClearCallback.onMove reorders it in place while a row is
     * dragged.
     */
    public final ArrayList<Rack> games;
    /**
     * Receives onStartDrag from ItemLongClickListener; when null, long presses start no drag.
     */
    public final ConsentLoadCallback dragStarter;
    public final ListGameActivity activity;
    /**
     * Set only while attached; null again after onDetachedFromRecyclerView.
     */
    public RecyclerView recyclerView;

    public GameListAdapter(ArrayList<Rack> dataset, ConsentLoadCallback dragStarter0, ListGameActivity activity0) {
        super();
        dragStarter = dragStarter0;
        games = dataset;
        activity = activity0;
    }

    @Override
    public final int getItemCount() {
        Log.d("hay_test", "getItemCount");
        return this.games.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView0) {
        Log.d("hay_test", "onAttachedToRecyclerView");
        recyclerView = recyclerView0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GameItemViewHolder holder = (GameItemViewHolder) viewHolder;
        Log.d("hay_test", "onBindViewHolder");
        Rack rack = games.get(position);
        View view = holder.itemView;
        // The row view's id becomes its position, so it changes whenever the row is rebound at
        // another place.
        view.setId(position);
        TextView[] rackViews = holder.rackViews;
        // shotLimit 5 hides cells 6 to 10 and fills five; 10 shows and fills all ten; any other
        // value leaves the cells as the recycled row had them.
        if (rack.shotLimit != 5) {
            if (rack.shotLimit == 10) {
                for (int idx = 5; idx < 10; idx++) {
                    rackViews[idx].setVisibility(View.VISIBLE);
                }

                for (int idx = 0; idx < 10; idx++) {
                    rackViews[idx].setText("");
                }

                // Cells past the last recorded shot keep the blank text set just above.
                for (int idx = 0; idx < rack.shots.size() && idx <= 10; idx++) {
                    Shot shot = rack.shots.get(idx);
                    if (shot.points < 10) {
                        rackViews[idx].setText(Integer.toString(shot.points));
                    } else {
                        rackViews[idx].setText(Integer.toString(shot.points));
                    }
                }
            }
        } else {
            for (int idx = 5; idx < 10; idx++) {
                rackViews[idx].setVisibility(View.GONE);
            }

            for (int idx = 0; idx < 5; idx++) {
                rackViews[idx].setText("");
            }

            for (int idx = 0; idx < rack.shots.size() && idx <= 5; idx++) {
                Shot shot = rack.shots.get(idx);
                rackViews[idx].setText(Integer.toString(shot.points));
            }
        }

        TextView tvTotal = holder.totalView;
        // The total appears only once the rack is full; a partial rack shows an empty total cell.
        if (rack.isFull()) {
            tvTotal.setText(Integer.toString(rack.getTotal()));
        } else {
            tvTotal.setText("");
        }

        // Always one digit after the decimal point, written in the default locale's format.
        String aveText = String.format("%.1f", rack.getAverage());
        holder.aveView.setText(aveText);

        int rank = rack.getScore();
        int[] imageIcons = Globals.rankIcons;
        ImageView ivRank = holder.rankIcon;
        // getScore is used as an index into both rankIcons and pointThresholds, so it must stay within
        // both arrays.
        ivRank.setImageResource(imageIcons[rank]);
        // Unfinished racks keep their rank icon at 40% opacity.
        if (rack.isFull()) {
            ivRank.setAlpha(1.0F);
        } else {
            ivRank.setAlpha(0.4F);
        }

        String startTime = Globals.formatDate(rack.calendar);
        holder.calStartView.setText(startTime);

        // elapsed time shown as "HH:MM SS"
        long nowMili = rack.lastUpdated;
        // lastUpdated is read as milliseconds. For example, 3,725,000 gives h=1, modH=125,000, m=2
        // and s=5, shown as 01:02 05.
        int h = (int) (nowMili / 3600000L);
        long modH = nowMili - 3600000 * h;
        int m = (int) (modH / 60000L);
        int s = (int) ((modH - 60000 * m) / 1000L);
        String timeString = String.format("%02d", h) + ":" + String.format("%02d", m) + " " + String.format("%02d", s);
        holder.timeView.setText(timeString);

        // Listeners are created anew on each bind, so the delete listener always holds the
        // position this row was last bound at.
        view.setOnLongClickListener(new ItemLongClickListener(this, 0));
        view.setOnClickListener(new base.ButtonClickListener(6, this));

        Button btnDelete = holder.deleteButton;
        btnDelete.setOnClickListener(new DeleteClickListener(this, position, 1));

        // number is zero-based, and the id column shows it plus one.
        holder.idView.setText(Integer.toString(rack.number + 1));

        // Stars are 6 dp high with a 1 dp left gap, converted to pixels; width 0 with weight 1
        // shares the row equally among the five.
        float density = activity.getResources().getDisplayMetrics().density;
        int starSize = (int) (6.0F * density);
        LinearLayout.LayoutParams starParam = new LinearLayout.LayoutParams(0, starSize);
        int starMargin = (int) (density * 1.0F);
        starParam.setMargins(starMargin, 0, 0, 0);
        starParam.weight = 1.0F;

        LinearLayout layRankDetail = holder.rankDetailLayout;
        // Stars are rebuilt on every bind, so those left from a recycled row must go first.
        layRankDetail.removeAllViews();
        int lvl = rack.getScore();
        int[] rankNum = Globals.pointThresholds;
        // The rank band runs from the previous rank's threshold, or 0 for rank 0, up to this
        // rank's threshold.
        int maxV = rankNum[lvl];
        int minV;
        if (lvl > 0) {
            minV = rankNum[lvl - 1];
        } else {
            minV = 0;
        }

        // highlight the star for the average's position within the current rank
        float fpitch = (maxV - minV) / 5.0F;
        float starValue = rack.getAverage();
        int starLvl = 0;
        // The last step the average exceeds wins, and only that star is lit. With minV 40 and maxV
        // 50, fpitch is 2, and an average of 45 beats 40, 42 and 44 but not 46, so star index 2
        // lights. An average at or below minV lights star 0.
        for (int i = 0; i < 5; i++) {
            if (starValue > i * fpitch + minV)
                starLvl = i;
        }

        for (int i = 0; i < 5; i++) {
            ImageView istar = new ImageView(activity);
            istar.setScaleType(ImageView.ScaleType.FIT_XY);
            istar.setImageResource(i == starLvl ? R.drawable.lay_able_green : R.drawable.lay_disable);
            istar.setLayoutParams(starParam);
            layRankDetail.addView(istar);
        }

        // The flag is reset before animating, so the shrink from 130% plays on this bind only and
        // not on later rebinds.
        if (rack.modified) {
            rack.modified = false;
            Animation anim = new ScaleAnimation(1.3F, 1.0F, 1.3F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            anim.setDuration(800L);
            anim.setRepeatCount(0);
            anim.setFillAfter(false);
            view.startAnimation(anim);
        }

        int shotCount = rack.shots.size();
        LinearLayout layRank = holder.rankLayout;
        // A rack without shots hides the rank block but keeps its space.
        layRank.setVisibility(shotCount == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row view itself.
        LayoutInflater minflater = LayoutInflater.from(parent.getContext());
        View view = minflater.inflate(R.layout.item_list_game, parent, false);
        return new GameItemViewHolder(view);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView0) {
        Log.d("hay_test", "onDetachedFromRecyclerView");
        this.recyclerView = null;
    }
}
