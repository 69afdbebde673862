/*
 * Holds the views of one game-list row, found once when the row is inflated so GameListAdapter can
 * fill them on every bind without searching again. The ten rack cells are found through a parallel
 * id array, so rackViews[i] belongs to rackIds[i].
 */
package app.torvibex.support;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritix.cueskillrate.R;

import androidx.recyclerview.widget.RecyclerView;

public final class GameItemViewHolder extends RecyclerView.ViewHolder {

    public final int[] rackIds;
    public final TextView[] rackViews;
    public final TextView idView;
    public final TextView totalView;
    public final TextView aveView;
    public final TextView timeView;
    public final TextView calStartView;
    /**
     * The row view passed in; GameListAdapter sets its id, listeners and animation through this
     * field.
     */
    public final View itemView;
    public final ImageView rankIcon;
    public final LinearLayout rankLayout;
    public final LinearLayout rankDetailLayout;
    public final Button deleteButton;

    public GameItemViewHolder(View view) {
        super(view);
        rackIds = new int[]{R.id.tvRack01, R.id.tvRack02, R.id.tvRack03, R.id.tvRack04, R.id.tvRack05,
                R.id.tvRack06, R.id.tvRack07, R.id.tvRack08, R.id.tvRack09, R.id.tvRack10};
        // Sized to match the ten ids; the loop below fills each slot in order.
        rackViews = new TextView[10];
        itemView = view;
        calStartView = (TextView) view.findViewById(R.id.tvCalStart);
        deleteButton = (Button) view.findViewById(R.id.btnDelete);
        idView = (TextView) view.findViewById(R.id.tvId);
        for (int i = 0; i < rackIds.length; i++)
            rackViews[i] = (TextView) view.findViewById(rackIds[i]);

        totalView = (TextView) view.findViewById(R.id.tvTotal);
        aveView = (TextView) view.findViewById(R.id.tvAve);
        rankIcon = (ImageView) view.findViewById(R.id.ivRank);
        timeView = (TextView) view.findViewById(R.id.tvTime);
        // rankDetailLayout receives the five generated star images, and rankLayout is hidden for
        // racks without shots.
        rankDetailLayout = (LinearLayout) view.findViewById(R.id.layRankDetail);
        rankLayout = (LinearLayout) view.findViewById(R.id.layRank);
    }
}
