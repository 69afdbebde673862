/*
 * Holds references to the parts of one rank row. The constructor only stores the view, so every
 * field stays null until other code assigns it. RowClearCallback needs foreground set before such
 * a row is dragged.
 */
package app.torvibex.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RankViewHolder extends RecyclerView.ViewHolder {
    public View background;

    public View foreground;

    public TextView dateView;

    public TextView titleView;

    public TextView averageView;

    public TextView scoreView;

    public ImageView rankIcon;

    public TextView rackView;

    public TextView timeView;

    public Button deleteButton;

    public ViewGroup starsLayout;

    public TextView totalView;

    public ImageView badgeView;

    public View rowView;

    public LinearLayout detailLayout;

    public LinearLayout rankLayout;

    public RankViewHolder(View view) {
        super(view);
    }

}
