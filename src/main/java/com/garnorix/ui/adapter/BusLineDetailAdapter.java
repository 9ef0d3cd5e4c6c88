/*
 * RecyclerView adapter drawing a bus line's stations as a strip of rows: even rows are stations
 * with a numbered dot and name, and odd rows are the gaps between neighbours. A status string with
 * one character per row marks buses. A '1' row shows a bus icon that, when tapped, opens
 * ChannelListActivity with that bus's getDvrindexcode value from busPosList. The selected station
 * gets a red ring and a larger red name.
 */
package com.garnorix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.model.BusPosInfo;
import com.garnorix.model.StationInfo;
import com.garnorix.ui.search.ChannelListActivity;
import com.garnorix.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BusLineDetailAdapter extends RecyclerView.Adapter<BusLineDetailAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * One character per row, with '1' meaning a bus at that row; null shows no buses.
     */
    private String status;
    /**
     * Needs one entry per '1' in status, in the same order, because onBindViewHolder indexes it by
     * counting marks.
     */
    private List<BusPosInfo> busPosList = new ArrayList<>();
    private List<StationInfo> stationList = new ArrayList<>();
    private int onStationCount = 0;
    private Context context;
    private String selectedStationCode;

    public BusLineDetailAdapter(Context context, List<StationInfo> stationList) {
        this.context = context;
        this.stationList = stationList;
    }

    /**
     * This and the next two setters only store values, so the caller must refresh the adapter for
     * rows to show them.
     */
    public void setStatus(String newStatus) {
        status = newStatus;
    }

    public void setBusPosList(List<BusPosInfo> data) {
        busPosList = data;
    }

    public void setSelectedStationCode(String stationCode) {
        selectedStationCode = stationCode;
    }

    public StationInfo getStation(int position) {
        // Row 2k is station k, and gap row 2k+1 maps to station k, the one before it; e.g. rows 4
        // and 5 both give station 2.
        return stationList.get(position / 2);
    }

    @Override
    public int getItemCount() {
        // For example, 4 stations give 7 rows, and none give none.
        return stationList == null || stationList.isEmpty() ? 0 : stationList.size() * 2 - 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StationInfo stationInfo = getStation(position);
        int padding = DensityUtils.dp2px(context, 2);
        // A status shorter than the row count leaves the later rows without a bus.
        if (status != null && position < status.length()
                && TextUtils.equals("1", status.substring(position, position + 1))) {
            String substring = status.substring(0, position + 1);
            // index of this bus among those marked up to this position
            int busPosIndex = -1;
            // Counts marks up to and including this row; e.g. status "0101000" at row 3 gives
            // "0101", which has two marks, so the index is 1, the second bus.
            for (int i = 0; i < substring.length(); i++) {
                if (substring.charAt(i) == '1') {
                    busPosIndex++;
                }
            }

            // Kept in the tag so the click handler reads the index of the row this holder shows
            // now.
            holder.image.setTag(busPosIndex);
            holder.image.setImageResource(R.mipmap.ic_bus_on_station);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int busPosIndex = (Integer) holder.image.getTag();
                    if (busPosIndex >= 0 && busPosList.get(busPosIndex) != null
                            && busPosList.get(busPosIndex).getDvrindexcode() != null
                            && !TextUtils.equals("", busPosList.get(busPosIndex).getDvrindexcode())) {
                        Intent intent = new Intent(context, ChannelListActivity.class);
                        intent.putExtra("com.garnorix.EXTRA_TEXT", busPosList.get(busPosIndex).getDvrindexcode());
                        context.startActivity(intent);
                    }
                }
            });
            onStationCount++;
            holder.dotView.setPadding(padding, padding, padding, padding);
            holder.dotView.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_dot_main_color));
        } else {
            // Recycled holders may still carry a bus icon, tag and handler from an earlier row, so
            // all three are cleared.
            holder.image.setTag(null);
            holder.image.setImageBitmap(null);
            holder.image.setOnClickListener(null);
            holder.dotView.setPadding(padding, padding, padding, padding);
            holder.dotView.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_dot_black));
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 2));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The first row is inset 20dp on the left and its 2dp line starts 5dp past the dot's left
        // edge, so no line runs before the first station. The last row mirrors this on the right,
        // and middle rows reset the padding.
        if (position == 0) {
            holder.rootView.setPadding(DensityUtils.dp2px(context, 20), 0, 0, 0);
            rlp.addRule(RelativeLayout.ALIGN_LEFT, holder.dotView.getId());
            rlp.leftMargin = DensityUtils.dp2px(context, 5);
        } else if (position == getItemCount() - 1) {
            holder.rootView.setPadding(0, 0, DensityUtils.dp2px(context, 20), 0);
            rlp.addRule(RelativeLayout.ALIGN_RIGHT, holder.dotView.getId());
            rlp.rightMargin = DensityUtils.dp2px(context, 5);
        } else {
            holder.rootView.setPadding(0, 0, 0, 0);
        }
        holder.line.setLayoutParams(rlp);
        // Station rows show a zero-based number, e.g. row 4 shows 2; gap rows blank both texts and
        // hide the dot.
        if (position % 2 == 0) {
            holder.position.setText((position / 2) + "");
            holder.stationName.setText(stationList.get(position / 2).getStationname());
            holder.dotView.setVisibility(View.VISIBLE);
        } else {
            holder.position.setText("");
            holder.stationName.setText("");
            holder.dotView.setVisibility(View.GONE);
        }
        // Runs last so the selected station's red ring replaces whichever dot was set above. Gap
        // rows map to the preceding station, so the gap after the selected station also matches,
        // but its text is blank and its dot hidden.
        if (TextUtils.equals(selectedStationCode,stationInfo.getStationindexcode())) {
            holder.stationName.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
            holder.stationName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.dotView.setPadding(0, 0, 0, 0);
            holder.dotView.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_ring_white_red));
        } else {
            holder.stationName.setTextColor(context.getResources().getColor(R.color.text_first_grey));
            holder.stationName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bus_line_detail, viewGroup, false);
        return new ViewHolder(view, onItemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.root_view)
        LinearLayout rootView;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.dot_view)
        ImageView dotView;
        @Bind(R.id.position)
        TextView position;
        @Bind(R.id.station_name)
        TextView stationName;
        @Bind(R.id.line)
        View line;

        ViewHolder(View view, final OnItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, getPosition());
                }
            });
        }
    }
}
