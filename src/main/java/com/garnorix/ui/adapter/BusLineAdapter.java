/*
 * RecyclerView adapter listing bus lines: each row shows a bus icon, the line name, the first and
 * last stations joined by a two-way arrow image, and a favourite toggle. Every bind refreshes the
 * line's collected flag from CommonUtils. Tapping the toggle adds or removes the line through
 * PreferenceUtils and then rebinds every row. The row click listener is handed to holders when
 * they are created, so it must be set before rows appear.
 */
package com.garnorix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.model.LineInfo;
import com.garnorix.util.CommonUtils;
import com.garnorix.util.PreferenceUtils;
import com.garnorix.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class BusLineAdapter extends RecyclerView.Adapter<BusLineAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<LineInfo> lineList = new ArrayList<>();
    /**
     * 1 hides the timetable view and 2 shows first and last times; any other value leaves that
     * view as the recycled row last set it.
     */
    private int displayType = 1;
    private Context context;

    public BusLineAdapter(Context context, List<LineInfo> lineList, int displayType) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so changes to it show after a notify
        // call.
        this.lineList = lineList;
        this.displayType = displayType;
    }

    public LineInfo getLine(int position) {
        return lineList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lineList == null ? 0 : lineList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LineInfo lineInfo = getLine(position);
        holder.busStatus.setText("");
        holder.busStatus.setBackgroundDrawable(this.context.getResources().getDrawable(R.mipmap.ic_bus));
        holder.lineName.setText(lineInfo.getLinename());
        VerticalImageSpan imageSpan = new VerticalImageSpan(this.context, R.mipmap.arrow_both_way);
        // The image span covers all five placeholder characters (0 to 5), so only the arrow draws
        // between the two station names.
        SpannableString str = new SpannableString("image");
        str.setSpan(imageSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.currentStationName
                .setText(lineInfo.getFirstStation());
        holder.currentStationName.append(str);
        holder.currentStationName
        .append(lineInfo.getLaststation() + "");
        // Recomputed on each bind so both the toggle state and the click handler below act on the
        // current stored collection.
        lineInfo.setIsCollected(CommonUtils.isInMyCollection(lineInfo));
        holder.collection.setSelected(lineInfo.isCollected());
        if (displayType == 1) {
            holder.nextStationName.setVisibility(View.GONE);
        } else if (displayType == 2) {
            holder.nextStationName.setVisibility(View.VISIBLE);
            holder.nextStationName.setText("首车:" + lineInfo.getFirsttime() + "  末车:" + lineInfo.getEndtime());
        }

        holder.collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the flag from this bind; notifyDataSetChanged then rebinds all rows,
                // which recomputes every flag.
                if (lineInfo.isCollected()) {
                    PreferenceUtils.removeMyCollection(lineInfo);
                } else {
                    PreferenceUtils.addMyCollection(lineInfo);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bus_line, viewGroup, false);
        return new ViewHolder(view, onItemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.bus_status)
        TextView busStatus;
        @Bind(R.id.line_name)
        TextView lineName;
        @Bind(R.id.current_station_name)
        TextView currentStationName;
        @Bind(R.id.next_station_name)
        TextView nextStationName;
        @Bind(R.id.collection)
        ImageView collection;

        ViewHolder(View view, final OnItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition gives the holder's position at click time, so reused holders
                    // report their current row.
                    if (listener != null)
                        listener.onItemClick(v, getPosition());
                }
            });
        }
    }
}
