/*
 * Fills item_list_record rows from a list of GameRecord. Each row shows date, title, average, rank
 * icon, a rack count and a five-segment bar. Binding also sets the row click (kind 7), long click
 * and delete listeners. The drag handle's touch listener is set once per holder. The activity is
 * read for resources and by those listeners.
 */
package app.torvibex.support;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritix.cueskillrate.Globals;
import com.zenritix.cueskillrate.R;
import com.zenritix.cueskillrate.RecordActivity;

import java.util.ArrayList;

/**
 * Binds the GameRecord entries of the current book to item_list_record rows. recyclerView is set
 * only while attached and is null after detach.
 */
public final class RankListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, not a copy, so changes made to it elsewhere show up on the
     * next notify.
     */
    public final ArrayList<GameRecord> games;
    public final ConsentLoadCallback dragStarter;
    public final RecordActivity activity;
    /**
     * Kept so listeners holding this adapter can reach the list view; it is null while the adapter
     * is detached.
     */
    public RecyclerView recyclerView;

    public RankListAdapter(ArrayList<GameRecord> dataset, ConsentLoadCallback dragStarter0, RecordActivity activity0) {
        games = dataset;
        dragStarter = dragStarter0;
        activity = activity0;
    }

    @Override
    public final int getItemCount() {
        return games.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView0) {
        recyclerView = recyclerView0;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView0) {
        recyclerView = null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_record, parent, false);
        RankViewHolder holder = new RankViewHolder(view);
        holder.background = view.findViewById(R.id.layBackground);
        holder.foreground = view.findViewById(R.id.layForeground);
        holder.dateView = view.findViewById(R.id.tvDate);
        holder.titleView = view.findViewById(R.id.tvTitle);
        holder.averageView = view.findViewById(R.id.tvAve);
        holder.rankIcon = view.findViewById(R.id.ivRank);
        holder.detailLayout = view.findViewById(R.id.layRankDetail);
        holder.rackView = view.findViewById(R.id.tvRack);
        holder.deleteButton = view.findViewById(R.id.btnDelete);
        holder.rowView = view;
        // Set once per holder rather than on each bind, because the handle's listener keeps the
        // holder and not a position.
        view.findViewById(R.id.ivDrag).setOnTouchListener(new DragTouchListener(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RankViewHolder holder = (RankViewHolder) viewHolder;
        Log.d("hay_test", "onBindViewHolder");
        GameRecord record = games.get(position);
        // The row's id is its position, which the row click reads.
        holder.rowView.setId(position);
        holder.dateView.setText(Globals.formatDate(record.date));
        holder.titleView.setText(record.title);
        float average = record.average();
        holder.averageView.setText(String.format("%.1f", average));
        int rank = Globals.rankIndex(average);
        holder.rankIcon.setImageResource(Globals.rankIcons[rank]);
        // With no game limit the row shows the count alone, for example "4". Otherwise it shows
        // count and limit, for example "4/10".
        holder.rackView.setText(record.noMaxGame
                ? Integer.toString(record.gameCount())
                : record.gameCount() + "/" + record.maxGames);

        // five-step bar: where the average lies within its rank
        LinearLayout layRankDetail = holder.detailLayout;
        // Holders are recycled, so the old bars are removed first; without this each bind would
        // add five more.
        layRankDetail.removeAllViews();
        int maxV = Globals.pointThresholds[rank];
        // The lowest rank starts from 0, and every other rank starts at the threshold of the rank
        // below.
        int minV = rank > 0 ? Globals.pointThresholds[rank - 1] : 0;
        float pitch = (maxV - minV) / 5.0F;
        int step = 0;
        for (int i = 0; i < 5; i++) {
            // There is no break, so step is the last segment whose lower edge the average passes.
            // Example with minV 20 and maxV 30: pitch is 2, and an average of 25.5 passes 20, 22
            // and 24 but not 26, so step is 2. An average at or below minV leaves step at 0.
            if (average > i * pitch + minV) step = i;
        }
        // density converts dp to pixels: each bar is 6dp high with a 1dp left margin.
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 5; i++) {
            ImageView bar = new ImageView(activity);
            bar.setScaleType(ImageView.ScaleType.FIT_XY);
            bar.setImageResource(i == step ? R.drawable.lay_able_green : R.drawable.lay_disable);
            // Zero width with weight 1 splits the row width equally among the five bars.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, (int) (6.0F * density), 1.0F);
            param.setMargins((int) density, 0, 0, 0);
            bar.setLayoutParams(param);
            layRankDetail.addView(bar);
        }
        // Like the record screen's header: dimmed until the record's rank is valid, and hidden
        // until a rack is done.
        float rankAlpha = record.isFinished() ? 1.0F : 0.4F;
        holder.rankIcon.setAlpha(rankAlpha);
        layRankDetail.setAlpha(rankAlpha);
        // INVISIBLE, not GONE, keeps the icon and bar space so row layout does not shift.
        int rankVisibility = record.gameCount() == 0 ? View.INVISIBLE : View.VISIBLE;
        holder.rankIcon.setVisibility(rankVisibility);
        layRankDetail.setVisibility(rankVisibility);

        holder.rowView.setOnClickListener(new base.ButtonClickListener(7, this));
        holder.rowView.setOnLongClickListener(new ItemLongClickListener(this, 1));
        // The position is captured at bind time, so the delete button relies on the row being
        // rebound after the list changes.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, 0));
    }
}
